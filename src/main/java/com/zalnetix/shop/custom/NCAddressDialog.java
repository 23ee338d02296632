/*
 * Passing true shows the confirm button and lets the picker end after a single pick that has no
 * children.
 */
package com.zalnetix.shop.custom;

import android.content.Context;

/**
 * Area filter picker: the NCAddressDialogMono list, whose confirm button also takes the places
 * picked so far (only a province, for example); all null when nothing was picked.
 */
public class NCAddressDialog extends NCAddressDialogMono {

	public NCAddressDialog(Context context) {
		super(context, true);
	}
}
