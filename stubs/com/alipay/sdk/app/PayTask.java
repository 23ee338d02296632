// Stand-in for Alipay's PayTask: no Alipay here; a payment answers unpaid (6001) unless a test sets answerPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The order of the last pay call; what a test checks. */
	public static volatile String lastOrderInfo;

	/** Set only by a test: answer paid (9000) instead of unpaid. */
	public static volatile boolean answerPaid = false;

	/**
	 * The activity is ignored; Alipay's PayTask uses it to show its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	/** Answers in Alipay's format: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean showLoading) {
		lastOrderInfo = orderInfo;
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
