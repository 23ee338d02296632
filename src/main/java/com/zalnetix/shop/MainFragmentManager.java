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

	/** Each tab: its title, then the {label, screen} pairs it opens. */
	static final Object[][][] TABS = {
			{ { "Home" } },
			{ { "Mine" }, { "Log in", LoginActivity.class } },
	};

	private int currentTab = -1;

	private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showTab(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!"false".equals(getSharedPreferences("my_pref", MODE_PRIVATE).getString("guide_activity", ""))) {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.main_activity);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);
		for (int i = 0; i < TABS.length; i++) {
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
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		IntentFilter filter = new IntentFilter("9");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(homeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(homeReceiver, filter);
		}
		showTab(0);
	}

	@Override
	protected void onDestroy() {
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
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.rgb(255, 120, 0) : Color.DKGRAY);
		}
		Fragment page = TABS[index].length == 1 && TABS[index][0].length > 1
				? newFragment((Class<?>) TABS[index][0][1]) : EntryList.of(index);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commit();
	}

	private static Fragment newFragment(Class<?> type) {
		try {
			return (Fragment) type.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A tab's list of ways in: one button a screen. */
	public static class EntryList extends Fragment {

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
			for (int i = 1; i < entries.length; i++) {
				final Class<?> screen = (Class<?>) entries[i][1];
				Button button = new Button(getActivity());
				button.setText((String) entries[i][0]);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), screen));
					}
				});
				column.addView(button);
			}
			scroll.addView(column);
			return scroll;
		}
	}
}
