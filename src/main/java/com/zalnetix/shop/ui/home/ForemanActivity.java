/*
 * Shows a foreman recruitment screen: a WebView with a fixed article page, a title fetched from
 * the server, a sign-up form that posts name, phone and area, and a drop-down menu for navigation
 * and sharing. loadtitle fills the shared fields name and image from the article response. The
 * share grid built by initShareDialog then sends name, image and the fixed shareUrl to QQ, Qzone,
 * WeChat, Weibo, the clipboard or SMS. Until that response arrives, name and image are null. QQ
 * results return through onActivityResult, and Weibo results through onNewIntent, which hands them
 * to onResponse.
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
import android.widget.Button;
import android.widget.EditText;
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
import com.zalnetix.shop.custom.NCAddressDialogMono;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ncinterface.INCOnAddressDialogConfirm;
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
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForemanActivity extends BaseActivity implements IWeiboHandler.Response,GoodsDetailBodyFragment.OnFragmentInteractionListener,GoodsDetailEvaluateFragment.OnFragmentInteractionListener,View.OnClickListener {
	private MyShopApplication myApplication;
	private ImageButton btnBackmonolithic;
	private WebView wvForeman;
	private String goodsWapUrl;
	private TextView tvforeman;
	private EditText etforemanname,etforemanphone,etforemanadress;
	private Button btforemanfreeappointment;
	private GridView menuGrid;
	private AlertDialog menuDialog;
	private View menuView;
	/**
	 * Article title, set by loadtitle and used as the share title and text prefix; null until the
	 * title request succeeds.
	 */
	String name;
	String shareUrl;
	/**
	 * Last quoted http link found in the article content, used as the share image URL; null until
	 * loadtitle succeeds.
	 */
	String image;
	private IWXAPI api;
	/**
	 * The grid shows items in this order, so each ITEM_ constant below must equal its label's
	 * index here and in menu_image_array.
	 */
	private String[] menu_name_array = {"QQ",
			"QQ空间",
			"微信",
			"微信朋友圈",
			"新浪",
			"Copy",
			"短信",
			"复制链接"};
	private final int ITEM_QQ=0;
	private final int ITEM_QQSpace=1;
	private final int ITEM_WEIXIN=2;
	private final int ITEM_FRIEND=3;
	private final int ITEM_SINA=4;
	private final int ITEM_COPY=5;
	private final int ITEM_DUANXIN=6;
	private final int ITEM_FUZHI=7;


	private int[] menu_image_array;
	private IWeiboShareAPI mWeiboShareAPI = null;
	ImageButton btngiftpopu;
	Tencent mTencent;
	/**
	 * Fills menu_image_array in the same order as menu_name_array, because getMenuAdapter pairs
	 * the two arrays by index.
	 */
	public ForemanActivity(){
		menu_image_array = new int[]{R.drawable.ssdk_oks_classic_qq,
				R.drawable.ssdk_oks_classic_qzone,
				R.drawable.ssdk_oks_classic_wechat,
				R.drawable.ssdk_oks_classic_wechatmoments,
				R.drawable.ssdk_oks_classic_sinaweibo,
				R.drawable.sns_ydnote_icon,
				R.drawable.sns_message_icon,
				R.drawable.ssdk_zhantie};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foreman_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		// The WeChat, Weibo and QQ clients are created and registered here, before any share
		// action can call them.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		mWeiboShareAPI =  WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
		btnBackmonolithic = (ImageButton)this.findViewById(R.id.btnBackmonolithic);
		btnBackmonolithic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ForemanActivity.this.finish();
			}
		});
		wvForeman = (WebView)findViewById(R.id.wvForeman);
		WebSettings webSettings = wvForeman.getSettings();
		webSettings. setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		String url= "https://www.shop.example/wap/tmpl/article_file.html?ac_id=100007";
		wvForeman.loadUrl(url);
		// Returning true after loading the URL in this view keeps every link the page follows
		// inside the WebView instead of handing it to another app.
		wvForeman.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		etforemanname = (EditText) findViewById(R.id.etforemanname);
		etforemanphone = (EditText) findViewById(R.id.etforemanphone);
		etforemanadress = (EditText) findViewById(R.id.etforemanadress);
		btforemanfreeappointment = (Button) findViewById(R.id.btforemanfreeappointment);
		// The address field is filled from the area picker dialog, and the text colour changes
		// once an area is chosen; only areaInfo is kept, while cityId and areaId are dropped.
		etforemanadress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NCAddressDialogMono dialog = new NCAddressDialogMono(ForemanActivity.this);
				dialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
					@Override
					public void onAddressDialogConfirm(String cityId, String areaId, String areaInfo) {
						etforemanadress.setText(areaInfo);
						etforemanadress.setTextColor(getResources().getColor(R.color.bl));
					}
				});
				dialog.show();
			}
		});
		btforemanfreeappointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadforemanfreeappoint();
			}
		});
		tvforeman = (TextView) findViewById(R.id.tvforeman);
		// Starts the asynchronous title request; the share fields it sets are read later, when a
		// share item is tapped.
		loadtitle();
		// menuView must be inflated before initShareDialog, which looks up the grid inside it.
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		initShareDialog();
		final View popupView = View.inflate(this, R.layout.wpopusandian, null);
		TextView shouye = (TextView)popupView.findViewById(R.id.shouye);
		TextView sousuo = (TextView)popupView.findViewById(R.id.sousuo);
		TextView gouwuche = (TextView)popupView.findViewById(R.id.gouwuche);
		TextView shangcheng = (TextView)popupView.findViewById(R.id.shangcheng);
		TextView xiaoxi = (TextView)popupView.findViewById(R.id.xiaoxi);
		TextView fenxiang = (TextView)popupView.findViewById(R.id.fenxiang);
		shouye.setOnClickListener(this);
		sousuo.setOnClickListener(this);
		gouwuche.setOnClickListener(this);
		shangcheng.setOnClickListener(this);
		xiaoxi.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		btngiftpopu= (ImageButton) findViewById(R.id.btngiftpopuforman);
		// A focusable popup; the empty background drawable set below lets a touch outside it
		// dismiss it.
		final PopupWindow mPopupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		BitmapDrawable drawable = new BitmapDrawable(getResources(),(Bitmap)null);
		mPopupWindow.setBackgroundDrawable(drawable);
		btngiftpopu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.showAsDropDown(v);
			}
		});
	}

	/**
	 * Posts the login key to the article endpoint and expects a JSON array whose first object has
	 * article_title and article_content. On code 200 it sets the title text and the name and image
	 * fields; on any other code it shows the raw response as a toast. A JSON error is only
	 * printed, so the fields stay as they were.
	 */
	private void loadtitle() {
		String url = "https://www.shop.example/mobile/index.php?act=mb_article&op=getarticle&ac_id=100007";
		HashMap<String, String> params = new HashMap();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
				     @Override
				     public void dataLoaded(ResponseData data) {
					     String json = data.getJson();
					     if (data.getCode() == 200) {
						     try {
							     JSONArray Jsonarr = new JSONArray(json);
							     JSONObject article = Jsonarr.getJSONObject(0);
							     // Splitting on double quotes turns attribute values into separate
							     // parts, which the loop scans for links.
							     String[] contentParts = article.getString("article_content").split("\"");
							     for (int i = 0; i < contentParts.length; i++) {
								     if (contentParts[i].indexOf("http") != -1) {
									     image = contentParts[i];
								     }
							     }
							     name = article.getString("article_title");
							     tvforeman.setText(article.getString("article_title"));
						     } catch (JSONException e) {
							     e.printStackTrace();
						     }
					     } else {
						     Toast.makeText(ForemanActivity.this, json, Toast.LENGTH_SHORT).show();
					     }
				     }
			     }

		);
	}

	/**
	 * Reads the three trimmed form fields and sends them as URL query parameters, with the login
	 * key in the POST body. On both outcomes the raw response text is shown as a toast.
	 */
	private void loadforemanfreeappoint() {
		String name = etforemanname.getText().toString().trim();
		String phone = etforemanphone.getText().toString().trim();
		String address = etforemanadress.getText().toString().trim();

		// Each value is URL-encoded, so characters such as & or # in a name or address stay inside
		// their parameter.
		String url = "https://www.shop.example/shop/index.php?act=out2in&op=mwork_signup&name="+encodeParam(name)+"&phone="+encodeParam(phone)+"&address="+encodeParam(address);
		url=url.replaceAll(" ","%20");
		HashMap<String, String> params = new HashMap();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			     @Override
			     public void dataLoaded(ResponseData data) {
				     String json = data.getJson();
				     if (data.getCode() == 200) {
					     Toast.makeText(ForemanActivity.this, json, Toast.LENGTH_SHORT).show();
				     } else {
					     Toast.makeText(ForemanActivity.this, json, Toast.LENGTH_SHORT).show();
				     }
			     }
		     }
		);
	}

	/**
	 * 对查询参数进行URL编码，避免 & # 等字符破坏请求
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * shareUrl is the fixed link that every share target sends.
	 */
	private void initShareDialog() {
		// The dialog is only created here; its content view is set each time it is shown in
		// onClick.
		menuDialog = new AlertDialog.Builder(this).create();
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		shareUrl= "https://www.shop.example/wap/tmpl/headman.html";
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				menuDialog.dismiss();
				// The grid position follows menu_name_array order and so matches
				// the ITEM_ values.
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
						reqMsg(image, name, shareUrl);
						break;
					case ITEM_COPY:
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies title, link and app name joined without separators, for example a
						// title T gives T followed directly by the link and then the app name in
						// parentheses.
						cmb.setText((name+shareUrl+"("+getString(R.string.app_name)+")").trim());
						Toast.makeText(ForemanActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();
						break;
					case ITEM_DUANXIN:
						// An smsto: URI with no number opens the messaging app with the body
						// filled in and no recipient set.
						Uri uri = Uri.parse("smsto:");
						Intent it = new Intent(Intent.ACTION_SENDTO,uri);
						it.putExtra("sms_body",name+shareUrl+"("+getString(R.string.app_name)+")");
						startActivity(it);
						break;
					case ITEM_FUZHI:
						ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(shareUrl);
						break;
				}
			}
		});
	}


	/**
	 * Sends a QQ share with the title, a fixed summary, the trimmed shareUrl and the remote image
	 * URL; the QQ client reports back through onActivityResult.
	 */
	private void onClickShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", name);
		params.putString("summary", "全国范围招募工长，加入我们有单接");
		params.putString("targetUrl", shareUrl.trim());
		params.putString("imageUrl", image);
		params.putString("appName", getString(R.string.app_names));
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}

	private void shareToQzone() {
		//分享类型
		Bundle params = new Bundle();
		// Qzone takes req_type as a long and the image as a list, unlike the QQ share above.
		params.putLong("req_type", 1L);
		params.putString("title", name);
		params.putString("summary", "全国范围招募工长，加入我们有单接");
		params.putString("targetUrl",  shareUrl.trim());
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(image);
		params.putStringArrayList("imageUrl", listimage);
		mTencent.shareToQzone(this, params, new BaseUiListener());
	}


	/**
	 * flag 0 shares to a WeChat chat, and any other value shares to Moments. The image is
	 * downloaded on a new thread because network access is not allowed on the main thread.
	 */
	private void wechatShare(final int flag) {
		if(!api.isWXAppInstalled()){
			Toast toast=Toast.makeText(this, "您还未安装微信客户端哦~",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else{  //通过子线程来获取图片并生成一张缩略图
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = shareUrl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = name;
						msg.description = "全国范围招募工长，加入我们有单接";
						// If image is still null or malformed, this throws MalformedURLException,
						// an IOException caught below, so nothing is sent.
						URL url = new URL(image);
						Bitmap bmp = BitmapFactory.decodeStream(url.openStream());
						// Scaled to a fixed 150x150 regardless of aspect ratio; the full-size
						// bitmap is recycled once the thumbnail exists, unless it is the thumbnail
						// itself. An image that does not decode goes without a thumbnail.
						Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true);
						if (thumbBmp != bmp) bmp.recycle();
						if (thumbBmp != null) msg.setThumbImage(thumbBmp);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction  = String.valueOf(System.currentTimeMillis());
						req.message  = msg;
						// The transaction is the current time in milliseconds, giving each request
						// a distinct id.
						req.scene  = (flag==0)?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 获取MenuAdapter
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,int[] imageResourceArray) {
		// Builds one map per menu entry, keyed to the item_menu layout's image and text views;
		// imageResourceArray must be at least as long as menuNameArray.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<menuNameArray.length;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data,R.layout.item_menu,new String[] {"itemImage","itemText"}, new int[] { R.id.item_image,R.id.item_text });
		return simperAdapter;
	}
	private void checkWeiboInstalled(Context context) {
		Log.e("tag","新浪微博kehu");
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		Log.e("tag",isInstalledWeibo+"新浪微博");
		if (!isInstalledWeibo){
			// This only warns; reqMsg goes on to send regardless.
			Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Downloads the image on a new thread, then sends one Weibo message whose text is goodsName
	 * followed directly by goodsWapUrl, along with the bitmap. Any failure, including a null image
	 * URL, is caught and printed, and nothing is sent. The image parameter shadows the field of
	 * the same name.
	 */
	public void reqMsg(final String image, String goodsName,String goodsWapUrl) {
		Log.e("tag","新浪进来");
		checkWeiboInstalled(ForemanActivity.this);
		Log.e("tag","新浪guolai");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(image);
					Bitmap bmp =  BitmapFactory.decodeStream(url.openStream());
					Log.e("tag",bmp+"新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					textObject.text = goodsName+goodsWapUrl;
					weiboMessage.textObject = textObject;
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;

					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag",request+"新浪request");
					mWeiboShareAPI.sendRequest(ForemanActivity.this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The Weibo client returns its share result as a new intent to this activity;
	 * handleWeiboResponse decodes it and calls onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Each of success, cancel and failure shows its own toast; other codes are ignored.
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results to the QQ SDK so it can deliver them to the BaseUiListener given in the
		// share calls.
		if(mTencent !=null){
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.shouye:
				MyShopApplication myApplication = (MyShopApplication)getApplicationContext();
				Intent intent=new Intent(ForemanActivity.this,MainFragmentManager.class);
				// Sends a broadcast with action "9" through the application before opening the
				// main screen.
				myApplication.sendBroadcast(new Intent("9"));
				if (intent != null) {
					startActivity(intent);
				}
				break;
			case R.id.sousuo:
				Intent intent2=new Intent(ForemanActivity.this,SearchGiftActivity.class);
				startActivity(intent2);
				break;
			case R.id.gouwuche:
				Intent intent1=new Intent(ForemanActivity.this,PointImmediatelychangeActivity.class);
				startActivity(intent1);
				break;
			case R.id.shangcheng:
				break;
			case R.id.xiaoxi:
				Intent intent5=new Intent(ForemanActivity.this,IMSendMsgActivity.class);
				startActivity(intent5);
				break;
			case R.id.fenxiang:
				// show() comes before setContentView because the AlertDialog installs its own
				// layout on first show, which would replace a view set earlier.
				menuDialog.show();
				Window window = menuDialog.getWindow();
				window.setContentView(menuView);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.DialogStyle);
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Setting the width to the display width makes the bottom share sheet span the
				// screen.
				lp.width = display.getWidth();
				menuDialog.getWindow().setAttributes(lp);
				break;
		}

	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}
}
