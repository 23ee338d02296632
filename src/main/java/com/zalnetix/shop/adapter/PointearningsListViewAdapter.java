/*
 * Backs a list of point-earning records, each row showing a date built from the record's
 * pl_addtime and the points earned. It reuses the integral_income_item layout and recycles rows
 * through a holder cached in the view tag. A list set through setEarningsLists shows only after
 * the adapter is notified.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Pointearnings;
import com.zalnetix.shop.ui.home.DateUtilsl;

import java.util.ArrayList;

public class PointearningsListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Pointearnings> earningsLists;

	public PointearningsListViewAdapter(Context context,
			ArrayList<Pointearnings> earningsLists) {
		this.context = context;
		this.earningsLists = earningsLists;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list yields zero rows, so getItem and getView never index into it.
		return earningsLists == null ? 0 : earningsLists.size();
	}

	public Object getItem(int position) {
		return earningsLists.get(position);
	}

	class ViewHolder {
		private TextView tvearnings_itemtime;
		private TextView tvearnings_itemdate;
		private TextView tvearnings_itemnumber;
	}

	public long getItemId(int position) {
		return position;
	}

	public ArrayList<Pointearnings> getEarningsLists() {
		return earningsLists;
	}

	public void setEarningsLists(ArrayList<Pointearnings> earningsLists) {
		this.earningsLists = earningsLists;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row performs the view lookups; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.integral_income_item, null);
			holder = new ViewHolder();
			holder.tvearnings_itemdate = (TextView) convertView
					.findViewById(R.id.tvearnings_itemdate);
			holder.tvearnings_itemnumber = (TextView) convertView
					.findViewById(R.id.tvearnings_itemnumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Pointearnings bean = earningsLists.get(position);
		Log.e("tag", "data积分" + bean.getPl_addtime() + "  "+ bean.getPl_points());
		DateUtilsl.getStringToDate(bean.getPl_addtime());
		// The date text is DateUtilsl.TimeStamp2Date applied to the raw pl_addtime value.
		holder.tvearnings_itemdate.setText(DateUtilsl.TimeStamp2Date(bean.getPl_addtime()));
		
		// The points value is shown as returned, with no unit or prefix added.
		holder.tvearnings_itemnumber.setText(bean.getPl_points());

		return convertView;
	}
}
