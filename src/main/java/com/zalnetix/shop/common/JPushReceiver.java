/*
 * Handles taps on push notifications: the JSON extras name a destination, and each recognised key
 * opens the matching screen. Keys keyword, special, goods, url and kzx_list are checked, and the
 * key's value becomes the extra for that screen. When ShopUtil.isAppAlive reports the app running,
 * the main screen is launched beneath the target so Back returns to it; otherwise the target opens
 * alone in a new task.
 */
package com.zalnetix.shop.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.ui.home.SubjectWebActivity;
import com.zalnetix.shop.ui.kzx.home.OfferImmediatelyActivity;
import com.zalnetix.shop.ui.type.GoodsDetailsActivity;
import com.zalnetix.shop.ui.type.GoodsListFragmentManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	/**
	 * Only the notification-opened action is acted on; every other broadcast is just logged with
	 * its extras.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("极光推送", "onReceive - " + intent.getAction() + ", extras: "
				+ bundle);

		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 在推送通知上点击
																					// 打开 操作.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("极光推送", "extras==" + extras);
			try {
				// Malformed extras throw JSONException, caught below, so nothing opens.
				JSONObject obj = new JSONObject(extras);
				Log.e("极光推送", "obj==" + obj);
				Iterator<?> it = obj.keys();

				// 遍历jsonObject数据
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = obj.getString(key);
					if (key.equals("keyword")) {
						// With the app alive, main and target start together via startActivities;
						// NEW_TASK on the first intent is needed because a receiver's context is
						// not an activity.
						if (ShopUtil.isAppAlive(context, "com.zalnetix.shop")) {
							Intent mainIntent = new Intent(context,
									MainFragmentManager.class);
							// Marks the main screen's intent as coming from a push.
							mainIntent.putExtra("JPUSH", "JPUSH");
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent goodsListIntent = new Intent(context,
									GoodsListFragmentManager.class);
							// The same text goes out as both keyword and gc_name.
							goodsListIntent.putExtra("keyword", value);// 跳到商品列表
							goodsListIntent.putExtra("gc_name", value);
							Intent[] intents = { mainIntent, goodsListIntent };
							context.startActivities(intents);
						} else {
							Intent goodsListIntent = new Intent(context,
									GoodsListFragmentManager.class);
							// With no running app, the list opens alone and must carry NEW_TASK to
							// start from a receiver.
							goodsListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							goodsListIntent.putExtra("keyword", value);// 跳到商品列表
							goodsListIntent.putExtra("gc_name", value);
							context.startActivity(goodsListIntent);
						}

					} else if (key.equals("special")) {
						if (ShopUtil.isAppAlive(context, "com.zalnetix.shop")) {
							Intent mainIntent = new Intent(context,
									MainFragmentManager.class);
							mainIntent.putExtra("JPUSH", "JPUSH");
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent specialIntent = new Intent(context,
									SubjectWebActivity.class);// 跳到专题详情列表
							// The value is appended as special_id to the fixed special-page
							// address; e.g. value 12 yields a URL ending special_id=12&type=html.
							specialIntent.putExtra(
									"data",
									"http://www.shop.example/mobile/index.php?act=index&op=special&special_id="
											+ value + "&type=html");
							Intent[] intents = { mainIntent, specialIntent };
							context.startActivities(intents);
						} else {
							Intent specialIntent = new Intent(context,
									SubjectWebActivity.class);// 跳到专题列表
							specialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							specialIntent.putExtra(
									"data",
									"http://www.shop.example/mobile/index.php?act=index&op=special&special_id="
											+ value + "&type=html");
							context.startActivity(specialIntent);
						}

					} else if (key.equals("goods")) {
						if (ShopUtil.isAppAlive(context, "com.zalnetix.shop")) {
							Intent mainIntent = new Intent(context,
									MainFragmentManager.class);
							mainIntent.putExtra("JPUSH", "JPUSH");
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent goodsIntent = new Intent(context,
									GoodsDetailsActivity.class);// 跳到商品详情
							// The value is passed on unchanged as goods_id.
							goodsIntent.putExtra("goods_id", value);
							Intent[] intents = { mainIntent, goodsIntent };
							context.startActivities(intents);
						} else {
							Intent goodsIntent = new Intent(context,
									GoodsDetailsActivity.class);// 跳到商品详情
							goodsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							goodsIntent.putExtra("goods_id", value);
							context.startActivity(goodsIntent);
						}

					} else if (key.equals("url")) { // 跳转链接
						if (ShopUtil.isAppAlive(context, "com.zalnetix.shop")) {
							Intent mainIntent = new Intent(context,
									MainFragmentManager.class);
							mainIntent.putExtra("JPUSH", "JPUSH");
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent urlIntent = new Intent(context,
									SubjectWebActivity.class);// 跳到专题列表
							// Unlike special, the url value is passed unchanged as the page
							// address.
							urlIntent.putExtra("data", value);
							Intent[] intents = { mainIntent, urlIntent };
							context.startActivities(intents);
						} else {
							Intent urlIntent = new Intent(context,
									SubjectWebActivity.class);// 跳到专题列表
							urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							urlIntent.putExtra("data", value);
							context.startActivity(urlIntent);
						}
					}// 跳转指定接单某类商品页面
					else if (key.equals("kzx_list")) {
						if (ShopUtil.isAppAlive(context, "com.zalnetix.shop")) {
							Intent mainIntent = new Intent(context,
									MainFragmentManager.class);
							mainIntent.putExtra("JPUSH", "JPUSH");
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent offerIntent = new Intent(context,
									OfferImmediatelyActivity.class);// 跳到接单页面
							// The raw value is passed on as data.
							offerIntent.putExtra("data", value);
							Intent[] intents = { mainIntent, offerIntent };
							context.startActivities(intents);
						} else {
							Intent offerIntent = new Intent(context,
									OfferImmediatelyActivity.class);// 跳到接单页面
							offerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							offerIntent.putExtra("data", value);
							context.startActivity(offerIntent);
						}

					}
				}
			} catch (JSONException e) {
				// An exception also ends the loop, but screens already launched for earlier keys
				// stay open.
				e.printStackTrace();
			}
		}
	}
}
