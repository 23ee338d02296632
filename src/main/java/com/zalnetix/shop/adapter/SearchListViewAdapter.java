/*
 * BaseAdapter that shows each Search keyword in a search_list_item row. The list passed to
 * setSearchLists is used as given and read again on every getView.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Search;

import java.util.List;

/**
 * Rows of the points shop's search history: one keyword a row. getItem gives the Search row.
 */
public class SearchListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * May stay null; getCount then reports no rows, so the list shows nothing.
	 */
	private List<Search> searchLists;

	public SearchListViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchLists == null ? 0 : searchLists.size();
	}

	@Override
	public Object getItem(int position) {
		return searchLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSearchLists(List<Search> searchLists) {
		this.searchLists = searchLists;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, as in the red packet adapter.
			convertView = inflater.inflate(R.layout.search_list_item, null);
		}
		// No holder here: the TextView is looked up on every bind, whether or not the row was
		// recycled.
		TextView tvSearchKeyWord = (TextView) convertView.findViewById(R.id.tvSearchKeyWord);
		tvSearchKeyWord.setText(searchLists.get(position).getSearchKeyWord());
		return convertView;
	}
}
