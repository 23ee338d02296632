/*
 * Implements the DatePickerDialog date-set callback; the chosen year, month and day arrive in
 * onDateSet but are not used.
 */
package com.zalnetix.shop.ui.mine;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择对话框的回调
 */
public class OnDateSeletedisTener implements DatePickerDialog.OnDateSetListener {

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    }
}
