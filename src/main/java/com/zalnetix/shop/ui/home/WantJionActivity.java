/*
 * Shows a recruitment web page in a WebView, fetches an article from the shop server to fill the
 * title and pick a share image, and offers a share menu plus a navigation popup. onCreate wires it
 * together: it registers the WeChat, Weibo and QQ SDK handles, loads the page, calls loadtitle,
 * builds the share grid through initShareDialog and creates the popup whose items route to
 * onClick. The fields image and name are filled asynchronously by loadtitle and read by every
 * share method, while shareUrl is set in initShareDialog. Weibo results return through onNewIntent
 * and onResponse, and QQ results through onActivityResult.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the popup items and as the Weibo response handler. The two
 * fragment listener interfaces are satisfied by an empty onFragmentInteraction.
 */
public class WantJionActivity extends BaseActivity implements
		IWeiboHandler.Response,
		GoodsDetailBodyFragment.OnFragmentInteractionListener,
		GoodsDetailEvaluateFragment.OnFragmentInteractionListener,
		OnClickListener {
	/**
	 * URL of the share image: the last quoted piece of the article content that contains "http".
	 * It stays null until the article response has been parsed.
	 */
	String image;
	private MyShopApplication myApplication;
	private Button btwantjionfreeappointment;
	private ImageButton btnBackmonolithic;
	private WebView wvwantjion;
	/**
	 * Article title, used as the share title and as the text prefix. It is null until loadtitle's
	 * callback succeeds.
	 */
	String name;
	private GridView menuGrid;
	private TextView tvwantjiontitle;
	private String goodsWapUrl;
	/**
	 * Grid position is the switch key in the item listener, so this order must match
	 * menu_image_array and the ITEM_ constants; for example, position 4 is the fifth label and is
	 * handled as ITEM_SINA.
	 */
	private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈", "新浪",
			"Copy", "短信", "复制链接" };
	/**
	 * Each ITEM_ value is a grid position. Adding or reordering a menu entry means changing both
	 * arrays and these constants together.
	 */
	private final int ITEM_QQ = 0;
	private final int ITEM_QQSpace = 1;
	private final int ITEM_WEIXIN = 2;
	private final int ITEM_FRIEND = 3;
	private final int ITEM_SINA = 4;
	private final int ITEM_COPY = 5;
	private final int ITEM_DUANXIN = 6;
	private final int ITEM_FUZHI = 7;
	ImageButton btngiftpopu;
	/**
	 * getMenuAdapter indexes this array with the name array's index, so it must have at least as
	 * many entries as menu_name_array.
	 */
	private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat,
			R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo,
			R.drawable.sns_ydnote_icon, R.drawable.sns_message_icon,
			R.drawable.ssdk_zhantie };
	private View menuView;
	/**
	 * Created once in initShareDialog and reused. Its window content is set each time the share
	 * popup item is clicked.
	 */
	private AlertDialog menuDialog;
	// 新浪
	private IWeiboShareAPI mWeiboShareAPI = null;
	// 微信、QQ
	private IWXAPI api;
	Tencent mTencent;
	String shareUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wantjion_activity);
		myApplication = ((MyShopApplication) getApplicationContext());
		wvwantjion = (WebView) findViewById(R.id.wvwantjion);
		// 微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		// QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		WebSettings webSettings = wvwantjion.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		String url = "https://www.shop.example/wap/tmpl/schemejoin.html";
		wvwantjion.loadUrl(url);
		// Every link is loaded into this same WebView and true is returned, so navigation inside
		// the page stays in this activity instead of opening an external browser.
		wvwantjion.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// A plain WebChromeClient lets the page's JavaScript dialogs and progress callbacks be
		// handled by the WebView.
		wvwantjion.setWebChromeClient(new WebChromeClient());
		btnBackmonolithic = (ImageButton) findViewById(R.id.btnBackmonolithicwant);
		btnBackmonolithic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WantJionActivity.this.finish();
			}
		});
		tvwantjiontitle = (TextView) findViewById(R.id.tvwantjiontitle);
		// Must run after tvwantjiontitle is found, because the asynchronous callback writes the
		// title into it.
		loadtitle();
		// 加载分享菜单布局
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		// Requires menuView to be inflated first, because the grid is looked up inside it.
		initShareDialog();
		//弹出
		View popupView = View.inflate(this, R.layout.wpopusandian, null);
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
		btngiftpopu = (ImageButton) findViewById(R.id.btngiftpopuwanjon);
		// The popup is created focusable. Together with the non-null background drawable set
		// below, this lets a touch outside the popup dismiss it.
		final PopupWindow mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		btngiftpopu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap shows the same popup anchored below the button that was tapped.
				mPopupWindow.showAsDropDown(v);
			}
		});
	}

	/**
	 * Posts the login key to the article endpoint and expects a JSON array whose first element
	 * carries article_title and article_content.
	 */
	private void loadtitle() {
		String url = "https://www.shop.example/" + "mobile/index.php?act=mb_article"
				+ "&op=getarticle&" + "ac_id=100006";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication,
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						// On a non-200 code the raw response text is shown in a toast and the
						// title is left unchanged. A JSONException is only printed, so image and
						// name keep their previous values.
						if (data.getCode() == 200) {
							JSONObject article;
							try {
								article = new JSONArray(json).getJSONObject(0);
								String[] contentParts = article.getString("article_content").split(
										"\"");
								// The loop keeps overwriting image, so the last match wins. If no
								// piece matches, image keeps its previous value.
								for (int i = 0; i < contentParts.length; i++) {
									if (contentParts[i].indexOf("http") != -1) {
										image = contentParts[i];
									}
								}
								name = article.getString("article_title");
								tvwantjiontitle.setText(article
										.getString("article_title"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(WantJionActivity.this, json,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Binds the eight-item grid and maps each tapped position to a share action.
	 */
	private void initShareDialog() {
		menuDialog = new AlertDialog.Builder(this).create();
		// gridview
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		// Every share action reads shareUrl, so it must be assigned before any grid item can be
		// clicked.
		shareUrl = "https://www.shop.example/wap/tmpl/schemejoin.html";
		// 监听接口
		menuGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The dialog is closed before the action runs, so an activity started by the
				// action is not covered by it.
				menuDialog.dismiss();
				switch (position) {// 分享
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
					// 新浪分享
					reqMsg(image, name, shareUrl);
					break;
				case ITEM_COPY:
					// 得到剪贴板管理器
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the title, the URL and the app name in parentheses. trim only removes
					// whitespace at the two ends of the joined string.
					cmb.setText((name + shareUrl + "(" + getString(R.string.app_name)
							+ ")").trim());
					Toast.makeText(WantJionActivity.this, "复制到剪贴板",
							Toast.LENGTH_SHORT).show();
					break;
				case ITEM_DUANXIN:
					// "smsto:" has no recipient, so the SMS app opens with only the body filled
					// in.
					Uri uri = Uri.parse("smsto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra(
							"sms_body",
							(name + shareUrl + "(" + getString(R.string.app_name)
									+ ")"));
					startActivity(it);
					break;
				case ITEM_FUZHI:
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies only the bare URL and, unlike ITEM_COPY, shows no toast.
					cm.setText(shareUrl);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Builds the QQ share bundle from the title, a fixed summary, the trimmed shareUrl and the
	 * image URL. The result goes to a BaseUiListener once onActivityResult forwards it to
	 * mTencent.
	 */
	private void onClickShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", name);
		params.putString("summary", "全国范围招募服务商，加入我们有单接");
		params.putString("targetUrl", shareUrl.trim());
		params.putString("imageUrl", image);
		params.putString("appName", this.getString(R.string.app_names));
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}

	private void shareToQzone() {
		Bundle params = new Bundle();
		params.putLong("req_type", 1L);
		params.putString("title", name);
		params.putString("summary", "全国范围招募服务商，加入我们有单接");
		params.putString("targetUrl", shareUrl.trim());
		// The Qzone share takes a list of image URLs, so the single image is wrapped in a
		// one-element list.
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(image);
		params.putStringArrayList("imageUrl", listimage);
		mTencent.shareToQzone(this, params, new BaseUiListener());
	}

	/**
	 * flag 0 sends to a WeChat chat and any other value sends to Moments. If WeChat is not
	 * installed, only a centred toast is shown.
	 */
	private void wechatShare(final int flag) {
		if (!api.isWXAppInstalled()) {
			Toast toast = Toast.makeText(this, "您还未安装微信客户端哦~",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// The image is downloaded on a separate thread because Android forbids network I/O on
			// the main thread. A null or unparsable image URL throws MalformedURLException, which
			// is an IOException, so in that case nothing is sent.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 用WXWebpageObject对象初始化一个WXMediaMessage对象
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = shareUrl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = name;
						msg.description = "全国范围招募服务商，加入我们有单接";
						Bitmap bmp = BitmapFactory.decodeStream(new URL(image)
								.openStream());
						// The thumbnail is fixed at 150x150 pixels. The full-size bitmap is
						// recycled once the scaled copy exists, unless it is that copy. An image
						// that does not decode goes without a thumbnail.
						Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150,
								150, true);
						if (thumbBmp != bmp) bmp.recycle();
						if (thumbBmp != null) msg.setThumbImage(thumbBmp);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The current time in milliseconds serves as the transaction id that the
						// SDK uses to pair the request with its response.
						req.transaction = String.valueOf(System
								.currentTimeMillis());
						req.message = msg;
						// 这里区别朋友还是朋友圈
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

	/**
	 * Builds one map per menu entry, binding itemImage to item_image and itemText to item_text in
	 * the item_menu layout.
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

	// 新浪分享
	private void checkWeiboInstalled(Context context) {
		Log.e("tag", "新浪微博kehu");
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		Log.e("tag", isInstalledWeibo + "新浪微博");
		if (!isInstalledWeibo) {
			Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The parameters shadow the fields of the same names. The text object is the name followed
	 * directly by the URL, with the downloaded bitmap attached as the image.
	 */
	public void reqMsg(final String image, final String goodsName,
			final String goodsWapUrl) {
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(this);
		Log.e("tag", "新浪guolai");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Catching Exception means a failed download, a bad URL or an SDK error is only
				// printed, and no share request is sent.
				try {
					Bitmap bmp = BitmapFactory.decodeStream(new URL(image)
							.openStream());
					Log.e("tag", bmp + "新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					textObject.text = goodsName + goodsWapUrl;
					weiboMessage.textObject = textObject;
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System
							.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag", request + "新浪request");
					mWeiboShareAPI.sendRequest(WantJionActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The Weibo app returns to this activity with a new intent. Handing it to the SDK leads to
	 * onResponse being called.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * Only the success, cancel and failure codes show a toast; any other code is ignored.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0：成功，1：取消，2：失败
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
	 * The QQ SDK delivers its share result through the activity result. Forwarding it lets the
	 * BaseUiListener passed in onClickShare receive it.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	/**
	 * Handles taps on the popup items; the home, search, cart and message items each start another
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shouye:
			MyShopApplication myApplication = ((MyShopApplication) getApplicationContext());
			// 首页
			Intent intent1 = new Intent(this, MainFragmentManager.class);
			// Sends a broadcast with the action string "9" through the application context before
			// opening the main screen.
			myApplication.sendBroadcast(new Intent("9"));
			if (intent1 != null) {
				startActivity(intent1);
			}
			break;
		case R.id.xiaoxi:
			// 消息
			Intent intent5 = new Intent(this, IMSendMsgActivity.class);
			startActivity(intent5);
			break;
		case R.id.sousuo:
			// 搜索
			Intent intent2 = new Intent(this, SearchGiftActivity.class);
			startActivity(intent2);
			break;
		case R.id.gouwuche:
			// 购物车
			Intent intent = new Intent(this, PointImmediatelychangeActivity.class);
			startActivity(intent);
			break;
		case R.id.fenxiang:
			//分享
			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(menuView); // 内容在setContentView中修改
			window.setGravity(Gravity.BOTTOM); // 显示在布局的底部
			window.setWindowAnimations(R.style.DialogStyle); // 添加动画
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Stretches the bottom-anchored share panel to the full display width.
			lp.width = display.getWidth(); // 设置宽度
			menuDialog.getWindow().setAttributes(lp);
			break;
		default:
			break;
		}
	}

}
