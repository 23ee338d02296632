/*
 * Binds provider beans to list rows that show a logo, name, opening hours and address, reusing
 * inflated rows through a ViewHolder kept in each view's tag. The logo URL is a fixed upload
 * directory plus the bean's logo file name. Each row's button opens AuthorizedActivity with that
 * provider's id, full logo URL and name.
 */
package com.zalnetix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Authorizedproviders;
import com.zalnetix.shop.ui.home.AuthorizedActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AuthorizedprovidersListviewAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Authorizedproviders> authorizedlist;
    
    public AuthorizedprovidersListviewAdapter(Context context, ArrayList<Authorizedproviders> authorizedlist){
    	this.context =context;
    	this.authorizedlist = authorizedlist;
    	inflater=LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		// A null list yields zero rows, while getItem and getView index the list directly.
		return authorizedlist==null?0:authorizedlist.size();
	}

	@Override
	public Object getItem(int position) {
		return authorizedlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public ArrayList<Authorizedproviders> getAuthorizedlist() {
        return authorizedlist;
	}

	/**
	 * Replacing the list does not refresh the view; call notifyDataSetChanged afterwards.
	 */
	public void setAuthorizedlist(ArrayList<Authorizedproviders> authorizedlist) {
		this.authorizedlist = authorizedlist;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder saved in their tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.authorized_item,null);
			holder = new ViewHolder();
			holder.ivauth_image = (ImageButton) convertView.findViewById(R.id.ivauth_image);
			holder.tvauth_server = (TextView)convertView.findViewById(R.id.tvauth_server);
			holder.tvauth_time = (TextView)convertView.findViewById(R.id.tvauth_time);
			holder.tvauth_adress = (TextView)convertView.findViewById(R.id.tvauth_adress);
			holder.btauth_provider = (Button)convertView.findViewById(R.id.btauth_provider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Final so the click listener captures this binding's provider; the listener is replaced
		// on every bind, so a recycled row never opens the previous provider.
		final Authorizedproviders bean = authorizedlist.get(position);
		imageLoader.displayImage("http://www.shop.example/data/upload/delivery/"+bean.getDlyp_logo(),holder.ivauth_image);
		holder.tvauth_server.setText(bean.getDlyp_address_name());
		holder.tvauth_time.setText("营业时间："+bean.getDlyp_hours()); 
		// The area info and the street address are joined with no separator.
		holder.tvauth_adress.setText("门店地址："+bean.getDlyp_area_info()+bean.getDlyp_address()); 
		holder.btauth_provider.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, AuthorizedActivity.class);
				intent.putExtra("dlyp_id", bean.getDlyp_id());
				intent.putExtra("dlyp_logo", "http://www.shop.example/data/upload/delivery/"+bean.getDlyp_logo());
				intent.putExtra("dlyp_address_name",bean.getDlyp_address_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private ImageButton ivauth_image;//门店图片
		private TextView tvauth_server;//门店名字
		private TextView  tvauth_time;//营业时间
		private TextView  tvauth_adress;//门店地址
		private Button    btauth_provider;

	}
}
