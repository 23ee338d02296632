/*
 * Shows one points-shop gift and lets the user exchange points for it or share it. onCreate
 * registers the WeChat, Weibo and QQ share handles, binds the views and starts two async GETs
 * keyed by the "pgoods_id" extra. load() sets the favourite state and the store member.
 * poinlistdat() fills the gift fields and the exchange record list and stores pgoods_name,
 * pgoods_image, pgoods_id and pgoods_points. The share methods and poinconvert() read those four
 * fields, so using them before poinlistdat's callback has run sends null values. Two tab-label
 * pairs switch the page between the product WebView and the record list.
 */
package com.zalnetix.shop.ui.gift;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointeprodeListViewAdapter;
import com.zalnetix.shop.bean.GiftDetails;
import com.zalnetix.shop.bean.GoodsDetails;
import com.zalnetix.shop.bean.Poinprode;
import com.zalnetix.shop.bean.StoreInfo;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.qqapi.BaseUiListener;
import com.zalnetix.shop.ui.mine.IMSendMsgActivity;
import com.zalnetix.shop.ui.type.GoodsDetailBodyFragment;
import com.zalnetix.shop.ui.type.GoodsDetailEvaluateFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//商品详情页
public class GiftDetailsActivity extends BaseActivity implements IWeiboHandler.Response, GoodsDetailBodyFragment.OnFragmentInteractionListener, GoodsDetailEvaluateFragment.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * Two pairs of tab labels: xiqing/jilu are visible while the WebView is shown, and
     * xiqing1/jilu1 while the record list is shown, so exactly one pair is on screen at a time.
     */
    private TextView xiqing;
    private TextView jilu;
    private TextView xiqing1;
    private TextView jilu1;

    /**
     * WeChat handle, created and registered in onCreate before any share call uses it.
     */
    private IWXAPI api;
    WebView webviewgift;
    private TextView tvgift_details_name;
    private TextView tvgift_details_suoxu;
    private TextView tvgift_details_peoplenum;
    private TextView tvgift_details_username;
    private TextView tvgift_details_x;
    private TextView tvgift_details_address;
    private ImageView giftvpImage;
    private ImageButton btngiftGoodsFav;
    private ImageButton btngiftGoodsShare;
    private ImageButton btnBackgiftdetails;
    private ImageButton btngiftpopu;
    private Button giftaddCartID;
    private Button giftaddCartID1;
    private TextView giftimID;
    private EditText etgift_details_num;
    private TextView tvgift_price;
    private TextView tvoragexiq;
    private TextView tvoragejilu;
    /**
     * Built in initShareDialog; its content is replaced with menuView every time it is shown.
     */
    private AlertDialog menuDialog;//分享菜单Dialog
    private GridView menuGrid;
    private View menuView;
    private ListView listpointprod;

    /**
     * Set from the "store_info" object in load(); stays null if that request fails or the key is
     * missing.
     */
    private StoreInfo storeInfo;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private String goodsWapUrl;
    private MyShopApplication myApplication;
    /**
     * Store member id and name, copied from storeInfo in load().
     */
    private String t_id;
    private String t_name;
    private LinearLayout llduihuanjilu;
    /**
     * Gift data from poinlistdat's callback; null until it succeeds, and read by every share path
     * and by poinconvert().
     */
    private String pgoods_name;
    private String pgoods_image;
    private String pgoods_id;
    private String pgoods_points;
    /**
     * Grid labels; position i here must match the icon at index i of menu_image_array and the
     * ITEM_ constant equal to i.
     */
    private String []menu_name_array = {"QQ", "QQ空间", "微信", "微信朋友圈", "新浪", "Copy", "短信", "复制链接"};

    // **************底部菜单图标**************//
    private final int ITEM_QQ = 0;
    /**
     * Grid positions handled by the switch in initShareDialog; each value is the index of its
     * label and icon in the two arrays.
     */
    private final int ITEM_QQSpace = 1;
    private final int ITEM_WEIXIN = 2;
    private final int ITEM_FRIEND = 3;
    private final int ITEM_SINA = 4;
    private final int ITEM_COPY = 5;
    private final int ITEM_DUANXIN = 6;
    private final int ITEM_FUZHI = 7;
    /**
     * Icons for the share grid, in the same order as menu_name_array; getMenuAdapter reads one
     * icon per label, so this array may not be shorter.
     */
    private int[] menu_image_array = {
            R.drawable.ssdk_oks_classic_qq,R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.sns_ydnote_icon,R.drawable.sns_message_icon,
            R.drawable.ssdk_zhantie
    };


    /**
     * Weibo handle, used by reqMsg to send and by onNewIntent to receive results.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * Share link built in initShareDialog from the "pgoods_id" extra; a missing extra makes the
     * link end in "null".
     */
    String shareUrl;






    /**
     * Builds the page. webviewgift must be found before initfind(), which sets its visibility, and
     * initfind() must run before load() and poinlistdat(), whose callbacks write into the views it
     * binds.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_details_activity);

        myApplication = (MyShopApplication) getApplicationContext();
        webviewgift = (WebView) findViewById(R.id.webviewgift);

        //API的注册
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        //微博
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // QQ handle; onActivityResult forwards results to it so QQ and Qzone shares can report
        // back.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        initfind();
        load();

        poinlistdat();


        // A missing extra yields null, which string concatenation turns into the text "null" in
        // the page URL.
        Intent intent = getIntent();
        String id = intent.getStringExtra("pgoods_id");

        // The WebViewClient keeps links opened inside this WebView instead of handing them to
        // another app; JavaScript is enabled for the product page.
        webviewgift.setWebChromeClient(new WebChromeClient());

        webviewgift.setWebViewClient(new WebViewClient());
        webviewgift.getSettings().setJavaScriptEnabled(true);

        Log.e("uuu","warp url" +"https://www.shop.example/wap/tmpl/product_p_info.html?"+"goods_id="+id);
        webviewgift.loadUrl("https://www.shop.example/wap/tmpl/product_p_info.html?"+"goods_id="+id);

        // Switches to the detail tab: shows the xiqing/jilu pair and tvoragexiq, shows the WebView
        // and hides the record list. Clicking it while already on that tab changes nothing.
        xiqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jilu1.setVisibility(View.GONE);
                xiqing1.setVisibility(View.GONE);

                xiqing.setVisibility(View.VISIBLE);
                jilu.setVisibility(View.VISIBLE);

                tvoragexiq.setVisibility(View.VISIBLE);
                tvoragejilu.setVisibility(View.GONE);

                webviewgift.setVisibility(View.VISIBLE);
                llduihuanjilu.setVisibility(View.GONE);
            }
        });
        // Switches to the record tab: shows the xiqing1/jilu1 pair and tvoragejilu, hides the
        // WebView and shows the record list.
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jilu.setVisibility(View.GONE);
                xiqing.setVisibility(View.GONE);

                xiqing1.setVisibility(View.VISIBLE);
                jilu1.setVisibility(View.VISIBLE);

                tvoragexiq.setVisibility(View.GONE);
                tvoragejilu.setVisibility(View.VISIBLE);


                webviewgift.setVisibility(View.GONE);
                llduihuanjilu.setVisibility(View.VISIBLE);
            }
        });
        // Same switch as the xiqing listener, reached from the label pair that is visible while
        // the record list is showing.
        xiqing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jilu1.setVisibility(View.GONE);
                xiqing1.setVisibility(View.GONE);

                xiqing.setVisibility(View.VISIBLE);
                jilu.setVisibility(View.VISIBLE);

                tvoragexiq.setVisibility(View.VISIBLE);
                tvoragejilu.setVisibility(View.GONE);

                webviewgift.setVisibility(View.VISIBLE);
                llduihuanjilu.setVisibility(View.GONE);
            }
        });
        // Same switch as the jilu listener, reached from the label pair that is visible while the
        // record list is showing.
        jilu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jilu.setVisibility(View.GONE);
                xiqing.setVisibility(View.GONE);

                xiqing1.setVisibility(View.VISIBLE);
                jilu1.setVisibility(View.VISIBLE);

                tvoragexiq.setVisibility(View.GONE);
                tvoragejilu.setVisibility(View.VISIBLE);


                webviewgift.setVisibility(View.GONE);
                llduihuanjilu.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Binds the views and wires them to this activity's onClick. giftaddCartID1 gets no listener
     * here; poinconvert() only swaps it in for giftaddCartID.
     */
    private void initfind() {
        tvgift_details_name = (TextView) findViewById(R.id.tvgift_details_name);
        tvgift_details_suoxu = (TextView) findViewById(R.id.tvgift_details_suoxu);
        tvgift_details_peoplenum = (TextView) findViewById(R.id.tvgift_details_peoplenum);
        tvgift_details_username = (TextView) findViewById(R.id.tvgift_details_username);
        tvgift_details_x = (TextView) findViewById(R.id.tvgift_details_x);
        giftvpImage = (ImageView) findViewById(R.id.giftvpImage);
        btngiftGoodsFav = (ImageButton) findViewById(R.id.btngiftGoodsFav);
        btngiftGoodsShare = (ImageButton) findViewById(R.id.btngiftGoodsShare);
        btnBackgiftdetails = (ImageButton) findViewById(R.id.btnBackgiftdetails);
        btngiftpopu = (ImageButton) findViewById(R.id.btngiftpopu);
        giftaddCartID = (Button) findViewById(R.id.giftaddCartID);
        giftaddCartID1 = (Button) findViewById(R.id.giftaddCartID1);
        giftaddCartID.setOnClickListener(this);
        llduihuanjilu = (LinearLayout) findViewById(R.id.llduihuanjilu);
        xiqing = (TextView) findViewById(R.id.xiqing);
        jilu = (TextView) findViewById(R.id.jilu);
        xiqing1 = (TextView) findViewById(R.id.xiqing1);
        jilu1 = (TextView) findViewById(R.id.jilu1);
        giftimID = (TextView) findViewById(R.id.giftimID);
        giftimID.setOnClickListener(this);
        // Starts on the detail tab; the tab listeners in onCreate keep the WebView and the record
        // list mutually exclusive.
        webviewgift.setVisibility(View.VISIBLE);
        llduihuanjilu.setVisibility(View.GONE);


        tvgift_price = (TextView) findViewById(R.id.tvgift_price);
        // setFlags replaces the paint's flags with strike-through alone rather than adding it to
        // the existing ones.
        tvgift_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvoragexiq = (TextView) findViewById(R.id.tvoragexiq);
        tvoragejilu = (TextView) findViewById(R.id.tvoragejilu);

       listpointprod = (ListView) findViewById(R.id.listpointprod);

        //分享对话框
        menuView = View.inflate(this, R.layout.gridview_menu, null);

        initShareDialog();


        // The content view is set after show() so the grid replaces the layout the dialog installs
        // when it is shown; the window is then placed at the bottom and stretched to the display
        // width.
        btngiftGoodsShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuDialog.show();
                Window window = menuDialog.getWindow();
                window.setContentView(menuView);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogStyle);
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = display.getWidth(); //设置宽度
                menuDialog.getWindow().setAttributes(lp);
            }
        });

        // Overflow menu; every item routes to this activity's onClick.
        final View popupView = View.inflate(this, R.layout.wpopusandian, null);

        TextView  shouye = (TextView) popupView.findViewById(R.id.shouye);//首页
        TextView sousuo = (TextView) popupView.findViewById(R.id.sousuo);//搜索
        TextView gouwuche = (TextView) popupView.findViewById(R.id.gouwuche);//我的购物车
        TextView shangcheng = (TextView) popupView.findViewById(R.id.shangcheng);//商城
        TextView xiaoxi = (TextView) popupView.findViewById(R.id.xiaoxi);//我的消息
        TextView fenxiang = (TextView) popupView.findViewById(R.id.fenxiang);//分享事件
        shouye.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        shangcheng.setOnClickListener(this);
        xiaoxi.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        btnBackgiftdetails.setOnClickListener(this);
        // Focusable popup; a background drawable, even one built from a null bitmap, is set so
        // that touches outside it dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);//设置PopupWindow可触摸
        mPopupWindow.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        btngiftpopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.showAsDropDown(v);
            }



        });

    }
    /**
     * Builds the share dialog, fills its grid from the two menu arrays and computes shareUrl from
     * the "pgoods_id" extra. The item listener closes the dialog first, then dispatches on the
     * grid position using the ITEM_ constants.
     */
    private void initShareDialog(){
        menuDialog = new AlertDialog.Builder(this).create();
        menuGrid = (GridView) menuView.findViewById(R.id.gridview);
        menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
        //获取站内商品ID
        Intent intent = getIntent();
        String id = intent.getStringExtra("pgoods_id");
        shareUrl = "https://www.shop.example/wap/tmpl/member/intermall_detail.html?"+id;
        //监听器
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                menuDialog.dismiss();

                switch (position) {
                    case ITEM_QQ://qq好友
                        onClickShare();
                        break;
                    case ITEM_QQSpace://qq空间
                        shareToQzone();
                        break;
                    case ITEM_WEIXIN://微信
                        wechatShare(0);
                        break;
                    case ITEM_FRIEND://微信朋友圈
                        wechatShare(1);
                        break;

                    case ITEM_SINA: //新浪分享

                        // Passes the image URL, name and link in the parameter order reqMsg
                        // expects: image first, link last.
                        reqMsg(pgoods_image, pgoods_name, shareUrl);
                        break;
                    case ITEM_COPY://复制到剪切板
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // For example, a name "Cup" and link L give "CupL(app name)"; a null name
                        // gives a text that starts with "null".
                        cmb.setText((pgoods_name + shareUrl + "(" + getString(R.string.app_name) + ")").trim());

                        Toast.makeText(GiftDetailsActivity.this, ("复制到剪贴板"), Toast.LENGTH_SHORT).show();
                        break;
                    case ITEM_DUANXIN://短信
                        // A "smsto:" URI with no number lets the user choose the recipient in the
                        // messaging app; sms_body prefills the same text as the copy option.
                        Uri uri = Uri.parse("smsto:");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", (pgoods_name + shareUrl + "(" + getString(R.string.app_name) + ")"));
                        startActivity(it);


                        break;
                    // Copies only the link, with no confirmation toast, unlike ITEM_COPY.
                    case ITEM_FUZHI:

                        ClipboardManager cm =(ClipboardManager)getSystemService(GiftDetailsActivity.this.CLIPBOARD_SERVICE);
                        cm.setText(shareUrl);
                        break;
                }
            }

        });
    }

    /**
     * Sends a default QQ share whose title, summary, link and network image come from the gift
     * fields; the result is delivered to BaseUiListener through onActivityResult.
     */
    private void onClickShare() {

        Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

        params.putString("title", pgoods_name);// 标题
        params.putString("summary",
                (pgoods_name + shareUrl + "(" + getString(R.string.app_name) + ")"));// 摘要
        params.putString("targetUrl", shareUrl.trim());// 内容地址
        params.putString("imageUrl",pgoods_image );// 网络图片地址
        params.putString("appName", (getString(R.string.app_names)));// 应用名称
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }

    /**
     * Sends an image-and-text Qzone share; Qzone takes its images as a list, here holding only
     * pgoods_image.
     */
    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putLong("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString("title", pgoods_name);// 标题
        params.putString("summary",
                (pgoods_name +shareUrl  + "(" + getString(R.string.app_name) + ")"));// 摘要
        params.putString("targetUrl", shareUrl.trim());// 内容地址
        ArrayList<String> listimage = new ArrayList<String>();

        listimage.add(pgoods_image);
// 图片地址
        params.putStringArrayList("imageUrl", listimage);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    // 分享到微信好友、朋友圈
    private void wechatShare(final int flag) {
        // Without WeChat installed, the user gets a centered toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Runs on a worker thread because openStream() fetches the thumbnail over the network,
            // which Android does not allow on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = pgoods_name;
                        // The description carries a goods_detail link built from pgoods_id, which
                        // differs from the intermall link in shareUrl that webpageUrl uses.
                        msg.description = (pgoods_name + "http://www.shop.example/mobile/index.php?act=goods&op=goods_detail" + "&goods_id=" + pgoods_id + "("
                                + getString(R.string.app_name) + ")");

                        URL fileUrl = new URL(pgoods_image);
                        Bitmap bmp = BitmapFactory.decodeStream(fileUrl
                                .openStream());

                        // The thumbnail is forced to 150x150, so non-square images are stretched.
                        // Data that decodes to no image leaves the share without a thumbnail. The
                        // original is recycled unless it already was 150x150 and is the thumbnail.
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            if (thumbBmp != bmp) bmp.recycle();
                            msg.setThumbImage(thumbBmp);
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction id.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // A flag of 0 goes to a single chat; any other value posts to the
                        // timeline.
                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    }

    /*
         * 得到图形化菜单
     *
     * @param menuNameArray
     *            名称
     * @param imageResourceArray
     *            图片
     * @return SimperAdapter
     */
    private SimpleAdapter getMenuAdapter(String[] menuNameArray, int[] imageResourceArray)
    {
        // Builds one map per label, using the keys that the from and to arrays bind to item_image
        // and item_text in item_menu.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu, new String[]
                { "itemImage","itemText" },
                new int[]
                        {R.id.item_image,
                               R.id.item_text});
        return simperAdapter;
    }


//微博分享
    private void checkWeiboInstalled(Context context) {
        // Only shows a toast when Weibo is missing; reqMsg goes on building and sending the
        // request anyway.
        Log.e("tag", "新浪微博kehu");
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        Log.e("tag", (isInstalledWeibo+ "新浪微博"));
        if(!isInstalledWeibo)
        {
            Toast.makeText(context, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Downloads the image at url on a worker thread, combines it with the text goodsName +
     * goodsWapUrl + "(app name)" and sends it through the Weibo API. Any exception, including a
     * failed download, is printed and nothing is sent.
     */
    public void reqMsg(final String url,final String goodsName,final String goodsWapUrl) {
        Log.e("tag", "新浪进来");
        checkWeiboInstalled(this);
        Log.e("tag", "新浪guolai");
        new Thread(new Runnable() {
            @Override
            public void run() {


                try {

                    URL fileUrl = new URL(url);

                    Bitmap bmp = BitmapFactory.decodeStream(fileUrl
                            .openStream());
                    Log.e("tag", bmp+ "新浪bmp");
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();

                    textObject.text =(goodsName+goodsWapUrl + "("
                            + getString(R.string.app_name) + ")");

                    weiboMessage.textObject = textObject;

                    ImageObject imageObject = new ImageObject();

                    // bmp is null when the stream does not decode to an image; it is passed on as
                    // it is.
                    imageObject.setImageObject(bmp);

                    weiboMessage.imageObject = imageObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

                    request.transaction = String.valueOf(System.currentTimeMillis());

                    request.multiMessage = weiboMessage;

                    Log.e("tag", request+ "新浪request");
                    mWeiboShareAPI.sendRequest(GiftDetailsActivity.this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Weibo returns its share result as a new intent to this activity; handleWeiboResponse passes
     * it on to onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only success, cancel and failure codes show a toast; any other code is ignored.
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

    Tencent mTencent;

    /**
     * Forwarding to mTencent lets the QQ SDK deliver share results to its listener before the
     * normal handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads the gift and its exchange records by id. Only a 200 response is handled. getString
     * throws when "prodinfo" or "orderprod_list" is missing, which skips every later step,
     * including setting the pgoods_ fields.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void poinlistdat() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("pgoods_id");
        Log.e("tag", id+"==============id");

        RemoteDataHandler.asyncDataStringGet(
                "http://www.shop.example/mobile/index.php?act=pointshop&op=pinfo&id="+id,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();

                        if (data.getCode() == 200) {
                            try {
                                JSONObject obj = new JSONObject(json);//解析整个结构
                                Log.e("tag", ("data积分列表商品详情页s"+obj));
                                String gift = obj.getString("prodinfo");
                                String orderprod_list = obj.getString("orderprod_list");
                                // The record list is bound before the gift fields are set, so a
                                // parse error inside the gift bean still leaves the list filled.
                                ArrayList<Poinprode> prode =Poinprode.newInstanceList(orderprod_list);
                                PointeprodeListViewAdapter adapter = new PointeprodeListViewAdapter(GiftDetailsActivity.this,
                                        prode);
                                listpointprod.setAdapter(adapter);
                                Utility.setListViewHeightBasedOnChildren(listpointprod);
                                adapter.notifyDataSetChanged();



                                //商品详情数据
                                GiftDetails bean = GiftDetails.newInstanceList(gift);
                                bean.getPgoods_price();
                                pgoods_name = bean.getPgoods_name();
                                pgoods_points = bean.getPgoods_points();
                                // The image_old URL is both displayed and used later as the share
                                // thumbnail source.
                                pgoods_image = bean.getPgoods_image_old();
                                pgoods_id = bean.getPgoods_id();

                                tvgift_details_name.setText(bean.getPgoods_name());
                                tvgift_details_suoxu.setText(bean.getPgoods_points());
                                imageLoader.displayImage(bean.getPgoods_image_old(), giftvpImage);
                                // For example, a salenum of 12 shows "已经兑换人数：12人".
                                tvgift_details_peoplenum.setText("已经兑换人数：" + bean.getPgoods_salenum() + "人");
                                tvgift_price.setText(bean.getPgoods_price());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    //请求商品详情及店铺信息
    private void load() {
        String url = "https://www.shop.example/mobile/index.php?" + "act=goods&op=goods_detail&" + "goods_id=" + getIntent().getStringExtra("pgoods_id") + "&"
                + "key=" + myApplication.getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {


            @Override
            public void dataLoaded(ResponseData data) {


                String json = data.getJson();

                if (data.getCode() == 200) {
                    try {
                        JSONObject obj = new JSONObject(json);//解析整个结构

                        String goods_info = obj.getString("goods_info");//只解析不同级的数据结构
                        GoodsDetails.newInstanceList(goods_info);
                        // 设置是否收藏商品
                        if (obj.optString("is_favorate").equals("true")) {
                            // 已收藏
                            btngiftGoodsFav.setSelected(true);
                        } else {
                            btngiftGoodsFav.setSelected(false);
                        }

                        String store_info = obj.getString("store_info");//只解析不同级的数据结构

                        storeInfo = StoreInfo.newInstanceList(store_info);

                        t_id = storeInfo.getMemberId();
                        t_name = storeInfo.getMemberName();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (json == null) {
                    Toast.makeText(GiftDetailsActivity.this, "商品不存在", Toast.LENGTH_SHORT).show();
                    ShopHelper.showApiError(GiftDetailsActivity.this, json);
                }
            }
        });
    }


    /**
     * Posts an exchange of exactly one unit of pgoods_id, with the login key in both the query and
     * the form. Only a 200 response from a logged-in user is acted on.
     */
    private void poinconvert() {
        HashMap<String, String> params = new HashMap<String, String>();
        // 生成参数时需要增加一个key参数
        params.put("key", myApplication.getLoginKey());


        Log.e("eeee", "https://www.shop.example/mobile/index.php?" +"act=exchange&op=add&pgid="+pgoods_id+"&quantity=1");
        RemoteDataHandler.asyncLoginPostDataString(
                "https://www.shop.example/mobile/index.php?" +"act=exchange&op=add&pgid="+pgoods_id+"&quantity=1&key="+myApplication.getLoginKey(),
                params, myApplication, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        Log.e("eeee", "data "+data);
                        String json = data.getJson();
                        if (data.getCode() == 200) {
                            if (ShopHelper.isLogin(GiftDetailsActivity.this, myApplication.getLoginKey())) {

                                try {
                                    JSONObject obj = new JSONObject(json);
                                    String done = obj.getString("done");

                                    // When "done" is the string "false", the exchange button is
                                    // swapped for giftaddCartID1 and the server's "msg" is shown;
                                    // any other value opens the exchange page. A missing "done"
                                    // throws and nothing happens.
                                    if (done.equals(false)||done.equals("false")){
                                        giftaddCartID.setVisibility(View.GONE);
                                        giftaddCartID1.setVisibility(View.VISIBLE);

                                        Toast.makeText(GiftDetailsActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

                                    }else {
                                        // Hands image, points and name to the exchange page, so
                                        // these come from poinlistdat's callback.
                                        Intent intent = new Intent(GiftDetailsActivity.this, PointImmediatelychangeActivity.class);
                                        intent.putExtra("image", pgoods_image);
                                        intent.putExtra("points", pgoods_points);
                                        intent.putExtra("name", pgoods_name);
                                        startActivity(intent);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });

    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Routes clicks from the chat and exchange buttons, the back button and the overflow popup
     * items.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.giftimID:
                Intent inten = new Intent(GiftDetailsActivity.this, IMSendMsgActivity.class);
                startActivity(inten);
                break;
            case R.id.giftaddCartID:
                poinconvert();
                break;
            case R.id.btnBackgiftdetails:
                GiftDetailsActivity.this.finish();

                break;
            // ====底部栏目====
            case R.id.shouye:
                MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
                Intent intent1 = new Intent(this, MainFragmentManager.class);
                // The broadcast with action "9" is sent before MainFragmentManager starts.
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
                // Opens the exchange page without the image, points and name extras that
                // poinconvert() supplies.
                Intent intent = new Intent(this, PointImmediatelychangeActivity.class);
                startActivity(intent);
                break;
            case R.id.xiaoxi:
                Intent intent5 = new Intent(this, IMSendMsgActivity.class);
                startActivity(intent5);
                break;
            case R.id.fenxiang:
                // Shows the same bottom, full-width share dialog as the share button, with the
                // same order of show() before setContentView.
                Toast.makeText(this,"分享",Toast.LENGTH_SHORT).show();
                menuDialog.show();
                Window window = menuDialog.getWindow();
                window.setContentView(menuView);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogStyle);
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = display.getWidth(); //设置宽度
                menuDialog.getWindow().setAttributes(lp);
                break;
        }

    }
}
