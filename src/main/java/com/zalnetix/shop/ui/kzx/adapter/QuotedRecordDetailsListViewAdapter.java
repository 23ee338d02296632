/*
 * Backs the quote record detail list. It inflates quoted_record_listview_adapter rows and caches
 * an image view and four text views (shop, number, model and request) in a ViewHolder. The row
 * count comes from the list given to setAdressarealist and is zero while that list is null, which
 * it is straight after construction.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 报价列表
 * 
 */
public class QuotedRecordDetailsListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> adressarealist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 我要报价
	 * 
	 * @param context
	 */
	public QuotedRecordDetailsListViewAdapter(Context context) {
		this.context = context;
		// Assigns the field to itself, so the list remains null and the adapter reports no rows
		// until setAdressarealist is called.
		this.adressarealist = adressarealist;
		this.inflater = LayoutInflater.from(context);
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Guards the null state left by the constructor by reporting zero rows.
		return (adressarealist == null) ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions must be below getCount; others throw from ArrayList.get.
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 我要报价
	 * 
	 * @return
	 */
	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}

	/**
	 * 设置我要报价
	 * 
	 * @param adressarealist
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		// Only replaces the reference; the owning screen must call notifyDataSetChanged for rows
		// to appear.
		this.adressarealist = adressarealist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when there is no recycled view; recycled rows carry their holder in the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.quoted_record_listview_adapter, null);
			holder.iv_details_imagequ = (ImageView) convertView.findViewById(R.id.iv_details_imagequ);
			holder.tv_details_shopqu = (TextView) convertView.findViewById(R.id.tv_details_shopqu);
			holder.tv_detaila_zy_numberqu = (TextView) convertView.findViewById(R.id.tv_detaila_zy_numberqu);
			holder.tv_details_modelqu = (TextView) convertView.findViewById(R.id.tv_details_modelqu);
			holder.tv_details_ask_forqu = (TextView) convertView.findViewById(R.id.tv_details_ask_forqu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the Adress at this position; it is in range because getCount reported this same
		// list's size.
		final Adress adress = adressarealist.get(position);
		return convertView;
	}

	/**
	 * Caches the five view lookups so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		private ImageView iv_details_imagequ;
		private TextView tv_details_shopqu;
		private TextView tv_detaila_zy_numberqu;
		private TextView tv_details_modelqu;
		private TextView tv_details_ask_forqu;
	}

}
