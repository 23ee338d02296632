/*
 * Backs a list of gift-redemption records: each row shows the member's avatar, the buyer name
 * followed by asterisks, and a line joining the redemption date, buyer and piece count. Avatars
 * are loaded through the shared ImageLoader instance. Rows come from pointprod_item and are
 * recycled through a holder kept in the view tag.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Poinprode;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PointeprodeListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Poinprode> prodeLists;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public PointeprodeListViewAdapter(Context context,
			ArrayList<Poinprode> prodeLists) {
		this.context = context;
		this.prodeLists = prodeLists;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty, so no row is built from it.
		return prodeLists == null ? 0 : prodeLists.size();
	}

	public Object getItem(int position) {
		return prodeLists.get(position);
	}

	class ViewHolder {
		private TextView tvgift_details_username;
		private TextView tvgift_details_x;
		private ImageView ivjiluimage;
	}

	public long getItemId(int position) {
		return position;
	}

	public ArrayList<Poinprode> getProdeLists() {
		return prodeLists;
	}

	public void setProdeLists(ArrayList<Poinprode> prodeLists) {
		this.prodeLists = prodeLists;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The three views are looked up only when a row is first inflated; later binds reuse them
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pointprod_item, null);
			holder = new ViewHolder();
			holder.tvgift_details_username = (TextView) convertView
					.findViewById(R.id.tvgift_details_username);
			holder.tvgift_details_x = (TextView) convertView
					.findViewById(R.id.tvgift_details_x);
			holder.ivjiluimage = (ImageView) convertView
					.findViewById(R.id.ivjiluimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Poinprode bean = prodeLists.get(position);
		// The loader fetches the avatar into the row's ImageView asynchronously; each bind
		// requests the image for the current position, so a recycled row is pointed at the new
		// member's avatar.
		imageLoader.displayImage(bean.getMember_avatar(), holder.ivjiluimage);
		holder.tvgift_details_username
				.setText(bean.getPoint_buyername() + "***");
		DateUtilsl.getStringToDate(bean.getPoint_addtime());
		// Detail line, e.g. date D, buyer ab and 2 pieces give D,ab兑换2件.
		holder.tvgift_details_x.setText(DateUtilsl.TimeStamp2Date(bean
				.getPoint_addtime()) + "," +  
				bean.getPoint_buyername() + "兑换" + bean.getPoint_goodsnum() + "件");

		return convertView;
	}

}
