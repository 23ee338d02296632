/*
 * Backs a list of point-thaw records, each row showing when points were thawed and how many. The
 * time text is produced by passing the record's raw pl_addtime through DateUtilsl, and the count
 * is wrapped in a fixed phrase. Rows come from pointthaw_item and are recycled through a holder
 * kept in the view tag.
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
import com.zalnetix.shop.bean.poinMonothilcthaw;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class PointThawListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<poinMonothilcthaw> thawLists;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private String listType;

	public PointThawListViewAdapter(Context context, ArrayList<poinMonothilcthaw> thawLists) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.thawLists = thawLists;
	}

	public int getCount() {
		return thawLists == null ? 0 : thawLists.size();
	}

	public Object getItem(int position) {
		return thawLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	 class ViewHolder {
         //积分解冻
 		TextView tvpointthaw_item_thawpoint;
 		//解冻时间
 		TextView tvpointthaw_item_time ;

   	}
	public ArrayList<poinMonothilcthaw> getThawLists() {
		return thawLists;
	}
	public void setThawLists(ArrayList<poinMonothilcthaw> thawLists) {
		this.thawLists = thawLists;
	}
	/**
	 * Holds the holder of the last row bound; getView reassigns it on every call, so it only
	 * refers to the current row during that call.
	 */
	ViewHolder holder ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call but kept only when a row is inflated; for a recycled
		// row it is replaced by the holder cached in the tag.
		holder = new ViewHolder();
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pointthaw_item, null);		
			holder.tvpointthaw_item_thawpoint = (TextView) convertView.findViewById(R.id.tvpointthaw_item_thawpoint);
			holder.tvpointthaw_item_time = (TextView) convertView.findViewById(R.id.tvpointthaw_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final poinMonothilcthaw bean = thawLists.get(position);
				
		Log.e("tag","data积分"+bean.getPl_addtime()+"  "+bean.getPl_points());
		DateUtilsl.getStringToDate(bean.getPl_addtime());
		Log.e("shijian", bean.getPl_addtime());
		// The displayed time is DateUtilsl.TimeStamp2Date applied to the record's pl_addtime
		// value.
		holder.tvpointthaw_item_time.setText(DateUtilsl.TimeStamp2Date(bean.getPl_addtime()));
		// For 50 points the row reads 解冻50积分.
		holder.tvpointthaw_item_thawpoint.setText("解冻"+bean.getPl_points()+"积分");
		
		return convertView;
	}

}
