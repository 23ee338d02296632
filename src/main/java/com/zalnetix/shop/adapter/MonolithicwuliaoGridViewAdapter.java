/*
 * Fills a grid with the goods of a home-decoration item from Monolithicwuliaogoods beans, one
 * monolithicwuliao_item cell per bean. getView recycles cells through a ViewHolder in the view tag
 * and sets the name and price. It loads the picture from a fixed upload path joined with
 * goods_image. Tapping the picture opens GoodsDetailsActivity with the bean's goods_id.
 * setGoodsList replaces the data without redrawing.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Monolithicwuliaogoods;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class MonolithicwuliaoGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Options and the first-display listener are built here, but the picture load in getView uses
	 * the two-argument displayImage without them.
	 */
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	// 单品家装商品合集
	private ArrayList<Monolithicwuliaogoods> goodsList;

	public MonolithicwuliaoGridViewAdapter(Context context,
			ArrayList<Monolithicwuliaogoods> goodsList) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goodsList = goodsList;

	}

	@Override
	public int getCount() {

		// A null list counts as empty, which keeps the grid from calling getView or getItem, since
		// both index the list directly.
		return goodsList == null ? 0 : goodsList.size();

	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each item's id is its position, so ids are not stable when the list is replaced.
		return position;
	}

	public ArrayList<Monolithicwuliaogoods> getGoodsList() {

		return goodsList;
	}

	public void setGoodsList(
			ArrayList<Monolithicwuliaogoods> goodsList) {

		// Changes only the reference. Follow with notifyDataSetChanged so the grid re-reads
		// getCount and rebinds its cells.
		this.goodsList = goodsList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// The cell is inflated and its three child views cached only when nothing is recycled.
		// Otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monolithicwuliao_item,
					null);
			holder = new ViewHolder();
			holder.ivwuliaoimage = (ImageView) convertView
					.findViewById(R.id.ivwuliaoimage);

			holder.tvwuliaoname = (TextView) convertView
					.findViewById(R.id.tvwuliaoname);

			holder.tvwuliaoprice = (TextView) convertView
					.findViewById(R.id.tvwuliaoprice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final Monolithicwuliaogoods bean = goodsList.get(position);
		holder.tvwuliaoname.setText(bean.getGoods_name());
		// goods_price is set as given by the bean, with no currency or formatting added here.
		holder.tvwuliaoprice.setText(bean.getGoods_price());
		// The URL is the fixed upload directory plus goods_image. For example, "b.png" loads that
		// directory followed by "b.png".
		imageLoader.displayImage("http://www.shop.example/data/upload/shop/store/goods/1/"+bean.getGoods_image(), holder.ivwuliaoimage);
		// The image itself is the click target. A new listener per bind makes a recycled cell open
		// the goods_id it currently shows.
		holder.ivwuliaoimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(context, GoodsDetailsActivity.class);
				it.putExtra("goods_id", bean.getGoods_id());
				context.startActivity(it);
			}
		});
		return convertView;
	}

	/**
	 * Holds one cell's image, name and price views for reuse.
	 */
	class ViewHolder {
		ImageView ivwuliaoimage;
		TextView tvwuliaoname;
		TextView tvwuliaoprice;
	}

}
