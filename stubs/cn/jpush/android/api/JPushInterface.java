// Stand-in for JPush's JPushInterface: only the action and extra names a JPush receiver sees.
package cn.jpush.android.api;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
