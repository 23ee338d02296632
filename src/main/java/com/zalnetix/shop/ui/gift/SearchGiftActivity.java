/*
 * Shows a gift search screen backed by a local search history kept in an ORMLite table through
 * searchDAO. On create it loads all stored keywords into a list, shows or hides the history panel,
 * and uses the application's hot-search name as the input hint. Submitting a non-empty keyword
 * stores it, keeping the history near eight entries, then opens GiftFragmentmanager with the
 * keyword and finishes this screen. Tapping a history entry does the same without storing it
 * again.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.SearchGridViewAdapter;
import com.zalnetix.shop.adapter.SearchListViewAdapter;
import com.zalnetix.shop.bean.Search;
import com.zalnetix.shop.common.DatabaseHelper;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.custom.MyGridView;
import com.zalnetix.shop.custom.MyListView;

import java.util.List;

public class SearchGiftActivity extends OrmLiteBaseActivity<DatabaseHelper> {
	/**
	 * Holds the typed keyword; when the field is empty its hint shows the application's hot-search
	 * name or the default text.
	 */
	private EditText etSearchText;
	/**
	 * Button: 搜索按钮
	 */
	private Button btnSearch;
	/**
	 * LinearLayout: 搜索关键字层
	 */
	private LinearLayout llSearchKeyListgift;
	/**
	 * GridView: 搜索的关键字集合
	 */
	private MyGridView gvSearchKeyList;
	/**
	 * MyListView: 搜索列表
	 */
	private MyListView searchListView;
	/**
	 * LinearLayout: 包含历史搜索关键字的浮层
	 */
	private LinearLayout llHistory;
	/**
	 * Lists the stored history keywords; it is filled once in onCreate from queryAll.
	 */
	private SearchListViewAdapter adapter;
	private SearchGridViewAdapter searchKeyListAdapter;

	/**
	 * RuntimeExceptionDao<Search, Integer> 数据库操作对象
	 */
	private RuntimeExceptionDao<Search, Integer> searchDAO;

	// 默认页面上现实的搜索热点
	private String searchHotName;
	/**
	 * Read from the application together with searchHotName in onCreate.
	 */
	private String searchHotValue;

	private MyShopApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		
		myApplication = (MyShopApplication) getApplicationContext();

		// 返回按钮
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etSearchText = (EditText) findViewById(R.id.etSearchTextgift);
		btnSearch = (Button) findViewById(R.id.btnSearchgift);
		llSearchKeyListgift = (LinearLayout) findViewById(R.id.llSearchKeyListgift);
		// The keyword layer starts hidden, and no code in this class shows it again.
		llSearchKeyListgift.setVisibility(View.GONE);

		llHistory = (LinearLayout) findViewById(R.id.llHistory);
		searchListView = (MyListView) findViewById(R.id.searchListViewgift);
		adapter = new SearchListViewAdapter(this);

		searchDAO = getHelper().getSearchDataDao();

		searchListView.setAdapter(adapter);

		// Loaded once here; this same list drives both the clear button and the eight-keyword cap
		// below.
		final List<Search> sList = queryAll();
		adapter.setSearchLists(sList);

		adapter.notifyDataSetChanged();

		// With no stored keywords, the history panel stays hidden.
		if (sList.size() <= 0) {
			llHistory.setVisibility(View.GONE);
		} else {
			llHistory.setVisibility(View.VISIBLE);
		}

		searchHotName = myApplication.getSearchHotName();
		searchHotValue = myApplication.getSearchHotValue();

		if (searchHotName != null && !searchHotName.equals("")) {
			// 设置默认关键字
			etSearchText.setHint(searchHotName);
		} else {
			etSearchText.setHint(R.string.default_search_text);
		}
		Button btnClearHistory = (Button) findViewById(R.id.btnClearHistorygift);
		btnClearHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deletes every row in the loaded list from the table, then hides the panel.
				searchDAO.delete(sList);
				llHistory.setVisibility(View.GONE);
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = etSearchText.getText().toString().trim();

				// The keyword is trimmed first, so input of only spaces counts as empty and gets
				// the toast.
				if (!keyword.equals("") && keyword != "" && keyword != null) {

					// 最多只存储8个关键字
					if (sList.size() > 7) {
						searchDAO.delete(sList.get(0));
					}

					searchDAO.createIfNotExists(new Search(keyword));

					showGoodsList(keyword);

				} else {
					Toast.makeText(SearchGiftActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reruns the tapped history keyword without adding it to the table again.
				Search bean = (Search) searchListView.getItemAtPosition(position);

				showGoodsList(bean.getSearchKeyWord());
			}
		});

	}

	/**
	 * 跳转到搜索列表页
	 */
	private void showGoodsList(String keyword) {
		// Passes the keyword under "keyword", then finishes so Back does not return to this search
		// screen.
		Intent intent = new Intent(this, GiftFragmentmanager.class);
		intent.putExtra("keyword", keyword);// 把搜索关键字带到商品列表进行搜索
		startActivity(intent);
		this.finish();
	}

	/**
	 * 查询数据库中的所有数据
	 */
	private List<Search> queryAll() {
		// Returns every stored Search row; onCreate calls it only after searchDAO has been
		// obtained from the helper.
		List<Search> searchList = searchDAO.queryForAll();
		return searchList;
	}
	
}
