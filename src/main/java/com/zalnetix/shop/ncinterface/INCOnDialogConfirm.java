/*
 * Single-method callback with no arguments, invoked to signal a confirmation.
 */
package com.zalnetix.shop.ncinterface;

public interface INCOnDialogConfirm {

    void onDialogConfirm();
}
