/*
 * Shows a loan application web page in a WebView and lets the user share a link to it through QQ,
 * Qzone, WeChat, Weibo, SMS or the clipboard. onCreate loads the page with the login key appended,
 * registers the three sharing SDKs, builds the share grid through initShareDialog, and builds a
 * drop-down popup of shortcut links. Clicks on the popup items arrive in onClick, and its share
 * item opens the share dialog; a grid click then dispatches by position to one of the share
 * methods. All share paths use shareUrl and dlyp_logo, which are set before any click can happen.
 * Weibo and QQ results come back through onNewIntent/onResponse and onActivityResult.
 */
package com.zalnetix.shop.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.qqapi.BaseUiListener;
import com.zalnetix.shop.ui.gift.PointImmediatelychangeActivity;
import com.zalnetix.shop.ui.gift.SearchGiftActivity;
import com.zalnetix.shop.ui.mine.IMSendMsgActivity;
import com.zalnetix.shop.ui.type.GoodsDetailBodyFragment;
import com.zalnetix.shop.ui.type.GoodsDetailEvaluateFragment;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class DecorationloanActivity extends BaseActivity implements IWeiboHandler.Response,GoodsDetailBodyFragment.OnFragmentInteractionListener,GoodsDetailEvaluateFragment.OnFragmentInteractionListener,View.OnClickListener {
	/**
	 * The back button is wired to onClick; the popup button's listener is later replaced in
	 * onCreate so that it opens the drop-down.
	 */
	private ImageButton btnBackmonolithicauthorized,btngiftpopuaurthorized;
	private ImageButton btnBackmonolithicdecoration;
	/**
	 * The WebView showing the loan page; the same page is the target of every share.
	 */
	private WebView decorationloanwebview;
	private MyShopApplication myApplication;
	private TextView tvzx;
	private IWXAPI api;
	 private AlertDialog menuDialog;//分享弹框
	private String goodsWapUrl;
	private GridView menuGrid;
	/**
	 * Created in onCreate; used by both QQ share paths and by onActivityResult, which checks it
	 * for null.
	 */
	Tencent mTencent;
	private View menuView;
	/**
	 * Labels for the share grid; each position must match the ITEM_* constant with the same index
	 * and the icon at the same index of menu_image_array.
	 */
	private String[] menu_name_array={"QQ","QQ空间","微信","微信朋友圈","新浪","Copy","短信","复制链接"};
	/**
	 * Grid positions handled by the onItemClick switch; they equal the adapter indices because
	 * getMenuAdapter adds items in array order.
	 */
	private final int ITEM_QQ = 0;
	private final int ITEM_QQSpace = 1;
	private final int ITEM_WEIXIN = 2;
	private final int ITEM_FRIEND = 3;
	private final int ITEM_SINA = 4;
	private final int ITEM_COPY = 5;
	private final int ITEM_DUANXIN = 6;
	private final int ITEM_FUZHI = 7;
	/**
	 * Icons paired by index with menu_name_array; getMenuAdapter indexes this array with the
	 * names' index, so it needs at least as many entries (both have 8).
	 */
	private int[] menu_image_array={R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone, R.drawable.ssdk_oks_classic_wechat,R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.sns_ydnote_icon, R.drawable.sns_message_icon,R.drawable.ssdk_zhantie };
	// 新浪的类
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * dlyp_logo is the image address used as the thumbnail or picture in the QQ, Qzone, WeChat and
	 * Weibo shares; shareUrl is assigned in initShareDialog.
	 */
	String shareUrl,dlyp_logo="https://www.shop.example/wap/images/loan/loanbigios.png";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decorationloan_activity);
		// Cast to the app's Application subclass to reach getLoginKey for the page address below.
		myApplication = (MyShopApplication) getApplicationContext();
		
		btnBackmonolithicauthorized = (ImageButton) findViewById(R.id.btnBackmonolithicauthorizedsss);
		// 返回Button
		btnBackmonolithicauthorized.setOnClickListener(this);
		// 弹出菜单的Button
		btngiftpopuaurthorized=(ImageButton)findViewById(R.id.btngiftpopuaurthorized);
		// 弹出菜单Button的点击事件
		btngiftpopuaurthorized.setOnClickListener(this);

			// 装修贷款TextView
			tvzx = (TextView) findViewById(R.id.tvzx);
			// 设置装修贷款文字
			tvzx.setText("装修贷款");

		// The WeChat API object must be registered with the same app id before sendReq is used in
		// wechatShare.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// 创建微博实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		//注册新浪
		mWeiboShareAPI.registerApp();
		//qq
		//通过Tencent类初始化该实例
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		
		//获取装修贷款webView的ID
		decorationloanwebview = (WebView) findViewById(R.id.decorationloanwebview);
		//WebSettings-->管理已经加载的内容
		WebSettings webSettings = decorationloanwebview.getSettings();
		// 设置webview中的javascript脚本是否生效
		webSettings.setJavaScriptEnabled(true);
		//设置在webview中对文件的访问
		webSettings.setAllowFileAccess(true);
		//拼接带登录Key的装修贷款页面Url
		String url ="https://www.shop.example/wap/tmpl/schemeloan.html?1&" + myApplication.getLoginKey();
		// 加载页面
		decorationloanwebview.loadUrl(url);
		//当打开的是一个网页时，需要在webview中设置一个webView类
		decorationloanwebview.setWebViewClient(new WebViewClient() {
			/**
			 * 显示的是该网页
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//设置点击的链接还是在该页面打开
				view.loadUrl(url);
				// Returning true after loading the URL here keeps every link click inside this
				// WebView instead of handing it to an external browser.
				return true;
			}
		});
		
		// A plain WebChromeClient enables the browser UI callbacks (such as JavaScript alerts)
		// that a WebView lacks by default.
		decorationloanwebview.setWebChromeClient(new WebChromeClient());

		// 分享
		// 引用gridview_menu布局
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		// 分享
		initShareDialog();

		// Drop-down popup of shortcut links; each text item reports to this activity's onClick,
		// where its id picks the action.
		View popupView = View.inflate(this,R.layout.wpopusandian, null);
		TextView shouye=(TextView)popupView.findViewById(R.id.shouye);
		TextView sousuo=(TextView)popupView.findViewById(R.id.sousuo);
		TextView gouwuche=(TextView)popupView.findViewById(R.id.gouwuche);
		TextView shangcheng=(TextView)popupView.findViewById(R.id.shangcheng);
		TextView xiaoxi=(TextView)popupView.findViewById(R.id.xiaoxi);
		TextView fenxiang=(TextView)popupView.findViewById(R.id.fenxiang);
		// 首页点击事件
		shouye.setOnClickListener(this);
		// 搜索点击事件
		sousuo.setOnClickListener(this);
		// 购物车点击事件
		gouwuche.setOnClickListener(this);
		// 商场点击事件
		shangcheng.setOnClickListener(this);
		// 消息点击事件
		xiaoxi.setOnClickListener(this);
		// 分享点击事件
		fenxiang.setOnClickListener(this);
		// The final true makes the popup focusable, so it takes key and touch input while shown.
		final PopupWindow mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable, even one wrapping a null bitmap, is what lets the popup
		// respond to outside touches and dismiss on them.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// Replaces the listener set earlier, so this button opens the popup anchored below it
		// instead of going through onClick.
		btngiftpopuaurthorized.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.showAsDropDown(v);
			}
		});
	}
	/**
	 * Creates the dialog without content; onClick's share case puts menuView into its window each
	 * time it is shown.
	 */
	private void initShareDialog() {
		//创建弹框
		menuDialog = new AlertDialog.Builder(this).create();
		// menuGrid初始化GridView控件
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		// 分享到的类型
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		// shareUrl is assigned here, and every share path calls shareUrl or shareUrl.trim(), so
		// initShareDialog must run before any share item can be clicked. It holds the page address
		// without the login key that the loaded url carries.
		shareUrl ="https://www.shop.example/wap/tmpl/schemeloan.html";
		// 点击事件
		// 当grid_view（网格视图）部件的项被点击的时候，执行该方法
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			//grid_view：发生点击动作的控件
			//view：在控件中被点击的视图            根据被点击的view 获取子视图的id
			//i：被点击的view在适配器中的位置         点击子视图的在adapter中的位置
			//l：被点击的项目的行ID                根据被点击gridview的子视图的行
			public void onItemClick(AdapterView<?> grid_view, View view, int i,long l) {
				//隐藏
				menuDialog.dismiss();
				// i is the adapter position, so the cases follow the order of menu_name_array.
				switch (i) {
				case ITEM_QQ:
					//  点击QQ
					onClickShare();
					break;
				case ITEM_QQSpace:
					// 点击QQ空间
					shareToQzone();
					break;
				case ITEM_WEIXIN:
					// 点击微信朋友
					wechatShare(0);
					break;
				case ITEM_FRIEND:
					// 点击朋友圈
					wechatShare(1);
					break;
				case ITEM_SINA:
					// 点击新浪
					reqMsg(dlyp_logo, "装修贷款", shareUrl);
					break;
				case ITEM_COPY:
					// 复制
					ClipboardManager cmb =(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
					// Builds the title, the address and the app name in parentheses, e.g. "装修贷款" +
					// url + "(" + app name + ")", then trims outer whitespace.
					cmb.setText(("装修贷款"+shareUrl+"("+getString(R.string.app_name)+")").trim()); 
					Toast.makeText(DecorationloanActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();  
					break;
				case ITEM_DUANXIN:
					//点击短信
					Uri uri = Uri.parse("smsto:");
					// ACTION_SENDTO with a bare smsto: URI opens the SMS app with no recipient and
					// the body prefilled.
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
					it.putExtra("sms_body", "装修贷款"+shareUrl+"("+getString(R.string.app_name)+")");  
					startActivity(it);
					break;
				case ITEM_FUZHI:
					// 点击复制链接
					ClipboardManager cm =(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
					// Unlike the Copy item, this copies only the bare address.
					cm.setText(shareUrl); 
					break;
				default:
					break;
				}
			}
		});
	}

	// QQ分享
	// 分享到QQ
	private void onClickShare() {
		// Debug log only; it has no effect on the share.
		Log.e("kkk", "装修贷款dlyp_address_name"+dlyp_logo+"dlyp_logo");
		final Bundle params = new Bundle();
		//分享类型
		params.putInt("req_type", 1);
		params.putString("title", "装修贷款");// 标题
		params.putString("summary", "申请装修贷款");// 摘要
		params.putString("targetUrl", shareUrl.trim());// 内容地址
		params.putString("imageUrl", dlyp_logo);// 网络图片地址
		params.putString("appName", getString(R.string.app_names));
		mTencent.shareToQQ(DecorationloanActivity.this, params, new BaseUiListener());
	}
	private void shareToQzone(){
		Bundle params = new Bundle();
		// Qzone takes req_type as a long and the image as a list of addresses, whereas the QQ
		// share uses an int and a single address string.
		params.putLong("req_type", 1L);
		params.putString("title", "装修贷款");//必填
		params.putString("summary", "申请装修贷款");//选填
		params.putString("targetUrl", shareUrl.trim());//必填
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(dlyp_logo);
		params.putStringArrayList("imageUrl", listimage);
		// Results reach BaseUiListener through onActivityResult, which forwards them to mTencent.
		mTencent.shareToQzone(DecorationloanActivity.this, params, new BaseUiListener());
	}
	// 微信分享
	private void wechatShare(final int flag) {

		  // Without the client installed, only a toast is shown and no request is sent.
		  if(!api.isWXAppInstalled())
		  {   //提醒用户没有安装微信客户端
			  Toast toast = Toast.makeText(DecorationloanActivity.this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);  
			  toast.setGravity(Gravity.CENTER, 0, 0);  
			  toast.show();  
		  }else{
			// The thumbnail is fetched over the network, which Android does not allow on the main
			// thread, so the whole request is built and sent on a new thread.
			new Thread(new Runnable() {
				public void run() {
					try {

						// 初始化一个WXWebpageObject对象
						WXWebpageObject webpage = new WXWebpageObject();
						// 填写网页的Url
						webpage.webpageUrl =shareUrl;
						// 用WXWebpageObject 对象初始化一个 WXMediaMessage对象
						WXMediaMessage msg = new WXMediaMessage(webpage);
						// 填写网页标题
						msg.title=  "装修贷款";
						//  网页的描述
						msg.description = "申请装修贷款";
						// 创建一个Bitmap 对象，是WXMediaMessage 对象的 thumbData 属性赋值
						Bitmap bmp = BitmapFactory.decodeStream(new URL(dlyp_logo).openStream());

						// The WeChat thumbnail is scaled to 150 by 150 pixels to keep the message
						// small; an image that does not decode goes without a thumbnail.
						Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true);
						// Frees the full-size image once a separate scaled copy exists; when
						// decoding failed both are null, and when the image is already 150 by 150
						// both may be the same object, so nothing is freed.
						if (thumbBmp != bmp) bmp.recycle();
						// 调用setThumbImage方法，将Bitmap对象转换成 WXMediaMessage所需的格式。
						if (thumbBmp != null) msg.setThumbImage(thumbBmp);
						// 构造消息实体，将WXMediaMessage 对象赋值给 SendMessageToWX.Req 中的message对象，flag为0发送给好友，否则发送到朋友圈
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The current time in milliseconds gives each request a distinct
						// transaction string.
						req.transaction = String.valueOf(System.currentTimeMillis());
						req.message = msg;
						// Any flag other than 0 sends to the timeline.
						req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession: SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					} catch (IOException e) {
						// A failed image download skips the whole share; the error is only
						// printed.
						e.printStackTrace();
					}
				}
			}).start();
		  }

	}
	// 分享
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,int[] imageResourceArray) {
		// 每一项是这样一种结构: <key , value>
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// Each map holds one grid cell; the keys match the from array of the SimpleAdapter, which
		// binds itemImage to item_image and itemText to item_text.
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		//data:需要绑定到视图的列表(数据转换);
		//R.layout.item_menu：列表项的布局;
		//item_image:图片的编号;item_text文本的编号;
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data,	R.layout.item_menu,	new String[] { "itemImage", "itemText" }, new int[] {R.id.item_image, R.id.item_text });
		return simperAdapter;
	}
	// 新浪
	private void checkWeiboInstalled(Context context) {
		Log.e("tag", "新浪微博kehu");
		// The result is only logged and, when false, shown as a toast; the method returns nothing
		// to its caller.
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();				//返回true表示已安装微博客户端
		Log.e("tag", isInstalledWeibo + "新浪微博");
		if (!isInstalledWeibo) {
			Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Parameters are final so the background thread below can read them.
	 */
	public void reqMsg(final String image, final String goodsName,final  String goodsWapUrl) {
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(DecorationloanActivity.this);
		Log.e("tag", "新浪guolai");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Downloads the image on the background thread; any exception in building or
					// sending the request is caught and printed.
					Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());
					Log.e("tag", bmp + "新浪bmp");
					// 创建微博分享消息对象
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					// 初始话TextObject ,
					TextObject textObject = new TextObject();
					// The post text is the title directly followed by the address, with no
					// separator.
					textObject.text = goodsName+goodsWapUrl;
					weiboMessage.textObject = textObject;
					// 初始化ImageObject 对象
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;
					// 拼接用户申请分享
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag", request + "新浪request");
					// The Weibo client answers through onNewIntent, which passes the result to
					// onResponse.
					mWeiboShareAPI.sendRequest(DecorationloanActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * Hands the returning intent to the Weibo SDK, which parses it and calls onResponse on this
	 * activity.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	public void onResponse(BaseResponse baseResp) {
		// Only success, cancel and failure show a toast; any other code is ignored.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(DecorationloanActivity.this, "微博分享成功",	Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(DecorationloanActivity.this, "微博分享取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(DecorationloanActivity.this, "微博分享失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
	/**
	 * Forwards results to the QQ SDK so the BaseUiListener passed to shareToQQ or shareToQzone
	 * receives the outcome.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mTencent != null) {	
			mTencent.onActivityResult(requestCode, resultCode, data);				//获取其它Activity返回的结果
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Required by the fragment listener interfaces; this activity takes no action on it.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {
		
	}
	@Override
	public void onClick(View v) {
		// Handles the back button and the popup's text items, dispatched by view id.
		switch (v.getId()) {
		case R.id.btnBackmonolithicauthorizedsss:
			// 返回上一个页面
			finish();
			break;
		case R.id.shouye://跳转到首页
			MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
			Intent intent1 = new Intent(DecorationloanActivity.this, MainFragmentManager.class);
			// Sends a broadcast with action "9" before opening the main screen.
			myApplication.sendBroadcast(new Intent("9"));
			if (intent1 != null) {
				startActivity(intent1);
			}
			break;
		case R.id.sousuo://跳转到搜索
			Intent intent2 = new Intent(DecorationloanActivity.this, SearchGiftActivity.class);
			startActivity(intent2);
			break;
		case R.id.gouwuche://跳转到购物车
			Intent intent = new Intent(DecorationloanActivity.this, PointImmediatelychangeActivity.class);
			startActivity(intent);
			break;
		case R.id.xiaoxi:
			Intent intent5 = new Intent(DecorationloanActivity.this,IMSendMsgActivity.class);
			startActivity(intent5);
			break;
		// show() comes first because the AlertDialog builds its own content on show; setting
		// menuView afterwards makes the share grid the window's content.
		case R.id.fenxiang:
			//dialog显示
			menuDialog.show();
			//window
			Window window = menuDialog.getWindow();
			//view设置window
			window.setContentView(menuView);
			//当前window的Gravity为Bottom，(弹出的窗口为必须为下)
			window.setGravity(Gravity.BOTTOM);
			//可在Dialog中选择进入或者退出的样式
			window.setWindowAnimations(R.style.DialogStyle);
			//WindowManager:windows管理器
			WindowManager windowManager = getWindowManager();
			//获取屏幕的大小 获取默认的display
			Display display = windowManager.getDefaultDisplay();
			//LayoutParams 参数：width and height(视图的宽度和高度)
			WindowManager.LayoutParams lp= window.getAttributes();
			//display.getWidth()：获取默认宽度
			lp.width=display.getWidth();
			//AlertDialog背景扩大到屏幕的一样宽
			menuDialog.getWindow().setAttributes(lp);
			// The window width is set to the full display width so the bottom sheet spans the
			// screen.
			break;
		default:
			break;
		}
		
	}

}
