/*
 * Backs a rate-market list in which each row shows one PointRateMarket entry's time and rate, from
 * the interest_rate_change_item layout. Rows are recycled through a holder stored in the view tag.
 * A list swapped in through setRateLists appears only after the adapter is notified.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.PointRateMarket;

import java.util.ArrayList;

/**
 * 利率行情
 */
public class PointRateMarketListViewAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<PointRateMarket> rateLists;
	private LayoutInflater inflater;
	
	public PointRateMarketListViewAdapter(Context context, ArrayList<PointRateMarket> rateLists) {
		this.context = context;
		this.rateLists = rateLists;
		this.inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are not called on it.
		return rateLists == null ? 0 : rateLists.size();
	}

	public Object getItem(int position) {
		return rateLists.get(position);
	}
   class ViewHolder {
         private TextView tvratetime;
         private TextView tvrate;
   }
	public ArrayList<PointRateMarket> getRateLists() {
		return rateLists;
	}
	public void setRateLists(ArrayList<PointRateMarket> rateLists) {
		this.rateLists = rateLists;
	}
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The two text views are found once per inflated row and reused from the tag afterwards.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interest_rate_change_item, null);
			holder = new ViewHolder();
			holder.tvratetime = (TextView) convertView.findViewById(R.id.tvratetime);
			holder.tvrate = (TextView) convertView.findViewById(R.id.tvrate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PointRateMarket bean = rateLists.get(position);
		// Both values are set on every bind, so a recycled row never shows the previous entry's
		// time or rate.
		holder.tvratetime.setText(bean.getTime());
		holder.tvrate.setText(bean.getRates());
		return convertView;
	}	
}
