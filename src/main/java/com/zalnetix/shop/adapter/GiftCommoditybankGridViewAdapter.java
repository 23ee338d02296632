/*
 * Supplies a grid of point-exchange gifts backed by GiftbankGoodsList beans, using the same
 * giftcommodityitem row layout and the same GiftDetailsActivity target as the gift grid adapter.
 * getView inflates a row only when none is recycled and stores a ViewHolder in the view tag. On
 * each bind it sets the points label, the name and the image, and chooses a button from the
 * exchange state. The backing list can be replaced through setGiftbankgoodsDatas, which does not
 * itself refresh the grid.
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
import com.zalnetix.shop.bean.GiftbankGoodsList;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.ui.gift.GiftDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class GiftCommoditybankGridViewAdapter extends BaseAdapter {
	/**
	 * Used by the click listener to construct the Intent and start the activity.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The singleton loader, the options from SystemHelper and one shared first-display listener
	 * serve every row's image load.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	private ArrayList<GiftbankGoodsList> giftbankgoodsDatas;
	
	public GiftCommoditybankGridViewAdapter(Context context,
			ArrayList<GiftbankGoodsList> giftbankgoodsDatas) {
		this.context = context;
		this.giftbankgoodsDatas = giftbankgoodsDatas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps the grid from calling getView or getItem,
		// since both index the list without a null check.
		return giftbankgoodsDatas == null ? 0 : giftbankgoodsDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return giftbankgoodsDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids carry no meaning across list replacements.
		return position;
	}

	public ArrayList<GiftbankGoodsList> getGiftbankgoodsDatas() {
		return giftbankgoodsDatas;
	}

	public void setGiftbankgoodsDatas(ArrayList<GiftbankGoodsList> giftbankgoodsDatas) {
		// Swaps the reference only. The grid keeps showing stale rows until notifyDataSetChanged
		// is called, because getCount is read fresh from this field each time.
		this.giftbankgoodsDatas = giftbankgoodsDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a null convertView triggers inflation and the five findViewById lookups. Reused
		// rows fetch their cached holder from the tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.giftcommodityitem, null);
			holder = new ViewHolder();
			holder.ivgiftitem = (ImageView) convertView.findViewById(R.id.ivgiftitem);
			holder.tvgiftpoints = (TextView) convertView.findViewById(R.id.tvgiftpoints);
			holder.tvgiftname = (TextView) convertView.findViewById(R.id.tvgiftname);
			holder.btnGOgift1 = (Button) convertView.findViewById(R.id.btnGOgift1);
			holder.btnGOgift = (Button) convertView.findViewById(R.id.btnGOgift);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GiftbankGoodsList bean = giftbankgoodsDatas.get(position);
		// The label is the points value followed by a fixed suffix, so a value of 200 displays as
		// "200" plus the suffix.
		holder.tvgiftpoints.setText(bean.getPgoods_points()+"积分兑换");
		holder.tvgiftname.setText(bean.getPgoods_name());
		//兑换状态设置
		if (!bean.getEx_state().equals("going")) {
			// When ex_state is anything but the exact string "going", btnGOgift1 is shown and
			// btnGOgift hidden. "going" reverses this. Both visibilities are set in each branch so
			// that a recycled row never shows both buttons or neither.
			holder.btnGOgift1.setVisibility(View.VISIBLE);
			holder.btnGOgift.setVisibility(View.GONE);
		} else {
			holder.btnGOgift1.setVisibility(View.GONE);
			holder.btnGOgift.setVisibility(View.VISIBLE);
		}
		imageLoader.displayImage(bean.getPgoods_image(), holder.ivgiftitem,
				options, animateFirstListener);
		
		// The listener is replaced on each bind and captures this row's bean, so a tap always
		// sends the pgoods_id currently displayed. Only btnGOgift navigates.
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
	 * Holds one row's child views. It is created with the row and read back through getTag on
	 * reuse.
	 */
	class ViewHolder {
		private ImageView ivgiftitem;
		private TextView tvgiftpoints;
		private TextView tvgiftname;
		private Button btnGOgift1;
		private Button btnGOgift;
		
	}
}
