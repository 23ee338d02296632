// Stand-in for the QQ SDK's Tencent: no QQ app here; a share is accepted and kept, nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	/** The parameters of the last share, as handed over; what a test checks. */
	public static volatile Bundle lastShare;

	/** Where the last share went: "qq" or "qzone". */
	public static volatile String lastShareKind;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Neither share ever calls its listener, whereas the SDK reports how each share ended to it.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		keep("qq", params);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		keep("qzone", params);
	}

	/** No QQ app ever answers, so there is nothing to hand on. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}

	private static void keep(String kind, Bundle params) {
		lastShare = new Bundle(params);
		lastShareKind = kind;
	}
}
