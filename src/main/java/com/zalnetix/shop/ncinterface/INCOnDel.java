/*
 * Single-method callback that receives one string key for a delete action.
 */
package com.zalnetix.shop.ncinterface;

public interface  INCOnDel{
	void onDel(String key);
}
