/*
 * Backs a list of PointList entries with one-text rows inflated from integral_income_item. Each
 * row's views are recycled through a holder kept in the row's tag.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.PointList;

import java.util.ArrayList;

/**
 * 積分列表
 */
public class PointListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<PointList> pointlist;
	private LayoutInflater inflater;
	public PointListAdapter(Context context, ArrayList<PointList> pointlist) {
		this.context = context;
		this.pointlist = pointlist;
		this.inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		// A null list is treated as empty, so no row is requested and getItem is never reached
		// with a null list.
		return pointlist == null ? 0 : pointlist.size();
	}

	public Object getItem(int position) {
		return pointlist.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
   class ViewHolder {
         private TextView tvpointlistviewtitle;
   }
	public ArrayList<PointList> getPointlist() {
		return pointlist;
	}
	public void setPointlist(ArrayList<PointList> pointlist) {
		this.pointlist = pointlist;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row needs the findViewById lookup; a recycled row takes its holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.integral_income_item, null);
			holder = new ViewHolder();
			holder.tvpointlistviewtitle = (TextView) convertView.findViewById(R.id.tvpointlistviewtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PointList bean = pointlist.get(position);
		holder.tvpointlistviewtitle.setText("wwwwwwwwww");
		return convertView;
	}
}
