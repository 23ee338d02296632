/*
 * Static helpers shared by the screens. isLogin gates actions on a non-empty key. login stores a
 * login reply through MyShopApplication. Replies are shown as short toasts.
 */
package com.zalnetix.shop.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnetix.shop.ui.mine.LoginActivity;

import org.json.JSONObject;

/**
 * Login state and the messages the screens show for backend replies.
 */
public class ShopHelper {

	/** True when a member is logged in; otherwise opens the login screen. */
	public static boolean isLogin(Context context, String loginKey) {
		if (loginKey == null || loginKey.equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			// Needed when context is not an Activity, such as the Application, because starting an
			// activity from such a context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/** Keeps the key and user name of a login reply ({"username":..,"key":..}) and closes the screen. */
	public static void login(Activity activity, MyShopApplication application, String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when key is missing, which sends the reply to showApiError without
			// storing anything; username falls back to "".
			application.setLoginKey(obj.getString("key"));
			application.setUserName(obj.optString("username"));
			showMessage(activity, "登录成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} catch (Exception e) {
			showApiError(activity, json);
		}
	}

	/** Shows the "error" of an error reply's datas; a reply with none shows nothing. */
	public static void showApiError(Context context, String json) {
		try {
			showMessage(context, new JSONObject(json).getString("error"));
		} catch (Exception e) {
			// not an error object: nothing to show
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
