/*
 * Shows one goods item whose id comes from the goods_id extra. onCreate finds the views and calls
 * loadDetails once. The GET answer fills the name, price, selling line and store name, and hands
 * the image URL to the shared ImageLoader. A non-200 answer, or a body without goods_info, shows
 * the backend's error instead and leaves the views empty.
 */
package com.zalnetix.shop.ui.type;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one goods item (extra goods_id): picture, name, price, selling points and store,
 * from goods/goods_detail. An unknown goods shows the backend's error.
 */
public class GoodsDetailsActivity extends BaseActivity {

	private MyShopApplication myApplication;
	private ImageView ivGoodsDetailsImage;
	private TextView tvGoodsDetailsName, tvGoodsDetailsPrice, tvGoodsDetailsJingle, tvGoodsDetailsStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_activity);
		setCommonHeader("商品详情");
		myApplication = (MyShopApplication) getApplicationContext();
		ivGoodsDetailsImage = (ImageView) findViewById(R.id.ivGoodsDetailsImage);
		tvGoodsDetailsName = (TextView) findViewById(R.id.tvGoodsDetailsName);
		tvGoodsDetailsPrice = (TextView) findViewById(R.id.tvGoodsDetailsPrice);
		tvGoodsDetailsJingle = (TextView) findViewById(R.id.tvGoodsDetailsJingle);
		tvGoodsDetailsStore = (TextView) findViewById(R.id.tvGoodsDetailsStore);
		loadDetails(getIntent().getStringExtra("goods_id"));
	}

	private void loadDetails(String goodsId) {
		// String.valueOf turns a missing extra into "null", and Uri.encode escapes the id so
		// characters such as & or spaces cannot break the query.
		String url = "https://www.shop.example/mobile/index.php?act=goods&op=goods_detail&goods_id="
				+ Uri.encode(String.valueOf(goodsId)) + "&key=" + myApplication.getLoginKey();
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() != 200) {
					ShopHelper.showApiError(GoodsDetailsActivity.this, json);
					return;
				}
				try {
					JSONObject obj = new JSONObject(json);
					// goods_info is required, and its absence throws into the error branch below;
					// store_info is optional.
					JSONObject goods = obj.getJSONObject("goods_info");
					JSONObject store = obj.optJSONObject("store_info");
					tvGoodsDetailsName.setText(goods.optString("goods_name"));
					tvGoodsDetailsPrice.setText("￥" + goods.optString("goods_price"));
					tvGoodsDetailsJingle.setText(goods.optString("goods_jingle"));
					// Without store_info the store line stays blank rather than showing a label
					// followed by nothing.
					tvGoodsDetailsStore.setText(store == null ? "" : "店铺：" + store.optString("store_name"));
					// optString gives "" when goods_image_url is absent; the image loads
					// asynchronously, so it may appear after the texts.
					ImageLoader.getInstance().displayImage(goods.optString("goods_image_url"), ivGoodsDetailsImage);
				} catch (JSONException e) {
					// A malformed body takes the same error display as a failed request.
					ShopHelper.showApiError(GoodsDetailsActivity.this, json);
				}
			}
		});
	}
}
