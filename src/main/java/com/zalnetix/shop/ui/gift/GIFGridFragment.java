/*
 * Shows a paged grid of gift search results loaded from the url its owner sets. onCreateView wires
 * the adapter and requests the first page. A touch listener on the scroll view requests the next
 * page when a finger lifts exactly at the bottom and the last response reported more data. Each
 * response appends parsed items to one shared list and refreshes the adapter; page one clears that
 * list first. The owner must assign url and pageno before the view is created, because the first
 * request is built from them.
 */
package com.zalnetix.shop.ui.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.GifListViewAdapter;
import com.zalnetix.shop.bean.GifSearchList;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;

public class GIFGridFragment extends Fragment {
	private GridView gvGoodsGrid;
	private ScrollView svGoodsGrid;
	private LinearLayout llGoodsGrid;
	public int pageno = 1;
	public String url;
	private ArrayList<GifSearchList> goodsLists;
	private GifListViewAdapter goodsListViewAdapter;
	private TextView tvLoadMore;
	private TextView tvNoResult;
	/**
	 * Copied from each successful response's hasMore flag and read by the touch listener. It
	 * starts true, so the first bottom release can request page 2.
	 */
	private boolean loadMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(R.layout.gift_fragment_grid, container, false);
		svGoodsGrid = (ScrollView) viewLayout.findViewById(R.id.svGoodsGridgift);
		llGoodsGrid = (LinearLayout) viewLayout.findViewById(R.id.llGoodsGridgift);

		gvGoodsGrid = (GridView) viewLayout.findViewById(R.id.gvGoodsGridgift);
		tvLoadMore = (TextView) viewLayout.findViewById(R.id.tvLoadMoregift);
		goodsListViewAdapter = new GifListViewAdapter(getActivity(), "grid");
		goodsLists = new ArrayList<GifSearchList>();
		gvGoodsGrid.setAdapter(goodsListViewAdapter);
		loadingGoodsListData();
		tvNoResult = (TextView) viewLayout.findViewById(R.id.tvNoResultgift);
		svGoodsGrid.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;

			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				// Load the next page when released at the bottom of the scroll view
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					lastY = svGoodsGrid.getScrollY();
					// The bottom is reached when the scroll offset equals content height minus
					// viewport height. For example, 1500 minus 800 needs scrollY of exactly 700;
					// any other offset does nothing.
					if (lastY == llGoodsGrid.getHeight() - svGoodsGrid.getHeight()) {
						if (loadMore) {
							tvLoadMore.setVisibility(View.VISIBLE);
							pageno++;
							loadingGoodsListData();
						}
					}
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls
				// normally.
				return false;
			}
		});

		return viewLayout;
	}

	public void loadingGoodsListData() {
		Log.e("uuu", "进来");
		// Paging parameters are added to a copy of the stored url on every call, with a page size of 10.
		String pageUrl = url + "&curpage=" + pageno + "&page=" + 10;
		Log.e("uuu", "url" + pageUrl);
		RemoteDataHandler.asyncDataStringGet(pageUrl, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				Log.e("uuu", "搜索：" + data);
				if (data.getCode() == 200) {
					Log.e("uuu", "搜索：" + data + "  " + data.getCode());
					tvLoadMore.setVisibility(View.GONE);

					String json = data.getJson();
					if (data.isHasMore()) {
						loadMore = true;
					} else {
						loadMore = false;
					}
					// A page-one response replaces the earlier results instead of appending to
					// them.
					if (pageno == 1) {
						goodsLists.clear();
					}
					// An empty string, "array" and "[]" all count as no items. On a later page
					// this adds nothing, and the no-result text appears only for page one.
					if (json != null && !json.equals("") && !json.equals("array") && !json.equals("[]")) {
						ArrayList<GifSearchList> list = GifSearchList.newInstanceList(json);

						goodsLists.addAll(list);
						goodsListViewAdapter.setGiftsearchLists(goodsLists);
						goodsListViewAdapter.notifyDataSetChanged();
						// Moves the view 100 pixels below its current offset after the new rows
						// are added.
						svGoodsGrid.scrollTo(0, svGoodsGrid.getScrollY() + 100);
					} else if (pageno == 1) {
						tvNoResult.setVisibility(View.VISIBLE);
					}
				} else {
					// Any code other than 200 shows a toast. tvLoadMore is hidden only on success,
					// so it stays visible here.
					Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}
