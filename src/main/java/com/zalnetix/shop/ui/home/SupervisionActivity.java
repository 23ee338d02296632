/*
 * Shows a supervision article in a WebView above a sign-up form, and posts the entered name, phone
 * and region to the server. It also shares that article through QQ, Qzone, WeChat chat or
 * timeline, Weibo, the clipboard or SMS. onCreate sets up the SDK clients, the form, the share
 * dialog and a drop-down navigation popup, and starts loadtitle. loadtitle fills the name and
 * image fields that the share methods read later, and initShareDialog sets shareUrl. QQ results
 * come back through onActivityResult and Weibo results through onNewIntent, which passes them to
 * onResponse.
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
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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

/**
 * Implementing IWeiboHandler.Response lets onNewIntent hand Weibo results straight to onResponse.
 * View.OnClickListener serves the six popup menu items, which are all wired to this activity in
 * onCreate.
 */
public class SupervisionActivity extends BaseActivity implements IWeiboHandler.Response, GoodsDetailBodyFragment.OnFragmentInteractionListener, GoodsDetailEvaluateFragment.OnFragmentInteractionListener, View.OnClickListener {
    private ImageButton btnBackmonolithic;
    private WebView wvsupercision;
    private MyShopApplication myApplication;
    private EditText etsupercisionname;
    private EditText etsupercisionphone;
    private EditText etsupercisonadress;
    private Button btsupercisionfreeappointment;
    private TextView tvjianli;
    /***********
     * 微信分享定义
     ************/
    private IWXAPI api;
    /*******
     * QQ分享定义
     **********/
    Tencent mTencent;
    //分享用的数据
    String name;
    /**
     * Share image URL picked out of the article content by loadtitle. It is also null until that
     * callback runs.
     */
    String image;
    /**
     * Link that every share channel sends. It is assigned in initShareDialog, so it is set before
     * any share item can be tapped.
     */
    String shareUrl;
    /***********
     * 分享菜单
     ************/
    private String[] menu_name_array = {"QQ", "QQ空间", "微信", "微信朋友圈", "新浪", "Copy", "短信", "复制链接"};
    /**
     * These positions are matched against the clicked grid position in initShareDialog's switch,
     * so each value must equal its entry's index in menu_name_array.
     */
    private final int ITEM_QQ = 0;//QQ
    private final int ITEM_QQSpace = 1;//空间
    private final int ITEM_WEIXIN = 2;//微信
    private final int ITEM_FRIEND = 3;//朋友圈
    private final int ITEM_SINA = 4;//新浪
    private final int ITEM_COPY = 5;//复制
    private final int ITEM_DUANXIN = 6;//短信
    private final int ITEM_FUZHI = 7;//复制链接

    /**
     * getMenuAdapter reads this array with the same index as menu_name_array, so it must have at
     * least as many entries or building the adapter throws.
     */
    private int[] menu_image_array = {R.drawable.ssdk_oks_classic_qq,
            R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_wechat,
            R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_sinaweibo,
            R.drawable.sns_ydnote_icon,
            R.drawable.sns_message_icon,
            R.drawable.ssdk_zhantie,
    };
    private GridView menuGrid;
    private View menuView;
    /**
     * Created empty in initShareDialog. Its window content is replaced with menuView each time the
     * share item opens it in onClick.
     */
    private AlertDialog menuDialog;
    private ImageButton btngiftpopu;

    /******
     * 新浪微博分享
     **********/
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Created and registered in onCreate. onNewIntent also uses it to decode the Weibo client's
     * reply.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    private String goodsWapUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supercision_activity);
        // The cast holds only while the manifest declares MyShopApplication as the application
        // class. Otherwise it throws ClassCastException.
        myApplication = (MyShopApplication) getApplicationContext();
        wvsupercision = (WebView) findViewById(R.id.wvsupercision);
        /*********
         *  微信分享
         ***************/
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The WeChat app ID must be registered before the first sendReq in wechatShare.
        api.registerApp("YOUR_WECHAT_APP_ID");
        /******************
         * 新浪微博分享用
         **************/
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, APP_KEY);
        mWeiboShareAPI.registerApp();
        /*******************
         * QQ分享用
         ********************/
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());


        WebSettings webSettings = wvsupercision.getSettings();
        // JavaScript is turned on so the article page's scripts run inside this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        String url = "https://shop.example/wap/tmpl/article_file.html?ac_id=100005";
        wvsupercision.loadUrl(url);
        // Returning true after loading the URL into the same view keeps tapped links inside this
        // WebView instead of handing them to an external browser.
        wvsupercision.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        btnBackmonolithic = (ImageButton) findViewById(R.id.btnBackmonolithic);

        btnBackmonolithic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etsupercisionname = (EditText) findViewById(R.id.etsupercisionname);
        etsupercisionphone = (EditText) findViewById(R.id.etsupercisionphone);
        etsupercisonadress = (EditText) findViewById(R.id.etsupercisonadress);
        // Tapping the address field opens a region picker instead of relying on typed input. The
        // chosen region text is what loadsupercision later submits.
        etsupercisonadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NCAddressDialogMono ncAddressDialog = new NCAddressDialogMono(SupervisionActivity.this);
                ncAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
                    @Override
                    public void onAddressDialogConfirm(String cityId, String areaId, String areaInfo) {
                        // Only the readable areaInfo is kept. The cityId and areaId from the
                        // dialog are not stored anywhere.
                        etsupercisonadress.setText(areaInfo);
                        etsupercisonadress.setTextColor(getResources().getColor(R.color.bl));
                    }
                });
                ncAddressDialog.show();
            }
        });
        btsupercisionfreeappointment = (Button) findViewById(R.id.btsupercisionfreeappointment);
        btsupercisionfreeappointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new sign-up request. Repeated taps send repeated requests.
                loadsupercision();
            }
        });
        tvjianli = (TextView) findViewById(R.id.tvjianli);

        // Runs asynchronously, so name and image may still be null if the user shares before the
        // response arrives.
        loadtitle();

        //分享的中间view
        menuView = View.inflate(this, R.layout.gridview_menu, null);
        // initShareDialog looks up the grid inside menuView, so menuView must be inflated before
        // this call.
        initShareDialog();
        //三个点的弹出菜单
        View popupView = View.inflate(this, R.layout.wpopusandian, null);
        // These six views live in the popup layout, not the activity layout, so they are found
        // through popupView. Their clicks all go to this activity's onClick.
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
        btngiftpopu = (ImageButton) findViewById(R.id.btngiftpopusuper);
        // Passing true makes the popup focusable, so it takes the back key and closes before the
        // activity sees it.
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one with no bitmap, lets a touch outside the popup or a back
        // press dismiss it, together with setOutsideTouchable above.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        btngiftpopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup just below the tapped button.
                mPopupWindow.showAsDropDown(v);
            }
        });
    }

    /************
     * 分享的方法
     *********************************
     */
    private void initShareDialog() {
        // The dialog has no content yet. onClick installs menuView after show().
        menuDialog = new AlertDialog.Builder(this).create();
        menuGrid = (GridView) menuView.findViewById(R.id.gridview);
        menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
        shareUrl = "https://shop.example/wap/tmpl/schemesuper.html";

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog is dismissed before the action runs, so the share chooser is gone
                // whether or not the chosen share succeeds.
                menuDialog.dismiss();

                switch (position) {
                    case ITEM_QQ: // 分享QQ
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
                        // Weibo takes the image URL, title and link as arguments, while the other
                        // channels read the fields directly.
                        reqMsg(image, name, shareUrl);
                        break;
                    case ITEM_COPY: {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The copied text is title, link and the app name in parentheses joined
                        // with no separator. For example, title "A" and link "u" give
                        // "Au(AppName)", trimmed of outer whitespace.
                        cmb.setText((name + shareUrl + "(" + getString(R.string.app_name) + ")").trim());
                        Toast.makeText(SupervisionActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case ITEM_DUANXIN: {
                        // An smsto URI with no number opens the messaging app with no recipient,
                        // leaving the user to choose one, and sms_body prefills the message.
                        Uri uri = Uri.parse("smsto:");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", name + shareUrl + "(" + getString(R.string.app_name) + ")");
                        startActivity(it);
                        break;
                    }
                    // Unlike ITEM_COPY, this copies the bare link only and shows no toast.
                    case ITEM_FUZHI:
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cm.setText(shareUrl);
                        break;
                }

            }
        });
    }

    /****
     * QQ分享具体实现
     **********
     */
    private void onClickShare() {
        final Bundle params = new Bundle();
        // 分享类型
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 1);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, name);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "全国范围招募监理，加入我们有单接");
        // The link is trimmed for QQ and Qzone, while WeChat and the text channels use it
        // untrimmed.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_names));

        // The QQ client reports back through onActivityResult, which forwards to mTencent so that
        // BaseUiListener receives the outcome.
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /***
     * QQ空间具体实现
     **************
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putLong("req_type", 1l);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, name);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,"全国范围招募监理，加入我们有单接");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        // Qzone takes a list of image URLs. Here the list holds the single image field, which may
        // be null.
        ArrayList<String> listimage = new ArrayList<>();
        listimage.add(image);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, listimage);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    /************
     * wx具体实现
     ***************
     */
    private void wechatShare(final int flag) {
        // If WeChat is missing, the user only sees a centred toast and no request is built.
        if (!api.isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            // Opening the image URL is network I/O, which Android forbids on the main thread, so
            // the message is built and sent on a worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = name;
                        msg.description = "全国范围招募监理，加入我们有单接";
                        // If the URL is malformed or cannot be read, IOException jumps to the
                        // catch below and nothing is sent to WeChat.
                        Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream()); //缩略图
                        // The shared message gets a 150x150 scaled copy. When it is a separate
                        // bitmap, the full-size original is recycled right after scaling (one
                        // already 150x150 is returned as it is). An image that does not decode
                        // goes without a thumbnail.
                        Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        if (thumbBmp != bmp) bmp.recycle();//释放原资源
                        if (thumbBmp != null) msg.setThumbImage(thumbBmp);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction string that
                        // tags this request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // A flag of 0 sends to a single chat, and any other value posts to the
                        // timeline. The menu passes 0 for ITEM_WEIXIN and 1 for ITEM_FRIEND.
                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**********
     * 分享中间的adapter
     ***************
     */
    private SimpleAdapter getMenuAdapter(String[] menuNameArray,
                                         int[] imageResourceArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // The loop length comes from the name array, so an image array with more entries has its
        // extras ignored.
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        // Each map's "itemImage" and "itemText" values are bound to item_image and item_text in
        // the item_menu layout, in that order.
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
                R.layout.item_menu, new String[]{"itemImage", "itemText"},
                new int[]{R.id.item_image, R.id.item_text});
        return simperAdapter;
    }

    /************
     * 新浪微博分享 检查是否安装客户端
     *******************
     */
    private void checkWeiboInstalled(Context context) {

        Log.e("tag", "新浪微博kehu");
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        Log.e("tag", isInstalledWeibo + "新浪微博");
        // A missing Weibo client produces only a toast. The method returns nothing, so the caller
        // cannot tell the result.
        if (isInstalledWeibo == false) {
            Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();

        }
    }

    /*************
     * 新浪微博分享 设置
     ***********
     */
    public void reqMsg(final String image, final String goodsName, final String goodsWapUrl) {
        Log.e("tag", "新浪进来");
        // This check does not stop the thread below, so the request is built and sent whether or
        // not Weibo is installed.
        checkWeiboInstalled(SupervisionActivity.this);
        Log.e("tag", "新浪guolai");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Downloads the image on this worker thread. Any failure, including a null or
                    // bad URL, falls to the catch-all below and sends nothing.
                    Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream()); //缩略图
                    Log.e("tag", bmp + "新浪bmp");
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    // Title and link are joined directly with no space between them.
                    textObject.text = goodsName + goodsWapUrl;
                    weiboMessage.textObject = textObject;

                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bmp);
                    weiboMessage.imageObject = imageObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The timestamp tags the request as its transaction string, as in wechatShare.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    Log.e("tag", request + "新浪request");
                    // The Weibo client returns its result to this activity as a new intent, which
                    // onNewIntent decodes.
                    mWeiboShareAPI.sendRequest(SupervisionActivity.this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Decodes the Weibo reply carried by the intent and calls back this activity's onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only OK, cancel and fail get a toast. Any other error code is ignored silently.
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
        if (mTencent != null) {
            // Tencent needs every activity result so it can pick out QQ and Qzone share replies
            // and pass them to BaseUiListener.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*****
     * 加载监理文章的标题和分享图片
     *****************
     */
    private void loadtitle() {
        String url = "https://shop.example/mobile/index.php?act=mb_article&op=getarticle&ac_id=100005";
        HashMap<String, String> params = new HashMap<>();
        // The login key goes with the request as a post parameter.
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params,
                myApplication, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        // A non-200 code shows the raw response text as a toast, and name and
                        // image stay as they were.
                        if (data.getCode() == 200) {
                            try {
                                // The response is expected to be a JSON array whose first element
                                // is the article. An empty array throws JSONException, which is
                                // caught below.
                                JSONObject article = (new JSONArray(json)).getJSONObject(0);
                                name = article.getString("article_title");
                                String[] contentParts = article.getString("article_content").split("\"");
                                for (int i = 0; i < contentParts.length; i++) {
                                    if (contentParts[i].indexOf("http") != -1) {
                                        image = contentParts[i];
                                    }
                                }
                                Log.e("vvvvv","image"+image);
                                // The article title is also shown on screen, separately from the
                                // WebView content.
                                tvjianli.setText(article.getString("article_title"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(SupervisionActivity.this, json, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /*****
     * 提交监理报名信息
     *****************
     */
    private void loadsupercision() {
        // This local hides the share title field of the same name. Sign-up input never changes the
        // field.
        String name=etsupercisionname.getText().toString().trim();
        String phone=etsupercisionphone.getText().toString().trim();
        String address=etsupercisonadress.getText().toString().trim();
        // 对参数做URL编码，避免特殊字符破坏请求参数
        try {
            // Encoding turns spaces into '+' and escapes '&' and '=', so a value such as "a&b"
            // cannot split into extra query parameters.
            name = URLEncoder.encode(name, "UTF-8");
            phone = URLEncoder.encode(phone, "UTF-8");
            address = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 监理提交报名信息
        String  url="https://shop.example/shop/index.php?act=out2in&op=mwork_signup&name="+name+"&phone="+phone+"&address="+address;

        url =url.replaceAll(" ","%20");
        HashMap<String, String> params = new HashMap<>();
        // The sign-up values travel in the query string, and only the login key goes in the post
        // body.
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params,
                myApplication, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        // Both success and failure show the server's raw response text, so the
                        // message the user sees comes entirely from the server.
                        if (data.getCode() == 200) {
                            Toast.makeText(SupervisionActivity.this,json, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(SupervisionActivity.this,json, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**********
     * 三个点弹出菜单的点击
     **********
     */
    @Override
    public void onClick(View v) {
        // Switches on the IDs of the popup menu items registered in onCreate.
        switch (v.getId()) {
            case R.id.shouye:
                MyShopApplication myApplication = ((MyShopApplication)this.getApplicationContext());
                Intent intent1 = new Intent(this, MainFragmentManager.class);
                // Broadcasts an intent with action "9" on the application context before opening
                // the main screen.
                myApplication.sendBroadcast(new Intent("9"));
                if (intent1 != null) {startActivity(intent1);}
                break;
            case R.id.sousuo:
                Intent intent2 = new Intent(this, SearchGiftActivity.class);
                startActivity(intent2);
                break;
            case R.id.gouwuche:
                Intent intent = new Intent(this, PointImmediatelychangeActivity.class);
                startActivity(intent);
                break;
            case R.id.shangcheng:

                break;
            case R.id.xiaoxi:
                Intent intent5 = new Intent(this, IMSendMsgActivity.class);
                startActivity(intent5);
                break;
            case R.id.fenxiang:
                //在页面弹出分享的中间试图
                menuDialog.show();
                // show() comes first because AlertDialog builds its own layout during its first
                // show. Replacing the window content afterwards keeps menuView from being
                // overwritten.
                Window window = menuDialog.getWindow();
                window.setContentView(menuView);
                window.setGravity(Gravity.BOTTOM);//底部
                window.setWindowAnimations(R.style.DialogStyle);//添加动画

                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Widens the dialog to the full display width so the grid spans the bottom of the
                // screen.
                lp.width = display.getWidth(); //设置宽度
                menuDialog.getWindow().setAttributes(lp);
                break;


        }

    }

    /**
     * Satisfies both fragment listener interfaces and takes no action.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }


}
