/*
 * Builds a free-quote form screen whose page, title and option lists come from the server, and
 * which posts the filled form to get back a price. onCreate wires the views and starts three
 * independent requests: the WebView article, loadtitle and loadstyle. loadtitle fills the share
 * fields image and name. loadstyle fills the lists that the scheme and style wheels show. The
 * address dialog stores city and area ids in the application object, and loadfreeoffer reads them
 * back when the calculate button is pressed. A bottom-sheet grid built by initShareDialog sends
 * image, name and shareUrl to QQ, Qzone, WeChat, Weibo, the clipboard or SMS.
 */
package com.zalnetix.shop.ui.home;

import android.app.ActionBar;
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
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalnetix.shop.bean.MonolithicHomeStyle;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.custom.NCAddressDialogMono;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ncinterface.INCOnAddressDialogConfirm;
import com.zalnetix.shop.qqapi.BaseUiListener;
import com.zalnetix.shop.ui.cust.CustomizeFragment;
import com.zalnetix.shop.ui.cust.WheelView;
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
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一体化免费报价
 */
public class MonolithicFreeofferActivity extends BaseActivity implements IWeiboHandler.Response,GoodsDetailBodyFragment.OnFragmentInteractionListener, GoodsDetailEvaluateFragment.OnFragmentInteractionListener,View.OnClickListener {

    /**
     * Evaluates to the simple name of CustomizeFragment, not of this activity; the Log calls shown
     * here pass their own literal tags instead.
     */
    public static final String TAG = CustomizeFragment.class.getSimpleName();
    private String goodsWapUrl;
    private WebView wvfreoffer;
    private MyShopApplication myApplication;
    private TextView tvfreeofferaaa;
    private ImageButton btnBackmonolithicfreeoffer;
    private EditText etsuozaicity;
    /**
     * These five views are filled only by the wheel dialogs in onClick, each with a suffix after
     * the number, and loadfreeoffer sends their full trimmed text as house_s, house_t, house_c,
     * house_w and house_yt.
     */
    private TextView tvfreeoffer_shi,tvfreeoffer_ting,tvfreeoffer_chu,tvfreeoffer_wei,tvfreeoffer_yang;
    /**
     * Shared by all five room-count wheels, so each of them offers the values 1 to 8 as strings.
     */
    private static final String[] ROOM_COUNTS = new String[]{"1", "2", "3","4","5","6","7","8"};
    private TextView tvfreeofferprice;
    private EditText etmianji;
    private Button btfreeoffercalculation;
    /**
     * etcasexuan and etstylexuan are set by wheel dialogs on click, while etfreeofferphone is
     * typed and sent as the phone query parameter.
     */
    private EditText etcasexuan,etstylexuan,etfreeofferphone;
    ImageButton btngiftpopu;

    /**
     * Created and registered in onCreate, then used by wechatShare both to check that the client
     * is installed and to send the request.
     */
    private IWXAPI api;
    /**
     * Created once in initShareDialog. Its window content is replaced by menuView each time the
     * share item in the popup is tapped.
     */
    private AlertDialog menuDialog;// menu菜单Dialog
    private GridView menuGrid;
    private View menuView;
    /**
     * Assigned in initShareDialog and read by every share target, so it must be set before the
     * grid can be used, which onCreate ensures by calling initShareDialog during setup.
     */
    String shareUrl;
    Tencent mTencent;
    private String[] style;
    private String[] sche;
    /**
     * Set asynchronously by loadtitle. Until that response arrives both are null, and the share
     * methods pass them on as they are.
     */
    String image;
    String name;

    /**
     * The position of each label is the grid position matched by the ITEM_ constants below, and
     * getMenuAdapter pairs it with the icon at the same index, so the three must stay in the same
     * order.
     */
    private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈","新浪", "Copy", "短信", "复制链接" };
    /**
     * Grid positions compared in the item click switch of initShareDialog, one per entry of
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
    private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq,
            R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_wechat,
            R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_sinaweibo,
            R.drawable.sns_ydnote_icon,
            R.drawable.sns_message_icon,
            R.drawable.ssdk_zhantie, };

    /**
     * Created and registered in onCreate, then used by reqMsg to send, by checkWeiboInstalled to
     * test for the client and by onNewIntent to read results.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monolithicfreeoffer_activity);

        // The cast needs the manifest application class to be MyShopApplication. This object
        // supplies the login key and holds the area and city ids between the address dialog and
        // loadfreeoffer.
        myApplication = (MyShopApplication) getApplicationContext();

        // 将该app注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registration happens here, once, before any share click can reach wechatShare.
        api.registerApp("YOUR_WECHAT_APP_ID");

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());

        wvfreoffer = (WebView) findViewById(R.id.wvfreoffer);
        tvfreeofferaaa = (TextView) findViewById(R.id.tvfreeofferaaa);
        // Must run after myApplication is assigned and tvfreeofferaaa is found, since it reads the
        // login key now and its callback writes the title into that view later.
        loadtitle();
        // WebView设置
        WebSettings webSettings = wvfreoffer.getSettings();
        // Scripts and file access are enabled before the page is requested so the article page
        // loads with them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Same ac_id as the request in loadtitle, so the page shown and the title used for sharing
        // come from one article.
        String url = "https://www.shop.example/wap/tmpl/article_file.html?ac_id=100008";
        wvfreoffer.loadUrl(url);
        // 跳转监听
        wvfreoffer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded into this same WebView and true is returned, so no link
                // opens an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        //户型
        tvfreeoffer_shi = (TextView) findViewById(R.id.tvfreeoffer_shi);
        tvfreeoffer_ting = (TextView) findViewById(R.id.tvfreeoffer_ting);
        tvfreeoffer_chu = (TextView) findViewById(R.id.tvfreeoffer_chu);
        tvfreeoffer_wei = (TextView) findViewById(R.id.tvfreeoffer_wei);
        tvfreeoffer_yang = (TextView) findViewById(R.id.tvfreeoffer_yang);

        tvfreeoffer_shi.setOnClickListener(this);
        tvfreeoffer_ting.setOnClickListener(this);
        tvfreeoffer_chu.setOnClickListener(this);
        tvfreeoffer_wei.setOnClickListener(this);
        tvfreeoffer_yang.setOnClickListener(this);

        // Tapping the city field opens the address dialog instead of editing text; the confirm
        // callback in onClick writes the chosen text back.
        etsuozaicity = (EditText) findViewById(R.id.etsuozaicity);
        etsuozaicity.setOnClickListener(this);

        etmianji = (EditText) findViewById(R.id.etmianji);

        etcasexuan = (EditText) findViewById(R.id.etcasexuan);
        etcasexuan.setOnClickListener(this);

        etstylexuan = (EditText) findViewById(R.id.etstylexuan);
        etstylexuan.setOnClickListener(this);
        etfreeofferphone = (EditText) findViewById(R.id.etfreeofferphone);

        btfreeoffercalculation = (Button) findViewById(R.id.btfreeoffercalculation);
        btfreeoffercalculation.setOnClickListener(this);
        tvfreeofferprice = (TextView) findViewById(R.id.tvfreeofferprice);
        // Started once here. A second call would append every style and scheme again, since
        // loadstyle never clears its lists.
        loadstyle();

        // 返回
        btnBackmonolithicfreeoffer = (ImageButton) findViewById(R.id.btnBackmonolithicfreeoffer);
        btnBackmonolithicfreeoffer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        // Must be inflated before initShareDialog, which looks up the grid inside menuView and
        // would fail on a null view.
        menuView = View.inflate(this, R.layout.gridview_menu, null);


        initShareDialog();

        //三个点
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
        btngiftpopu = (ImageButton) findViewById(R.id.btngiftpopufreeoffer);
        // The last argument makes the popup focusable, which together with the background set
        // below lets Back and outside touches close it.
        final PopupWindow mPopupWindow = new PopupWindow(popupView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        btngiftpopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored below the tapped button. The same PopupWindow instance is reused on
                // every tap.
                mPopupWindow.showAsDropDown(v);

            }
        });



    }

    /**
     * Posts the login key to the article endpoint and expects a JSON array whose first object
     * holds article_title and article_content. On code 200 it sets name and the title view and
     * derives image from the content. Any other code shows the raw response body as a toast. A
     * JSONException is only printed, leaving name, image and the title unchanged.
     */
    private void loadtitle() {
        String url = "https://www.shop.example/mobile/index.php?act=mb_article&op=getarticle&ac_id=100008";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONArray oba = new JSONArray(json);
                        JSONObject article = oba.getJSONObject(0);

                            // Splitting the HTML on double quotes leaves each attribute value as
                            // its own piece, so a src value appears whole.
                            String[] contentParts = article.getString("article_content").split("\"");

                            for (int i = 0; i <contentParts.length ; i++) {
                                // Every piece containing http overwrites image, so the last one
                                // wins. For content with two img tags whose src values both
                                // contain http, image ends as the second src. With no such piece,
                                // image stays as it was, null on first load.
                                if (   contentParts[i].indexOf("http")!=-1){
                                    image = contentParts[i];
                                }


                            }
                        name = article.getString("article_title");
                        tvfreeofferaaa.setText(article.getString("article_title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MonolithicFreeofferActivity.this, json, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * styleNames holds style names and schemeChoices holds scheme entries, both filled by loadstyle and read
     * by the wheels. Items are only appended, so each extra loadstyle call repeats every entry. A
     * wheel opened before the response arrives shows an empty list.
     */
    ArrayList<String> styleNames = new ArrayList<>();
    ArrayList<String> arryli = new ArrayList<>();
    ArrayList<String> schemeChoices = new ArrayList<>();
    /**
     * Posts the login key and expects an object with a house_style string, parsed by
     * MonolithicHomeStyle.newInstanceList, and a scheme array. Style names are appended to
     * styleNames and each scheme element's toString to schemeChoices. A non-200 code is ignored
     * silently. A JSONException stops the loops, but entries already appended remain.
     */
    private void loadstyle() {
        String url = "https://www.shop.example/shop/index.php?act=cost_order&op=fitmentf";
        HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                int code = data.getCode();

                try {
                    if (code == 200) {
                        JSONObject obj = new JSONObject(json);
                        String house_style = obj.getString("house_style");
                        JSONArray scheme = obj.getJSONArray("scheme");


                        ArrayList<MonolithicHomeStyle> styles = MonolithicHomeStyle.newInstanceList(house_style);
                        for (int i = 0; i < styles.size(); ++i) {
                            MonolithicHomeStyle homeStyle = styles.get(i);
                            styleNames.add(homeStyle.getStyle_name());
                        }

                        for (int i = 0; i <scheme.length() ; i++) {
                            schemeChoices.add(scheme.get(i).toString());
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Reads every form field trimmed and as displayed, suffixes included, and builds one GET-style
     * query string, while only the login key goes in the POST body. For example, picking 3 on the
     * first room wheel and typing 90 as area adds area=90 and house_s=3室. The area and city ids
     * come from the application object, set by the address dialog. Whatever it already holds is
     * sent if no choice was made here.
     */
    private void loadfreeoffer() {
        String mianji = etmianji.getText().toString().trim();
        String casexuan = etcasexuan.getText().toString().trim();
        String phone = etfreeofferphone.getText().toString().trim();
        String shi = tvfreeoffer_shi.getText().toString().trim();
        String ting = tvfreeoffer_ting.getText().toString().trim();
        String chu = tvfreeoffer_chu.getText().toString().trim();
        String wei = tvfreeoffer_wei.getText().toString().trim();
        String yangt = tvfreeoffer_yang.getText().toString().trim();
        String stylexuan = etstylexuan.getText().toString().trim();
        String url ="https://www.shop.example/shop/index.php?act=cost_order&op=index&area_id="+ myApplication.getAreaId() +"&city_id="+  myApplication.getCityId()
                     +"&phone=" +phone+ "&area="+mianji +"&house_s="+shi+"&house_t="+ting+"&house_w="+wei+"&house_yt="+yangt+"&house_c="+chu+"&house_f="+ casexuan
                    +"&house_fg=" +stylexuan;
        // Only spaces are rewritten as %20. Every other character of the field values is placed
        // into the URL as entered.
        url=url.replaceAll(" ", "%20");

        Log.e("iiiii",url);


        HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        // On code 200 the response must contain both fitment_price and msg_edit. If either is
        // missing, the JSONException skips both the toast and the price update. Other codes show
        // the raw body.
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        String fitment_price = obj.getString("fitment_price");
                        String msg_edit = obj.getString("msg_edit");
                        Toast.makeText(MonolithicFreeofferActivity.this, msg_edit, Toast.LENGTH_SHORT).show();

                        tvfreeofferprice.setText(fitment_price);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(MonolithicFreeofferActivity.this, json, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds the adapter and click handling once. The dialog gets its content only when shown from
     * onClick. Every grid click dismisses the dialog before acting, and only the ITEM_ positions
     * do anything.
     */
    private void initShareDialog() {
        menuDialog = new AlertDialog.Builder(this).create();
        menuGrid = (GridView) menuView.findViewById(R.id.gridview);
        menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));

        // Fixed share target, independent of the article page loaded into the WebView.
        shareUrl = "https://www.shop.example/wap/tmpl/freequote.html";
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                menuDialog.dismiss();
                switch (position) {
                    case ITEM_QQ:
                        onClickShare();
                        break;

                    case ITEM_QQSpace:
                        shareToQzone();
                        break;

                    //微信分享
                    case ITEM_WEIXIN:
                        wechatShare(0);
                        break;
                    case ITEM_FRIEND:
                        wechatShare(1);
                        break;
                    case ITEM_SINA:
                        // image and name come from loadtitle and are passed as they stand, so
                        // sharing before that response arrives sends nulls.
                        reqMsg(image,name,shareUrl);
                        break;

                    case ITEM_COPY:
                        // This is the android.text ClipboardManager, whose setText takes a
                        // CharSequence.
                        ClipboardManager cmb = (ClipboardManager) MonolithicFreeofferActivity.this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text is name, then shareUrl, then the app name in
                        // parentheses, with no separators. A null name becomes the literal text
                        // null through string concatenation.
                        cmb.setText((name + shareUrl+ "("
                                + getString(R.string.app_name) + ")").trim());
                        Toast.makeText(MonolithicFreeofferActivity.this, "复制到剪贴板",
                                Toast.LENGTH_SHORT).show();

                        break;

                    case ITEM_DUANXIN:
                        // A smsto URI with no number, so the messaging app opens with the body
                        // prefilled and the user picks the recipient.
                        Uri uri = Uri.parse("smsto:");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", name + shareUrl + "("
                                + getString(R.string.app_name) + ")");
                        startActivity(it);
                        break;
                    case ITEM_FUZHI:

                        ClipboardManager cm = (ClipboardManager) MonolithicFreeofferActivity.this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the bare link only, without name or app name, and unlike
                        // ITEM_COPY shows no toast.
                        cm.setText(shareUrl);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    // QQShare分享
    private void onClickShare() {
        // Sends a default-type share with title, fixed summary, link and image URL. Its result
        // arrives through onActivityResult, which forwards to mTencent so the BaseUiListener gets
        // the callback.
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, name);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "省时省利省预算 为您免费报价");
        // shareUrl is trimmed before it is used as the target link.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                getString(R.string.app_names));
        mTencent.shareToQQ(MonolithicFreeofferActivity.this, params,
                new BaseUiListener());
    }

    // QQZone分享
    private void shareToQzone() {

        Bundle params = new Bundle();
        // The image-text type takes its images as a list. This list always holds one entry, which
        // is null when loadtitle has not set image yet.
        params.putLong(QzoneShare.SHARE_TO_QQ_KEY_TYPE,
                QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, name);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "省时省利省预算 为您免费报价");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        ArrayList<String> listimage = new ArrayList<String>();
        listimage.add(image);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, listimage);
        mTencent.shareToQzone(MonolithicFreeofferActivity.this, params,
                new BaseUiListener());

    }

    // 微信分享
    private void wechatShare(final int flag) {
        // Returns early with a centred long toast when the client is missing, so no thread is
        // started.
        if (!api.isWXAppInstalled()) {
            Toast t = Toast.makeText(MonolithicFreeofferActivity.this,
                    "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        // The image is downloaded with a plain URL stream, so the work runs on a new thread, since
        // Android rejects network access on the main thread. If the download throws an
        // IOException, it is printed and no request is sent. A null image makes the URL
        // constructor throw, which is a MalformedURLException and ends up there too.
        new Thread(new Runnable() {
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = name;
                    msg.description = "省时省利省预算 为您免费报价";

                    Bitmap bmp = BitmapFactory.decodeStream(new URL(image)
                            .openStream());

                    // WeChat receives a 150x150 thumbnail rather than the full image. The
                    // downloaded bitmap is recycled once the scaled copy exists, unless it is
                    // that copy. An image that does not decode goes without a thumbnail.
                    Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150,
                            true);
                    if (thumbBmp != bmp) bmp.recycle();
                    if (thumbBmp != null) msg.setThumbImage(thumbBmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // flag 0 sends to a chat session and any other value to the timeline, matching
                    // the two grid items that call this method.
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
     * Builds one map per menu name, keyed itemImage and itemText, and binds those keys to
     * item_image and item_text in item_menu. The loop runs over the name array and indexes the
     * image array with the same i, so the image array must be at least as long.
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
     * Only logs and toasts when the client is missing. It returns nothing, so reqMsg goes on to
     * start its thread either way.
     */
    private void checkWeiboInstalled(Context context) {
        Log.e("tag","新浪微博kehu");
        // 获取微博客户端是否安装
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        Log.e("tag",isInstalledWeibo+"新浪微博");

        if (!isInstalledWeibo) {
            Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameters shadow the image and goodsWapUrl fields, and the share menu passes image,
     * name and shareUrl. The posted text is goodsName followed directly by goodsWapUrl, with no
     * separator.
     */
    public void reqMsg(final String image, final String goodsName, final String goodsWapUrl) {
        Log.e("tag","新浪进来");

        checkWeiboInstalled(this);
        Log.e("tag","新浪guolai");
        // Any exception in the download or request building, including a null image or URL, is
        // caught and printed, and nothing is sent.
        new Thread(new Runnable() {
            public void run() {
                try {

                    Bitmap bmp = BitmapFactory.decodeStream(new URL(image)
                            .openStream());
                    Log.e("tag",bmp+"新浪bmp");

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    textObject.text = goodsName + goodsWapUrl;
                    weiboMessage.textObject = textObject;
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bmp);
                    weiboMessage.imageObject = imageObject;

                    // 初始化从第三方到微博的消息请求
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    Log.e("tag",request+"新浪request");
                    // 发送请求消息到微博，唤起微博分享界面
                    mWeiboShareAPI.sendRequest(MonolithicFreeofferActivity.this, request);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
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
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etsuozaicity:
                // A new dialog is created on each tap. On confirm the area text and colour change,
                // and the two ids go into the shared application object, where loadfreeoffer reads
                // them.
                NCAddressDialogMono ncAddressDialog=new NCAddressDialogMono(MonolithicFreeofferActivity.this);
                ncAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
                    @Override
                    public void onAddressDialogConfirm(String cityId,String areaId,String areaInfo) {
                        etsuozaicity.setText(areaInfo);
                        etsuozaicity.setTextColor(getResources().getColor(R.color.bl));
                        myApplication.setAreaId(areaId);
                        myApplication.setCityId(cityId);
                    }
                });
                ncAddressDialog.show();
                break;

            case R.id.etcasexuan:

                LayoutInflater inflaterche = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerViewsche = inflaterche.inflate(R.layout.monolithicnumber, null);
                WheelView wvsche = (WheelView) outerViewsche.findViewById(R.id.wheel_view_wv);
                // Same wheel setup as the room counts, but the items come from schemeChoices. The
                // choice is stored with the per-square-metre suffix, and that full text is later
                // sent as house_f.
                wvsche.setOffset(2);
                wvsche.setItems(schemeChoices);
                wvsche.setSeletion(0);
                wvsche.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        etcasexuan.setText(item+"元/平米");
                    }
                });
                new AlertDialog.Builder(this)
                        .setTitle("方案选择")
                        .setView(outerViewsche)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.etstylexuan:

                LayoutInflater inflaterstyle = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerViewstyle = inflaterstyle.inflate(R.layout.monolithicnumber, null);
                WheelView wvstyle = (WheelView) outerViewstyle.findViewById(R.id.wheel_view_wv);
                wvstyle.setOffset(2);
                // The style wheel lists styleNames, and the picked name is sent unchanged as house_fg.
                wvstyle.setItems(styleNames);
                wvstyle.setSeletion(0);
                wvstyle.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        etstylexuan.setText(item);
                    }
                });
                new AlertDialog.Builder(this)
                        .setTitle("风格选择")
                        .setView(outerViewstyle)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.tvfreeoffer_shi:

                LayoutInflater inflater = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerView = inflater.inflate(R.layout.monolithicnumber, null);
                WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
                // The text view changes only inside onSelected. The OK button has no listener and
                // only closes the dialog.
                wv.setOffset(2);
                wv.setItems(Arrays.asList(ROOM_COUNTS));
                wv.setSeletion(0);
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {

                        // For example, picking 3 stores 3室, and that full string is sent as
                        // house_s.
                        tvfreeoffer_shi.setText(item + "室");
                    }
                });

                new AlertDialog.Builder(this)
                        .setTitle("选择")
                        .setView(outerView)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.tvfreeoffer_ting:

                LayoutInflater ting = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerView1 = ting.inflate(R.layout.monolithicnumber, null);
                WheelView wv1 = (WheelView) outerView1.findViewById(R.id.wheel_view_wv);
                wv1.setOffset(2);
                wv1.setItems(Arrays.asList(ROOM_COUNTS));
                wv1.setSeletion(0);
                wv1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {

                        // The chosen value gets the 厅 suffix and is sent as house_t.
                        tvfreeoffer_ting.setText(item + "厅");
                    }
                });

                new AlertDialog.Builder(this)
                        .setTitle("选择")
                        .setView(outerView1)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.tvfreeoffer_chu:
                LayoutInflater chu = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerView2 = chu.inflate(R.layout.monolithicnumber, null);
                WheelView wv2 = (WheelView) outerView2.findViewById(R.id.wheel_view_wv);
                wv2.setOffset(2);
                wv2.setItems(Arrays.asList(ROOM_COUNTS));
                wv2.setSeletion(0);
                wv2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {

                        // The chosen value gets the 厨 suffix and is sent as house_c.
                        tvfreeoffer_chu.setText(item + "厨");
                    }
                });

                new AlertDialog.Builder(this)
                        .setTitle("选择")
                        .setView(outerView2)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.tvfreeoffer_wei:

                LayoutInflater wei = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerView3 = wei.inflate(R.layout.monolithicnumber, null);
                WheelView wv3 = (WheelView) outerView3.findViewById(R.id.wheel_view_wv);
                wv3.setOffset(2);
                wv3.setItems(Arrays.asList(ROOM_COUNTS));
                wv3.setSeletion(0);
                wv3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {

                        // The chosen value gets the 卫 suffix and is sent as house_w.
                        tvfreeoffer_wei.setText(item + "卫");
                    }
                });

                new AlertDialog.Builder(this)
                        .setTitle("选择")
                        .setView(outerView3)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.tvfreeoffer_yang:
                LayoutInflater yang = LayoutInflater.from(MonolithicFreeofferActivity.this);
                final View outerView4 = yang.inflate(R.layout.monolithicnumber, null);
                WheelView wv4 = (WheelView) outerView4.findViewById(R.id.wheel_view_wv);
                wv4.setOffset(2);
                wv4.setItems(Arrays.asList(ROOM_COUNTS));
                wv4.setSeletion(0);
                wv4.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {

                        // The chosen value gets the 阳台 suffix and is sent as house_yt.
                        tvfreeoffer_yang.setText(item + "阳台");
                    }
                });

                new AlertDialog.Builder(this)
                        .setTitle("选择")
                        .setView(outerView4)
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.btfreeoffercalculation:
                // Each press sends a new request with the current field values. Nothing checks
                // that any field is filled first.
                loadfreeoffer();
                break;

            //三个点
            case R.id.shouye:
                Intent intent1 = new Intent(this, MainFragmentManager.class);
                // A broadcast with action 9 goes out through the application context before the
                // main screen is started.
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
                Intent intent = new Intent(this, PointImmediatelychangeActivity.class);
                startActivity(intent);
                break;
            case R.id.xiaoxi:
                Intent intent5 = new Intent(this, IMSendMsgActivity.class);
                startActivity(intent5);
                break;
            case R.id.fenxiang:
                // The dialog is shown first so its window exists. The window content is then
                // replaced with menuView, the dialog is placed at the bottom with its animation
                // style, and its width is set to the display width.
                menuDialog.show();
                Window window = menuDialog.getWindow();
                window.setContentView(menuView);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogStyle);

                WindowManager wm = this.getWindowManager();
                Display d = wm.getDefaultDisplay();

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = d.getWidth(); // 宽度设置为屏幕

                menuDialog.getWindow().setAttributes(lp);
                break;

            default:
                break;
        }
    }
}
