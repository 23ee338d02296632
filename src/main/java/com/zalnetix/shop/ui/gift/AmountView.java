/*
 * Keeps the amount in one field and keeps the EditText in step with it. The buttons change the
 * field and write the text, and afterTextChanged is the single place that accepts a value and
 * tells the listener.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnetix.shop.R;

/**
 * A quantity stepper: minus, the amount, plus. The amount stays between 1 and the storage set with
 * setGoods_storage; each change is told to the OnAmountChangeListener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

	public interface OnAmountChangeListener {
		void onAmountChange(View view, int amount);
	}

	private int amount = 1;
	/**
	 * Defaults to 1, so plus does nothing until setGoods_storage is called.
	 */
	private int goods_storage = 1;
	private OnAmountChangeListener mListener;
	private EditText etAmount;
	private Button btnDecrease;
	private Button btnIncrease;

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_amount, this);
		etAmount = (EditText) findViewById(R.id.etAmount);
		btnDecrease = (Button) findViewById(R.id.btnDecrease);
		btnIncrease = (Button) findViewById(R.id.btnIncrease);
		btnDecrease.setOnClickListener(this);
		btnIncrease.setOnClickListener(this);
		etAmount.addTextChangedListener(this);
	}

	public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
		this.mListener = onAmountChangeListener;
	}

	public void setGoods_storage(int goods_storage) {
		this.goods_storage = goods_storage;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnDecrease) {
			if (amount > 1) {
				amount--;
				// setText triggers afterTextChanged, which reports the new amount.
				etAmount.setText(amount + "");
			}
		} else if (id == R.id.btnIncrease) {
			if (amount < goods_storage) {
				amount++;
				etAmount.setText(amount + "");
			}
		}
		etAmount.clearFocus();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().isEmpty()) {
			// An empty field is left alone so the user can type a new number; the amount keeps its
			// old value.
			return;
		}
		int typed;
		try {
			typed = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			// Non-digits, or a number too large for an int, fall back to the current amount.
			typed = amount;
		}
		// A typed amount out of range is put back within 1 .. storage.
		int bounded = Math.max(1, Math.min(typed, goods_storage));
		// Example with a storage of 5: typing 9 rewrites the text to 5, and the nested
		// afterTextChanged then accepts 5 and reports it; 07 is rewritten to 7 the same way.
		if (bounded != typed || !s.toString().equals(bounded + "")) {
			etAmount.setText(bounded + "");
			return;
		}
		amount = bounded;
		if (mListener != null) {
			mListener.onAmountChange(this, amount);
		}
	}
}
