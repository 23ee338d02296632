/*
 * Opens a collapsed header by setting its height and pulls the footer up by adding bottom padding.
 * Both are driven from onTouchEvent by the finger's vertical movement since the last event. On
 * release, a pull past the 60dp threshold starts a refresh or a load. The mPullRefreshing and
 * mPullLoading flags keep each from starting twice until the caller ends it.
 */
package com.zalnetix.shop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull to refresh and load more. Pulling the top of the list down past the
 * header's height and letting go asks the listener to refresh; pulling the end of the list up,
 * or tapping the footer, asks it for more. The footer shows only while load more is enabled;
 * setPullLoadEnable also ends a load. stopRefresh ends a refresh.
 */
public class XListView extends ListView {

	/** Hears the list's refresh and load-more requests. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this: a 90 px drag opens the header 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no previous touch position is known.
	 */
	private float mLastY = -1;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * 60dp; the same value is the release threshold for both the header and the footer.
	 */
	private int mHeaderHeight;
	private int mHeaderVisibleHeight = 0;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private int mFooterPull = 0;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		int pad = (int) (10 * density);

		// the list keeps the outer view's own layout params (they carry its view type), so the
		// pull changes the height of the content inside it
		LinearLayout header = new LinearLayout(context);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		header.addView(mHeaderView);
		// The header starts at height 0, hidden until it is pulled.
		setHeaderHeight(0);
		// Added as not selectable, and so is the footer below.
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooterHint.setPadding(pad, pad, pad, pad);
		mFooterView.addView(mFooterHint);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** Shows or hides the footer; either way a load in progress is over. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		setFooterPull(0);
		if (enable) {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterView.setClickable(true);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterHint.setVisibility(View.GONE);
			mFooterView.setClickable(false);
		}
	}

	/** The text shown under the refresh hint: when the list was last loaded. */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	/** Ends a refresh and hides the header. */
	public void stopRefresh() {
		// The header text is reset only after a refresh; the header collapses either way.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
		}
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			// Sets a baseline when no ACTION_DOWN has been seen since the last release, so the
			// first move adds no jump.
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, a downward pull or any move while the header is open resizes it, so
			// pushing up closes it again; returning true keeps the list from scrolling meanwhile.
			if (getFirstVisiblePosition() == 0 && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				setHeaderHeight((int) (mHeaderVisibleHeight + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					setHeaderState(mHeaderVisibleHeight > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				}
				return true;
			} else if (getLastVisiblePosition() == getCount() - 1 && mEnablePullLoad && !mPullLoading
					&& (mFooterPull > 0 || deltaY < 0)) {
				setFooterPull((int) (mFooterPull - deltaY / OFFSET_RADIO));
				setFooterState(mFooterPull > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				return true;
			}
			break;
		default:
			// Any other action, such as UP or CANCEL, ends the gesture and forgets the last y.
			mLastY = -1;
			if (mHeaderVisibleHeight > 0) {
				if (!mPullRefreshing && mHeaderVisibleHeight > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// While refreshing, the header stays open at full height until stopRefresh;
				// otherwise it closes.
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			if (mFooterPull > 0) {
				// Read before the pull is reset to 0.
				boolean load = mFooterPull > mHeaderHeight;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				} else if (!mPullLoading) {
					setFooterState(STATE_NORMAL);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Shared by the footer tap and the pull release; mPullLoading stays true until
		// setPullLoadEnable, so only one load runs at a time.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderVisibleHeight = Math.max(0, height);
		// The header's parent is a LinearLayout, so it takes LinearLayout params; a height of 0
		// hides it.
		mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mHeaderVisibleHeight));
	}

	private void setHeaderState(int state) {
		if (state == STATE_READY) {
			mHeaderHint.setText("松开刷新数据");
		} else if (state == STATE_LOADING) {
			mHeaderHint.setText("正在加载...");
		} else {
			mHeaderHint.setText("下拉刷新");
		}
	}

	private void setFooterPull(int pull) {
		mFooterPull = Math.max(0, pull);
		mFooterView.setPadding(0, 0, 0, mFooterPull);
	}

	private void setFooterState(int state) {
		if (state == STATE_READY) {
			mFooterHint.setText("松开载入更多");
		} else if (state == STATE_LOADING) {
			mFooterHint.setText("正在加载...");
		} else {
			mFooterHint.setText("查看更多");
		}
	}
}
