/*
 * Holds process-wide public static fields with no logic of their own; any code may read or
 * overwrite them, and values persist until reassigned or the process ends.
 */
package com.zalnetix.shop.common;

import com.zalnetix.shop.ui.kzx.bean.Adress;

import java.util.ArrayList;
import java.util.HashSet;

public class CFLConfig {
	/**
	 * Starts at 0, the int default.
	 */
	public static int index;
	public static String areaname1 = null;
	public static String areaname2 = null;
	public static String areaname3 = null;
	public static String areaname4 = null;

	public static String areaid1 = null;
	public static String areaid2 = null;
	public static String areaid3 = null;
	public static String areaid4 = null;

	public static String gcname1 = null;
	/**
	 * The set fields start null and stay so until assigned, so readers must check before
	 * iterating.
	 */
	public static HashSet<String> gcname2 = null;

	public static String gcid1 = null;
	public static HashSet<String> gcid2 = null;

	public static ArrayList<Adress> gcarea = null;

	public static HashSet<String> adressarea = null;
	public static HashSet<String> adressareaid = null;

	public static String DLcity = null;// 城市

	public static String phone = null;

	public static String bank_name;
	public static String worker_id = null;
	public static String Bank_code = null;

	public static String worker_purse = null;
	/**
	 * Unlike the other fields, state starts at 1 rather than its default.
	 */
	public static int state = 1;

}
