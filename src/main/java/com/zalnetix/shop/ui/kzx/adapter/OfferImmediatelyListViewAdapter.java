/*
 * Lists open tasks awaiting a quote. Each row shows the task class, the user's name, the city and
 * address, a deadline, and the first picture named in the task's pic_path, loaded through
 * ImageLoader. Tapping a row opens OfferDetailsActivity with the task's id and remaining time. The
 * constructor's context is cast to Activity on every bind, so it must be an Activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.OfferImmediately;
import com.zalnetix.shop.ui.kzx.home.OfferDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 立即报价
 * 
 */
public class OfferImmediatelyListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<OfferImmediately> immeditatelylist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Timer timer = new Timer();// 实例化
	long startTime;
	private int recLen =0;

	/**
	 * 立报价
	 * 
	 * @param context
	 * @param immeditatelylist
	 */
	public OfferImmediatelyListViewAdapter(Context context,
			ArrayList<OfferImmediately> immeditatelylist) {
		this.context = context;
		this.immeditatelylist = immeditatelylist;
		this.inflater = LayoutInflater.from(context);
		// The cast requires the Application class to be MyShopApplication.
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView only runs once data has been set.
		return (immeditatelylist == null) ? 0 : immeditatelylist.size();
	}

	@Override
	public Object getItem(int position) {
		return immeditatelylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 立报价
	 * 
	 * @return
	 */
	public ArrayList<OfferImmediately> getImmeditatelylist() {
		return immeditatelylist;
	}

	/**
	 * 立报价
	 * 
	 * @param immeditatelylist
	 */
	public void setImmeditatelylist(
			ArrayList<OfferImmediately> immeditatelylist) {
		// Replaces the list reference; notifyDataSetChanged is needed before the ListView shows
		// the new items.
		this.immeditatelylist = immeditatelylist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row and its six view lookups are built only for fresh views; recycled ones reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_offer_immediately, null);
			holder.ll_listview_offer_details= (LinearLayout) convertView
					.findViewById(R.id.ll_listview_offer_details);
			holder.tv_offer_card_name = (TextView) convertView
					.findViewById(R.id.tv_offer_card_name);
			holder.tv_offer_time = (TextView) convertView
					.findViewById(R.id.tv_offer_time);
			holder.tv_adress_area= (TextView) convertView.findViewById(R.id.tv_adress_area);
			holder.iv_offer_image=(ImageView) convertView.findViewById(R.id.iv_offer_image);
			holder.tv_title_name=(TextView) convertView.findViewById(R.id.tv_title_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OfferImmediately bean=immeditatelylist.get(position);
		// The newline and run of tabs push the street address onto a second, indented line under
		// the label.
		holder.tv_adress_area.setText("服务地址："+bean.getTask_city()+"\n\t\t\t\t\t\t\t\t\t\t"+bean.getUser_address());
		holder.tv_title_name.setText(bean.getTask_class());
		holder.tv_offer_card_name.setText(bean.getUser_name());
		// Throws ClassCastException if the adapter was built with a non-Activity context.
		Activity activity=(Activity) context;
		holder.tv_offer_time.setText("截止时间:"+bean.getRaminTime());
		// pic_path must be non-null; indexOf below would throw NullPointerException on null.
		String picPath=bean.getPic_path();
		ArrayList<String> li=new ArrayList<String>();
		li.add(picPath);
		String[] arr;
		// pic_path is a JSON-like array string; strip brackets and quotes to get the paths
		if (picPath.indexOf(",")==-1) {
			picPath=picPath.replace("[", "").replace("]", "");
			picPath=picPath.replace("\"", "").replace("\\", "/");
			arr=new String[1];
			arr[0]=picPath;
		} else {
			// Several paths, e.g. ["/a.jpg","/b.jpg"] becomes /a.jpg,/b.jpg and splits into two
			// entries; only the first is shown.
			arr=picPath.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "/").split(",");
		}
		Log.e("报价列表", arr[0]+"         "+arr);
		// The first path is appended directly to the server's base address, so stored paths are
		// expected to begin with a slash.
		imageLoader.displayImage("http://www.shop-service.example"+arr[0],holder.iv_offer_image);
		// Reset on every bind so a recycled row opens the task it now shows.
		holder.ll_listview_offer_details.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent intent=new Intent(context,OfferDetailsActivity.class);
				intent.putExtra("task_id", bean.getTask_id());
				intent.putExtra("time", bean.getRaminTime());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	

	class ViewHolder {
		private LinearLayout ll_listview_offer_details;
		private TextView tv_offer_card_name;
		private TextView tv_offer_time;
		private TextView tv_adress_area;
		private ImageView iv_offer_image;
		private TextView tv_title_name;
	}
}
