/*
 * Single-method callback that receives the new value as an int.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnNumModify {

    void onModify(int num);
}
