/*
 * Lists the user's saved bank cards, each row showing the bank name and the card's last four
 * digits, and lets the user pick one to receive a refund. Tapping a row copies that card's fields
 * into the adapter's shared fields and opens a confirm dialog. Confirming calls loadGoodFaith,
 * which reads those fields and posts them to the server. It then finishes the hosting Activity
 * once a parseable response arrives. The context must be an Activity, because the dialog and the
 * finish call both need one, and its application object must be a MyShopApplication.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.bean.Bankinfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告诉我银行卡列表
 * 
 */
public class BankInfoListViewAdapter extends BaseAdapter {
	private MyShopApplication myApplication;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Bankinfo> banklist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	boolean isChecked = false;
	/**
	 * Fields of the row tapped last; they carry the choice from the tap to the confirm button
	 * because loadGoodFaith takes no arguments, and each new tap overwrites them.
	 */
	String bank_code;
	String bank_name;
	String user_name;
	String bank_khh;
	
	/**
	 * 告诉我银行卡
	 * 
	 * @param context
	 * @param banklist
	 */
	public BankInfoListViewAdapter(Context context,
			ArrayList<Bankinfo> banklist) {
		this.context = context;
		this.banklist = banklist;
		this.inflater = LayoutInflater.from(context);
		// The cast requires the app's Application class to be MyShopApplication, otherwise
		// construction throws ClassCastException.
		myApplication = (MyShopApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows until data is set.
		return (banklist == null) ? 0 : banklist.size();
	}

	@Override
	public Object getItem(int position) {
		return banklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	/**
	 * 告诉我银行卡
	 * 
	 * @return
	 */
	public ArrayList<Bankinfo> getBanklist() {
		return banklist;
	}

	/**
	 * 设置告诉我银行卡
	 * 
	 * @param banklist
	 */
	public void setBanklist(ArrayList<Bankinfo> banklist) {
		// Only swaps the reference; callers must call notifyDataSetChanged for the ListView to
		// redraw with it.
		this.banklist = banklist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row and holder are built only when no recycled view is offered; recycled rows
		// carry their holder in the tag.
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
		final Bankinfo bean = banklist.get(position);
		// Shows the last four characters of the code, e.g. "6222020012345678" has length 16,
		// substring(12, 16) gives "5678" and the text becomes "(尾号5678)"; codes shorter than four
		// characters throw StringIndexOutOfBoundsException.
		holder.tv_tail_number.setText("(尾号"
						+ bean.getBank_code().substring(
								bean.getBank_code().length() - 4,
								bean.getBank_code().length()) + ")");
		holder.tv_bank_name.setText(bean.getBank_name());
		// The listener is set again on every bind so a recycled row acts on its current bean, not
		// the one it showed before.
		holder.ll_bank_listview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bank_code=bean.getBank_code();
				bank_name=bean.getBank_name();
				user_name=bean.getUser_name();
				bank_khh=bean.getBank_khh();
				AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
				normalDialog.setTitle("提示");
				normalDialog.setMessage("是否退款到该银行卡?");
				normalDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								// Only the positive button starts the request; the dialog closes
								// on its own after either button.
								loadGoodFaith();
							}

					});
				normalDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int arg1) {
								dialog.cancel();
							}
						});
				normalDialog.show();
			}
		}); 
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_bank_image;
		private TextView tv_tail_number;
		private TextView tv_bank_name;
		private LinearLayout ll_bank_listview;
		private ImageView iv_list_check;
	}

	
	/**
	 * 保证金退到所选银行卡
	 */
	private void loadGoodFaith() {
		// The login key and worker_id go both in the POST body and in the query string built
		// below.
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());// 登录标记
		params.addBodyParameter("worker_id", CFLConfig.worker_id);
		// Encoding works on local copies, so the fields keep their raw values; if encoding threw,
		// the raw values would be sent instead.
		String bank_name = this.bank_name, user_name = this.user_name, bank_khh = this.bank_khh;
		try {
			// 参数放进网址前先编码，名称含 & 或空格时不会被截断
			bank_name = URLEncoder.encode(bank_name, "UTF-8");
			user_name = URLEncoder.encode(user_name, "UTF-8");
			bank_khh = URLEncoder.encode(bank_khh, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("我的钱包", "url====https://www.shop-service.example/mobile/index.php?act=worker_pack&op=t_yajin&key="
				+ "***" + "&worker_id=" + CFLConfig.worker_id + "&bank_name=" + bank_name + "&bank_code=***&user_name=***&bank_khh=" + bank_khh + "&out_type=bank");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop-service.example/mobile/index.php?act=worker_pack&op=t_yajin&key="
						+ myApplication.getLoginKey() + "&worker_id="+ CFLConfig.worker_id +"&bank_name="+bank_name+"&bank_code="+bank_code+"&user_name="+user_name+"&bank_khh="+bank_khh+"&out_type=bank",
						params, new RequestCallBack<String>() {
							private ArrayList<HashMap<String, Object>> allData;

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The reply is a JSON object whose "datas" value is itself a JSON
								// string holding "msg".
								String result = responseInfo.result;
								Log.e("添加地址", "result===" + result);
								try {
									JSONObject obj = new JSONObject(result);
									String data = obj.getString("datas");
									Log.e("我的钱包", "data===" + data);
									JSONObject object = new JSONObject(data);

									// Both branches show the server's msg and finish the Activity;
									// a JSONException, such as a missing "datas" or "code", skips
									// both and leaves the screen open.
									if (obj.getString("code").equals("200")) {
										Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
										Activity activity = (Activity) context;
										activity.finish();
										}else{
											Toast.makeText(context, object.getString("msg"),Toast.LENGTH_SHORT).show();
											Activity activity = (Activity) context;
											activity.finish();
										}

								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}


							@Override
							public void onFailure(
									HttpException error,
									String msg) {	
								// On a network or HTTP failure only the error text is shown and
								// the screen stays open, so the user can tap a card again.
								Toast.makeText(context, msg.toString(),Toast.LENGTH_SHORT).show();

							}
						});
	}
}
