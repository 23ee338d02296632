/*
 * Reads the typed keyword and opens the goods list for it. An empty keyword only shows a prompt.
 * The search screen stays underneath, so Back returns to it.
 */
package com.zalnetix.shop.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.ui.type.GoodsListFragmentManager;

/**
 * Goods search: the typed keyword opens the goods list (GoodsListFragmentManager) of that
 * keyword, titled with it.
 */
public class SearchActivity extends BaseActivity {

	private EditText etSearchGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_goods_activity);
		setCommonHeader("搜索");
		etSearchGoods = (EditText) findViewById(R.id.etSearchGoods);
		Button btnSearchGoods = (Button) findViewById(R.id.btnSearchGoods);
		btnSearchGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = etSearchGoods.getText().toString().trim();
				// The text is trimmed first, so a keyword of spaces alone counts as empty.
				if (keyword.equals("")) {
					ShopHelper.showMessage(SearchActivity.this, "请输入搜索内容");
					return;
				}
				Intent intent = new Intent(SearchActivity.this, GoodsListFragmentManager.class);
				// The same keyword goes as the search term and as gc_name, which the list shows as
				// its title.
				intent.putExtra("keyword", keyword);
				intent.putExtra("gc_name", keyword);
				startActivity(intent);
			}
		});
	}
}
