/*
 * Shows each service category as a checkbox and keeps the static name and id lists of
 * SingleServiceCategoryActivity in step with the boxes the user ticks. The two lists are parallel:
 * a tick appends the name and id at the same index, and an untick removes the matching name
 * together with the id at the same index. Checked state is rebuilt from the id list on every bind,
 * so it survives row recycling and reflects choices already made.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.ServiceCategory;
import com.zalnetix.shop.ui.kzx.enter.SingleServiceCategoryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SingleServiceCategoryListViewAdapter extends BaseAdapter {

	String gcname;
	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<ServiceCategory> singservicecategorylist;
	private LayoutInflater inflater;

	public SingleServiceCategoryListViewAdapter(Context context,
			ArrayList<ServiceCategory> singservicecategorylist) {
		this.context = context;
		this.singservicecategorylist = singservicecategorylist;
		this.inflater = LayoutInflater.from(context);
		this.myApplication = (MyShopApplication) context
				.getApplicationContext();
	}

	private MyShopApplication myApplication;

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return singservicecategorylist == null ? 0 : singservicecategorylist
				.size();
	}

	@Override
	public Object getItem(int position) {
		return singservicecategorylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<ServiceCategory> getSingservicecategorylist() {
		return singservicecategorylist;
	}

	public void setSingservicecategorylist(
			ArrayList<ServiceCategory> singservicecategorylist) {
		this.singservicecategorylist = singservicecategorylist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_single_service_category, null);

			viewHolder = new ViewHolder();
			viewHolder.cb_listview_Distribution = (CheckBox) convertView
					.findViewById(R.id.cb_listview_Distribution);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		final ServiceCategory bean = singservicecategorylist.get(position);
		viewHolder.cb_listview_Distribution.setText(bean.getGc_name());
		// A recycled checkbox keeps the previous row's state: it is set from the lists for this
		// category, with the old listener removed first so the lists are not changed.
		viewHolder.cb_listview_Distribution.setOnCheckedChangeListener(null);
		viewHolder.cb_listview_Distribution.setChecked(SingleServiceCategoryActivity.listid
				.contains(bean.getGc_id()));
		
		viewHolder.cb_listview_Distribution
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A tick appends to both lists with no duplicate check, so name i stays
						// paired with id i only while the additions and removals match.
						if (isChecked) {
							SingleServiceCategoryActivity.list.add(bean
									.getGc_name());
							SingleServiceCategoryActivity.listid.add(bean
									.getGc_id());
						}else{
								// An untick looks up this category by name and removes the same
								// index from both lists, which keeps names and ids aligned.
								for (int i = 0; i < SingleServiceCategoryActivity.list.size(); i++) {
									if(SingleServiceCategoryActivity.list.get(i).equals(bean.getGc_name()) ){
										SingleServiceCategoryActivity.list.remove(i);
										SingleServiceCategoryActivity.listid.remove(i);
									}
								}

						}
						// Logs both lists after each change so they can be compared side by side.
						Log.e("赋值", SingleServiceCategoryActivity.list
								+ ""+SingleServiceCategoryActivity.listid);
					}
				});

		return convertView;
	}

	/**
	 * Holds the row's checkbox and is kept in the tag so recycled rows reuse it.
	 */
	class ViewHolder {
		private CheckBox cb_listview_Distribution;

	}

}
