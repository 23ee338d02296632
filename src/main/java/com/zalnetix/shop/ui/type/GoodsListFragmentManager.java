/*
 * Shows the goods found for a keyword and loads PAGE_SIZE rows at a time as the user scrolls.
 * onCreate calls loadGoods(1). onScroll asks for curpage + 1 once the last row is visible, but
 * only if the previous answer said there is more and no request is pending. Each answer clears
 * loading, appends the page's goods_list to goodsList, records that page as curpage and takes
 * hasMore from the response, then the adapter redraws. A row tap opens GoodsDetailsActivity with
 * that row's goods_id.
 */
package com.zalnetix.shop.ui.type;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods list of a search (extra keyword) under the title gc_name, from goods/goods_list, a
 * page at a time: the next page loads when the list is scrolled to its end. A row opens
 * GoodsDetailsActivity.
 */
public class GoodsListFragmentManager extends BaseActivity {

	private static final int PAGE_SIZE = 10;

	private MyShopApplication myApplication;
	private String keyword;
	private int curpage = 1;
	/**
	 * hasMore starts false, so nothing past page 1 is requested until an answer says there is
	 * more. loading is true from the start of a request until its callback runs, which keeps
	 * repeated onScroll calls from asking for the same page twice.
	 */
	private boolean hasMore, loading;
	private final ArrayList<JSONObject> goodsList = new ArrayList<JSONObject>();
	private GoodsAdapter adapter;
	private TextView tvGoodsListEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_activity);
		keyword = getIntent().getStringExtra("keyword");
		String gcName = getIntent().getStringExtra("gc_name");
		// An absent or empty gc_name falls back to the generic title.
		setCommonHeader(gcName == null || gcName.equals("") ? "商品列表" : gcName);
		myApplication = (MyShopApplication) getApplicationContext();
		tvGoodsListEmpty = (TextView) findViewById(R.id.tvGoodsListEmpty);
		ListView lvGoodsList = (ListView) findViewById(R.id.lvGoodsList);
		adapter = new GoodsAdapter();
		lvGoodsList.setAdapter(adapter);
		lvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsListFragmentManager.this, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", goodsList.get(position).optString("goods_id"));
				startActivity(intent);
			}
		});
		lvGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// E.g. with 10 rows, firstVisibleItem 4 plus visibleItemCount 6 reaches
				// totalItemCount 10 and requests page 2; totalItemCount > 0 keeps an empty list
				// from triggering a load.
				if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadGoods(curpage + 1);
				}
			}
		});
		loadGoods(1);
	}

	private void loadGoods(final int page) {
		loading = true;
		// Here page carries the page size and curpage the page number; a null keyword is sent as
		// an empty one.
		String url = "https://www.shop.example/mobile/index.php?act=goods&op=goods_list&page=" + PAGE_SIZE + "&curpage="
				+ page + "&keyword=" + Uri.encode(keyword == null ? "" : keyword);
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// Cleared before the status check, so a failed request does not block later
				// scroll-triggered loads.
				loading = false;
				// On failure curpage and hasMore stay as they were, so the next scroll to the end
				// asks for the same page again.
				if (data.getCode() != 200) {
					ShopHelper.showApiError(GoodsListFragmentManager.this, data.getJson());
					return;
				}
				try {
					JSONArray arr = new JSONObject(data.getJson()).getJSONArray("goods_list");
					for (int i = 0; i < arr.length(); i++) {
						goodsList.add(arr.getJSONObject(i));
					}
					// curpage moves to the page only after its rows were read, so the next request
					// follows the last page that arrived.
					curpage = page;
					hasMore = data.isHasMore();
				} catch (JSONException e) {
					// A body that cannot be parsed stops further paging.
					hasMore = false;
				}
				// A 200 answer with no rows on page 1 shows the empty text.
				tvGoodsListEmpty.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating with parent and false takes the row's layout params from the ListView
				// without attaching the row, which the ListView does itself.
				convertView = getLayoutInflater().inflate(R.layout.goods_list_item, parent, false);
			}
			JSONObject goods = goodsList.get(position);
			((TextView) convertView.findViewById(R.id.tvGoodsListName)).setText(goods.optString("goods_name"));
			((TextView) convertView.findViewById(R.id.tvGoodsListPrice)).setText("￥" + goods.optString("goods_price"));
			ImageLoader.getInstance().displayImage(goods.optString("goods_image_url"),
					(ImageView) convertView.findViewById(R.id.ivGoodsListImage));
			return convertView;
		}
	}
}
