/*
 * Shows a promotional topic page in a WebView and lets the user share it to QQ, Qzone, WeChat,
 * Weibo, SMS or the clipboard. onCreate reads the page address from the launching intent's "data"
 * extra, configures the WebView, and adds a JavaScript bridge named "android". Through that
 * bridge, taps in the page open a keyword search, an item's details or another topic, follow a
 * link, or claim a red packet. Loadspecial fetches the topic's description and share image in the
 * background into special_desc and image, and every share action reads whatever those fields hold
 * at that moment. The share button opens a popup whose entries go to onClick, which shows the grid
 * dialog built once by initShareDialog. Share results come back through onActivityResult for QQ,
 * and through onNewIntent and onResponse for Weibo.
 */
package com.zalnetix.shop.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Special;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.custom.RoundProgressBar;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.RemoteDataHandler.Callback;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.qqapi.BaseUiListener;
import com.zalnetix.shop.ui.gift.GiftDetailsActivity;
import com.zalnetix.shop.ui.gift.GiftFragmentmanager;
import com.zalnetix.shop.ui.mine.IMSendMsgActivity;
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
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the back arrow and every popup entry are handled in one switch in
 * onClick, and IWeiboHandler.Response so Weibo share results arrive in onResponse.
 */
public class SubjectWebActivity extends Activity implements OnClickListener, IWeiboHandler.Response{

	/**
	 * Address taken from the intent; it is loaded into the WebView, trimmed to build the detail
	 * request in Loadspecial, and used as the link in every share action.
	 */
	private String shareUrl;
	 Tencent mTencent;
	private RoundProgressBar roundProgressBar;
	private WebView webviewID;
	private ImageButton btnGoodsShares;
	/**
	 * Grid position selects the action, so this order must match menu_image_array and the ITEM_
	 * constants below; getMenuAdapter indexes the image array by this array's length, so the image
	 * array needs at least as many entries.
	 */
	private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈", "新浪","Copy", "短信", "复制链接" };
	/**
	 * Positions in the share grid as laid out by menu_name_array; onItemClick switches on these.
	 */
	private final int ITEM_QQ = 0;
	private final int ITEM_QQSpace = 1;
	private final int ITEM_WEIXIN = 2;
	private final int ITEM_FRIEND = 3;
	private final int ITEM_SINA = 4;
	private final int ITEM_COPY = 5;
	private final int ITEM_DUANXIN = 6;
	private final int ITEM_FUZHI = 7;
	private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat,
			R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo, 
			R.drawable.sns_ydnote_icon,
			R.drawable.sns_message_icon,
		    R.drawable.ssdk_zhantie};
	private View menuView;
	private TextView textGoodsTabTitleName;
	private GridView menuGrid;
	private AlertDialog menuDialog;
	private IWXAPI api;
	private MyShopApplication myApplication;
	/**
	 * Share image URL, set by Loadspecial from the topic's list text; it stays null until that
	 * response arrives, or for good if the text holds no URL.
	 */
	private String image;
	private String goodsWapUrl;
	/**
	 * Topic description from the detail response; used as the page title and as the title or text
	 * of every share.
	 */
	private String special_desc;
	private String list;
	//新浪微博相关
	private IWeiboShareAPI mWeiboShareAPI = null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_view);
		// The cast requires the manifest to declare MyShopApplication as the application class;
		// the login key used for red packets comes from it.
		myApplication = (MyShopApplication) getApplicationContext();
		Intent intent = getIntent();
		shareUrl = intent.getStringExtra("data");
		
		textGoodsTabTitleName = (TextView) findViewById(R.id.textGoodsTabTitleName);
		webviewID = (WebView) findViewById(R.id.webviewID);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBarID);
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		  // The WeChat, QQ and Weibo clients are created once here and kept in fields that the
		  // share methods and the result callbacks use later.
		  api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		  api.registerApp("YOUR_WECHAT_APP_ID");
		  mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		  mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,"YOUR_WEIBO_APP_KEY");
		  mWeiboShareAPI.registerApp();
		WebSettings settings = webviewID.getSettings();
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		settings.setDefaultZoom(ZoomDensity.FAR); // 设置缩放的密度
		settings.setSupportZoom(false); // 设置是否支持缩放
		settings.setBuiltInZoomControls(false);  // 设置是否设置内置的缩放控件，当取值为false时，该WebView不可缩放
		// JavaScript must be on for the page's scripts to reach the "android" bridge registered
		// below.
		settings.setJavaScriptEnabled(true);  // 设置启用js脚本执行
		// Together with the disabled app cache, every load goes to the network, so topic content
		// is never served stale.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		settings.setAppCacheEnabled(false);//关闭应用缓存
	
        //自定义extends  WebChromeClient，可以监控页面的加载进度
		
		webviewID.setWebChromeClient(new MyWebChromeClient());
		webviewID.loadUrl(shareUrl);
		
		webviewID.setWebViewClient(new WebViewClient(){
			// Loading the URL into the same view and returning true keeps all navigation inside
			// this activity instead of handing links to an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		    }
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		    }
			
		    // Any load error swaps the page for a bundled asset page, so the user never sees the
		    // WebView's default error screen.
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        //加载本地错误页
		        view.loadUrl("file:///android_asset/error.html");
		    }
		});
		// Runs asynchronously; the title and share fields fill in only when the response arrives,
		// possibly after the page itself has shown.
		Loadspecial();
		 // Page scripts call window.android.mb_special_item_click(type, data); type picks the
		 // action and data is its argument, with unknown types ignored.
		 webviewID.addJavascriptInterface(new Object() {
             @JavascriptInterface
             public void mb_special_item_click(String type,String data) {
         		 if(type.equals("keyword")){
					// For a keyword, the same text is passed both as the search keyword and as the
					// category name shown by GiftFragmentmanager.
					Intent intent =new Intent(SubjectWebActivity.this,GiftFragmentmanager.class);
					intent.putExtra("keyword", data);
					intent.putExtra("gc_name", data);
					startActivity(intent);
				}else if(type.equals("special")){
					// The page calls the bridge on its own thread; the WebView is driven on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// For a special, data is the topic id placed into the fixed topic
							// address, and the new topic replaces the current page in this
							// WebView.
							webviewID.loadUrl("http://www.shop.example/mobile/index.php?act=index&op=special&special_id="+data+"&type=html");
						}
					});
				}else if(type.equals("goods")){
					Intent intent =new Intent(SubjectWebActivity.this, GiftDetailsActivity.class);
					Log.e("TAG", "data=="+data+"");
					intent.putExtra("pgoods_id", data);	
					startActivity(intent);
				}else if(type.equals("url")){
					// Links carrying "tid=" are red-packet claims and need a logged-in user; any
					// other link just opens in this WebView.
					if(data.contains("tid=")){
						if(!ShopHelper.isLogin(SubjectWebActivity.this,myApplication.getLoginKey())){
							 Toast.makeText(SubjectWebActivity.this, "请登录后领取", Toast.LENGTH_SHORT).show();
						 }else{			
							 // Extracts the tid value. For example, "…?act=x&tid=42&from=a#top"
							 // gives "42&from=a#top" after the marker, then "42" after cutting at
							 // '&'; a '#' left in the value is cut the same way.
							 int indexOf = data.indexOf("tid=");
							 String tid = data.substring(indexOf + "tid=".length());
							 int endIndex = tid.indexOf('&');
							 if (endIndex >= 0) {
								 tid = tid.substring(0, endIndex);
							 }
							 endIndex = tid.indexOf('#');
							 if (endIndex >= 0) {
								 tid = tid.substring(0, endIndex);
							 }
						 // The tid is URI-encoded, so characters in the page-supplied value cannot
						 // add extra query parameters; the login key identifies the user to the
						 // server.
						 String url="https://shop.example/mobile/index.php?act=redpacket&op=getredpacketsave&tid="+Uri.encode(tid)+"&key="+myApplication.getLoginKey();
														
							 RemoteDataHandler.asyncDataStringGet(url,
									 new Callback() {
										
										@Override
										public void dataLoaded(ResponseData data) {	
											String msg = null;
											String state = null;
											String json = data.getJson();
											View view = getLayoutInflater().inflate(R.layout.hongbao_dialog, null);
											// The dialog is shown before its window content is
											// replaced, so the inflated hongbao_dialog layout
											// takes the place of the builder's empty default.
											Dialog dialog = new AlertDialog.Builder(SubjectWebActivity.this).create();
											dialog.show();
											WindowManager windowManager = SubjectWebActivity.this.getWindowManager();
											Display display = windowManager.getDefaultDisplay();
											LayoutParams lp = dialog.getWindow().getAttributes();
											// The width is 70% of the screen; for example, a 1080
											// px wide display gives a 756 px dialog.
											lp.width = (int) (display.getWidth() * 0.7); //设置宽度
											dialog.getWindow().setAttributes(lp);
											dialog.getWindow().setContentView(view);
											TextView tv_hongbao_msg = (TextView) view.findViewById(R.id.tv_hongbao_msg);
											TextView tv_hongbao_see = (TextView) view.findViewById(R.id.tv_hongbao_see);
											Button btn_commit = (Button) view.findViewById(R.id.btn_commit);
											// msg and state are parsed only from a 200 response
											// whose body is neither null nor the text "null"; a
											// JSONException leaves them null, which falls through
											// to the failure branch below.
											if(data.getCode()==200){
												try {
													if(json!=null && !json.equals("null")){
														JSONObject obj = new JSONObject(json);
														msg = obj.getString("msg");
														state=obj.getString("state");			
													}else{
														tv_hongbao_msg.setText("红包领取失败");
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
												
												
											}
											// Outcomes: state "false" shows the server's message
											// alone, any other state shows the message plus the
											// hint line, and a missing state shows a fixed failure
											// text.
											if(state!=null){
												if(state.equals("false")){
													tv_hongbao_see.setVisibility(View.GONE);
													tv_hongbao_msg.setText(msg);
												}else{
													tv_hongbao_msg.setText(msg);
													tv_hongbao_see.setVisibility(View.VISIBLE);
													tv_hongbao_see.setText("可在\"平台红包\"里查看喔~");
													
												}
											}else{
												tv_hongbao_see.setVisibility(View.GONE);
												tv_hongbao_msg.setText("红包领取失败");	
											}
											
										
											// The button only closes the dialog; nothing is
											// retried.
											btn_commit.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
										
										}

										
										
									});
						 }
					}else{
						 // The bridge runs off the UI thread, so loading the link is posted to the
						 // UI thread, as in the special branch.
						 runOnUiThread(new Runnable() {
							 public void run() {
								 webviewID.loadUrl(data);
							 }
						 });
					}
				}
             }
		}, "android");
		// Inflated once and reused as the share dialog's content every time the fenxiang entry
		// opens it.
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		initShareDialog();
		imageBack.setOnClickListener(this);
		btnGoodsShares = (ImageButton) findViewById(R.id.btnGoodsShares);
		
		
		//弹出框
		View popupView = getLayoutInflater().inflate(R.layout.wpopusandian, null);  
		TextView shouye=(TextView) popupView.findViewById(R.id.shouye);
        TextView sousuo=(TextView) popupView.findViewById(R.id.sousuo);
        TextView gouwuche=(TextView) popupView.findViewById(R.id.gouwuche);
        TextView shangcheng=(TextView) popupView.findViewById(R.id.shangcheng);
        TextView xiaoxi=(TextView) popupView.findViewById(R.id.xiaoxi);
        TextView fenxiang=(TextView) popupView.findViewById(R.id.fenxiang);
        shouye.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        shangcheng.setOnClickListener(this);
        xiaoxi.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
		 //创建PopupWindow对象，指定宽度和高度  
        final PopupWindow  mPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);  
        mPopupWindow.setTouchable(true); // 设置popupwindow可点击  
        mPopupWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击  
        //必须设置一个背景，否则点击空白或者返回键不会消失  
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));  
		btnGoodsShares.setOnClickListener(new OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                	// Drops the popup just below the share button; its entries are handled by
                	// onClick.
                	mPopupWindow.showAsDropDown(v);
            }  
        });  
		
	}

	/**
	 * Builds one map per menu entry, with keys itemImage and itemText bound to item_image and
	 * item_text in the item_menu layout. For example, index 0 pairs the first name with the first
	 * icon.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
		return simperAdapter;
	}
	/**
	 * Creates the dialog without showing it; onClick sets its content, gravity and width each time
	 * it opens.
	 */
	private void initShareDialog() {
		menuDialog = new AlertDialog.Builder(this).create();
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		// 设置菜单Item点击监听
		menuGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The dialog is closed before the action runs, so the share app, SMS composer or
				// toast appears over the page instead of under the grid.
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
						// Weibo takes the image URL, then the description as text, then the page
						// link; reqMsg downloads the image itself.
						reqMsg(image,special_desc,shareUrl);
					break;
				case ITEM_DUANXIN:
					Uri uri = Uri.parse("smsto:");  
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
					it.putExtra("sms_body", special_desc+shareUrl+"  "+getString(R.string.app_names));  
					startActivity(it); 
	
					break;
				case ITEM_FUZHI:
					ClipboardManager cm = (ClipboardManager) getApplicationContext()
							.getSystemService(
									Context.CLIPBOARD_SERVICE);
					// This entry copies only the link, while ITEM_COPY below copies the
					// description, link and app name together and confirms with a toast.
					cm.setText(shareUrl);
					break;
				case ITEM_COPY:
					ClipboardManager cmb = (ClipboardManager) 
							SubjectWebActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText((special_desc+shareUrl+"  "+getString(R.string.app_names)).trim()); 
					Toast.makeText(SubjectWebActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}

			}
			// Shares to QQ with req_type 1 and a title, fixed summary, link, network image and app
			// name; the result arrives through BaseUiListener once onActivityResult forwards it.
			private void onClickShare() {
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", special_desc);// 标题
				params.putString("summary", "狂装又在放大招，促销优惠不停歇，速来围观~");// 摘要
				params.putString("targetUrl", shareUrl);// 内容地址
				params.putString("imageUrl", image);// 网络图片地址

				params.putString("appName",
						getString(R.string.app_names));// 应用名称
				mTencent.shareToQQ(SubjectWebActivity.this, params, new BaseUiListener());

			}
			private void shareToQzone() {
				Bundle params = new Bundle();	
				Log.e("tag", params + "paramsqq");
				// Qzone takes req_type as a long and its images as a list; image is split on
				// commas, so "a.jpg,b.jpg" gives two entries, and a null image gives an empty
				// list.
				params.putLong("req_type", 1L);
				params.putString("title",special_desc);// 标题
				params.putString("summary", "狂装又在放大招，促销优惠不停歇，速来围观~");// 摘要
				params.putString("targetUrl", shareUrl);// 内容地址
			
				ArrayList<String> im = image == null ? new ArrayList<String>() : new ArrayList<String> (Arrays.asList(image.split(",")));
				params.putStringArrayList("imageUrl", im);
				mTencent.shareToQzone(SubjectWebActivity.this, params, new BaseUiListener());

			}
			
			/**
			 * 微信分享网页
			 * 
			 * @param flag(0:分享到微信好友，1：分享到微信朋友圈)
			 */
			private void wechatShare(final int flag) {
				// Without the WeChat app installed, only a centred toast appears and no request is
				// built.
				if (!api.isWXAppInstalled()) {
					Toast toast = Toast.makeText(SubjectWebActivity.this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// 在子线程中下载图片并缩放为150x150的缩略图
					new Thread(new Runnable() {
						@Override
						public void run() {

							try {
								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = shareUrl;
								WXMediaMessage msg = new WXMediaMessage(webpage);
								msg.title =special_desc;
								msg.description = "狂装又在放大招，促销优惠不停歇，速来围观~";
								Bitmap bmp = BitmapFactory.decodeStream(new URL(image)
										.openStream());
								// An image that does not decode goes without a thumbnail; one already
								// 150x150 is the thumbnail itself and is not recycled.
								Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150,
										150, true);
								if (thumbBmp != bmp) bmp.recycle();
								if (thumbBmp != null) msg.setThumbImage(thumbBmp);
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								// The current time in milliseconds serves as the transaction id
								// that tags this request.
								req.transaction = String.valueOf(System
										.currentTimeMillis());
								req.message = msg;
								// flag 0 sends to a chat session; any other value posts to the
								// timeline.
								req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
										: SendMessageToWX.Req.WXSceneTimeline;
								api.sendReq(req);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}

		});

	}
	/**
	 * Only warns with a toast; it returns nothing, and reqMsg goes on to build and send the
	 * request either way.
	 */
	private void checkWeiboInstalled(Context context) {
		Log.e("tag", "新浪微博kehu");
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		
		Log.e("tag", isInstalledWeibo + "新浪微博");
		if (!isInstalledWeibo) {
			Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Downloads the image at url on a worker thread, then sends a Weibo message made of the text
	 * goodsName, goodsWapUrl and the app name in parentheses, plus that image.
	 */
	public void reqMsg(final String url,final String goodsName, final String goodsWapUrl) {
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(this);
		Log.e("tag", "新浪guolai");
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// Any failure, from the download through sending, is caught below and logged,
					// so the share silently does not happen.
					Bitmap bmp = BitmapFactory.decodeStream(new URL(url)
							.openStream());
					Log.e("tag", bmp + "新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					textObject.text = goodsName + goodsWapUrl + "("+ getString(R.string.app_name)+")";
					weiboMessage.textObject = textObject;

					ImageObject imageObject = new ImageObject();

					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds is used as the transaction id, as in the
					// WeChat request.
					request.transaction = String.valueOf(System
							.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag", request + "新浪request");
					mWeiboShareAPI.sendRequest(SubjectWebActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}


	/**
	 * Weibo reports its result by delivering a new intent to this activity; handleWeiboResponse
	 * reads it and calls onResponse on this instance.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) this);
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
			Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Requires shareUrl to end with the ten characters of "&type=html"; for example,
	 * "…&special_id=5&type=html" is requested as "…&special_id=5", and the topic details come back
	 * as JSON.
	 */
	private void Loadspecial() {
		String url=shareUrl;
		Log.e("BBBB", url+"url专题");
		// 去掉地址末尾的"&type=html"
		String str=url.substring(0,url.length()-10);
		Log.e("BBBB", str+"专题");
		RemoteDataHandler.asyncDataStringGet(str, new Callback() {
			
			@Override
			public void dataLoaded(ResponseData data) {	
				Log.e("tag", data + "专题");
				String json = data.getJson();
				if (data.getCode() == 200) {
					Special obj = Special.newInstanceDetails(json);
					special_desc=obj.getSpecial_desc();
					list = obj.getList();
					
					// The share image is the first URL in the list's text, up to the quote that
					// closes it; a list with no URL leaves no image.
					int beginIndex = list.indexOf("http");
					// When no "http" is found, beginIndex is -1 and the quote search starts from
					// 0; the check below rejects that case, and also the case of no closing quote.
					int endIndex = list.indexOf("\"", beginIndex);
					if (beginIndex >= 0 && endIndex > beginIndex) {
						String im = list.substring(beginIndex,endIndex);
						
						Log.e("tag","专题d" + list.substring(beginIndex,endIndex));
						 image = im.replace("\\", "");
						Log.e("tag",image +"专题d" + list.substring(beginIndex,endIndex));
					}
					Log.e("tag", special_desc+"   专题dd  "+list+"             "+obj);
					textGoodsTabTitleName.setText(special_desc);
				}
				
			
			
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Routes the back arrow and the six popup entries by view id; ids not listed here, and the
		// shangcheng entry, do nothing.
		switch (v.getId()) {
	
		case R.id.imageBack:
			finish();
			break;
		case R.id.shouye:
			MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
			Intent intent1 = new Intent(SubjectWebActivity.this,MainFragmentManager.class);
				// Sends a broadcast with action "9" through the application context, then starts
				// MainFragmentManager.
				myApplication.sendBroadcast(new Intent("9"));
				if (intent1 != null) {
					startActivity(intent1);
				}	
			

			break;
		case R.id.sousuo:
			Intent intent2 = new Intent(SubjectWebActivity.this,SearchActivity.class);
			startActivity(intent2);
			 
			break;
		case R.id.gouwuche:
			MyShopApplication myApplication1 = (MyShopApplication) getApplicationContext();
			Intent intent3 = new Intent(SubjectWebActivity.this,MainFragmentManager.class);
				// The "3" broadcast is sent twice, once before startActivity and once after it.
				myApplication1.sendBroadcast(new Intent("3"));
				if (intent3 != null) {
					startActivity(intent3);
					myApplication1.sendBroadcast(new Intent("3"));
				}	
			break;
		case R.id.shangcheng:
			

			break;
		case R.id.xiaoxi:
			Intent intent5 = new Intent(SubjectWebActivity.this,IMSendMsgActivity.class);
			startActivity(intent5);
		
			
			break;
		case R.id.fenxiang:
			
			// The dialog is shown before its window is changed, so menuView replaces the default
			// content, and the window is pinned to the bottom with the DialogStyle animation.
			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(menuView);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogStyle);

			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			LayoutParams lp = window.getAttributes();
			// Uses the full display width, so the share grid spans the screen edge to edge.
			lp.width = display.getWidth(); // 设置宽度
			menuDialog.getWindow().setAttributes(lp);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The QQ SDK gets its share result through the activity result, so it must be forwarded
		// here for BaseUiListener to be called.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

/**
 * Mirrors page load progress, from 0 to 100, on the round bar and hides the bar at 100; no code
 * here shows it again, so later page loads show no progress.
 */
private class MyWebChromeClient extends WebChromeClient{
			
			@Override
		    public void onProgressChanged(WebView view, int newProgress){
		    	roundProgressBar.setProgress(newProgress);
			    if(newProgress == 100){
			    	roundProgressBar.setVisibility(View.GONE);
			    }
		    	super.onProgressChanged(view, newProgress);
		    	}
		    }
	
	
	
	
}
