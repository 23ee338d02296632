/*
 * Binds gift search results to grid items that show an image, name, points and a struck-through
 * price, plus one of two buttons chosen by exchange state. The constructor takes no data, so items
 * appear only after setGiftsearchLists supplies a list. Only the button shown for the "going"
 * state opens GiftDetailsActivity with the gift's pgoods_id; the other button gets no listener
 * here.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.GifSearchList;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.ui.gift.GiftDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class GifListViewAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GifSearchList> giftsearchLists;

    private String listType;

    public GifListViewAdapter(Context context, String listType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // Zero items until setGiftsearchLists supplies a non-null list.
        return giftsearchLists==null?0:giftsearchLists.size();
    }

    @Override
    public Object getItem(int position) {
        return giftsearchLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<GifSearchList> getGiftsearchLists() {
        return giftsearchLists;
    }

    /**
     * Replacing the list does not refresh the grid; call notifyDataSetChanged afterwards.
     */
    public void setGiftsearchLists(ArrayList<GifSearchList> giftsearchLists) {
        this.giftsearchLists = giftsearchLists;
    }
    
	/**
	 * Reassigned on every getView call, so it holds only the holder of the item bound last.
	 */
	ViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	holder = new ViewHolder();
    	// Child views are looked up once for each inflated item; recycled items reuse the holder
    	// from their tag.
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.gridview_goods_item, null);
    		holder.ivsearchimage = (ImageView)convertView.findViewById(R.id.ivsearchimage);
    		holder.tvsearchname = (TextView)convertView.findViewById(R.id.tvsearchname);
    		holder.tvsearchpoint = (TextView)convertView.findViewById(R.id.tvsearchpoint);
    		holder.tvsearchprice = (TextView)convertView.findViewById(R.id.tvsearchprice);
    		holder.btnsearchgogift = (Button)convertView.findViewById(R.id.btnsearchgogift);
    		holder.btnsearchgogift1 = (Button)convertView.findViewById(R.id.btnsearchgogift1);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder)convertView.getTag();
    	}
        final GifSearchList bean = giftsearchLists.get(position);
        imageLoader.displayImage(bean.getPgoods_image(), holder.ivsearchimage);
        holder.tvsearchname.setText(bean.getPgoods_name());
        holder.tvsearchpoint.setText(bean.getPgoods_points()+"积分");
        holder.tvsearchprice.setText("¥"+bean.getPgoods_price());
        // setFlags replaces every paint flag with strike-through alone, and the paint stays with
        // the recycled view.
        holder.tvsearchprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Any state other than "going" shows the second button; a null state throws
        // NullPointerException here.
        if(!bean.getEx_state().equals("going")){
        	holder.btnsearchgogift1.setVisibility(View.VISIBLE);
        	holder.btnsearchgogift.setVisibility(View.GONE);
        }else{
        	holder.btnsearchgogift1.setVisibility(View.GONE);
        	holder.btnsearchgogift.setVisibility(View.VISIBLE);
        }
        // Set on each bind, so the click opens the gift of the current bean, not the gift of the
        // item the view showed before.
        holder.btnsearchgogift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
    			Intent inten =new Intent(context, GiftDetailsActivity.class);
				inten.putExtra("pgoods_id", bean.getPgoods_id());
				context.startActivity(inten);
			}
		});
        return convertView;
    }

    /**
     * Holds one item's child views and is stored as the view's tag.
     */
    class ViewHolder{
    	ImageView ivsearchimage;
    	TextView tvsearchname;
    	TextView tvsearchpoint;
    	TextView tvsearchprice;
    	Button   btnsearchgogift;
    	Button   btnsearchgogift1;
    }
}
