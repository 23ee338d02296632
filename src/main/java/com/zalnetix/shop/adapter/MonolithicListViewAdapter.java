/*
 * Lists home-decoration schemes from MonolithicSche beans in listview_monolithic_item rows. Each
 * row shows the scheme name and a picture whose URL is a fixed upload path plus the bean's
 * default_picture. A look button opens MonolithicFragmentmanager with the scheme_id. The
 * scheme_flash value decides which of two detail images is visible. Tapping ivmonolithicVRdetails
 * hands the scheme_flash address to ACTION_VIEW so the system can open it. Rows are recycled
 * through a ViewHolder stored in the view tag.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.MonolithicSche;
import com.zalnetix.shop.ui.home.MonolithicFragmentmanager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 单品家装
 */
public class MonolithicListViewAdapter extends BaseAdapter {

	/**
	 * Needed both to inflate rows and to start activities from the row click listeners.
	 */
	private Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 宅配送货家装集合
	private ArrayList<MonolithicSche> schemeList;

	public MonolithicListViewAdapter(Context context,
			ArrayList<MonolithicSche> schemeList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.schemeList = schemeList;
	}

	public int getCount() {

		// A null list is treated as empty, so no row is requested and getItem and getView never
		// index a null list.
		return schemeList == null ? 0 : schemeList.size();

	}

	@Override
	public Object getItem(int position) {

		return schemeList.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids are only stable while the list is unchanged.
		return position;
	}

	public ArrayList<MonolithicSche> getSchemeList() {

		return schemeList;

	}

	public void setSchemeList(ArrayList<MonolithicSche> schemeList) {
		// Replaces the list reference without refreshing. Call notifyDataSetChanged afterwards so
		// getCount and getView pick up the new data.
		this.schemeList = schemeList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and have their five child views cached. Recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_monolithic_item,
					null);
			holder = new ViewHolder();
			holder.ivmonolithicVR = (ImageButton) convertView
					.findViewById(R.id.ivmonolithicVR);
			holder.tvmonolithicstyle = (TextView) convertView
					.findViewById(R.id.tvmonolithicstyle);
			holder.btmonolithiclook = (Button) convertView
					.findViewById(R.id.btmonolithiclook);
			holder.ivmonolithicVRdetails = (ImageView) convertView
					.findViewById(R.id.ivmonolithicVRdetails);
			
			holder.ivmonolithicVRdetails1 = (ImageView) convertView
					.findViewById(R.id.ivmonolithicVRdetails1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MonolithicSche bean = schemeList.get(position);
		// A null scheme name is shown as an empty string, so a recycled row cannot keep the
		// previous scheme's text.
		holder.tvmonolithicstyle
				.setText(bean.getScheme_name() == null ? "" : bean.getScheme_name());
		// The picture URL is a fixed upload directory plus default_picture. For example, "a.jpg"
		// loads that directory plus "a.jpg". No display options are passed, so the loader's
		// defaults apply.
		imageLoader.displayImage("http://www.shop.example/data/upload/shop/store/goods/1/"
						+ bean.getDefault_picture(), holder.ivmonolithicVR);
		
		// A new listener per bind captures the current bean, so the look button opens the scheme
		// now displayed.
		holder.btmonolithiclook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, MonolithicFragmentmanager.class);
				it.putExtra("scheme_id", bean.getScheme_id());
				context.startActivity(it);
			}
		});
		
		// A flash value that is null, empty or the literal text "null" hides ivmonolithicVRdetails
		// and shows ivmonolithicVRdetails1. Any other value shows the clickable details image
		// instead. Both views are set in each case because the row may be recycled.
		if (bean.getScheme_flash() == null || bean.getScheme_flash().equals("") || bean.getScheme_flash().equals("null")) {
				holder.ivmonolithicVRdetails.setVisibility(View.GONE);
				holder.ivmonolithicVRdetails1.setVisibility(View.VISIBLE);
		}else {
				holder.ivmonolithicVRdetails.setVisibility(View.VISIBLE);
				holder.ivmonolithicVRdetails1.setVisibility(View.GONE);
		}
		
		Log.e("vvvv", bean.getScheme_flash()+"");
		
		// Attached on every bind, although the view is hidden when no usable flash value exists,
		// so in practice it only fires for rows whose details image is visible.
		holder.ivmonolithicVRdetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flash string is parsed as a URI and sent as ACTION_VIEW, leaving the choice
				// of handling app to the system.
				Uri uri =  Uri.parse(bean.getScheme_flash());
				Log.e("222222222222222222222222", bean.getScheme_flash());
				Intent it =  new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(it);
			}
		});
		return convertView;
	}

	/**
	 * Caches the five child views of one inflated row.
	 */
	class ViewHolder {
		ImageButton ivmonolithicVR;
		TextView tvmonolithicstyle;
		Button btmonolithiclook;
		ImageView ivmonolithicVRdetails;
		ImageView ivmonolithicVRdetails1;
	}
}
