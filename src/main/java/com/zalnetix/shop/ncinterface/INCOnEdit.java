/*
 * Single-method callback that receives one string key for an edit action.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnEdit  {
	void onEdit(String key);
}
