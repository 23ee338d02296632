/*
 * Shows a list of Adress entries as rows of listview_adress_area, each labelled with its area
 * name. Tapping a row records the chosen name and id in the static CFLConfig.areaname1 and areaid1
 * fields. It then opens AdressServiceActivity with the id as the "area_id" extra and closes the
 * hosting screen. The constructor needs an Activity context whose application is
 * MyShopApplication.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.zalnetix.shop.ui.kzx.enter.AdressServiceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdressAreaListViewAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> adressarealist;// 数据集

	private MyShopApplication myApplication; // Application类实例

	public AdressAreaListViewAdapter(Context context, ArrayList<Adress> adressarealist) {
		this.context = context;
		this.adressarealist = adressarealist;
		inflater = LayoutInflater.from(context);
		// Throws ClassCastException if the app's Application class is not MyShopApplication.
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before data is loaded without
		// getItem or getView being called.
		return adressarealist == null ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list is replaced or reordered.
		return position;
	}
	/**
	 * 获取数据集
	 * @return data:数据集
	 */
	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}
	/**
	 * 设置数据集
	 * @data data:数据集
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		// Keeps the caller's list by reference and does not redraw by itself; the owner must call
		// notifyDataSetChanged afterwards.
		this.adressarealist = adressarealist;
	}

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		
		private TextView tv_listview_area;
		
		private LinearLayout tv_enter_listview_llarea;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_adress_area, null);
			holder.tv_enter_listview_llarea= (LinearLayout) convertView
			.findViewById(R.id.tv_enter_listview_llarea);
			holder.tv_listview_area = (TextView) convertView
					.findViewById(R.id.tv_listview_area);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Final so the click listener captures this row's item; the listener is re-set on every
		// bind, so a recycled row always acts on its current item.
		final Adress bean = this.adressarealist.get(position);
		
		Log.e("添加地址", "name==="+bean.getArea_name()+"   "+bean.getArea_id() );
		holder.tv_listview_area.setText(bean.getArea_name());
		
		holder.tv_enter_listview_llarea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,AdressServiceActivity.class);
				intent.putExtra("area_id", bean.getArea_id());
				// The static fields keep the selection after this activity finishes.
				CFLConfig.areaname1=bean.getArea_name();
				CFLConfig.areaid1=bean.getArea_id();
				Log.e("地址传值", CFLConfig.areaname1);
				context.startActivity(intent);
				// The cast fails if the adapter was built with a non-Activity context; finish()
				// drops this screen once the next one is launched.
				Activity activity = (Activity) context; 
				activity.finish();  
			}
		});

		return convertView;
	}

}
