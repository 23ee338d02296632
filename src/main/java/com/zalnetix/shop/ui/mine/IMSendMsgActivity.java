/*
 * Loads the member's message list on every resume while logged in and shows one text row per
 * message. The send box posts a message to a named member and reloads the list after a successful
 * send. Both requests share URL and differ only in the op appended. Every reload replaces the
 * rows, so reloads never duplicate them.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.home.DateUtilsl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息: the logged-in member's messages (received and sent, newest first) and a box to send one
 * to another member by name.
 */
public class IMSendMsgActivity extends BaseActivity {

	/**
	 * The operation name ("list" or "send") is appended after op=.
	 */
	private static final String URL = "https://www.shop.example/mobile/index.php?act=member_message&op=";

	private MyShopApplication myApplication;
	private ArrayAdapter<String> adapter;
	private TextView tvEmpty;
	private EditText etTo, etBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imsendmsg_activity);
		setCommonHeader("消息");
		myApplication = (MyShopApplication) getApplicationContext();
		// The adapter gets its own ArrayList so that clear and add can change its contents.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.lvImMessages)).setAdapter(adapter);
		tvEmpty = (TextView) findViewById(R.id.tvImEmpty);
		etTo = (EditText) findViewById(R.id.etImTo);
		etBody = (EditText) findViewById(R.id.etImBody);
		findViewById(R.id.btnImSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up messages that arrived while the screen was hidden.
		if (ShopHelper.isLogin(this, myApplication.getLoginKey())) {
			loadMessages();
		}
	}

	private void loadMessages() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(URL + "list", params, myApplication,
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						// A failed load shows the error and leaves the previous rows in place.
						if (data.getCode() != 200) {
							ShopHelper.showApiError(IMSendMsgActivity.this, data.getJson());
							return;
						}
						try {
							// A missing message_list throws before clear, so the old rows stay and
							// the error is shown.
							JSONArray list = new JSONObject(data.getJson()).getJSONArray("message_list");
							adapter.clear();
							for (int i = 0; i < list.length(); i++) {
								JSONObject m = list.getJSONObject(i);
								// Each row is sender → receiver, the formatted time (empty when
								// the time is unreadable), then the body on a new line. Rows keep
								// the server's order.
								adapter.add(m.optString("from_member_name") + " → " + m.optString("to_member_name")
										+ "  " + DateUtilsl.TimeStamp2Date(m.optString("message_time")) + "\n"
										+ m.optString("message_body"));
							}
							tvEmpty.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
						} catch (Exception e) {
							ShopHelper.showApiError(IMSendMsgActivity.this, data.getJson());
						}
					}
				});
	}

	private void send() {
		if (!ShopHelper.isLogin(this, myApplication.getLoginKey())) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// Empty recipient or body is still sent, and the server decides whether to accept it.
		params.put("to_member_name", etTo.getText().toString().trim());
		params.put("message_body", etBody.getText().toString().trim());
		RemoteDataHandler.asyncLoginPostDataString(URL + "send", params, myApplication,
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							ShopHelper.showMessage(IMSendMsgActivity.this, "发送成功");
							// Only the body is cleared, so the recipient stays filled for the next
							// message.
							etBody.setText("");
							// Reloading after the send shows the new message in the list.
							loadMessages();
						} else {
							ShopHelper.showApiError(IMSendMsgActivity.this, data.getJson());
						}
					}
				});
	}
}
