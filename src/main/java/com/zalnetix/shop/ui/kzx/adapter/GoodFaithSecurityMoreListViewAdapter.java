/*
 * Supplies rows that each read "保证金记录" and open MarginRecordActivity when tapped. The number of
 * rows follows the size of the list set through setAdressarealist. No row reads any item from that
 * list, so the list only decides how many identical entries appear.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.zalnetix.shop.ui.kzx.home.MarginRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 保证金更多列表
 * 
 */
public class GoodFaithSecurityMoreListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> adressarealist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 保证金更多
	 * 
	 * @param context
	 */
	public GoodFaithSecurityMoreListViewAdapter(Context context) {
		this.context = context;
		// The field is assigned to itself, so the list stays null and getCount returns 0 until
		// setAdressarealist is called.
		this.adressarealist = adressarealist;
		this.inflater = LayoutInflater.from(context);
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Null is treated as an empty list, giving zero rows.
		return (adressarealist == null) ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 保证金
	 * 
	 * @return
	 */
	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}

	/**
	 * 设置保证金
	 * 
	 * @param adressarealist
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		// Replaces the list reference only; notifyDataSetChanged is needed before the row count
		// changes on screen.
		this.adressarealist = adressarealist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered; otherwise the cached holder is
		// read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_good_faith_security_more, null);
			holder.ll_listview_more = (LinearLayout) convertView.findViewById(R.id.ll_listview_more);
			holder.tv_listview_more= (TextView) convertView.findViewById(R.id.tv_listview_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is fixed and does not depend on position.
		holder.tv_listview_more.setText("保证金记录");
		holder.ll_listview_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// No extras are added, so MarginRecordActivity receives nothing from the tapped
				// row.
				Intent intent=new Intent(context, MarginRecordActivity.class);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		private TextView tv_listview_more;
		private LinearLayout ll_listview_more;
	}

}
