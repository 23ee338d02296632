/*
 * Shows one fixed article page in a WebView and lets the user share it through QQ, Qzone, WeChat,
 * Weibo, the clipboard or SMS. onCreate registers the three SDK clients, loads the page, starts
 * loadtitle, whose asynchronous callback fills the title view and the name and image fields, and
 * calls initShareDialog, which sets shareUrl and wires the grid menu. The gift button drops down a
 * shortcut popup whose items reach onClick; its share item opens the grid dialog, and each grid
 * position dispatches to a share action that reads those fields. Weibo results come back through
 * onNewIntent and onResponse, QQ results through onActivityResult.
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
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article page with a share menu and a popup of shortcuts. Every share target uses name, image and
 * shareUrl, which are filled in by loadtitle and initShareDialog.
 */
public class MonolithicProcessActivity extends BaseActivity implements
IWeiboHandler.Response, GoodsDetailBodyFragment.OnFragmentInteractionListener,
GoodsDetailEvaluateFragment.OnFragmentInteractionListener, View.OnClickListener {

	/**
	 * QQ SDK handle created in onCreate; the QQ and Qzone shares send through it and
	 * onActivityResult forwards results to it.
	 */
	Tencent mTencent;
	private MyShopApplication myApplication;
	private WebView wvprocess;
	private ImageButton btnBackmonolithicprocess;
	private String goodsWapUrl;
	private TextView tvprpcess;

	private AlertDialog menuDialog;// 菜单对话框
	private GridView menuGrid;
	/**
	 * Inflated once in onCreate before initShareDialog, which looks up the grid inside it; the
	 * share item in onClick later installs it as the dialog window's content.
	 */
	private View menuView;
	// 菜单项位置
	private final int ITEM_QQ = 0;
	private final int ITEM_QQSpace = 1; // QQ空间
	private final int ITEM_WEIXIN = 2;
	private final int ITEM_FRIEND = 3;
	private final int ITEM_SINA = 4;
	private final int ITEM_COPY = 5;
	private final int ITEM_DUANXIN = 6;
	private final int ITEM_FUZHI = 7;
	/**
	 * Names and icons are parallel arrays indexed by grid position, so entry i must line up with
	 * the ITEM_ constant whose value is i; for example position 4 is the Sina entry and the switch
	 * sends it to reqMsg.
	 */
	private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈", "新浪", "Copy",
			"短信", "复制链接" };
	// 菜单图标
	private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat,
			R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.sns_ydnote_icon,
			R.drawable.sns_message_icon, R.drawable.ssdk_zhantie };

	ImageButton btngiftpopu;

	/**
	 * Registered in onCreate and asked whether the WeChat client is installed before each WeChat
	 * share.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monolithicprocess_activity);

		// Supplies the login key that loadtitle posts with its request.
		myApplication = (MyShopApplication) getApplicationContext();

		wvprocess = (WebView) findViewById(R.id.wvprocess);
		// 微信分享
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		// 新浪分享
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		// reqMsg, checkWeiboInstalled and onNewIntent all use the API assigned just above; the
		// field's null initializer runs at construction, before onCreate, so it does not undo this
		// assignment.
		mWeiboShareAPI.registerApp();
		// qq分享
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				MonolithicProcessActivity.this.getApplicationContext());

		WebSettings webSettings = wvprocess.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		// Same address that initShareDialog stores as shareUrl, so every share points at the page
		// shown here.
		String url = "https://www.decoshop.example/wap/tmpl/article_file.html?ac_id=100003";
		wvprocess.loadUrl(url);
		// 在当前WebView中打开页面内的链接
		wvprocess.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 加载新的URL
				view.loadUrl(url);
				// true tells the WebView the navigation is handled, because view.loadUrl above has
				// already started it in this view instead of leaving it to another app.
				return true;
			}
		});

		tvprpcess = (TextView) findViewById(R.id.tvprpcess);
		// The request is asynchronous, so name and image stay null until its callback succeeds; a
		// share chosen before then carries no title or image.
		loadtitle();

		btnBackmonolithicprocess = (ImageButton) findViewById(R.id.btnBackmonolithicprocess);
		btnBackmonolithicprocess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 分享
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		// 创建AlertDialog
		initShareDialog();

		// Shortcut popup content; its six items all use this activity as click listener, and
		// onClick tells them apart by view id.
		View popupView = View.inflate(MonolithicProcessActivity.this,
				R.layout.wpopusandian, null);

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

		btngiftpopu = (ImageButton) findViewById(R.id.btngiftpopuprocess);

		// The final true makes the popup focusable, and both sizes wrap its content.
		final PopupWindow mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置弹出窗体可点击
		mPopupWindow.setTouchable(true);
		// 设置弹出窗口外边可点击
		mPopupWindow.setOutsideTouchable(true);
		// 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		btngiftpopu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops the popup down below the tapped button.
				mPopupWindow.showAsDropDown(v);

			}
		});

	}

	/**
	 * Article title written by loadtitle; it is the share title and the text prefix for the copy
	 * and SMS actions.
	 */
	String name;

	/**
	 * Posts the login key to the article endpoint; when the response code is 200 it reads the
	 * first object of the returned JSON array, otherwise it shows the raw response text as a
	 * toast. A JSON error is only printed and leaves name and image as they were.
	 */
	private void loadtitle() {

		String url = "https://www.decoshop.example/mobile/index.php?act=mb_article&op=getarticle&ac_id=100003";

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("key", myApplication.getLoginKey());

		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication,
				new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						if (data.getCode() == 200) {
							try {
								JSONObject article = new JSONArray(json)
										.getJSONObject(0);
								String s = article.getString("article_content");
								// Splitting on double quotes turns attribute values into separate
								// fragments; with two img tags whose src values both start with
								// http, both values become fragments, the loop keeps overwriting
								// image, and the second one wins. If no fragment contains http,
								// image keeps its old value.
								String[] contentParts = s.split("\"");
								// 取文章内容中最后一个包含http的片段作为分享图片
								for (int i = 0; i < contentParts.length; i++) {
									if (contentParts[i].indexOf("http") != -1) {
										image = contentParts[i];
									}
								}
								// 标题
								name = article.getString("article_title");

								tvprpcess.setText(article.getString("article_title"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// 异常
							Toast.makeText(MonolithicProcessActivity.this,
									json, Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Set once in initShareDialog; the link every share target, the copy action and the SMS body
	 * use.
	 */
	String shareUrl;
	/**
	 * Share image URL found by loadtitle; wechatShare and reqMsg download it, while the QQ and
	 * Qzone bundles pass it on as a URL.
	 */
	String image;

	/**
	 * 创建分享菜单对话框
	 */
	private void initShareDialog() {
		// Created without content; the share branch of onClick sets menuView as its window content
		// after show().
		menuDialog = new AlertDialog.Builder(this).create();

		// menuView must already be inflated here, which is why onCreate inflates it before calling
		// this method.
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);

		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));

		shareUrl = "https://www.decoshop.example/wap/tmpl/article_file.html?ac_id=100003";

		/**
		 * 监听菜单
		 */
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismissed first so the dialog closes whichever item is chosen.
				menuDialog.dismiss();
				// Positions match the ITEM_ constants because the adapter lists menu_name_array in
				// order.
				switch (position) {
				case ITEM_QQ:
					onClickShare();
					break;

				case ITEM_QQSpace:
					shareToQzone();
					break;

				case ITEM_WEIXIN:

					// Flag 0 selects the WeChat chat-session scene.
					wechatShare(0);

					break;

				case ITEM_FRIEND:

					// Any nonzero flag selects the Timeline scene.
					wechatShare(1);

					break;

				case ITEM_SINA:

					// The fields are passed as arguments; inside reqMsg its parameters shadow the
					// image and goodsWapUrl fields.
					reqMsg(image, name, shareUrl);

					break;

				case ITEM_COPY:
					// 复制
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// Title, link and app name in parentheses are joined with no separators, so
					// title T and link L give "TL(appname)"; a null name shows up as the text
					// null.
					String message = (name + shareUrl + "("
							+ getString(R.string.app_name) + ")").trim();
					cmb.setText(message);
					Toast.makeText(MonolithicProcessActivity.this, "复制到剪贴板",
							Toast.LENGTH_SHORT).show();

					break;

				case ITEM_DUANXIN:
					// 短信
					Uri uri = Uri.parse("smsto:");
					// smsto: with no number opens an SMS composer with the body filled in and
					// leaves the recipient to the user.
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body",
							name + shareUrl + "(" + getString(R.string.app_name)
									+ ")");
					startActivity(it);

					break;

				case ITEM_FUZHI:
					// 复制链接
					ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// Copies only the link and shows no toast.
					cm.setText(shareUrl);

					break;

				}

			}
		});
	}

	/**
	 * QQ分享
	 */
	private void onClickShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", name);
		params.putString("summary",
				"示例商城的新模式，主材返积分，让您装修更放心！");
		// trim() needs shareUrl to be set, which initShareDialog does during onCreate.
		params.putString("targetUrl", shareUrl.trim());
		params.putString("imageUrl", image);
		params.putString("appName", getString(R.string.app_names));
		mTencent.shareToQQ(MonolithicProcessActivity.this, params,
				new BaseUiListener());

	}

	/**
	 * qq空间分享
	 */
	private void shareToQzone() {
		final Bundle params = new Bundle();
		params.putLong("req_type", 1L);
		params.putString("title", name);
		params.putString("summary", "示例商城的新模式，主材返积分，让您装修更放心！");
		params.putString("targetUrl", shareUrl.trim());
		// Unlike the QQ bundle, Qzone takes req_type as a long and the image as a one-element
		// list.
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(image);
		params.putStringArrayList("imageUrl", listimage);
		mTencent.shareToQzone(MonolithicProcessActivity.this, params,
				new BaseUiListener());

	}

	/**
	 * 微信分享
	 * 
	 * @param flag
	 *            0：朋友；1：朋友圈
	 */
	private void wechatShare(final int flag) {
		// Checked on the calling thread before any network work; without the client a centred long
		// toast is shown and nothing is sent.
		if (!api.isWXAppInstalled()) {
			Toast toast = Toast.makeText(MonolithicProcessActivity.this,
					"您还未安装微信客户端哦~", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		// A background thread because the image is fetched with a blocking network stream.
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = shareUrl;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = name;
					msg.description = "示例商城的新模式，主材返积分，让您装修更放心！";
					// An IOException while opening or reading the image ends the whole share after
					// the stack trace is printed, so nothing is sent.
					Bitmap bmp = BitmapFactory.decodeStream(new java.net.URL(
							image).openStream());
					// The thumbnail is always 150x150, whatever the source aspect ratio. The
					// original is recycled because only the thumbnail is sent, unless it is the
					// thumbnail. An image that does not decode goes without a thumbnail.
					Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150,
							true);
					if (thumbBmp != bmp) bmp.recycle();
					if (thumbBmp != null) msg.setThumbImage(thumbBmp);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds serves as the request's transaction id.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
							: SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Builds one map per name, pairing it with the icon at the same index, so imageResourceArray
	 * must be at least as long as menuNameArray or the loop throws ArrayIndexOutOfBoundsException.
	 * The two keys are bound in order to item_image and item_text of item_menu.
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

	// 新浪微博
	// 分享的实现
	private IWeiboShareAPI mWeiboShareAPI = null;

	/**
	 * Only warns: a missing client produces a toast, but nothing is returned, so reqMsg still goes
	 * on with the share.
	 */
	private void checkWeiboInstalled(Context context) {
		Log.e("tag", "新浪微博kehu");
		// 检查微博客户端环境是否正常
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();

		Log.e("tag", isInstalledWeibo + "新浪微博");
		if (!isInstalledWeibo) {
			Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 同时分享文本和图片。
	 */
	public void reqMsg(final String image, final String goodsName, final String goodsWapUrl) {
		// The share text is the title and link joined with no separator. The image download and
		// the send run on a background thread, and any exception there is only printed, so the
		// user sees no message when it fails.
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(this);

		Log.e("tag", "新浪guolai");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// imageUrl主要的商品封面图片
					Bitmap bmp = BitmapFactory
							.decodeStream(new java.net.URL(image)
									.openStream());
					Log.e("tag", bmp + "新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

					TextObject textObject = new TextObject();
					textObject.text = goodsName + goodsWapUrl;
					weiboMessage.textObject = textObject;

					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;
					// 初始化微博的分享消息
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds serves as the request's transaction id.
					request.transaction = String.valueOf(System
							.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag", request + "新浪request");
					mWeiboShareAPI
							.sendRequest(MonolithicProcessActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 新浪分享回调
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only the OK, cancel and fail codes show a toast; any other errCode passes silently.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK: // 成功
			Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL: // 取消
			Toast.makeText(this, "微博分享取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL: // 失败
			Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

	// QQ分享
	// 必须重写否则服务回调不调用
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 弹出菜单中的按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shouye:
			MyShopApplication mApp = (MyShopApplication) getApplicationContext();
			Intent intent1 = new Intent(MonolithicProcessActivity.this,
					MainFragmentManager.class);
			Intent intent2 = new Intent("9");
			mApp.sendBroadcast(intent2);
			if (intent1 != null) {
				// 确保不空
				startActivity(intent1);
			}
			break;
		case R.id.sousuo:

			Intent intent = new Intent(MonolithicProcessActivity.this,
					SearchGiftActivity.class);
			startActivity(intent);
			break;

		case R.id.gouwuche:
			Intent intent5 = new Intent(MonolithicProcessActivity.this,
					PointImmediatelychangeActivity.class);
			startActivity(intent5);
			break;

		case R.id.xiaoxi:
			Intent intent3 = new Intent(MonolithicProcessActivity.this,
					IMSendMsgActivity.class);
			startActivity(intent3);

			break;

		case R.id.fenxiang:
			// show() comes first so AlertDialog builds its own layout before the window content is
			// replaced with menuView; the window is then docked to the bottom with the dialog
			// animation.
			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(menuView);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogStyle);

			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Sets the dialog's width to the full display width in pixels, then applies the
			// attributes to the window.
			lp.width = display.getWidth();
			menuDialog.getWindow().setAttributes(lp);
			break;

		}

	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}
}
