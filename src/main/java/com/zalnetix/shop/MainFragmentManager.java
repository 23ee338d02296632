/*
 * Launcher activity that first reads a preference flag and hands off to GuideActivity unless that
 * flag is "false". On the normal path it builds one label per TABS row, registers a receiver that
 * returns to tab 0, and shows tab 0. showTab colours the chosen label and swaps the content area.
 * A tab whose single row carries a class gets that Fragment; every other tab gets an EntryList of
 * buttons built from its TABS rows. currentTab also records whether the receiver was registered.
 */
package com.zalnetix.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetix.shop.ui.mine.LoginActivity;

/**
 * The launcher. On the first start it shows the guide; afterwards the main screen: tabs that
 * hold the ways in to the app's top-level screens. A broadcast with action "9" brings it back to
 * its first tab.
 */
public class MainFragmentManager extends FragmentActivity {

	/** Each tab: its title, then the {label, screen} pairs it opens (optionally followed by String extras: name, value, ...). */
	static final Object[][][] TABS = {
			{ { "首页" },
					{ "积分商城", com.zalnetix.shop.ui.gift.GiftFragmentmanager.class },
					{ "商家礼品", com.zalnetix.shop.ui.gift.GiftMoreshopActivity.class },
					{ "银行礼品", com.zalnetix.shop.ui.gift.GiftMorebankActivity.class },
					{ "公告信息", com.zalnetix.shop.ui.gift.GiftNoticeActivity.class },
					{ "信息详情", com.zalnetix.shop.ui.home.GiftNoticeFrirstActivity.class, "article_id", "7" },
					{ "装修贷款", com.zalnetix.shop.ui.home.DecorationloanActivity.class },
					{ "工长报名", com.zalnetix.shop.ui.home.ForemanActivity.class },
					{ "监理报名", com.zalnetix.shop.ui.home.SupervisionActivity.class },
					{ "我要加盟", com.zalnetix.shop.ui.home.WantJionActivity.class },
					{ "免费报价", com.zalnetix.shop.ui.home.MonolithicFreeofferActivity.class },
					{ "装修流程", com.zalnetix.shop.ui.home.MonolithicProcessActivity.class },
					{ "授权服务商", com.zalnetix.shop.ui.home.AuthorizedprovidersActivity.class },
					{ "方案详情", com.zalnetix.shop.ui.home.MonolithicFragmentmanager.class },
					{ "专题", com.zalnetix.shop.ui.home.SubjectWebActivity.class, "data",
							"http://www.shop.example/mobile/index.php?act=index&op=special&special_id=1&type=html" },
					{ "搜索", com.zalnetix.shop.ui.home.SearchActivity.class },
					{ "存储初始化", com.zalnetix.shop.com.videogo.devicemgt.ChuCunSdk.class,
							"com.videogo.EXTRA_DEVICE_ID", "C12345678" },
					{ "存储初始化（无存储卡）", com.zalnetix.shop.com.videogo.devicemgt.CunSdk.class },
			},
			{ { "定制", com.zalnetix.shop.ui.cust.CustomizeFragment.class } },
			{ { "师傅" }, { "免费入驻", com.zalnetix.shop.ui.kzx.enter.Freetoenter.class } },
			{ { "我的" }, { "登录", LoginActivity.class }, { "我的积分", com.zalnetix.shop.ui.mine.PointVIPActivity.class },
					{ "利率变化", com.zalnetix.shop.ui.mine.PointDetailsActivity.class },
					{ "我的红包", com.zalnetix.shop.ui.mine.RedpacketListActivity.class },
					{ "评价订单", com.zalnetix.shop.ui.mine.AssessActivity.class, "order_id", "105",
							"goods_name", "布艺三人沙发", "goods_url", "http://www.shop.example/data/upload/shop/store/goods/1/goods_16.jpg",
							"if_evaluation", "false", "ownshop", "true" },
					{ "追加评价", com.zalnetix.shop.ui.mine.AssessActivity.class, "order_id", "103",
							"goods_name", "静音推拉门滑轨", "goods_url", "http://www.shop.example/data/upload/shop/store/goods/1/goods_13.jpg",
							"if_evaluation", "true", "ownshop", "true" },
					{ "查看图片", com.zalnetix.shop.ui.mine.ShowPicActivity.class,
							"PIC_PATH", "http://www.shop.example/data/upload/shop/store/goods/1/goods_16.jpg" },
					{ "账户信息", com.zalnetix.shop.ui.mine.XGAccount.class },
					{ "版本更新", UpdateActivity.class, "APK_URL", "http://www.shop.example/data/upload/app/shop-2.1.0.apk" },
					{ "使用说明", ShiYongShuoMing.class } },
	};

	/**
	 * Stays -1 while onCreate diverts to the guide, because showTab never runs on that path.
	 */
	private int currentTab = -1;

	private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread, so it may touch the views directly.
			showTab(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key reads as "", so only a stored "false" skips the guide.
		if (!"false".equals(getSharedPreferences("my_pref", MODE_PRIVATE).getString("guide_activity", ""))) {
			startActivity(new Intent(this, GuideActivity.class));
			// Returns before setContentView, so main_tabs never exists and showTab must not run.
			finish();
			return;
		}
		setContentView(R.layout.main_activity);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);
		for (int i = 0; i < TABS.length; i++) {
			// Copied into a final local so each listener keeps its own tab number.
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText((String) TABS[i][0][0]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the bar; with four tabs each
			// gets a quarter.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		IntentFilter filter = new IntentFilter("9");
		// API 33 adds the flag argument; NOT_EXPORTED keeps other apps from delivering this
		// action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(homeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(homeReceiver, filter);
		}
		showTab(0);
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered only on the path that also calls showTab, so currentTab >= 0
		// shows whether there is one to unregister.
		if (currentTab >= 0) {
			unregisterReceiver(homeReceiver);
		}
		super.onDestroy();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	void showTab(int index) {
		currentTab = index;
		LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);
		// Child i of the bar is the label for TABS[i], so index picks the highlighted one.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.rgb(255, 120, 0) : Color.DKGRAY);
		}
		// Example: the 定制 tab is {{title, CustomizeFragment}}, one row whose length is 2, so that
		// Fragment is created. 首页 has many rows, so it gets EntryList.of(0).
		Fragment page = TABS[index].length == 1 && TABS[index][0].length > 1
				? newFragment((Class<?>) TABS[index][0][1]) : EntryList.of(index);
		// replace drops the page the container held, so tapping the current tab again builds a
		// fresh page.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commit();
	}

	private static Fragment newFragment(Class<?> type) {
		try {
			// The class needs a public no-argument constructor; any failure is rethrown unchecked
			// and ends the tap with a crash.
			return (Fragment) type.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A tab's list of ways in: one button a screen. */
	public static class EntryList extends Fragment {

		/**
		 * The tab index travels in the arguments so the system can rebuild the fragment with it
		 * after recreation.
		 */
		static EntryList of(int tab) {
			EntryList list = new EntryList();
			Bundle args = new Bundle();
			args.putInt("tab", tab);
			list.setArguments(args);
			return list;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ScrollView scroll = new ScrollView(getActivity());
			LinearLayout column = new LinearLayout(getActivity());
			column.setOrientation(LinearLayout.VERTICAL);
			Object[][] entries = TABS[getArguments().getInt("tab")];
			// Row 0 is the title row, so entries start at 1.
			for (int i = 1; i < entries.length; i++) {
				// Column 1 must be a Class; the rest of the row is read as name/value pairs only
				// when the button is tapped.
				final Class<?> screen = (Class<?>) entries[i][1];
				final Object[] entry = entries[i];
				Button button = new Button(getActivity());
				button.setText((String) entries[i][0]);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), screen);
						// Pairs start at column 2, and the k + 1 bound skips a trailing unpaired
						// name. For example, the 评价订单 row has columns 2 to 11, which give five
						// String extras from order_id to ownshop.
						for (int k = 2; k + 1 < entry.length; k += 2) {
							intent.putExtra((String) entry[k], (String) entry[k + 1]);
						}
						startActivity(intent);
					}
				});
				column.addView(button);
			}
			scroll.addView(column);
			return scroll;
		}
	}
}
