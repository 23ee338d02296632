/*
 * Supplies a plain text list of spaces from Monolithicgoods beans, one nc_pop_monolithic_item row
 * per bean showing its house space name. Rows are recycled through a one-field ViewHolder stored
 * in the view tag. The adapter attaches no click handling, so the hosting view must read any
 * selection through getItem.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Monolithicgoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * NC门户界面--界面跳转界面选择空间界面ListView的Adapter适配器
 *
 */
public class MonolithicNCPOPListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 宅配送货家装集合
	private ArrayList<Monolithicgoods> spaceList;

	public MonolithicNCPOPListViewAdapter(Context context,
			ArrayList<Monolithicgoods> spaceList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.spaceList = spaceList;
	}

	public int getCount() {

		// A null list gives zero rows, so getView and getItem are never reached with a null list.
		return spaceList == null ? 0 : spaceList.size();

	}

	@Override
	public Object getItem(int position) {

		return spaceList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<Monolithicgoods> getSpaceList() {

		return spaceList;

	}

	public void setSpaceList(ArrayList<Monolithicgoods> spaceList) {
		// Only swaps the reference. notifyDataSetChanged must follow for the list to redraw with
		// the new spaces.
		this.spaceList = spaceList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated only for a new row. A reused row already holds its TextView in
		// the tag holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nc_pop_monolithic_item,
					null);
			holder = new ViewHolder();
			holder.tvketing = (TextView) convertView.findViewById(R.id.tvketing);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Monolithicgoods bean = spaceList.get(position);
		// Writes the text on every bind so that a recycled row replaces the previous space's name.
		holder.tvketing.setText(bean.getHouse_space_name());
		return convertView;
	}
	
	class ViewHolder {
		TextView tvketing;
	}
}
