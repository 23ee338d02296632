/*
 * Declares only the callback interface a host activity implements to receive a Uri; no views or
 * behaviour.
 */
package com.zalnetix.shop.ui.type;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Goods evaluation page; here it only holds the listener its host activity implements.
 */
public class GoodsDetailEvaluateFragment extends Fragment {

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
