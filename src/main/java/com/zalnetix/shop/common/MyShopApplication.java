/*
 * Application subclass that opens the shop_user preferences once in onCreate. It also initializes
 * the global ImageLoader with the display options from SystemHelper. Every getter returns "" for a
 * key never stored. Every setter writes through commit, so the value is on disk before the call
 * returns.
 */
package com.zalnetix.shop.common;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.openapi.EZOpenSDK;

/**
 * The app's Application: keeps the member's login key and the chosen area/city in the
 * "shop_user" preferences, and sets up the ImageLoader every list uses.
 */
public class MyShopApplication extends Application {

	private static final String PREFS = "shop_user";

	/**
	 * Set in onCreate, which runs before any activity, so screens can use the getters and setters.
	 */
	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		// ImageLoader must be initialized before any display call, so this happens at application
		// start.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(SystemHelper.getDisplayImageOptions()).build());
	}

	/** The EZVIZ camera SDK. */
	public static EZOpenSDK getOpenSDK() {
		return EZOpenSDK.getInstance();
	}

	public String getLoginKey() {
		return prefs.getString("loginKey", "");
	}

	public void setLoginKey(String loginKey) {
		prefs.edit().putString("loginKey", loginKey).commit();
	}

	public String getUserName() {
		return prefs.getString("userName", "");
	}

	public void setUserName(String userName) {
		prefs.edit().putString("userName", userName).commit();
	}

	public String getSearchHotName() {
		return prefs.getString("searchHotName", "");
	}

	public String getSearchHotValue() {
		return prefs.getString("searchHotValue", "");
	}

	public String getAreaId() {
		return prefs.getString("areaId", "");
	}

	public void setAreaId(String areaId) {
		prefs.edit().putString("areaId", areaId).commit();
	}

	public String getCityId() {
		return prefs.getString("cityId", "");
	}

	public void setCityId(String cityId) {
		prefs.edit().putString("cityId", cityId).commit();
	}
}
