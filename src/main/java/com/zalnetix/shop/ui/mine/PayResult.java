/*
 * Splits the raw payment result into the resultStatus and result fields when it is created, and
 * keeps only those two.
 */
package com.zalnetix.shop.ui.mine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment (PayTask.pay), read into its parts:
 * resultStatus={9000};memo={...};result={...}. resultStatus 9000 is paid, 8000 is being
 * confirmed, anything else is not paid.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/** The text between key={ and the } that ends the field (a ";name={" follows, or the end). */
	private static String valueOf(String raw, String key) {
		if (raw == null) {
			return "";
		}
		// A field starts at the beginning or after ';' and ends at the first '}' followed by
		// ";name={" or the end, so braces inside a value are kept. Example:
		// "resultStatus={9000};memo={};result={a}" gives "9000" and "a".
		Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL).matcher(raw.trim());
		// A missing field, or null input, gives "".
		return m.find() ? m.group(1) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
