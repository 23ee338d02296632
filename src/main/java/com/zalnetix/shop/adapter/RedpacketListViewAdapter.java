/*
 * BaseAdapter for a ListView of RedpacketInfo rows. setList swaps the backing list, and the caller
 * must then notify the adapter before the list redraws. getView recycles rows through a ViewHolder
 * kept in the view tag. It formats each field with fixed Chinese labels and passes the start and
 * end dates through DateUtilsl.timedates.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.RedpacketInfo;
import com.zalnetix.shop.ui.home.DateUtilsl;

import java.util.ArrayList;

/**
 * Rows of the red packet list: amount, title, the order amount it needs, its code and validity.
 */
public class RedpacketListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Null until setList is called; getCount treats that as zero rows.
	 */
	private ArrayList<RedpacketInfo> list;

	public RedpacketListViewAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<RedpacketInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the five TextViews so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tvRedpacketPrice;
		TextView tvRedpacketTitle;
		TextView tvRedpacketLimit;
		TextView tvRedpacketCode;
		TextView tvRedpacketTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the list does not apply the item layout's root
			// layout params.
			convertView = inflater.inflate(R.layout.listview_redpacket_item, null);
			holder = new ViewHolder();
			holder.tvRedpacketPrice = (TextView) convertView.findViewById(R.id.tvRedpacketPrice);
			holder.tvRedpacketTitle = (TextView) convertView.findViewById(R.id.tvRedpacketTitle);
			holder.tvRedpacketLimit = (TextView) convertView.findViewById(R.id.tvRedpacketLimit);
			holder.tvRedpacketCode = (TextView) convertView.findViewById(R.id.tvRedpacketCode);
			holder.tvRedpacketTime = (TextView) convertView.findViewById(R.id.tvRedpacketTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RedpacketInfo info = list.get(position);
		// The price gets a yen sign in front; a limit of "100" shows as 满100元可用.
		holder.tvRedpacketPrice.setText("￥" + info.getRpacket_price());
		holder.tvRedpacketTitle.setText(info.getRpacket_title());
		holder.tvRedpacketLimit.setText("满" + info.getRpacket_limit() + "元可用");
		holder.tvRedpacketCode.setText("卡号：" + info.getRpacket_code());
		holder.tvRedpacketTime.setText("有效期：" + DateUtilsl.timedates(info.getRpacket_start_date()) + " 至 "
				+ DateUtilsl.timedates(info.getRpacket_end_date()));
		return convertView;
	}
}
