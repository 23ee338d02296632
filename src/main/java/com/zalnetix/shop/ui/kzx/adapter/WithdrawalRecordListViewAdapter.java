/*
 * Adapts a list of area records to list rows whose layout holds an area text view inside a
 * container. The constructor takes no list, so data arrives only through setAdressarealist, and
 * getCount treats a null list as empty. Each bound row logs the record's area name and id.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WithdrawalRecordListViewAdapter extends BaseAdapter {

	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<Adress> adressarealist;
	private LayoutInflater inflater;

	public WithdrawalRecordListViewAdapter(Context context) {
		this.context = context;
		this.adressarealist = adressarealist;
		this.inflater = LayoutInflater.from(context);
		this.myApplication = (MyShopApplication) context
				.getApplicationContext();
	}

	private MyShopApplication myApplication;

	@Override
	public int getCount() {
		// Until the setter supplies a list this is null, so the list shows zero rows and getItem
		// and getView are not reached.
		return adressarealist == null ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is swapped.
		return position;
	}

	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}

	/**
	 * This setter is the only way data reaches the adapter. The view refreshes only after
	 * notifyDataSetChanged.
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		this.adressarealist = adressarealist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The first bind of a row inflates it and caches the container and text view in a holder.
		// Recycled rows take the holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_withdrawalrecord,
					null);
			viewHolder.tv_enter_listview_llarea = (LinearLayout) convertView
					.findViewById(R.id.tv_enter_listview_llarea);
			viewHolder.tv_listview_area = (TextView) convertView
					.findViewById(R.id.tv_listview_area);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final Adress bean = adressarealist.get(position);
		Log.e("添加地址", "name===" + bean.getArea_name() + "   "
				+ bean.getArea_id());
		return convertView;
	}

	/**
	 * Cached views of one row, kept in the row's tag.
	 */
	class ViewHolder {
		private TextView tv_listview_area;
		private LinearLayout tv_enter_listview_llarea;

	}

}
