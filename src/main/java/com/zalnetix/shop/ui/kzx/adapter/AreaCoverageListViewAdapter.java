/*
 * Lists Adress entries as listview_area_coverage rows, each showing an area name, for picking the
 * coverage area. Tapping a name stores that area's name and id in the static CFLConfig.areaname3
 * and areaid3. It also passes the id as the "area_id" extra to AdressFourAreaActivity, then
 * finishes the hosting screen. The constructor casts the application to MyShopApplication, and the
 * click handler casts the context to Activity.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.zalnetix.shop.ui.kzx.enter.AdressFourAreaActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 地址选择页面服务片区
 */
public class AreaCoverageListViewAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> adressarealist;// 数据集

	private MyShopApplication myApplication; // Application类实例

	public AreaCoverageListViewAdapter(Context context, ArrayList<Adress> adressarealist) {
		this.context = context;
		this.adressarealist = adressarealist;
		inflater = LayoutInflater.from(context);
		// Throws if the Application class is not MyShopApplication.
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, which keeps getItem and getView from touching it.
		return adressarealist == null ? 0 : adressarealist.size();
	}

	@Override
	public Object getItem(int position) {
		return adressarealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id is the position and is not stable across data replacement.
		return position;
	}
	/**
	 * 获取数据集
	 * @return data:数据集
	 */
	public ArrayList<Adress> getAdressarealist() {
		return adressarealist;
	}
	/**
	 * 设置数据集
	 * @data data:数据集
	 */
	public void setAdressarealist(ArrayList<Adress> adressarealist) {
		// Swaps in the caller's list without copying; notifyDataSetChanged is needed to redraw.
		this.adressarealist = adressarealist;
	}

	/**
	 * Caches the one text view that both displays the name and receives the tap.
	 */
	class ViewHolder {
		
		private TextView tv_listview_area_Coverage;
		
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_area_coverage, null);
			holder.tv_listview_area_Coverage = (TextView) convertView
					.findViewById(R.id.tv_listview_area_Coverage);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Final for capture by the listener, which is rebound each time so recycled rows use their
		// current item.
		final Adress bean = this.adressarealist.get(position);
	
		holder.tv_listview_area_Coverage.setText(bean.getArea_name());
	
		
		holder.tv_listview_area_Coverage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,AdressFourAreaActivity.class);
				// The selection goes both into static CFLConfig fields and into the intent extra
				// below.
				CFLConfig.areaname3=bean.getArea_name();
				CFLConfig.areaid3=bean.getArea_id();
				intent.putExtra("area_id", bean.getArea_id());
				Log.e("地址传值", CFLConfig.areaname3+"--"+CFLConfig.areaid3);
				context.startActivity(intent);
				// Valid only for an Activity context; this screen finishes after starting the
				// next.
				Activity activity = (Activity) context; 
				activity.finish(); 
			}
		});

		return convertView;
	}

}
