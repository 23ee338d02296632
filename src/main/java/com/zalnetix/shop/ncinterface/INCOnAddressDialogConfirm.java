/*
 * Single-method callback that passes three strings: province, city and region.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnAddressDialogConfirm {

    void onAddressDialogConfirm(String provinceStr, String cityStr, String regionStr);
}
