/*
 * Single-method callback that receives a cart id and an int position.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnItemDel {

    void onDel(String cart_id, int pos);
}
