/*
 * Shows one scheme's materials as a goods grid under an image carousel, both filled by a single
 * POST to url when the view is created. The response callback walks each scheme's picture list
 * into parallel lists of image URLs and jump links. It filters each scheme's space groups down to
 * the space named house_space_name, or keeps all of them when that name is empty or "null".
 * initHeadImage then rebuilds the ViewFlipper and its indicator dots, and starts a Handler message
 * that advances the carousel every 3800 ms. Swipes reach onFling through a GestureDetector, and a
 * tap on an image opens its link. url and house_space_name must be set before the view is created.
 */
package com.zalnetix.shop.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.MonolithicwuliaoGridViewAdapter;
import com.zalnetix.shop.bean.GifSearchList;
import com.zalnetix.shop.bean.Monolithicwuliaogoods;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.custom.ViewFlipperScrollView;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonolithicGridFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnTouchListener{
	/**
	 * Incremented each time the finger lifts while the grid is scrolled to its bottom and loadMore
	 * is true.
	 */
	public int pageno = 1;
	public String url,url1,house_space_name;
	private GridView gvGoodsGrid;
	private ScrollView svGoodsGrid;
	private LinearLayout llGoodsGrid;
	private MonolithicwuliaoGridViewAdapter monolithicWuliaogridviewadapter;
	private MyShopApplication myApplication;
	private TextView tvLoadMore, tvNoResult;
	private boolean loadMore = true;
	private ArrayList<GifSearchList> goodsLists;
	private ViewFlipperScrollView myScrollView;
	/** 手势监听 **/
	private GestureDetector mGestureDetector;
	private ViewFlipper viewflipper;
	private Animation left_in, left_out, right_in, right_out;// 动画效果
	/** 手势比较值 **/
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
	/** 当前显示的view **/
	private int currentPage = 0;
	/** 轮播图 **/
	private LinearLayout dian;
	/**
	 * Message code of the carousel timer, used both to post it and to cancel it.
	 */
	private final int SHOW_NEXT = 9;
	private RelativeLayout Rllunbo;
	private String scheme_flash,scheme_name;
	/**
	 * X position recorded on ACTION_DOWN over a carousel image and compared on ACTION_UP to tell a
	 * tap from a drag.
	 */
	private float downNub;
	/** 判断viewflipper显示下一个还是上一个,**/
	private boolean showNext = true;
	/**
	 * Indicator dots, one per carousel image, kept in the same order as the flipper's children.
	 */
	private ArrayList<ImageView> viewList = new ArrayList<ImageView>();
	/** 每张轮播图所属方案的跳转连接 **/
	private ArrayList<String> flashList = new ArrayList<String>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View viewLayout = inflater.inflate(R.layout.gift_fragment_grid,
				container, false);
		
		myApplication = (MyShopApplication) this.getActivity()
				.getApplicationContext();
		//-------下面进行轮播的基础设置
		myScrollView =  (ViewFlipperScrollView) viewLayout.findViewById(R.id.schemeviewFlipperScrollView);
		viewflipper = (ViewFlipper) viewLayout.findViewById(R.id.schemeviewflipper);
		dian = (LinearLayout) viewLayout.findViewById(R.id.schemedian);//拿到小点的linearlayout
		Rllunbo = (RelativeLayout)viewLayout.findViewById(R.id.Rllunbo);
		Rllunbo.setVisibility(View.VISIBLE);
		 //设置进出动画
		left_in = AnimationUtils.loadAnimation(getActivity(),R.anim.push_left_in);
		left_out = AnimationUtils.loadAnimation(getActivity(),R.anim.push_left_out);
		right_in = AnimationUtils.loadAnimation(getActivity(),R.anim.push_right_in);
		right_out = AnimationUtils.loadAnimation(getActivity(),R.anim.push_right_out);
		//-------下面是界面相关组件的初始化
		 svGoodsGrid = (ScrollView) viewLayout.findViewById(R.id.svGoodsGridgift);
		 llGoodsGrid = (LinearLayout) viewLayout.findViewById(R.id.llGoodsGridgift);
		 gvGoodsGrid = (GridView) viewLayout.findViewById(R.id.gvGoodsGridgift);
		 tvLoadMore = (TextView) viewLayout.findViewById(R.id.tvLoadMoregift);
		 tvNoResult = (TextView) viewLayout.findViewById(R.id.tvNoResultgift);
        
		// On release, this checks whether the scroll view sits at its bottom. For example, with
		// content 2000 px tall in an 800 px viewport, the bottom is scrollY 1200. Returning false
		// leaves normal scrolling to the ScrollView.
		svGoodsGrid.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					lastY = svGoodsGrid.getScrollY();
					if (lastY == llGoodsGrid.getHeight()
							- svGoodsGrid.getHeight() && loadMore) {
						tvLoadMore.setVisibility(View.VISIBLE);
						pageno++;
					}
				}
				return false;
			}
		});

        // Needs myApplication, set above, and url, set by the caller before the view is created.
        loadwuliao();
		return viewLayout;
	}

	/**
	 * Posts the login key to url and builds both the carousel and the grid from one response. Only
	 * code 200 is handled, and only while the fragment is still attached.
	 */
	private void loadwuliao() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		Log.e("uuu",url);
		RemoteDataHandler
				.asyncLoginPostDataString(
						url,
						params, myApplication,
						new RemoteDataHandler.Callback() {
							@Override
							public void dataLoaded(ResponseData data) {
								String json = data.getJson();
								Log.e("iiiii", "json" + json);
								int code = data.getCode();
								ArrayList<String> list = new ArrayList<String>();
								// Cleared at the start of every response so its indices line up
								// with the fresh URL list built in this call.
								flashList.clear();

								// Nothing to show once the user has left the screen.
								if (code == 200 && getActivity() != null) {
									
									JSONObject jsonResponse;
									try {
										jsonResponse = new JSONObject(json);
								
										 JSONArray schemes = new JSONArray(jsonResponse.getString("data"));
										ArrayList<Monolithicwuliaogoods> goodsLists = new ArrayList<Monolithicwuliaogoods>();
										for (int i = 0; i < schemes.length(); i++) {
											JSONObject schemeItem = schemes
													.getJSONObject(i);
										
											JSONArray spaceGroups = new JSONArray(
													schemeItem.getString("space"));
										
											
                                           // These two fields are overwritten for each scheme.
                                           // Each picture gets its own scheme's link at once, but
                                           // after the loop scheme_name holds the last scheme's
                                           // name, and every image is given that name.
                                           scheme_flash = schemeItem.getString("scheme_flash");//轮播跳转的连接
                                           scheme_name = schemeItem.getString("scheme_name");//轮播连接名称
											JSONArray scheme_picture_unser = new JSONArray(schemeItem.getString("scheme_picture_unser"));//轮播图片
											Log.e("bbbb", "scheme_picture_unser"+scheme_picture_unser);
											for(int p = 0;p<scheme_picture_unser.length();p++){
												Log.e("bbbb", "scheme_picture_unserppppppppp"+scheme_picture_unser.get(p));
												JSONObject jsonR = scheme_picture_unser.getJSONObject(p);
												Log.e("bbbb", "jsonR  "+jsonR);
												String name = jsonR.getString("name");
												Log.e("bbbb", "name  "+name);
												// Each image URL is a fixed upload path followed by
												// the picture's "name".
												String imageUrl = "http://www.shop.example/data/upload/shop/store/goods/1/"+name;
												list.add(imageUrl);
												// Adding the link together with the URL keeps list
												// and flashList the same length.
												flashList.add(scheme_flash);
											}
	
											
											// "space" is an array of arrays, and each inner
											// element is an object with a house_space_name and a
											// "goods" string.
											for (int j = 0; j < spaceGroups.length(); j++) {
												JSONArray spaceGroup = spaceGroups
														.getJSONArray(j);
												for (int k = 0; k < spaceGroup
														.length(); k++) {
													JSONObject spaceItem = spaceGroup
															.getJSONObject(k);		
													String space = spaceItem.getString("house_space_name");
													Log.e("uuu",space+"house_space_name"+house_space_name);
													spaceItem.getString("goods");
													// An exact name match adds only that space's goods.
													// An empty name, or the text "null", adds the goods
													// of every space. For example, the activity's
													// default "" shows everything.
													if(space.equals(house_space_name)){
														String jsonString = spaceItem.getString("goods");
														Log.e("uuu", "jsonString" + jsonString);
														goodsLists.addAll(Monolithicwuliaogoods  
																		.newInstanceList(jsonString));
													}else if("null".equals(house_space_name)||"".equals(house_space_name)){
														String jsonString = spaceItem.getString("goods");
														Log.e("uuu", "jsonString1" + jsonString);
														goodsLists.addAll(Monolithicwuliaogoods  
																		.newInstanceList(jsonString));
													}
										
													}
												}
											}
										Log.e("iiiii", "goodsList" + goodsLists);
										 monolithicWuliaogridviewadapter = 
												new MonolithicwuliaoGridViewAdapter(
														getActivity(),
														goodsLists);
										gvGoodsGrid
												.setAdapter(monolithicWuliaogridviewadapter);
										monolithicWuliaogridviewadapter.notifyDataSetChanged();
									} catch (JSONException e1) {
										e1.getMessage();
									}
										// Runs even after a JSON error and shows the pictures
										// parsed up to that point. list and flashList still match
										// because they grow together.
										initHeadImage(list);


								}
							
							}
						});
	}
	
	/**
	 * Removes any pending timer message first, so a reload never runs two advance chains. Then it
	 * empties the flipper, the dots and viewList, and adds one image and one dot per URL. The
	 * timer starts only when there is more than one image, because a single image has nowhere to
	 * move.
	 */
	public void initHeadImage(ArrayList<String> list){
		mHandler.removeMessages(SHOW_NEXT);
		viewflipper.removeAllViews();//清除
		dian.removeAllViews();//清除
		viewList.clear();//清除
		for (int i = 0; i < list.size(); i++) {
			//根据图片个数添加imageview
			String bean = list.get(i);
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.dic_av_item_pic_bg);//设置默认图片
			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			imageLoader.displayImage(bean, imageView, options,
					animateFirstListener);
			viewflipper.addView(imageView);
			// Relies on flashList having an entry at every index of list, which loadwuliao
			// guarantees.
			OnImageViewClick(imageView,flashList.get(i),scheme_name);//点击图片跳转到它所属方案的连接
			//做小点
			ImageView dianimageView = new ImageView(getActivity());
			// Each dot is 3 px tall with weight 1, so the dots share the strip's width equally.
			ViewGroup.LayoutParams paramsdian = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,3,1);
			dianimageView.setLayoutParams(paramsdian);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 设置控件背景
			dianimageView.setBackgroundResource(R.drawable.dian_select);
			// 添加控件
			dian.addView(dianimageView);
			viewList.add(dianimageView);
		}
		// 创建解手势对象
		mGestureDetector = new GestureDetector(this);
		//给flipper设置回调函数实现手势
		viewflipper.setOnTouchListener(this);
		//给scrollView设置手势
		myScrollView.setGestureDetector(mGestureDetector);//把手势传给scrollview
		// 默认开启定时器
		if (viewList.size() > 1) {
			dian_select(currentPage);
			//开启定时器播放图片
			mHandler.sendEmptyMessageDelayed(SHOW_NEXT, 3800);
		}
	
	}
	
	/**
	 * 给图片添加点击事件 
	 */
	public void OnImageViewClick(View view,final String src,final String title){
		// A touch counts as a tap only when ACTION_UP lands at exactly the same x as ACTION_DOWN.
		// The link is opened only if it is not null, empty or "null". Returning true claims the
		// whole touch sequence, which is what makes ACTION_UP arrive here.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downNub = event.getX();
			} 
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A scheme with no VR page has no link to open.
				if(downNub==event.getX() && src != null && !src.equals("") && !src.equals("null")){
					Uri uri = Uri.parse(src);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it); 
				}
			} 
				return true;
			}
		});
	}
	//显示下一个view
	private void showNextView() {
		// Moves forward with wrap-around. For example, with 3 images on page 2, currentPage
		// becomes 3, which equals childCount, so dot 2 is cleared, currentPage resets to 0 and dot
		// 0 is selected.
		viewflipper.setInAnimation(left_in);
		viewflipper.setOutAnimation(left_out);
		viewflipper.showNext();
		currentPage++;
		if(currentPage == viewflipper.getChildCount()){
			dian_unselect(currentPage-1);
			currentPage = 0;
			dian_select(currentPage);
		}else{
			dian_select(currentPage);//设置当前选中点
			dian_unselect(currentPage-1);//设置非选中点
		}
		
	}

	// 显示上一个view
	private void showPreviousView() {
		// Moves backward with wrap-around. For example, on page 0 currentPage becomes -1, so dot 0
		// is cleared and currentPage becomes childCount - 1, which is 2 for three images, and that
		// dot is selected.
		dian_select(currentPage);
		viewflipper.setInAnimation(right_in);
		viewflipper.setOutAnimation(right_out);
		viewflipper.showPrevious();
		currentPage--;
		if(currentPage == -1){
			dian_unselect(currentPage+1);
			currentPage = viewflipper.getChildCount()-1;
			dian_select(currentPage);
		}else{
			dian_select(currentPage);//设置当前选中点
			dian_unselect(currentPage+1);//设置非选中点
		}
		
	}


	// View被点击的背景
	private void dian_select(int id) {
		// id must be a valid index into viewList.
		viewList.get(id).setSelected(true);
	}

	// View取消点击的背景
	private void dian_unselect(int id) {
		viewList.get(id).setSelected(false);
	}
	
	/**
	 * Each SHOW_NEXT message moves the carousel once and posts the next message 3800 ms later. The
	 * chain stops only when initHeadImage or onDestroyView removes the pending message.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_NEXT: {
				if (showNext) {
					showNextView();
				} else {
					showPreviousView();
				}
				mHandler.sendEmptyMessageDelayed(SHOW_NEXT, 3800);
			}
				break;
			}

			super.handleMessage(msg);
		}

	};


	/*
	 * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	/*
	 * 用户按下触摸屏、快速移动后松开即触发这个事件
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Here e1 is the touch-down and e2 the release. For example, going from x 300 to x 200 is
		// 100 px leftward, more than 50, so the carousel moves to the next image.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling left
			if (viewList.size() > 1) {
				showNextView();
				showNext = true;
			}
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling right
			if(viewList.size()>1){
			showPreviousView();
			showNext = true;
			}
		}
		
		return false;
	}
	/*
	 * 用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
	 */
	@Override
	public void onLongPress(MotionEvent e) {


	}
	/*
	 * 用户按下触摸屏，并拖动，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE触发
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	/*
	 * 用户手指能感觉到指点轻压触摸屏、尚未松开或拖动，由一个1个MotionEvent ACTION_DOWN触发
	 * 注意和onDown()的区别，强调的是没有松开或者拖动的状态
	 */
	@Override
	public void onShowPress(MotionEvent e) {
	
	

	}
	/*
	 * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The flipper's touches go straight to the detector, and its result decides whether the
		// flipper consumes the event.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDestroyView() {
		// The carousel's self-reposting message stops with the view; a new view loads and starts it again.
		mHandler.removeMessages(SHOW_NEXT);
		super.onDestroyView();
	}
}
