/*
 * Backs a list of PointImmediaty entries, each row showing area, true name and mobile phone from
 * the lpy_item1 layout. Rows are recycled through a holder cached in the view's tag.
 * setImmediatyLists only swaps the backing list, so the list view redraws only after the adapter
 * is notified of the change.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.PointImmediaty;

import java.util.ArrayList;

public class PointImmediatyListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PointImmediaty> immediatyLists;

	public PointImmediatyListViewAdapter(Context context,
			ArrayList<PointImmediaty> immediatyLists) {
		this.context = context;
		this.immediatyLists = immediatyLists;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty, so the list view never calls getItem or getView on it.
		return immediatyLists == null ? 0 : immediatyLists.size();
	}

	public Object getItem(int position) {
		return immediatyLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvaddress;
		private TextView tvitemname;
		private TextView tvphone;

	}

	public ArrayList<PointImmediaty> getImmediatyLists() {
		return immediatyLists;
	}

	public void setImmediatyLists(ArrayList<PointImmediaty> immediatyLists) {
		this.immediatyLists = immediatyLists;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the cached
		// holder and only the three texts are rewritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lpy_item1, null);
			holder = new ViewHolder();
			holder.tvaddress = (TextView) convertView
					.findViewById(R.id.tvaddress);
			holder.tvitemname = (TextView) convertView
					.findViewById(R.id.tvitemname);
			holder.tvphone = (TextView) convertView.findViewById(R.id.tvphone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PointImmediaty bean = immediatyLists.get(position);
		holder.tvaddress.setText(bean.getArea_info());
		holder.tvitemname.setText(bean.getTrue_name());
		holder.tvphone.setText(bean.getMob_phone());

		return convertView;
	}
}
