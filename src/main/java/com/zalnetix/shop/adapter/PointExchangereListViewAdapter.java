/*
 * Backs a list of point-exchange orders; each row shows a gift's image, name, unit points and
 * count, the order total, the status, and a cancel button while the order is still open. Each row
 * reads three parallel lists at the same position: the beans, the status texts and the total
 * points. The row count follows the totals list. Pressing cancel posts the order id with the login
 * key. On success the row and the stored status switch to cancelled, so a rebuilt row keeps that
 * state.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.PointExchangere;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分兑换记录 积分营销
 */
public class PointExchangereListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private MyShopApplication myApplication;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static boolean qu = false;
	private ArrayList<PointExchangere> exchangereLists;
	/**
	 * Status text per row; getView compares it with the cancelled and completed strings, and the
	 * cancel callback writes the cancelled string back at the row's position.
	 */
	private ArrayList<String> point_orderstatetext;
	/**
	 * Total points per row, shown in the summary line; its size also sets the row count.
	 */
	private ArrayList<String> point_allpoint;

	public PointExchangereListViewAdapter(Context context,
			ArrayList<PointExchangere> exchangereLists,
			ArrayList<String> point_orderstatetext,
			ArrayList<String> point_allpoint) {
		this.context = context;
		this.exchangereLists = exchangereLists;
		this.inflater = LayoutInflater.from(context);
		this.point_orderstatetext = point_orderstatetext;
		this.point_allpoint = point_allpoint;
		// Kept to read the login key when a cancel request is sent; the cast needs the application
		// object to be a MyShopApplication.
		myApplication = (MyShopApplication) context.getApplicationContext();
		Log.e("9889", exchangereLists.size() + "   " + point_allpoint.size()
				+ "    " + point_orderstatetext.size());
	}

	public int getCount() {
		// The row count comes from the totals list only, so the bean and status lists must hold at
		// least as many entries or getView fails with an index error; an empty totals list gives
		// an empty list view.
		return point_allpoint.size();
	}

	public Object getItem(int position) {
		return point_allpoint.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView exshangpinImage; // 礼品图片 1
		private TextView exshangpinName; // 礼品名称 2
		private TextView exsuoxu; // 兑换所需积分 3
		private TextView exnum; // 兑换礼品数量 4
		private TextView exmember; // 商品件数与合计积分 5
		private TextView exquxiaoduihuan; // 取消兑换
		private TextView exstate; // 订单状态
	}

	public ArrayList<PointExchangere> getExchangereLists() {
		return exchangereLists;
	}

	public void setExchangereLists(ArrayList<PointExchangere> exchangereLists) {
		this.exchangereLists = exchangereLists;
	}

	public ArrayList<String> getPoint_allpoint() {
		return point_allpoint;
	}

	public void setPoint_allpoint(ArrayList<String> point_allpoint) {
		this.point_allpoint = point_allpoint;
	}

	public ArrayList<String> getPoint_orderstatetext() {
		return point_orderstatetext;
	}

	public void setPoint_orderstatetext(ArrayList<String> point_orderstatetext) {
		this.point_orderstatetext = point_orderstatetext;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its views are looked up once, then cached in the tag; a
		// recycled row reuses the cached holder, so every field below is rewritten for the new
		// position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pointexchanger_item, null);
			holder = new ViewHolder();
			holder.exshangpinImage = (ImageView) convertView
					.findViewById(R.id.exshangpinImage);
			holder.exshangpinName = (TextView) convertView
					.findViewById(R.id.exshangpinName);
			holder.exsuoxu = (TextView) convertView.findViewById(R.id.exsuoxu);
			holder.exnum = (TextView) convertView.findViewById(R.id.exnum);
			holder.exmember = (TextView) convertView
					.findViewById(R.id.exmember);
			holder.exquxiaoduihuan = (TextView) convertView
					.findViewById(R.id.exquxiaoduihuan);
			holder.exstate = (TextView) convertView.findViewById(R.id.exstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PointExchangere bean = exchangereLists.get(position);
		Log.e("wwwwwww", bean + "     " + bean.getPoint_goodsimage());
		imageLoader.displayImage(bean.getPoint_goodsimage(),
				holder.exshangpinImage);
		holder.exshangpinName.setText(bean.getPoint_goodsname());
		holder.exsuoxu
				.setText(bean.getPoint_goodspoints() + "分");
		holder.exnum.setText(bean.getPoint_goodsnum() + "件");
		// Summary line, e.g. 2 pieces with a total of 300 gives 共2件商品，合计300分.
		holder.exmember.setText("共" + bean.getPoint_goodsnum() + "件商品，合计"
				+ point_allpoint.get(position) + "分");

		Log.e("tttt", "  " + point_orderstatetext.get(position));
		holder.exstate.setText(point_orderstatetext.get(position));
		// Cancelled and completed orders hide the cancel button and every other status shows it,
		// which matters because a recycled row may still carry a hidden button from an earlier
		// position.
		if(point_orderstatetext.get(position).equals("已取消")) {
			holder.exquxiaoduihuan.setVisibility(View.GONE);
			holder.exstate.setText(point_orderstatetext.get(position));
		}else if(point_orderstatetext.get(position).equals("已完成")){
			holder.exquxiaoduihuan.setVisibility(View.GONE);
			holder.exstate.setText(point_orderstatetext.get(position));
		}
		else {
			holder.exquxiaoduihuan.setVisibility(View.VISIBLE);
			holder.exstate.setText(point_orderstatetext.get(position));
		}
		// A new listener is set on each bind and captures this position's bean and holder, so a
		// recycled button cancels the order it now shows.
		holder.exquxiaoduihuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 执行取消的网络请求
				String url = "https://shop.example/mobile/index.php?act=exchange&op=cancel_order"
						+ "&order_id="
						+ bean.getPoint_orderid();
				Log.e("tag", "order_id=" + bean.getPoint_orderid() + "sssssssssssssssssssssssssssss");
				HashMap<String, String> params = new HashMap<String, String>();
				// The login key goes in the POST body, while the order id is carried in the query
				// string.
				params.put("key", myApplication.getLoginKey());
				RemoteDataHandler.asyncLoginPostDataString(
						url, params, myApplication, new RemoteDataHandler.Callback() {
							@Override
							public void dataLoaded(ResponseData data) {
								String json = data.getJson();
								Log.e("TAG", "jsons===" + json);
								// On 200 only this row's views and state switch to the cancelled state. Any
								// other code shows the API error, and nothing is shown when json
								// is null.
								if (data.getCode() == 200) {
									Log.e("aaaa", data.getCode() + "ss");
									holder.exquxiaoduihuan.setVisibility(View.GONE);
									Toast.makeText(context, "成功取消", Toast.LENGTH_SHORT).show();
									holder.exstate.setText("已取消");
									// Writing the status back makes a rebuilt row show 已取消 with
									// the button hidden after it scrolls away and returns.
									point_orderstatetext.set(position, "已取消");
								} else {
									if(json != null)
										ShopHelper.showApiError(context, json);
								}
							}
						});
			}
		});
		return convertView;
	}
}
