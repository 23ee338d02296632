/*
 * Backs the margin record list. It inflates listview_margin_record rows and caches each row's
 * description, time and amount text views in a ViewHolder so recycled rows skip findViewById. The
 * row count comes from the list set through setAdressarealist and is zero while that list is null.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 保证金记录列表
 * 
 */
public class MarginRecordListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> adressarealist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 保证金详情
	 * 
	 * @param context
	 */
	public MarginRecordListViewAdapter( Context context) {
		this.context = context;
		// Assigns the field to itself, so the list starts null and the adapter reports zero rows
		// until setAdressarealist supplies one.
		this.adressarealist = adressarealist;
		this.inflater = LayoutInflater.from(context);
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0 instead of a NullPointerException.
		return (adressarealist == null) ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below getCount; anything else throws from ArrayList.get.
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 保证金详情
	 * 
	 * @return
	 */
	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}

	/**
	 * 设置保证金详情
	 * 
	 * @param adressarealist
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		// Swaps the reference only; call notifyDataSetChanged afterwards so the ListView rereads
		// getCount.
		this.adressarealist = adressarealist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated only when the ListView has none to recycle; the holder travels
		// with the view through setTag and getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_margin_record, null);
			holder.tv_margin_miaoshu = (TextView) convertView.findViewById(R.id.tv_margin_miaoshu);
			holder.tv_margin_time = (TextView) convertView.findViewById(R.id.tv_margin_time);
			holder.tv_margin_monery=(TextView) convertView.findViewById(R.id.tv_margin_monery);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	/**
	 * Holds the three text view lookups so each inflated row calls findViewById only once.
	 */
	class ViewHolder {
		private TextView tv_margin_miaoshu;
		private TextView tv_margin_time;
		private TextView tv_margin_monery;
		
	}

	
}
