/*
 * Supplies a grid of point-exchange gifts, one giftcommodityitem row per GiftGoodsList bean.
 * getView reuses recycled rows through a ViewHolder kept in the view tag. For each row it fills
 * the points label, the name and the image, and shows one of two buttons depending on the bean's
 * exchange state. Tapping the button shown for the "going" state opens GiftDetailsActivity with
 * the bean's pgoods_id. setGiftGoodsList swaps the backing list without refreshing, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.GiftGoodsList;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.ui.gift.GiftDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class GiftCommodityGridViewAdapter extends BaseAdapter {
	/**
	 * Kept so that the button listener can build its Intent and start the details screen from it.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The loader singleton, the shared display options and the first-display listener are reused
	 * by every row's image request.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ArrayList<GiftGoodsList> giftgoodsDatas;

	public GiftCommodityGridViewAdapter(Context context,
			ArrayList<GiftGoodsList> giftgoodsDatas) {
		this.context = context;
		this.giftgoodsDatas = giftgoodsDatas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing rather than failing. getItem and
		// getView index the list directly, so the grid only calls them while this count is above
		// zero.
		return giftgoodsDatas == null ? 0 : giftgoodsDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return giftgoodsDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift whenever the list is replaced or
		// reordered.
		return position;
	}

	public ArrayList<GiftGoodsList> getGiftGoodsList() {
		return giftgoodsDatas;
	}

	public void setGiftGoodsList(ArrayList<GiftGoodsList> giftgoodsDatas) {
		// Only the reference is replaced. getCount and getView read this field on each call, so
		// the new data appears once notifyDataSetChanged runs.
		this.giftgoodsDatas = giftgoodsDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a brand-new row. A recycled row already
		// carries its holder in the tag, which saves findViewById calls while scrolling.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.giftcommodityitem, null);
			holder = new ViewHolder();
			holder.ivgiftitem = (ImageView) convertView.findViewById(R.id.ivgiftitem);
			holder.tvgiftpoints = (TextView) convertView.findViewById(R.id.tvgiftpoints);
			holder.tvgiftname = (TextView) convertView.findViewById(R.id.tvgiftname);
			holder.btnGOgift = (Button) convertView.findViewById(R.id.btnGOgift);
			holder.btnGOgift1 = (Button) convertView.findViewById(R.id.btnGOgift1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GiftGoodsList bean = giftgoodsDatas.get(position);
		// The points value is joined with a fixed label suffix. For example, 500 renders as "500"
		// followed by that label.
		holder.tvgiftpoints.setText(bean.getPgoods_points()+"积分兑换");
		holder.tvgiftname.setText(bean.getPgoods_name());
		//兑换状态设置
		if (!bean.getEx_state().equals("going")) {
			// Any ex_state other than exactly "going" (case-sensitive) shows btnGOgift1 and hides
			// btnGOgift. Both branches set both buttons because a recycled row may still carry the
			// other state's visibility.
			holder.btnGOgift1.setVisibility(View.VISIBLE);
			holder.btnGOgift.setVisibility(View.GONE);
		} else {
			holder.btnGOgift1.setVisibility(View.GONE);
			holder.btnGOgift.setVisibility(View.VISIBLE);
		}
		
		imageLoader.displayImage(bean.getPgoods_image(),
				holder.ivgiftitem, options, animateFirstListener);
		// A fresh listener is attached on every bind so that a recycled row opens its current
		// bean, not the bean it showed before. btnGOgift1 gets no listener.
		holder.btnGOgift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GiftDetailsActivity.class);
				it.putExtra("pgoods_id", bean.getPgoods_id());
				context.startActivity(it);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches one inflated row's child views. There is one instance per row, attached with setTag.
	 */
	class ViewHolder {
		private ImageView ivgiftitem;
		private TextView tvgiftpoints;
		private TextView tvgiftname;
		private Button btnGOgift;
		private Button btnGOgift1;
	}
}
