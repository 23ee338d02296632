/*
 * Shows service categories as rows with a name and an image. Tapping a row stores that category as
 * the first-level choice in the static CFLConfig fields and clears the second-level choice. It
 * then opens the single-category screen with the category id and finishes the current screen. The
 * static fields are how the choice reaches other screens, and the tap handler requires the context
 * to be an Activity.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.ServiceCategory;
import com.zalnetix.shop.ui.kzx.enter.SingleServiceCategoryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServiceCategoryListViewAdapter extends BaseAdapter {

	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<ServiceCategory> servicecategorylist;
	private LayoutInflater inflater;

	public ServiceCategoryListViewAdapter(Context context,
			ArrayList<ServiceCategory> servicecategorylist) {
		this.context = context;
		this.servicecategorylist = servicecategorylist;
		this.inflater = LayoutInflater.from(context);
		this.myApplication = (MyShopApplication) context
				.getApplicationContext();
	}

	private MyShopApplication myApplication;

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return servicecategorylist == null ? 0 : servicecategorylist.size();
	}

	@Override
	public Object getItem(int position) {
		return servicecategorylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<ServiceCategory> getServicecategorylist() {
		return servicecategorylist;
	}

	public void setServicecategorylist(ArrayList<ServiceCategory> servicecategorylist) {
		this.servicecategorylist = servicecategorylist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
		// them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_service_category, null);
			viewHolder.ll_service_category = (LinearLayout) convertView
					.findViewById(R.id.ll_service_category);
			viewHolder.iv_servicecategory = (ImageView) convertView
					.findViewById(R.id.iv_servicecategory);
			viewHolder.tv_listview_service_category = (TextView) convertView
					.findViewById(R.id.tv_listview_service_category);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final ServiceCategory bean = servicecategorylist.get(position);
		viewHolder.tv_listview_service_category.setText(bean.getGc_name());
		imageLoader.displayImage("http://www.shop.example"+bean.getCn_pic(),
				viewHolder.iv_servicecategory);

		// The listener captures this position's bean and is replaced on each bind, so a recycled
		// row acts on its current category.
		viewHolder.ll_service_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转界面
				Intent intent = new Intent(context,
						SingleServiceCategoryActivity.class);
				intent.putExtra("gc_id", bean.getGc_id());
				// The first-level name and id are stored and the second-level pair is reset to
				// null before the next screen starts, so no second-level choice from an earlier
				// pick carries over.
				CFLConfig.gcname1 = bean.getGc_name();
				CFLConfig.gcid1 = bean.getGc_id();
				
				Log.e("赋值", CFLConfig.gcname1);
				
				CFLConfig.gcname2 = null;
				CFLConfig.gcid2 = null;
				context.startActivity(intent);
				// The cast requires the context to be an Activity. Any other Context throws
				// ClassCastException after the new screen has already been started.
				Activity activity = (Activity) context;
				activity.finish();

			}
		});
		return convertView;
	}

	class ViewHolder {
		private LinearLayout ll_service_category;
		private TextView tv_listview_service_category;
		private ImageView iv_servicecategory;

	}

}
