/*
 * Shows a worker's store profile and lets the user share a link to that store through QQ, Qzone,
 * WeChat, Weibo, the clipboard or SMS. onCreate binds the views, builds the share dialog and
 * starts a POST request whose response fills the profile text and avatar. On success, a second
 * request fetches last month's placing, using the month count from the first response. The avatar
 * URL from the first response is kept in the image field, and the share paths reuse it together
 * with shareUrl and name. Share results come back through onActivityResult for QQ and Qzone and
 * through onNewIntent and onResponse for Weibo.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.qqapi.BaseUiListener;
import com.zalnetix.shop.ui.kzx.adapter.YouareSayingGridViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.MyStores;
import com.zalnetix.shop.ui.type.GoodsDetailBodyFragment;
import com.zalnetix.shop.ui.type.GoodsDetailEvaluateFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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

/**
 * 微信，QQ分享
 *
 */
public class MyStoresActivity extends Activity implements IWeiboHandler.Response,
        GoodsDetailBodyFragment.OnFragmentInteractionListener, GoodsDetailEvaluateFragment.OnFragmentInteractionListener,
        View.OnClickListener{
    /**
     * Cast from the application context in onCreate; its login key goes into both the body and the
     * query string of each store request.
     */
    MyShopApplication myApplication;
    private TextView tv_nickname, tv_No_integrity_deposit, tv_Established_platform,tv_accumulative_rankings,
            tv_comprehensive_evaluation, tv_favorable_rate, tv_Service_times, tv_Last_month_place,
    tv_Store_visitors,tv_area,tv_store_server_leixing,tv_store_server_area,tv_store_server_jieshao,tv_fujia_server,tv_store_server_bingcheng;
    private ImageView iv_mystore_imgeheard,iv_mystores;
    private Button bt_share;
    private IWXAPI api;
    private TextView tv_mystore_city;
    private GridView gv_You_are_saying;
    private YouareSayingGridViewAdapter adapter;
    private View menuView;
    private AlertDialog menuDialog;
    private GridView menuGrid;
    /**
     * Labels for the share grid, by position; each index must equal the matching ITEM_ constant
     * and the icon at the same index of menu_image_array.
     */
    private String[] menu_name_array = { "QQ", "QQ空间", "微信", "微信朋友圈","新浪","Copy","短信","复制链接" };
    /**
     * Grid positions handled by the switch in initShareDialog; for example, tapping the third cell
     * gives position 2, which is ITEM_WEIXIN.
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
     * Icons for the share grid, parallel to menu_name_array; getMenuAdapter reads one icon for
     * each label, so this array must be at least as long.
     */
    private int[] menu_image_array = { R.drawable.ssdk_oks_classic_qq, R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_sinaweibo,R.drawable.sns_ydnote_icon,R.drawable.sns_message_icon,R.drawable.ssdk_zhantie};
    Tencent mTencent;
    String shareUrl;
    /**
     * Avatar URL set only when the first store response parses; it stays null until then, so a
     * share started earlier passes null as its image.
     */
    String image;
    private String goodsWapUrl;
    /**
     * Used as the title or leading text of every share and of the copied and SMS text.
     */
    String name="我的店铺";
    private IWeiboShareAPI mWeiboShareAPI = null;
    ImageButton btngiftpopu;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * initfind must run before loadmystore because the response callbacks write into the views it
     * binds, and myApplication must be set first because loadmystore reads the login key from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mystoresactivity);
        myApplication=((MyShopApplication) getApplicationContext());
        initfind();
        loadmystore();
        loadmystore1();
    }

    /**
     * Sets up the three share SDKs, binds every view and wires the back icon and the share button.
     */
    private void initfind() {
        //        -----------------------------------------微信分享----------------------------------------
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // 初始化微博的分享SDK
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(MyStoresActivity.this, "YOUR_WEIBO_APP_KEY");
        // Registration lets the Weibo client accept requests sent later by reqMsg.
        mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
        // Kept in a field so that onClickShare, shareToQzone and onActivityResult all use this one
        // instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        //返回
        iv_mystores= (ImageView) findViewById(R.id.iv_mystores);
        iv_mystores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_nickname= (TextView) findViewById(R.id.tv_nickname);//昵称
        tv_No_integrity_deposit= (TextView) findViewById(R.id.tv_No_integrity_deposit);//未缴纳诚信保证金
        tv_Established_platform= (TextView) findViewById(R.id.tv_Established_platform);//已入驻平台
        iv_mystore_imgeheard= (ImageView) findViewById(R.id.iv_mystore_imgeheard);//店铺头像
        tv_comprehensive_evaluation= (TextView) findViewById(R.id.tv_comprehensive_evaluation);//评分
        tv_favorable_rate= (TextView) findViewById(R.id.tv_favorable_rate);//好评率
        tv_Service_times= (TextView) findViewById(R.id.tv_Service_times);//服务次数
        bt_share= (Button) findViewById(R.id.bt_share);//分享店铺到平台
        tv_mystore_city= (TextView) findViewById(R.id.tv_mystore_city);//所在城市
        tv_Last_month_place= (TextView) findViewById(R.id.tv_Last_month_place);//上月几名
        tv_accumulative_rankings= (TextView) findViewById(R.id.tv_accumulative_rankings);//累计……
        tv_Store_visitors= (TextView) findViewById(R.id.tv_Store_visitors);//店铺访问量
        tv_area= (TextView) findViewById(R.id.tv_area);//特别关注符合你
        tv_store_server_leixing= (TextView) findViewById(R.id.tv_store_server_leixing);//服务类型
        tv_store_server_area= (TextView) findViewById(R.id.tv_store_server_area);//服务区域
        tv_store_server_jieshao= (TextView) findViewById(R.id.tv_store_server_jieshao);//店铺介绍
        tv_fujia_server= (TextView) findViewById(R.id.tv_fujia_server);//附加服务
        tv_store_server_bingcheng= (TextView) findViewById(R.id.tv_store_server_bingcheng);//服务案例

        //分享到平台的点击事件
        menuView = View.inflate(this, R.layout.gridview_menu, null);
        // Must follow the inflate above, because initShareDialog looks up the grid inside
        // menuView.
        initShareDialog();
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its window gets the grid layout, gravity and
                // animation, so the window exists and its default content is replaced.
                menuDialog.show();
                Window window = menuDialog.getWindow();
                window.setContentView(menuView);
                window.setGravity(Gravity.BOTTOM);// 设置Gravity
                window.setWindowAnimations(R.style.DialogStyle);// 添加动画
                /**
                 * 此处是将弹出的dialog的大小设置为与屏幕同宽
                 */
                WindowManager m = getWindowManager();
                // Only the width is changed, to the full display width, so the menu spans the
                // screen at the bottom; the height stays as the layout gives it.
                Display d = m.getDefaultDisplay();// 获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = window.getAttributes();// 获取对话框当前的参数值
                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                menuDialog.getWindow().setAttributes(p);
            }
        });

    }

    /**
     * Loads the store profile for CFLConfig.worker_id and fills the views; a network failure shows
     * the library's message in a toast, and a JSON error is only printed, which leaves the views
     * unchanged.
     */
    private void loadmystore() {
        Log.e("店铺","url====https://www.shop.example/mobile/index.php?act=shopstore&op=shopstore&key=***&worker_id="+CFLConfig.worker_id);
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",myApplication.getLoginKey());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=shopstore&op=shopstore&key="+myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id,params,new RequestCallBack<String>() {
            private ArrayList<HashMap<String, Object>> allData;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The callback receives the body as a String; it must be an object whose "datas"
                // entry holds the store details as a string.
                String result=responseInfo.result;
                //解析
                Log.e("店铺","result==="+result);
                try {
                    JSONObject obj=new JSONObject(result);
                    String data=obj.getString("datas");
                    Log.e("店铺","data==="+data);
                    // The "datas" string is passed on unparsed; MyStores.newInstanceDetails turns
                    // it into the bean.
                    MyStores bean=MyStores.newInstanceDetails(data);
                    image=bean.getAvatar_pic();
                    imageLoader.displayImage(bean.getAvatar_pic(), iv_mystore_imgeheard);
                    tv_nickname.setText("昵称："+bean.getWorker_name());////昵称
                    // The deposit counts as unpaid when its text is "0.00", "0.0", "0", an empty
                    // string or the word "null"; any other value, such as "500.00", shows it as
                    // paid.
                    if(bean.getWorker_yajin().equals("0.00")||bean.getWorker_yajin().equals("0.0")||bean.getWorker_yajin().equals("0")||bean.getWorker_yajin().equals("")||bean.getWorker_yajin().equals("null")||bean.getWorker_yajin().equals(null)){
                        tv_No_integrity_deposit.setText("未缴纳诚信保证金");//未缴纳诚信保证金
                    }else{
                        tv_No_integrity_deposit.setText("已缴纳诚信保证金");//已缴纳诚信保证金
                    }
                    // The raw value is embedded in the label; a month count of "3" gives
                    // "已入住平台3个月".
                    tv_Established_platform.setText("已入住平台"+bean.getMonth_count()+"个月");//入驻平台
                    tv_comprehensive_evaluation.setText(bean.getPingfen()+"分");//综合评价
                    tv_favorable_rate.setText(bean.getHaoping()+"%");//好评率
                    tv_Service_times.setText(bean.getServer_count()+"次");//服务次数
                    tv_accumulative_rankings.setText(bean.getLeiji()+"名次");//累计名次
                    tv_store_server_leixing.setText("服务类型："+bean.getServer_class()+"("+bean.getServer_class2()+")");//服务类型
                    // City and area are joined with no separator between them.
                    tv_store_server_area.setText("服务区域："+bean.getCity()+bean.getServer_area());//服务区域
                    tv_fujia_server.setText("");//附加服务
                    tv_mystore_city.setText("("+bean.getCity()+")");//所在城市
                    tv_area.setText("("+bean.getCity()+")");//特别关注符合你
                    tv_Store_visitors.setText("店铺访客数"+bean.getPage_view()+"次");
                    //上月占位(在上面加载商家的时候拿到的月)
                    HttpUtils httpUtils=new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("key",myApplication.getLoginKey());
                    Log.e("店铺1","url====https://www.shop.example/mobile/index.php?act=shopstore&op=month_count&key=***&worker_id="+CFLConfig.worker_id+"&month="+bean.getMonth_count());
                    // Nested in the first callback because it needs bean.getMonth_count(), so it
                    // runs only after the first request has succeeded and parsed.
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=shopstore&op=month_count&key="+myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&month="+bean.getMonth_count(),params,new RequestCallBack<String>() {
                        private ArrayList<HashMap<String, Object>> allData;
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result=responseInfo.result;
                            //解析
                            Log.e("店铺1","result==="+result);
                            try {
                                JSONObject jsonObj=new JSONObject(result);
                                String data2=jsonObj.getString("datas");
                                JSONObject object=new JSONObject(data2);
                                // "datas" is parsed as a second JSON object, whose month_count
                                // value fills the last-month label; a parse failure leaves that
                                // label unchanged.
                                tv_Last_month_place.setText(object.getString("month_count")+"次名");//上月占位
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Failures of this request only toast; the profile already shown from
                            // the first response stays as it is.
                            Toast.makeText(MyStoresActivity.this, s.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MyStoresActivity.this, s.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadmystore1() {

    }

    /**
     * Builds the dialog and grid once; the same dialog is shown again on every tap of the share
     * button.
     */
    private void initShareDialog() {

        menuDialog = new AlertDialog.Builder(this).create();
        menuGrid = (GridView) menuView.findViewById(R.id.gridview);
        menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
        // Built from worker_id at the time the dialog is set up, so later changes to worker_id
        // don't change the shared link.
        shareUrl  = "https://www.shop.example/wap/tmpl/kzx/myshop.html?worker_id="+ CFLConfig.worker_id;
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The dialog is dismissed before the chosen action runs, so an SMS screen or an
                // SDK screen opens without the menu still on top.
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
                        // Weibo shares the avatar with name and link passed as arguments; reqMsg
                        // names its parameters the same as the fields, so inside it they are these
                        // values.
                        reqMsg(image,name,shareUrl);
                        break;
                    case ITEM_COPY:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies name, link and app name as one string, such as "我的店铺" followed
                        // directly by the URL and the app name in brackets.
                        cmb.setText((name+shareUrl+"("+getString(R.string.app_name)+")").trim());
                        Toast.makeText(MyStoresActivity.this, "复制到剪贴板", Toast.LENGTH_SHORT).show();
                        break;
                    case ITEM_DUANXIN:

                        // The "smsto:" URI carries no recipient, so the SMS app opens with only
                        // the body filled in.
                        Uri uri = Uri.parse("smsto:");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", name+shareUrl+"("+getString(R.string.app_name)+")");
                        startActivity(it);

                        break;
                    case ITEM_FUZHI:
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies only the link, and unlike ITEM_COPY it shows no toast.
                        cm.setText(shareUrl);
                        break;


                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /*
     * QQ分享
     */
    private void onClickShare() {
        // Shares a default QQ message: title, a fixed summary, the store link and the avatar URL
        // as its image.
        String title = name;
        String summary = "狂哥快速技术高，上门服务随时到，服务质量属最好！提供全国安装最后1公里服务";
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        // The QQ SDK receives the image as a URL string, not a bitmap, so no download happens
        // here.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_names));
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }

    /*
     * QQ空间
     */
    private void shareToQzone() {
        // Same content as onClickShare, in Qzone's image-and-text format.
        String title = name;
        String summary = "狂哥快速技术高，上门服务随时到，服务质量属最好！提供全国安装最后1公里服务";
        Bundle params = new Bundle();
        params.putLong(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl.trim());
        // Qzone expects a list of image URLs; this list has one entry, the avatar.
        ArrayList<String> listimage= new ArrayList<String>();
        listimage.add(image);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, listimage);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    /*
     * 微信分享
     */
    private void wechatShare(final int flag) {
        // Without the WeChat client only a centered toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {

            Toast toast = Toast.makeText(this, "您还未安装微信客户端哦~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // The avatar is downloaded with a blocking stream, so this work runs on a new thread
            // instead of the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = name;
                        msg.description = "狂哥快速技术高，上门服务随时到，服务质量属最好！提供全国安装最后1公里服务";
                        Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());
                        // Scaled to a 150x150 thumbnail. The full bitmap is recycled right after,
                        // because only the thumbnail is attached to the message, unless it already
                        // was 150x150 and is the thumbnail. An image that does not decode goes
                        // without a thumbnail.
                        Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        if (thumbBmp != bmp) bmp.recycle();
                        if (thumbBmp != null) msg.setThumbImage(thumbBmp);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction tag that
                        // identifies this request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // A flag of 0 sends to a single chat (ITEM_WEIXIN), and any other value,
                        // here 1 from ITEM_FRIEND, posts to the moments timeline.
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
     * QQ 分享结果回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Tencent SDK so the BaseUiListener given in onClickShare or
        // shareToQzone gets the QQ or Qzone outcome; the super call then keeps the default
        // handling.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one map for each label, keyed "itemImage" and "itemText", and binds them to
     * item_image and item_text in item_menu; SimpleAdapter sets an int bound to an ImageView as a
     * resource id.
     */
    private SimpleAdapter getMenuAdapter(String[] menuNameArray, int[] imageResourceArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Indexes the image array with the label index, so an image array shorter than the
            // label array throws ArrayIndexOutOfBoundsException here.
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu,
                new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });
        return simperAdapter;
    }

    public void onClick(View v) {

    }
//-----------------------------------------微博分享-------------------------------------
    // 检测是否安装微博客户端
    private void checkWeiboInstalled(Context mContext) {
        // Only warns with a toast; reqMsg goes on with the share whatever this check finds.
        Log.e("tag","新浪微博kehu");
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        Log.e("tag",isInstalledWeibo+"新浪微博");
        // The toast uses the given context, here the activity itself.
        if (!isInstalledWeibo) {
            //如果没有安装
            Toast.makeText(mContext, "请先下载新浪微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the image and sends a Weibo message with text and picture on a background thread;
     * the download and the send share one catch for any exception, which is printed, so a failed
     * download sends nothing.
     */
    public void reqMsg(String image,String goodsName,String goodsWapUrl) {
        Log.e("tag","新浪进来");
        // 检测是否安装微博
        checkWeiboInstalled(MyStoresActivity.this);
        // After the install check the share is attempted whether or not the client was found.
        Log.e("tag","新浪guolai");

        new Thread(new Runnable() {

            public void run() {
                try {
                    Bitmap bmp = BitmapFactory.decodeStream(new URL(image).openStream());
                    Log.e("tag",bmp+"新浪bmp");

                    // 初始化微博的分享消息
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                    TextObject textObject = new TextObject();
                    // Name and link are joined with no space, for example "我的店铺" directly followed
                    // by the store URL.
                    textObject.text = goodsName + goodsWapUrl;
                    weiboMessage.textObject = textObject;

                    ImageObject imageObject = new ImageObject();
                    // The decoded bitmap goes into the message as is, without the scaling done for
                    // WeChat.
                    imageObject.setImageObject(bmp);
                    weiboMessage.imageObject = imageObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // Millisecond time again serves as the transaction tag, as in wechatShare.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    Log.e("tag",request+"新浪request");
                    // The reply from the Weibo client arrives later through onNewIntent, not as a
                    // return value here.
                    mWeiboShareAPI.sendRequest(MyStoresActivity.this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent stays the one passed in, so the Weibo SDK can read the returned share data
        // from it.
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent,this);
    }

    /**
     * Maps the Weibo result code to a long toast.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only success, cancel and failure get a message; any other code falls through without
        // feedback.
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
}
