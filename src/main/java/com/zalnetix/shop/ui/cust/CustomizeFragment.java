/*
 * Shows a home-customization request form next to a web article, and offers a share menu for that
 * article. onCreateView sets up the QQ, WeChat and Weibo clients and binds the form views. It then
 * loads the article page into the WebView and calls loadtitle, which fills the name and image
 * fields that every share path later reads. All form, popup and share-menu clicks go through
 * onClick. Submitting builds a query string from the form through encode and posts it with the
 * login key. Until the title response arrives, name and image are still null.
 */
package com.zalnetix.shop.ui.cust;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Weibo share results through onResponse and acts as the click listener for every form
 * field and popup item; the two detail-fragment listener callbacks do nothing here.
 */
public class CustomizeFragment extends Fragment implements IWeiboHandler.Response,
		GoodsDetailBodyFragment.OnFragmentInteractionListener,
		com.zalnetix.shop.ui.type.GoodsDetailEvaluateFragment.OnFragmentInteractionListener, View.OnClickListener {

	public static final String TAG = CustomizeFragment.class.getSimpleName();
	private WebView custwebview;
	private TextView tvcustomize_shi, tvcustomize_ting, tvcustomize_chu, tvcustomize_wei, tvcustomize_yang;
	private EditText etcustomize_City, etcustomize_area, etcustomize_xuqiu, etcustomize_phone, etcustomize_name,
			etcustomize_buildingname;
	private Button bttijiao;
	/**
	 * Choices for each of the five room pickers; the chosen string gets a unit appended, so
	 * picking "3" in the first picker gives the label "3室".
	 */
	private static final String[] ROOM_COUNTS = new String[] { "1", "2", "3", "4", "5", "6", "7", "8" };
	private TextView tvcusttitle;
	ImageButton btngiftpopu;
	private AlertDialog menuDialog;
	private GridView menuGrid;
	private View menuView;
	/**
	 * The grid shows these labels in array order, and the share click handler switches on the
	 * tapped position, so this array, menu_image_array and the ITEM_* constants must stay aligned;
	 * for example, position 4 is the fifth label and matches ITEM_SINA.
	 */
	private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈", "新浪", "Copy", "短信", "复制链接" };
	/**
	 * Grid positions handled by the share menu's item listener; each value is an index into
	 * menu_name_array.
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
	 * Icons parallel to menu_name_array; getMenuAdapter reads both with the same index, so this
	 * array must be at least as long as the label array or building the adapter throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq, R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,
			R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.sns_ydnote_icon, R.drawable.sns_message_icon,
			R.drawable.ssdk_zhantie };
	private MyShopApplication myApplication;
	private String goodsWapUrl;
	/**
	 * Link shared by every menu target; it is assigned in initShareDialog.
	 */
	String shareUrl;
	private IWXAPI api;
	Tencent mTencent;
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Article title set by loadtitle and used as the share title; it stays null until a successful
	 * response is parsed.
	 */
	String name;
	/**
	 * Share image URL taken from the article content by loadtitle; WeChat and Weibo download it,
	 * and QQ passes it through as is.
	 */
	String image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View layout = inflater.inflate(R.layout.fragment_customize, container, false);
		// The cast requires the application class to be MyShopApplication, which supplies the
		// login key sent with both requests.
		myApplication = (MyShopApplication) getActivity().getApplicationContext();
		// The three SDK clients are created before any view is bound; the share handlers use api,
		// mWeiboShareAPI and mTencent without checking them.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
		tvcustomize_shi = (TextView) layout.findViewById(R.id.tvcustomize_shi);
		tvcustomize_ting = (TextView) layout.findViewById(R.id.tvcustomize_ting);
		tvcustomize_chu = (TextView) layout.findViewById(R.id.tvcustomize_chu);
		tvcustomize_wei = (TextView) layout.findViewById(R.id.tvcustomize_wei);
		tvcustomize_yang = (TextView) layout.findViewById(R.id.tvcustomize_yang);
		tvcustomize_shi.setOnClickListener(this);
		tvcustomize_ting.setOnClickListener(this);
		tvcustomize_chu.setOnClickListener(this);
		tvcustomize_wei.setOnClickListener(this);
		tvcustomize_yang.setOnClickListener(this);
		etcustomize_City = (EditText) layout.findViewById(R.id.etcustomize_City);
		etcustomize_City.setOnClickListener(this);
		etcustomize_area = (EditText) layout.findViewById(R.id.etcustomize_area);
		etcustomize_xuqiu = (EditText) layout.findViewById(R.id.etcustomize_xuqiu);
		bttijiao = (Button) layout.findViewById(R.id.bttijiao);
		bttijiao.setOnClickListener(this);
		etcustomize_phone = (EditText) layout.findViewById(R.id.etcustomize_phone);
		etcustomize_name = (EditText) layout.findViewById(R.id.etcustomize_name);
		etcustomize_buildingname = (EditText) layout.findViewById(R.id.etcustomize_buildingname);
		custwebview = (WebView) layout.findViewById(R.id.custwebview);
		tvcusttitle = (TextView) layout.findViewById(R.id.tvcusttitle);
		// Called only after tvcusttitle is bound, because the response callback writes the title
		// into it.
		loadtitle();
		WebSettings webSettings = custwebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
		String url = "https://www.shop.example/wap/tmpl/article_file.html?ac_id=100002";
		custwebview.loadUrl(url);
		// Returning true after loading the URL in this same view keeps every followed link inside
		// the WebView.
		custwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;

			}
		});
		// Must be inflated before initShareDialog, which looks up the grid inside this view.
		menuView = View.inflate(getActivity(), R.layout.gridview_menu, null);
		initShareDialog();
		View popupView = View.inflate(getActivity(), R.layout.wpopusandian, null);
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
		btngiftpopu = (ImageButton) layout.findViewById(R.id.btngiftpopucust);
		// The last argument makes the popup focusable; the background drawable is set so that
		// touches outside it dismiss it.
		final PopupWindow mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		btngiftpopu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap shows the same popup instance, anchored below the button.
				mPopupWindow.showAsDropDown(v);
			}
		});
		return layout;

	}

	/**
	 * Posts the login key and, on code 200, reads the first element of the returned JSON array. An
	 * empty array, bad JSON or a missing key raises JSONException, which is only printed, so
	 * whatever was assigned before the failure stays in place.
	 */
	private void loadtitle() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(
				"https://www.shop.example/mobile/index.php?act=mb_article&op=getarticle&ac_id=100002", params,
				myApplication, new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						Log.e("ppppp", json);
						// On any other code, the raw response text is shown to the user as the
						// toast message.
						if (data.getCode() == 200) {

							try {
								JSONArray ja = new JSONArray(json);
								JSONObject ob;
								ob = ja.getJSONObject(0);
								// 取文章内容中最后一个带 http 的引号片段作为分享图片
								String[] im = ob.getString("article_content").split("\"");
								for (int i = 0; i < im.length; i++) {
									if (im[i].indexOf("http")!=-1) {
										image = im[i];
									}
								}
								name = ob.getString("article_title");
								tvcusttitle.setText(ob.getString("article_title"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {

							Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();

						}

					}
				});
	}

	/**
	 * Dispatches on view id for the city field, the five room pickers, the submit button and the
	 * six popup entries.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog returns a city id, an area id and display text; only the text is kept, and
		// its color changes to mark the field as filled.
		case R.id.etcustomize_City: {
			// 获取地址
			final NCAddressDialogMono ncAddressDialog = new NCAddressDialogMono(getActivity());
			ncAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
				@Override
				public void onAddressDialogConfirm(String cityId, String areaId, String areaInfo) {
					etcustomize_City.setText(areaInfo);
					etcustomize_City.setTextColor(getResources().getColor(R.color.bl));
				}
			});
			ncAddressDialog.show();
		}
			break;
		// Each picker inflates a fresh wheel on every tap, with offset 2 and the first item
		// preselected. The label is written from the wheel's listener, and the dialog's OK button
		// has no listener, so it only closes the dialog.
		case R.id.tvcustomize_shi: {
			View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.monolithicnumber, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(ROOM_COUNTS));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					tvcustomize_shi.setText(item + "室");

				}
			});

			new AlertDialog.Builder(getActivity()).setTitle("选择").setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		}
			break;
		case R.id.tvcustomize_ting: {
			View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.monolithicnumber, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(ROOM_COUNTS));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					tvcustomize_ting.setText(item + "厅");
				}
			});

			new AlertDialog.Builder(getActivity()).setTitle("选择").setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		}
			break;
		case R.id.tvcustomize_chu: {
			View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.monolithicnumber, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(ROOM_COUNTS));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					tvcustomize_chu.setText(item + "厨");

				}
			});

			new AlertDialog.Builder(getActivity()).setTitle("选择").setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		}
			break;
		case R.id.tvcustomize_wei: {
			View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.monolithicnumber, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(ROOM_COUNTS));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					tvcustomize_wei.setText(item + "卫");

				}
			});

			new AlertDialog.Builder(getActivity()).setTitle("选择").setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		}
			break;
		case R.id.tvcustomize_yang: {
			View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.monolithicnumber, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(ROOM_COUNTS));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					tvcustomize_yang.setText(item + "阳台");

				}
			});

			new AlertDialog.Builder(getActivity()).setTitle("选择").setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		}
			break;
		// Submits whatever the form currently holds; no field is checked before sending.
		case R.id.bttijiao:
			loadcustomize();
			break;
		// The broadcast goes out through the application context before the main screen starts.
		case R.id.shouye: {
			Intent intent1 = new Intent(getActivity(), MainFragmentManager.class);
			myApplication.sendBroadcast(new Intent("9"));
			if (intent1 != null) {
				startActivity(intent1);
			}
		}

			break;
		case R.id.sousuo:

			Intent intent2 = new Intent(getActivity(), SearchGiftActivity.class);
			startActivity(intent2);
			break;
		case R.id.gouwuche:
			Intent intent = new Intent(getActivity(), PointImmediatelychangeActivity.class);
			startActivity(intent);
			break;
		// This popup entry has no action.
		case R.id.shangcheng:
			break;
		case R.id.xiaoxi:
			Intent intent5 = new Intent(getActivity(), IMSendMsgActivity.class);
			startActivity(intent5);
			break;
		// show() comes first so the dialog's own content is already installed when setContentView
		// replaces it with menuView. The window is then pinned to the bottom, given the
		// DialogStyle animation and stretched to the display width.
		case R.id.fenxiang: {

			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(menuView);
			window.setGravity(Gravity.BOTTOM);// 底部显示
			// 设置显示动画
			window.setWindowAnimations(R.style.DialogStyle);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			menuDialog.getWindow().setAttributes(lp);
			
			
		}
			break;

		default:
			break;
		}

	}

	/**
	 * 提交定制信息
	 */
	private void loadcustomize() {
		// Text is trimmed before use, and each room label contributes whatever text it currently
		// shows.
		String City = etcustomize_City.getText().toString().trim();
		String phone = etcustomize_phone.getText().toString().trim();
		String shi = tvcustomize_shi.getText().toString().trim();
		String ting = tvcustomize_ting.getText().toString().trim();
		String chu = tvcustomize_chu.getText().toString().trim();
		String wei = tvcustomize_wei.getText().toString().trim();
		String yangt = tvcustomize_yang.getText().toString().trim();
		// The parts are joined in the order room, hall, bath, kitchen, balcony, which differs from
		// the order of the fields, so labels "3室", "2厅", "1厨", "1卫", "1阳台" give "3室2厅1卫1厨1阳台".
		String house_type = shi + ting + wei + chu + yangt;
		String xuqiu = etcustomize_xuqiu.getText().toString().trim();
		String area = etcustomize_area.getText().toString().trim();
		String name = etcustomize_name.getText().toString().trim();
		String buildingname = etcustomize_buildingname.getText().toString().trim();
		// Every form value goes through encode, so characters such as & or = inside user input
		// cannot break the query string.
		String url = "https://www.shop.example/shop/index.php?act=out2in&op=custom&name=" + encode(name) + "&phone="
				+ encode(phone) + "&address=" + encode(City) + "&building_name=" + encode(buildingname)
				+ "&house_type=" + encode(house_type) + "&house_area=" + encode(area) + "&require=" + encode(xuqiu);
		String s = url.replaceAll(" ", "%20");
		Log.e("iiiii", s);
		// The login key travels in the POST body, while the form data travels in the query string.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(s, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// Both outcomes show the raw response text, so the user sees the same kind of
				// message for success and failure.
				if (data.getCode() == 200) {
					Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/**
	 * 对查询参数进行URL编码
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Creates an empty dialog whose window content is set only when the share entry is tapped, and
	 * fixes the link used by every share target.
	 */
	private void initShareDialog() {
		menuDialog = new AlertDialog.Builder(getActivity()).create();

		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
		shareUrl = "https://www.shop.example/wap/tmpl/scheme_peronal.html";
		// 监听事件
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the chosen action runs, so any share screen or
				// toast it opens is not covered by the dialog.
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
				case ITEM_COPY:
					// 复制到剪贴板
					ClipboardManager cmb = (ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// This copies title, link and app name together. For example, title "T" gives
					// "T" + shareUrl + "(" + app name + ")". ITEM_FUZHI below copies the link alone.
					String text = name + shareUrl + "(" + getString(R.string.app_name) + ")";
					cmb.setText(text.trim());
					Toast.makeText(getActivity(), "复制到剪贴板", Toast.LENGTH_SHORT).show();
					break;
				// An smsto: URI with no recipient opens the messaging app with only the body
				// filled in; the body uses the same title, link and app-name format as the copy
				// entry.
				case ITEM_DUANXIN:
					Uri uri = Uri.parse("smsto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", name + shareUrl + "(" + getString(R.string.app_name) + ")");
					getActivity().startActivity(it);
					break;
				case ITEM_SINA:
					// Passes the current field values, so a tap before the title response arrives
					// sends null name and image.
					reqMsg(image, name, shareUrl);
					break;
				case ITEM_FUZHI: {
					// Gets a handle to the clipboard service.
					ClipboardManager cm = (ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// Sets the clipboard's text data to the URL.
					cm.setText(shareUrl);

				}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * qq分享
	 */
	private void onClickShare() {

		// Sends a plain share to QQ. The result comes back through onActivityResult, which
		// forwards it to mTencent so that BaseUiListener receives it.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", name);
		params.putString("summary", "为您定制，您想要怎样的家？");
		params.putString("targetUrl", shareUrl.trim());
		params.putString("imageUrl", image);
		params.putString("appName", getString(R.string.app_names));
		mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
	}

	/**
	 * qq空间分享
	 */
	private void shareToQzone() {
		Bundle params = new Bundle();
		// Qzone takes req_type as a long and expects the image as a list; here the list always
		// holds one entry, the current image value, even when that value is null.
		params.putLong("req_type", 1L);
		params.putString("title", name);
		params.putString("summary", "为您定制，您想要怎样的家？");
		params.putString("targetUrl", shareUrl.trim());
		ArrayList<String> listimage = new ArrayList<String>();
		listimage.add(image);
		params.putStringArrayList("imageUrl", listimage);
		mTencent.shareToQzone(getActivity(), params, new BaseUiListener());

	}

	/**
	 * 微信分享
	 * 
	 * @param flag 0 分享到会话，其他分享到朋友圈
	 */
	private void wechatShare(final int flag) {
		// When WeChat is missing, only a centered toast is shown and nothing is sent.
		if (!api.isWXAppInstalled()) {
			Toast toast = Toast.makeText(getActivity(), "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {

			// The image is downloaded on a new thread because URL.openStream does network I/O,
			// which Android does not allow on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = shareUrl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = name;
						msg.description = "为您定制，您想要怎样的家？";
						Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());// 将URL数据转换成bitmap格式
						// The thumbnail is scaled down to 150x150 before it is attached, and the
						// full-size source bitmap is then recycled unless it is the thumbnail
						// itself. An image that does not decode goes without a thumbnail.
						Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true);
						if (thumbBmp != bmp) bmp.recycle();
						if (thumbBmp != null) msg.setThumbImage(thumbBmp);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The current time in milliseconds serves as the request's transaction id.
						req.transaction = String.valueOf(System.currentTimeMillis());
						req.message = msg;
						// A flag of 0 sends to a chat session and any other value sends to the
						// timeline; ITEM_FRIEND calls this with 1, so it posts to the timeline.
						req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	/**
	 * 初始化gridView适配器
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray, int[] imageResourceArray) {
		// Builds one map per label. The from and to arrays pair the key itemImage with
		// R.id.item_image and the key itemText with R.id.item_text by their position in the
		// arrays.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(getActivity(), data, R.layout.item_menu,
				new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });
		return simperAdapter;

	}

	/**
	 * 检查是否已安装新浪微博客户端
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
	 * The parameters hide the fields of the same names, so the values passed in are used rather
	 * than the fields.
	 */
	public void reqMsg(final String image, final String goodsName, final String goodsWapUrl) {
		Log.e("tag", "新浪进来");
		checkWeiboInstalled(getActivity());
		Log.e("tag", "新浪guolai");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The download runs on the spawned thread for the same reason as in
					// wechatShare.
					Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());// 将URL数据转换成bitmap格式
					Log.e("tag", bmp + "新浪bmp");
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					// Title and link are joined with no separator; a title "T" gives "T" followed
					// directly by the link.
					textObject.text = goodsName + goodsWapUrl;
					weiboMessage.textObject = textObject;
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bmp);
					weiboMessage.imageObject = imageObject;

					// 2. 初始化从第三方到微博的消息请求
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					Log.e("tag", request + "新浪request");
					// 3. 发送请求消息到微博，唤起微博分享界面

					mWeiboShareAPI.sendRequest(getActivity(), request);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Maps the three Weibo result codes to toasts; any other code is ignored.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(getActivity(), "微博分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(getActivity(), "微博分享取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(getActivity(), "微博分享失败", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding to mTencent lets the QQ SDK pass its share result to the listener given to
		// shareToQQ or shareToQzone.
		if (mTencent != null)
			mTencent.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Required by the listener interfaces; it has no effect here.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
