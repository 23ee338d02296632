/*
 * Grid adapter over a list of area records that inflates a cell layout and caches the cell's text
 * view in a holder kept in its tag. Data arrives only through setServiceareaList, because the
 * constructor takes just a context. Until that setter runs, the list is null and the grid shows no
 * cells.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class YouareSayingGridViewAdapter extends BaseAdapter {

	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<Adress> serviceareaList;
	private LayoutInflater inflater;

	public YouareSayingGridViewAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// A null list gives zero cells, so getItem and getView are not called.
		return serviceareaList == null ? 0 : serviceareaList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceareaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift when the list is replaced.
		return position;
	}

	public ArrayList<Adress> getServiceareaList() {
		return serviceareaList;
	}

	public void setServiceareaList(ArrayList<Adress> serviceareaList) {
		this.serviceareaList = serviceareaList;
	}
	
	private boolean isChenck = false;
	private ArrayList<String> ar = new ArrayList<String>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// New cells are inflated and their text view cached once. Recycled cells reuse the holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.gridview_mystore_saying, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_gridview_saying = (TextView) convertView
					.findViewById(R.id.tv_gridview_saying);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final Adress adress = serviceareaList.get(position);

		return convertView;
	}

	/**
	 * Holds the cell's text view and is stored in the cell's tag.
	 */
	class ViewHolder {
		private TextView tv_gridview_saying;

	}

}
