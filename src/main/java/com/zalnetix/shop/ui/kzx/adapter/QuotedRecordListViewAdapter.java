/*
 * Binds a list of quoted records to list rows. Each row shows a task image, title, address, quoted
 * price, quote time and order state, and opens a details screen when tapped. The adapter keeps the
 * list it was given or later set, and getCount, getItem and getView all read that same list by
 * position. getView reuses a row's child views through a holder stored in the row's tag, so it
 * looks views up only when a row is first inflated. Every tap target on a row starts the same
 * details activity with the record's task id and order state.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.zalnetix.shop.ui.kzx.bean.QuotedRecord;
import com.zalnetix.shop.ui.kzx.home.QuotedRecordDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QuotedRecordListViewAdapter extends BaseAdapter {

	private Context context;
	// 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Backing list. It may be null, in which case getCount reports zero rows, but getItem and
	 * getView read it without a null check.
	 */
	private ArrayList<QuotedRecord> quotedrecordlist;
	private LayoutInflater inflater;

	public QuotedRecordListViewAdapter(Context context,
			ArrayList<QuotedRecord> quotedrecordlist) {
		this.context = context;
		this.quotedrecordlist = quotedrecordlist;
		this.inflater = LayoutInflater.from(context);
		this.myApplication = (MyShopApplication) context.getApplicationContext();
	}

	private MyShopApplication myApplication;

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view asks for no item and getView is never
		// reached.
		return quotedrecordlist == null ? 0 : quotedrecordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return quotedrecordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names a different record once the list is replaced or
		// reordered.
		return position;
	}

	public ArrayList<QuotedRecord> getQuotedrecordlist() {
		return quotedrecordlist;
	}

	/**
	 * The list view rereads data only after notifyDataSetChanged, which this setter does not call.
	 */
	public void setQuotedrecordlist(ArrayList<QuotedRecord> quotedrecordlist) {
		this.quotedrecordlist = quotedrecordlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On the first use of a row, the layout is inflated and its children are cached in a
		// holder kept in the tag. A recycled row gets that holder back, so every field below must
		// be set again for the new position.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_quoted_record,
					null);
			viewHolder.tv_quoted_record_time = (TextView) convertView
					.findViewById(R.id.tv_quoted_record_time);
			viewHolder.tv_quoted_record_title = (TextView) convertView
					.findViewById(R.id.tv_quoted_record_title);
			viewHolder.tv_quoted_record_detailadress = (TextView) convertView
					.findViewById(R.id.tv_quoted_record_detailadress);
			viewHolder.tv_quoted_record_price = (TextView) convertView
					.findViewById(R.id.tv_quoted_record_price);
			viewHolder.bt_true_jieguo = (Button) convertView
					.findViewById(R.id.bt_true_jieguo);
			viewHolder.ll_listview_quoted = (LinearLayout) convertView
					.findViewById(R.id.ll_listview_quoted);
			viewHolder.bt_true_jieguo1 = (Button) convertView
					.findViewById(R.id.bt_true_jieguo1);
			viewHolder.iv_qu_listview = (ImageView) convertView
					.findViewById(R.id.iv_qu_listview);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final QuotedRecord bean = quotedrecordlist.get(position);
		
		String pic=bean.getPic_path();
		
		String [] image=null;
		ArrayList<String> picArray =new ArrayList<String>();
		picArray.add(pic);
		
		// pic_path must be non-null. Brackets and quotes are removed and backslashes become
		// slashes, e.g. ["\data\a.jpg"] gives /data/a.jpg; with a comma the rest is then split.
		if(pic.indexOf(",") == -1){
			pic=pic.replace("[", "").replace("]", "");
			pic=pic.replace("\"","").replace("\\","/");
			image=new String[]{pic};
		}else{
			pic=pic.replace("[", "").replace("]", "");
			pic=pic.replace("\"","").replace("\\","/");
			image=pic.split(",");
		}
		Log.e("报价列表", image[0]+"         "+image);
		String url="http://www.shop.example"+image[0];
		
		// 显示图片
		imageLoader.displayImage(url, viewHolder.iv_qu_listview);

		// Both buttons get the same state text, and the chain below picks which one is visible.
		viewHolder.bt_true_jieguo.setText(bean.getOrder_state());
		viewHolder.bt_true_jieguo1.setText(bean.getOrder_state());
		viewHolder.tv_quoted_record_price.setText("报价：" + bean.getWorker_price()
				+ "元");
		viewHolder.tv_quoted_record_time.setText("报价时间："
				+ DateUtilsl.timedate(bean.getOrder_time()));

		// "得到任务" and "等待分配" show the first button and "未得到任务" shows the second. Any other state
		// leaves whatever visibility the recycled row had, and a null state throws
		// NullPointerException here.
		if (bean.getOrder_state().equals("得到任务")) {
			viewHolder.bt_true_jieguo.setVisibility(View.VISIBLE);
			viewHolder.bt_true_jieguo1.setVisibility(View.GONE);
		} else if (bean.getOrder_state().equals("未得到任务")) {
			viewHolder.bt_true_jieguo1.setVisibility(View.VISIBLE);
			viewHolder.bt_true_jieguo.setVisibility(View.GONE);
		} else if (bean.getOrder_state().equals("等待分配")) {
			viewHolder.bt_true_jieguo.setVisibility(View.VISIBLE);
			viewHolder.bt_true_jieguo1.setVisibility(View.GONE);
		}

		// All three listeners capture this position's bean and are replaced on every bind, so a
		// recycled row opens its current record rather than the previous one.
		viewHolder.bt_true_jieguo1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						QuotedRecordDetailsActivity.class);
				intent.putExtra("task_id", bean.getTask_id());
				intent.putExtra("order_state", bean.getOrder_state());
				context.startActivity(intent);
			}
		});

		viewHolder.bt_true_jieguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						QuotedRecordDetailsActivity.class);
				intent.putExtra("task_id", bean.getTask_id());
				intent.putExtra("order_state", bean.getOrder_state());
				context.startActivity(intent);
			}
		});

		viewHolder.ll_listview_quoted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						QuotedRecordDetailsActivity.class);
				intent.putExtra("task_id", bean.getTask_id());
				intent.putExtra("order_state", bean.getOrder_state());
				context.startActivity(intent);
			}
		});

		// City and user address go on two lines, and the second line is indented by tabs and a
		// space.
		viewHolder.tv_quoted_record_detailadress.setText("服务地址："
				+ bean.getTask_city() + "\n\t\t\t\t\t\t\t\t\t\t "
				+ bean.getUser_address());
		viewHolder.tv_quoted_record_title.setText(bean.getTask_name());
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		private LinearLayout ll_listview_quoted;
		private TextView tv_quoted_record_time, tv_quoted_record_title,
				tv_quoted_record_detailadress, tv_quoted_record_price;
		private Button bt_true_jieguo,bt_true_jieguo1;
		private ImageView iv_qu_listview;

	}

}
