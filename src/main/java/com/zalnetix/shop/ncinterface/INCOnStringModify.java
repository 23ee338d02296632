/*
 * Single-method callback that receives the new value as a string.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnStringModify {

    void onModify(String value);
}
