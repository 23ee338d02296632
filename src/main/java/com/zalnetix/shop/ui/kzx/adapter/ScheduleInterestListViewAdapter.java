/*
 * Binds a list of entries to rows that show a type label, a formatted time and an amount coloured
 * by its sign. The list comes from the constructor or a later setList call, and getCount treats a
 * null list as empty. Rows are recycled through a holder kept in each view's tag, so each bind
 * must set every shown field again.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.zalnetix.shop.ui.kzx.bean.ScheduleInterest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ScheduleInterestListViewAdapter extends BaseAdapter {

	Activity activity;
	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<ScheduleInterest> list;
	private LayoutInflater inflater;

	public ScheduleInterestListViewAdapter(Context context,
			ArrayList<ScheduleInterest> list) {
		activity = (Activity) this.context;
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.myApplication = (MyShopApplication) context.getApplicationContext();
	}

	private MyShopApplication myApplication;

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for any position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift whenever the list is replaced.
		return position;
	}

	public ArrayList<ScheduleInterest> getList() {
		return list;
	}

	public void setList(ArrayList<ScheduleInterest> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its four text views cached only when the list view has no recycled
		// row to hand over.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_schedule_interest, null);
			viewHolder.tv_schedule_interest_tixian = (TextView) convertView
					.findViewById(R.id.tv_schedule_interest_tixian);
			viewHolder.tv_schedle_interest_time = (TextView) convertView
					.findViewById(R.id.tv_schedle_interest_time);
			viewHolder.tv_schedle_interest_price = (TextView) convertView
					.findViewById(R.id.tv_schedle_interest_price);
			viewHolder.tv_sche_moth = (TextView) convertView
					.findViewById(R.id.tv_sche_moth);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final ScheduleInterest bean = list.get(position);
		
		
		//判断余额前面加减号

		Double amount=Double.valueOf(bean.getLg_av_amount());
		// The amount string is parsed as a double. Non-numeric text throws NumberFormatException
		// and null throws NullPointerException. Zero and above show in red with a plus added, so
		// "12.5" becomes "+12.5". Below zero shows in black unchanged, so "-3" stays "-3", because
		// the text already carries its minus sign.
		if (amount >= 0) {
			viewHolder.tv_schedle_interest_price.setTextColor(Color.RED);
			viewHolder.tv_schedle_interest_price.setText("+" + bean.getLg_av_amount());
			
		}
		else if (amount<0) {
			viewHolder.tv_schedle_interest_price.setTextColor(Color.BLACK);
			viewHolder.tv_schedle_interest_price.setText(bean.getLg_av_amount());
		}
		
		viewHolder.tv_schedule_interest_tixian.setText(bean.getLg_type());
		viewHolder.tv_schedle_interest_time.setText(DateUtilsl.timedate(bean
				.getLg_add_time()));

		return convertView;
	}

	/**
	 * Cached text views of one row, kept in the row's tag.
	 */
	class ViewHolder {
		private TextView tv_schedule_interest_tixian,
				tv_schedle_interest_time, tv_schedle_interest_price, tv_sche_moth;

	}

}
