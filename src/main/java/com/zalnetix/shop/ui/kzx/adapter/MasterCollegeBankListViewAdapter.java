/*
 * Lists bank cards, showing each bank name with the card's last four digits. Tapping a row opens
 * WithdrawDepositActivity with that card's full code as the "pdc_bank_no" extra. Every bind also
 * stores the first card's code in the static CFLConfig.Bank_code, which other screens can read.
 * All binding sits inside a catch-all: if it throws, the view is returned as it stood, with
 * recycled rows keeping their previous text and listener.
 */
package com.zalnetix.shop.ui.kzx.adapter;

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
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Bank;
import com.zalnetix.shop.ui.kzx.home.WithdrawDepositActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 银行卡列表
 * 
 */
public class MasterCollegeBankListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Bank> banklist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	boolean isChecked = false;

	/**
	 * 银行卡
	 * 
	 * @param context
	 * @param banklist
	 */
	public MasterCollegeBankListViewAdapter(Context context,
			ArrayList<Bank> banklist) {
		this.context = context;
		this.banklist = banklist;
		this.inflater = LayoutInflater.from(context);
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Null means no rows, so getView is never asked to bind from a null list.
		return (banklist == null) ? 0 : banklist.size();
	}

	@Override
	public Object getItem(int position) {
		return banklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 我要银行卡
	 * 
	 * @return
	 */
	public ArrayList<Bank> getBanklist() {
		return banklist;
	}

	/**
	 * 设置我要银行卡
	 * 
	 * @param banklist
	 */
	public void setBanklist(ArrayList<Bank> banklist) {
		// Replaces the reference only; notifyDataSetChanged must follow for the list to refresh.
		this.banklist = banklist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and reused; the holder is kept in the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_mastercollege_bank, null);
			holder.tv_tail_number = (TextView) convertView
					.findViewById(R.id.tv_tail_number);
			holder.tv_bank_name = (TextView) convertView
					.findViewById(R.id.tv_bank_name);
			holder.ll_bank_listview = (LinearLayout) convertView
					.findViewById(R.id.ll_bank_listview);
			holder.iv_list_check = (ImageView) convertView
					.findViewById(R.id.iv_list_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Bank bean = banklist.get(position);
		try {
		// Always takes index 0, whatever position is being bound, so Bank_code holds the first
		// card's code once any row has been drawn.
		CFLConfig.Bank_code=banklist.get(0).getBank_code();
		// Takes the last four characters, e.g. "6217000011112222" (length 16) gives substring(12,
		// 16) = "2222", shown as "(尾号2222)"; a shorter code throws and is swallowed by the catch
		// below.
		holder.tv_tail_number.setText("(尾号"
				+ bean.getBank_code().substring(
						bean.getBank_code().length() - 4,
						bean.getBank_code().length()) + ")");
		holder.tv_bank_name.setText(bean.getBank_name());
		holder.ll_bank_listview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logs only the last four characters of the shared first-card code, not the tapped
				// card's.
				Log.e("我的钱包", "***" + CFLConfig.Bank_code.substring(CFLConfig.Bank_code.length() - 4));
				Intent intentwith = new Intent(context,
						WithdrawDepositActivity.class);
				// Passes the tapped row's own code, which may differ from CFLConfig.Bank_code when
				// a later row is tapped.
				intentwith.putExtra("pdc_bank_no",bean.getBank_code());
				context.startActivity(intentwith);
			}
		}); 
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_bank_image;
		private TextView tv_tail_number;
		private TextView tv_bank_name;
		private LinearLayout ll_bank_listview;
		private ImageView iv_list_check;
	}
}
