/*
 * Shows a web page for one dlyp_id in an embedded WebView and lets the user share that page's link
 * to QQ, Qzone, WeChat, Weibo, SMS or the clipboard. onCreate reads dlyp_id, dlyp_logo and
 * dlyp_address_name from the launching Intent, registers the three SDK clients, loads the page,
 * and builds both a drop-down navigation popup and a bottom share dialog. The share handlers then
 * read those same fields and shareUrl. The WeChat and Weibo shares download the logo on a
 * background thread before sending. QQ results come back through onActivityResult, and Weibo
 * results through onNewIntent, which routes them to onResponse.
 */
package com.zalnetix.shop.ui.home;

import android.annotation.SuppressLint;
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

@SuppressLint("SetJavaScriptEnabled") public class AuthorizedActivity extends BaseActivity implements IWeiboHandler.Response,GoodsDetailBodyFragment.OnFragmentInteractionListener,
GoodsDetailEvaluateFragment.OnFragmentInteractionListener,View.OnClickListener{
	private WebView wvauthorized;
	private ImageButton btnBackmonolithicauthorized;
	private ImageButton btngiftpopuaurthorized;
	/**
	 * Read from the launching Intent in onCreate, while shareUrl is built from dlyp_id in
	 * initShareDialog. Any of them is null if its extra was missing, and the share handlers use
	 * them as they stand.
	 */
	String dlyp_id,dlyp_logo,shareUrl,dlyp_address_name;
	/**
	 * Labels for the share grid. Position i here pairs with menu_image_array[i] in getMenuAdapter
	 * and with the ITEM_* constant of the same value in the click switch, so all three must be
	 * reordered together. For example, tapping position 4 matches ITEM_SINA and starts the Weibo
	 * share.
	 */
	private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈","新浪","Copy","短信","复制链接" };
	private final int ITEM_QQ = 0;
	private final int ITEM_QQSpace = 1;
	private final int ITEM_WEIXIN = 2;
	private final int ITEM_FRIEND = 3;
	private final int ITEM_SINA = 4;
	private final int ITEM_COPY = 5;
	private final int ITEM_DUANXIN = 6;
	private final int ITEM_FUZHI = 7;
	/**
	 * Must hold at least as many entries as menu_name_array, because getMenuAdapter indexes it up
	 * to the name array's length.
	 */
	private int[] menu_image_array = {R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat,
			R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo,
			R.drawable.sns_ydnote_icon,
			R.drawable.sns_message_icon,
			R.drawable.ssdk_zhantie
		};
	private View menuView;
	private GridView menuGrid;
	private AlertDialog menuDialog;
	//微信
	private IWXAPI api;
	private IWeiboShareAPI mWeiboShareAPI = null;
	private String goodsWapUrl;
   	/**
   	 * Used by the QQ and Qzone shares, and onActivityResult passes returned results to it.
   	 */
   	Tencent mTencent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorized_activity);
		dlyp_id = getIntent().getStringExtra("dlyp_id");
		dlyp_logo = getIntent().getStringExtra("dlyp_logo");
		dlyp_address_name = getIntent().getStringExtra("dlyp_address_name");
		btnBackmonolithicauthorized = (ImageButton) findViewById(R.id.btnBackmonolithicauthorizedsss);
		btnBackmonolithicauthorized.setOnClickListener(this);
		btngiftpopuaurthorized = (ImageButton) findViewById(R.id.btngiftpopuaurthorized);
		// The listener set further down replaces this one, so taps on this button open the
		// drop-down popup and never reach onClick.
		btngiftpopuaurthorized.setOnClickListener(this);
		// All three SDK clients are created here before any share can run, because the share
		// handlers call api, mWeiboShareAPI and mTencent without checking for null.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());	
		wvauthorized = (WebView)findViewById(R.id.wvauthorizeds);	
		WebSettings webSettings = wvauthorized.getSettings();
		 //设置WebView属性，能够执行Javascript脚本  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);  
        webSettings.setDomStorageEnabled(true);  
        webSettings.setDatabaseEnabled(true);  
     		// 要加载的URL
	       String url = "https://shop.example/wap//tmpl/schemepeolist.html?" +dlyp_id;
	       wvauthorized.loadUrl(url);
	       // Every link the page follows is loaded in this same WebView rather than being handed
	       // to another app.
	       wvauthorized.setWebViewClient(new WebViewClient(){
	    	   @Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		view.loadUrl(url);
	    		return true;  
	    	  }
	       });
	       wvauthorized.setWebChromeClient(new WebChromeClient());
	       
			//PopupWinds分享弹出列表
			menuView = View.inflate(AuthorizedActivity.this, R.layout.gridview_menu, null);
			initShareDialog();
			View popupView = View.inflate(AuthorizedActivity.this, R.layout.wpopusandian, null);
			TextView shouye = (TextView) popupView.findViewById(R.id.shouye);
			TextView sousuo = (TextView) popupView.findViewById(R.id.sousuo);
			TextView gouwuche = (TextView) popupView.findViewById(R.id.gouwuche);
			TextView shangcheng = (TextView) popupView.findViewById(R.id.shangcheng);
			TextView xiaoxi = (TextView) popupView.findViewById(R.id.xiaoxi);
			TextView fenxiang = (TextView) popupView.findViewById(R.id.fenxiang);
			shouye.setOnClickListener(this);
			sousuo.setOnClickListener(this);
			gouwuche.setOnClickListener(this);
			shangcheng.setOnClickListener(this);
			xiaoxi.setOnClickListener(this);
			fenxiang.setOnClickListener(this);
			// The last argument makes the popup focusable, and the background drawable together
			// with outside touchability lets a touch outside the popup close it.
			final PopupWindow mPopupWindow = new PopupWindow(popupView,
					 WindowManager.LayoutParams.WRAP_CONTENT, 
					 WindowManager.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			// 设置DropDown
		
			btngiftpopuaurthorized.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.showAsDropDown(v);
				}
			});
	}
	/**
	 * Builds the dialog and its grid once. The dialog's content view and width are applied only
	 * when it is shown from onClick.
	 */
	private void initShareDialog() {
		menuDialog = new AlertDialog.Builder(this).create();
		// 初始化布局
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		// The same address the WebView loads, so shared links point at the page being shown.
		shareUrl = "https://shop.example/wap//tmpl/schemepeolist.html?" +dlyp_id;
		// 监听菜单点击事件
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The dialog is dismissed before dispatching, so every choice closes the menu even
				// if the share that follows fails.
				menuDialog.dismiss();
				switch (position) {
				case ITEM_QQ:
					onClickShare();
					break;
				case ITEM_QQSpace:
					shareToQzone();
					break;
				case ITEM_WEIXIN:
					wechatShare(0);
				break;
				case ITEM_FRIEND:
					wechatShare(1);
				break;
				case ITEM_SINA:
					reqMsg(dlyp_logo, 
							 dlyp_address_name, 
							 shareUrl);
				break;
				case ITEM_COPY:
					ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					// The copied text is the name, the link and the app name in parentheses,
					// joined with no separators. For example, name "A" and link L give "AL(app
					// name)".
					cmb.setText((dlyp_address_name + shareUrl + "(" + getString(R.string.app_name) + ")").trim());
					Toast.makeText(AuthorizedActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();
				break;
				case ITEM_DUANXIN:
					// An empty smsto: URI opens the messaging app with no recipient, prefilled
					// with the same text as the copy option.
					Uri uri = Uri.parse("smsto:");  
		            Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
		            it.putExtra("sms_body", dlyp_address_name + shareUrl + "(" + getString(R.string.app_name) + ")");  
		            startActivity(it);
				break;
				case ITEM_FUZHI:
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					// Unlike ITEM_COPY, only the bare link is copied and no toast is shown.
					cm.setText(shareUrl);				
				break;
				}
			}
		});
	}
	/**
	 * BaseUiListener receives the outcome only because onActivityResult passes the returned data
	 * to mTencent.
	 */
	private void onClickShare() {
		Log.e("kkk", dlyp_address_name+"dlyp_address_name"+dlyp_logo+"dlyp_logo");
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", dlyp_address_name);// 标题
		params.putString("summary",  "装修报名");// 摘要
		params.putString("targetUrl", shareUrl.trim());// 内容地址
		params.putString("imageUrl", dlyp_logo);// 网络图片地址
		params.putString("appName", getString(R.string.app_names));// 应用名称
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}	
	/**
	 * Qzone takes the image as a list and req_type as a long, whereas the QQ bundle uses a single
	 * string and an int.
	 */
	private void shareToQzone() {
		final Bundle params = new Bundle();
		params.putLong("req_type", 1L);
		params.putString("title", dlyp_address_name);// 标题
		params.putString("summary", "装修报名");// 摘要
		params.putString("targetUrl", shareUrl.trim());// 内容地址
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(dlyp_logo);
		params.putStringArrayList("imageUrl", listimage);// 图片地址ArrayList
		mTencent.shareToQzone(this, params, new BaseUiListener());
	}
	/**
	 * 微信分享网页
	 * @param flag 0:分享到微信好友，1：分享到微信朋友圈
	 */
	private void wechatShare(final int flag) {	
		// If WeChat is not installed, the method shows a centred toast and returns without
		// starting a thread.
		if (!api.isWXAppInstalled()) {
			Toast toast = Toast.makeText(this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// Runs off the main thread because the logo is downloaded through a blocking URL stream
		// before the message is built. On an IOException, which includes a malformed logo URL,
		// only the stack trace is printed and nothing is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = shareUrl;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = dlyp_address_name;
					msg.description = "装修报名";
					Bitmap bmp = BitmapFactory.decodeStream(new URL(dlyp_logo).openStream());
					// The thumbnail is forced to 150x150 whatever the logo's shape. The original
					// is recycled once the copy exists, unless it already was 150x150 and is the
					// thumbnail itself. A logo that does not decode goes without a thumbnail.
					Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true); 
					if (thumbBmp != bmp) bmp.recycle();
					if (thumbBmp != null) msg.setThumbImage(thumbBmp);			
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds serves as the request's transaction tag.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					// flag 0 sends to a chat session. Any other value, not only 1, posts to the
					// timeline.
					req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 设置菜单图片和文本
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		// Builds one map per menu entry. Its keys match the from-array given to SimpleAdapter,
		// which binds itemImage to item_image and itemText to item_text.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.item_image, R.id.item_text });
		return simperAdapter;
	}
	
	/**
	 * 判断是否安装了新浪微博客户端
	 */
	private void checkWeiboInstalled(Context context) {
		Log.e("tag", "新浪微博kehu");
				// This only shows a notice. reqMsg goes on to build and send the request whether
				// or not the app is present.
				boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
				Log.e("tag", isInstalledWeibo+"新浪微博");
				if (!isInstalledWeibo) {
					Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
				}
			
	}

	/**
	 * Here goodsWapUrl is the parameter, not the field of the same name. The logo download and the
	 * request run on a new thread, and any exception is printed and the share dropped. Weibo's
	 * reply comes back through onNewIntent and then onResponse.
	 */
	public void reqMsg(final String image,final String goodsName,final String goodsWapUrl) {
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(this);
		Log.e("tag", "新浪guolai");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 分享文字
					Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());	
					Log.e("tag", bmp + "新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					// The name and the link are joined with no space between them.
					textObject.text = goodsName + goodsWapUrl;
					weiboMessage.textObject = textObject;
					// 分享图片
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag",  request + "新浪request");
					mWeiboShareAPI.sendRequest(AuthorizedActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
		@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);// 当前应用唤醒后，不执行onCreate方法，执行onNewIntent方法
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0:成功 1:取消 2:失败
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "微博分享取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, "微博分享失败",  Toast.LENGTH_LONG).show();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing the result to the Tencent client first lets it report QQ and Qzone outcomes to
		// the BaseUiListener given in each share call.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);	
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	//Fragment
	@Override
	public void onFragmentInteraction(Uri uri) {
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBackmonolithicauthorizedsss:
			finish();
			break;
		case R.id.shouye:
			MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
			Intent intent1 = new Intent(this, MainFragmentManager.class);
			// A broadcast with action "9" is sent through the application context before the main
			// screen is started.
			myApplication.sendBroadcast(new Intent("9"));
			if (intent1 != null) {
				startActivity(intent1);
			}
			break;
		case R.id.sousuo:
			Intent intent2 = new Intent(this, SearchGiftActivity.class);
			startActivity(intent2);
			break;
		case R.id.gouwuche:
			Intent intent = new Intent(AuthorizedActivity.this,PointImmediatelychangeActivity.class);
			startActivity(intent);
			break;
		
		case R.id.xiaoxi:
			Intent intent5 = new Intent(this, IMSendMsgActivity.class);
			startActivity(intent5);
			break;
		case R.id.fenxiang:
			// The dialog is shown first so that its window exists. The content view, bottom
			// gravity, animation and full display width are then set on every opening.
			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(menuView);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogStyle);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = display.getWidth();
			menuDialog.getWindow().setAttributes(lp);
			break;
		}
	}
}
