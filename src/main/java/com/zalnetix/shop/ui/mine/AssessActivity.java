/*
 * Lets the user rate one order and write a text review with up to five photos, or add a follow-up
 * text and photos to an earlier review when the intent extra "if_evaluation" is "true". onCreate
 * reads the order from the intent, builds the views and starts one GET whose callback fills
 * rec_ids and is_own_shop, or geval_id and the shown earlier text. Each photo slot records its
 * number in flag, opens a camera-or-gallery popup, and onActivityResult previews the image and
 * uploads it. The upload result comes back through handler into picList. On submit, getAssessData
 * builds a form from the star fields, text, anonymity flag and picList and posts it to the save or
 * save_again endpoint.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopUtil;
import com.zalnetix.shop.common.SystemHelper;
import com.zalnetix.shop.common.UploadUtil;
import com.zalnetix.shop.common.UploadUtil.OnUploadProcessListener;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.RemoteDataHandler.Callback;
import com.zalnetix.shop.http.ResponseData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AssessActivity
 * @Description: 订单评价页面
 */
public class AssessActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes matched in onActivityResult; UPLOAD_FILE_DONE is the Message.what that the
	 * upload listener sends to handler.
	 */
	private final static int TAKE_PICTURE = 0;
	private final static int CHOOSE_PICTURE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private LinearLayout ll_dianpu, ll_if_anonymity, ll_shop_star;
	private TextView textGoodsName,tv_geval_content;

	private ImageView imageGoodsPic;
	private RatingBar ratingbarId, ratingbarId_desc, ratingbarId_sever,ratingbarId_send;
	private CheckBox cb_anonymity;

	private ImageView iv_shaitu1, iv_shaitu2, iv_shaitu3, iv_shaitu4,
			iv_shaitu5;// 晒图布局
	/**
	 * Root view of the layout, kept as the anchor for showing the photo popup at the bottom of the
	 * screen.
	 */
	private View parentView;
	private PopupWindow pop = null;
	private EditText et_assess;// 评价编辑框
	/**
	 * if_evaluation is replaced by the intent extra in onCreate, and only the exact string "true"
	 * selects the follow-up mode.
	 */
	String geval_id,if_evaluation="false";// 评价Id，用于追加评价
	String geval_content,ownshop="true",is_own_shop;// 评价内容(追加评价)
	String rec_id;// rec_id评价的商品
	/**
	 * Stays empty until loadAssessInfo's response arrives, so a submit before then puts no
	 * per-goods entries in the form.
	 */
	ArrayList<String> rec_ids = new ArrayList<String>();// 订单里每个商品的rec_id
	/**
	 * Photo slot 1 to 5 last tapped; it names the camera file and picks which ImageView gets the
	 * result, so it must not change between launching the picker and onActivityResult.
	 */
	int flag = 1;
	/**
	 * Sent as each goods' anonymity value; toggled by the checkbox click in onClick.
	 */
	String isChesk = "0";
	/* 保存评价时的参数 */
	String goods_name, goods_image_url, order_id;
	private MyShopApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_assess,
				null);
		setContentView(parentView);
		setCommonHeader("评价订单");
		myApplication = (MyShopApplication) getApplicationContext();

		Intent intent = getIntent();
		goods_image_url = intent.getStringExtra("goods_url");
		goods_name = intent.getStringExtra("goods_name");
		order_id = intent.getStringExtra("order_id");
		if_evaluation=intent.getStringExtra("if_evaluation");
		ownshop=intent.getStringExtra("ownshop");

		// initViews must run after the intent extras are read, because it displays goods_image_url
		// and goods_name, and before the load calls, whose callbacks write into tv_geval_content.
		initViews();
		// Follow-up mode shows the earlier review text and hides all star and anonymity rows; only
		// the goods rating and text input remain.
		if(if_evaluation.equals("true")){
			loadAgainAssessInfo();
			tv_geval_content.setVisibility(View.VISIBLE);
			ll_shop_star.setVisibility(View.GONE);
			ll_dianpu.setVisibility(View.GONE);
			ll_if_anonymity.setVisibility(View.GONE);
		}else{
			loadAssessInfo();
			// With ownshop "true" the store rating rows in ll_dianpu stay hidden; getAssessData
			// later decides the same thing again from the server's is_own_shop.
			if(ownshop.equals("true")){
				ll_shop_star.setVisibility(View.VISIBLE);
				ll_dianpu.setVisibility(View.GONE);
			}else{
				ll_shop_star.setVisibility(View.VISIBLE);
				ll_dianpu.setVisibility(View.VISIBLE);
			}
			ll_if_anonymity.setVisibility(View.VISIBLE);
			tv_geval_content.setVisibility(View.GONE);
		}

	
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Popup offering camera, gallery or cancel; it is built once here and reused for all five
		// photo slots.
		pop = new PopupWindow(AssessActivity.this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		ll_dianpu = (LinearLayout) findViewById(R.id.ll_dianpu);
		ll_shop_star = (LinearLayout) findViewById(R.id.ll_shop_star);
		ll_if_anonymity = (LinearLayout) findViewById(R.id.ll_if_anonymity);

		iv_shaitu1 = (ImageView) findViewById(R.id.iv_shaitu1);
		iv_shaitu2 = (ImageView) findViewById(R.id.iv_shaitu2);
		iv_shaitu3 = (ImageView) findViewById(R.id.iv_shaitu3);
		iv_shaitu4 = (ImageView) findViewById(R.id.iv_shaitu4);
		iv_shaitu5 = (ImageView) findViewById(R.id.iv_shaitu5);

		et_assess = (EditText) findViewById(R.id.et_assess);
		ratingbarId = (RatingBar) findViewById(R.id.ratingbarId);
		ratingbarId_desc = (RatingBar) findViewById(R.id.ratingbarId_desc);
		ratingbarId_sever = (RatingBar) findViewById(R.id.ratingbarId_sever);
		ratingbarId_send = (RatingBar) findViewById(R.id.ratingbarId_send);

		imageGoodsPic = (ImageView) findViewById(R.id.imageGoodsPic);
		textGoodsName = (TextView) findViewById(R.id.textGoodsName);
		tv_geval_content = (TextView) findViewById(R.id.tv_geval_content);

		// Full-area container inside the popup content; onClick dismisses the popup when it is
		// tapped.
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button btn_camera = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button btn_photo = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button btn_cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		cb_anonymity = (CheckBox) findViewById(R.id.cb_anonymity);

		// Keeps isTooLong up to date while the user types.
		et_assess.addTextChangedListener(mTextWatcher);
		iv_shaitu1.setOnClickListener(this);
		iv_shaitu2.setOnClickListener(this);
		iv_shaitu3.setOnClickListener(this);
		iv_shaitu4.setOnClickListener(this);
		iv_shaitu5.setOnClickListener(this);
		cb_anonymity.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		parent.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		/* 图片 */
		imageLoader.displayImage(goods_image_url, imageGoodsPic, options,
				animateFirstListener);
		/* 商品名称 */
		textGoodsName.setText(goods_name);

		// Each bar writes its whole-star value into a matching field: a rating of 3.5 truncates to
		// 3, and a rating of 0 matches no case, so the field keeps its previous value.
		ratingbarId.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				switch ((int) rating) {
				case 1:
					star = 1;
					break;
				case 2:
					star = 2;
					break;
				case 3:
					star = 3;
					break;
				case 4:
					star = 4;
					break;
				case 5:
					star = 5;
					break;
				}

			}
		});
		ratingbarId_desc
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						switch ((int) rating) {
						case 1:
							star_desc = 1;
							break;
						case 2:
							star_desc = 2;
							break;
						case 3:
							star_desc = 3;
							break;
						case 4:
							star_desc = 4;
							break;
						case 5:
							star_desc = 5;
							break;
						}

					}
				});
		ratingbarId_sever
		.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					star_sever = 1;
					break;
				case 2:
					star_sever = 2;
					break;
				case 3:
					star_sever = 3;
					break;
				case 4:
					star_sever = 4;
					break;
				case 5:
					star_sever = 5;
					break;
				}

			}
		});
		ratingbarId_send
		.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					star_delivery = 1;
					break;
				case 2:
					star_delivery = 2;
					break;
				case 3:
					star_delivery = 3;
					break;
				case 4:
					star_delivery = 4;
					break;
				case 5:
					star_delivery = 5;
					break;
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// One listener serves the page views and the popup buttons; ids are taken from both
		// layouts.
		switch (v.getId()) {
		case R.id.cb_anonymity:
			if (cb_anonymity.isChecked()) {
				isChesk = "1";
			} else {
				isChesk = "0";
			}
			break;
		// Slot taps only store the slot number and open the popup; the image is handled later in
		// onActivityResult.
		case R.id.iv_shaitu1:
			flag = 1;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_shaitu2:
			flag = 2;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_shaitu3:
			flag = 3;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_shaitu4:
			flag = 4;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_shaitu5:
			flag = 5;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_submit:
			getAssessData();
			break;
		case R.id.parent:
			pop.dismiss();
			break;
		// photo() reads the current flag, so the camera file name matches the slot tapped before
		// the popup opened.
		case R.id.item_popupwindows_camera:
			photo(flag);
			pop.dismiss();
			break;
		case R.id.item_popupwindows_Photo:
			Intent intent;
			// Below KitKat a generic image GET_CONTENT is used; from KitKat on the gallery is
			// picked straight from MediaStore's external images.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(intent,CHOOSE_PICTURE);
			pop.dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			pop.dismiss();
			break;

		}
	}

	/* 评论获取商品信息 */
	public void loadAssessInfo() {
		// The response gives store_info.is_own_shop and the order_goods list; nothing is shown,
		// the values are only kept for submit.
		String url = "https://www.shop.example/mobile/index.php?act=member_evaluate&op=index&order_id=" + order_id + "&key="
				+ myApplication.getLoginKey();
		RemoteDataHandler.asyncDataStringGet(url, new Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						JSONObject obj = new JSONObject(json);
						JSONObject store_info=obj.getJSONObject("store_info");
						// Once this is set, getAssessData stops refusing to submit; a non-200 code
						// or a JSON error leaves it null.
						is_own_shop=store_info.getString("is_own_shop");
						Log.e("TAG", "obj==" + obj);
						JSONArray jsonArray = obj.getJSONArray("order_goods");
					
						// Each goods line of the order adds its rec_id, so one review is later
						// applied to every goods in the order.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							rec_id = jsonObj.getString("rec_id");
							rec_ids.add(rec_id);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/* 追评获取商品信息 */
	public void loadAgainAssessInfo() {

		// Loads the order's earlier reviews from evaluate_goods, used only in follow-up mode.
		String url ="https://www.shop.example/mobile/index.php?act=member_evaluate&op=again&order_id=" + order_id + "&key="
				+ myApplication.getLoginKey();

		Log.e("TAG", "order_id==" + order_id);

		RemoteDataHandler.asyncDataStringGet(url, new Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				Log.e("TAG", "data.getCode()==" + data.getCode());
				if (data.getCode() == 200) {
					String json = data.getJson();
					Log.e("TAG", "json==" + json);
					try {
						JSONObject obj = new JSONObject(json);

						JSONArray jsonArray = obj.getJSONArray("evaluate_goods");

						// Each pass overwrites geval_id and the shown text, so with two entries
						// the second one's id and content are what remain and what save_again
						// uses.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							geval_id = jsonObj.getString("geval_id");
							geval_content = jsonObj.getString("geval_content");
							tv_geval_content.setText(geval_content);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/* 获取评价内容，并判断是评价还是追评 */
	private void getAssessData() {
		// key and order_id go into both forms; the rest depends on the mode.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("key", myApplication.getLoginKey());
		param.put("order_id", order_id);
		Log.e("TAG", "1111111");
		Log.e("TAG", "if_evaluation=="+if_evaluation);
		if (!if_evaluation.equals("true")) {
			Log.e("TAG", "is_own_shop=="+is_own_shop);
			// Guards against submitting before loadAssessInfo has answered.
			if (is_own_shop == null) {// 商品信息还没有加载到
				Toast.makeText(AssessActivity.this, "评价失败,请重新评价",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Any is_own_shop other than "1" sends the three store ratings; "1" omits them and
			// hides their row.
			if (!is_own_shop.equals("1")) {// 判断is_own_shop是否等于1，为1则移除店铺评价的分值和说明
				Log.e("TAG", "333333");
				ll_dianpu.setVisibility(View.VISIBLE);
				param.put("store_desccredit", star_desc + "");
				param.put("store_servicecredit", star_sever + "");
				param.put("store_deliverycredit", star_delivery + "");
			} else {
				ll_dianpu.setVisibility(View.GONE);
			}

			// With rec_ids [7, 9] and star 4 this puts goods[7][score]=4 and goods[9][score]=4.
			for (String rec_id : rec_ids)
				param.put("goods[" + rec_id + "][score]", star + "");
			// The text length limit is checked in this branch; when it trips nothing is posted and
			// the page stays open.
			if (isTooLong) {
				Toast.makeText(AssessActivity.this, "评价内容不要超过150字",
						Toast.LENGTH_SHORT).show();
			} else {
				for (String rec_id : rec_ids) {
					param.put("goods[" + rec_id + "][comment]", et_assess.getText()
							.toString());
					param.put("goods[" + rec_id + "][anony]", isChesk);// 0不匿名，1匿名
					// picList order sets the image index: the first uploaded file becomes
					// evaluate_image[0] under every goods.
					if (!picList.isEmpty()) {
						for (int j = 0; j < picList.size(); j++) {
							param.put("goods[" + rec_id + "][evaluate_image]["
									+ j + "]", picList.get(j));
						}
					}
				}
				String submitUrl = "https://www.shop.example/mobile/index.php?act=member_evaluate&op=save";
				submitAsess(submitUrl, param);
			}

		} else {
			// The follow-up form is keyed by geval_id rather than rec_id and carries only text and
			// images.
			param.put("goods[" + geval_id + "][comment]", et_assess.getText()
					.toString());
			if (!picList.isEmpty()) {
				for (int j = 0; j < picList.size(); j++) {
					param.put(
							"goods[" + geval_id + "][evaluate_image]["
									+ j + "]", picList.get(j));
				}
			}

			String submitUrl = "https://www.shop.example/mobile/index.php?act=member_evaluate&op=save_again";
			submitAsess(submitUrl, param);
		}

	}

	/* 提交评论或追评 */
	private void submitAsess(String submitUrl, HashMap<String, String> param) {

		// Every outcome shows a toast and finishes the page; success needs a 200 code and "json=1"
		// in the response's string form.
		RemoteDataHandler.asyncPostDataString(submitUrl, param, new Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				Log.e("TAG", "data.getCode()==" + data.getCode());
				if (data.getCode() == 200) {
					if (data.toString().contains("json=1")) {
						Toast.makeText(AssessActivity.this, "谢谢您的评价",
								Toast.LENGTH_SHORT).show();
						AssessActivity.this.finish();
					} else {
						Toast.makeText(AssessActivity.this, "评价失败,请重新评价",
								Toast.LENGTH_SHORT).show();
						AssessActivity.this.finish();
					}

				} else {
					Toast.makeText(AssessActivity.this, "评价失败,请重新评价",
							Toast.LENGTH_SHORT).show();
					AssessActivity.this.finish();
				}
			}
		});
	}

	/**
	 * 启动手机相机拍摄晒图照片
	 */
	public void photo(int flag) {
		// The camera writes into image<flag>.jpg in the external storage root; onActivityResult
		// rebuilds the same path to read it back.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "image" + flag + ".jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/* 图片集合变量 */
	private ArrayList<String> picList = new ArrayList<String>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery leaves everything unchanged, and the slot stays clickable.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				try {
					// Must match the file name built in photo(), including the flag digit.
					String path = Environment.getExternalStorageDirectory()
							.toString() + "/image" + flag + ".jpg";
					InputStream is = new FileInputStream(path);
					Options opts = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of each side, e.g. a 4000x3000 photo
					// becomes 1000x750, and RGB_565 halves bytes per pixel compared with
					// ARGB_8888.
					opts.inTempStorage = new byte[100 * 1024];

					// 设置位图颜色显示方式，RGB_565每个像素占用2byte内存（16位），比默认的ARGB_8888更省内存
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					// 设置图片可以被回收，创建Bitmap用于存储Pixel的内存空间在系统内存不足时可以被回收
					opts.inPurgeable = true;
					// 设置图片的缩放比例
					opts.inSampleSize = 4;
					// 允许共享输入数据
					opts.inInputShareable = true;
					// 位图解码
					Bitmap btp = BitmapFactory.decodeStream(is, null, opts);
					// 按比例对图片进行缩放
					Bitmap newBitmap = ImageTools.zoomBitmap(btp,
							btp.getWidth() / Math.max(1, btp.getWidth() / iv_shaitu1.getWidth()),
							btp.getHeight()
									/ Math.max(1, btp.getHeight() / iv_shaitu1.getHeight()));
					// The decoded bitmap is also saved in the external storage root under the
					// current time in milliseconds as its name.
					ImageTools.savePhotoToSDCard(btp, Environment
							.getExternalStorageDirectory().getAbsolutePath(),
							String.valueOf(System.currentTimeMillis()));

					// Uploads the full-size camera file, not the decoded bitmap; the server file
					// name reaches picList later through handler.
					toUploadFile(path);

					// A filled slot is made unclickable, so each slot gets at most one image.
					if (flag == 1) {
						iv_shaitu1.setImageBitmap(newBitmap);
						iv_shaitu1.setClickable(false);
					} else if (flag == 2) {
						iv_shaitu2.setImageBitmap(newBitmap);
						iv_shaitu2.setClickable(false);
					} else if (flag == 3) {
						iv_shaitu3.setImageBitmap(newBitmap);
						iv_shaitu3.setClickable(false);
					} else if (flag == 4) {
						iv_shaitu4.setImageBitmap(newBitmap);
						iv_shaitu4.setClickable(false);
					} else if (flag == 5) {
						iv_shaitu5.setImageBitmap(newBitmap);
						iv_shaitu5.setClickable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case CHOOSE_PICTURE:
				if (data != null) {
					// The returned uri is replaced by ShopUtil.geturi's result before it is
					// queried.
					Uri selectedImage = data.getData();
					selectedImage = ShopUtil.geturi(data, this);// 处理了4.4版本照片的问题
					if (selectedImage != null) {
						Log.e("TAG", "selectedImage===="+selectedImage);
						
					}
					String[] proj = { MediaStore.Images.Media.DATA };

					// Looks up the file path in the DATA column; managedQuery ties the cursor to
					// the activity's lifecycle.
					Cursor cursor = managedQuery(selectedImage, proj, null,
							null, null);

					cursor.moveToFirst();

					int columnIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);

					String picPath = cursor.getString(columnIndex);

					try {
						// The cursor is closed by hand only below Ice Cream Sandwich.
						if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							cursor.close();
						}
					} catch (Exception e) {
						Log.e("TAG", "error:" + e);
					}
					try {
						InputStream is = new FileInputStream(picPath);
						Options opts = new BitmapFactory.Options();
						opts.inTempStorage = new byte[100 * 1024];
						opts.inPreferredConfig = Bitmap.Config.RGB_565;
						opts.inPurgeable = true;
						opts.inSampleSize = 4;
						opts.inInputShareable = true;
						Bitmap btp = BitmapFactory.decodeStream(is, null, opts);
						// The divisor is how many whole times the bitmap exceeds the slot, at
						// least 1: a 1000-wide bitmap with a 300-wide slot gives 1000/3 = 333, and
						// one narrower than the slot keeps its width.
						Bitmap newBitmap = ImageTools.zoomBitmap(btp,
								btp.getWidth()
										/ Math.max(1, btp.getWidth() / iv_shaitu1.getWidth()),
								btp.getHeight()
										/ Math.max(1, btp.getHeight() / iv_shaitu1.getHeight()));

						// Uploads the original gallery file from its path.
						toUploadFile(picPath);

						if (flag == 1) {
							iv_shaitu1.setImageBitmap(newBitmap);
							iv_shaitu1.setClickable(false);
						} else if (flag == 2) {
							iv_shaitu2.setImageBitmap(newBitmap);
							iv_shaitu2.setClickable(false);
						} else if (flag == 3) {
							iv_shaitu3.setImageBitmap(newBitmap);
							iv_shaitu3.setClickable(false);
						} else if (flag == 4) {
							iv_shaitu4.setImageBitmap(newBitmap);
							iv_shaitu4.setClickable(false);
						} else if (flag == 5) {
							iv_shaitu5.setImageBitmap(newBitmap);
							iv_shaitu5.setClickable(false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			default:
				break;

			}
		}
	}

	/**
	 * Created on the main thread, so it runs the upload result on the UI thread whatever thread
	 * the upload listener is called on.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case UPLOAD_FILE_DONE: // 上传完成
				String result = "响应码：" + msg.arg1 + "响应信息：" + msg.obj + "耗时："
						+ UploadUtil.getRequestTime() + "秒";

				String resultInfo = (String) msg.obj;
				Log.e("TAG", "resultInfo==" + resultInfo);
				// A reply without "http" anywhere counts as a failed upload and only shows a
				// toast.
				if (resultInfo.contains("http")) {
					try {
						JSONObject object = new JSONObject(resultInfo);
						if (object.getString("code").equals("200")) {
							String picName = object.getJSONObject("datas")
									.getString("file_name");
							Log.e("TAG", "picName==" + picName);
							// Duplicate file names are skipped, so a repeated reply does not add
							// the same image twice.
							if (!picList.contains(picName)) {
								picList.add(picName);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(AssessActivity.this, "图片发送失败",
							Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Posts the file under form field "file" with the login key in the query string; no other
	 * parameters are sent.
	 */
	private void toUploadFile(String picPath) {

		String fileKey = "file";

		UploadUtil uploadUtil = UploadUtil.getInstance();

		// The listener is set before uploadFile so that the done callback reaches this activity's
		// handler.
		uploadUtil
				.setOnUploadProcessListener(new OnUploadProcessListener() {

					@Override
					public void initUpload(int fileSize) {

					}

					@Override
					public void onUploadProcess(int uploadSize) {

					}

					@Override
					public void onUploadDone(int responseCode, String message) {

						// The response code and body are passed through arg1 and obj;
						// handleMessage reads obj as a String.
						Message msg = Message.obtain();

						msg.what = UPLOAD_FILE_DONE;

						msg.arg1 = responseCode;

						msg.obj = message;

						handler.sendMessage(msg);

					}
				});

		Map<String, String> params = new HashMap<String, String>();

		uploadUtil.uploadFile(picPath, fileKey,
				"https://www.shop.example/mobile/index.php?act=sns_album&op=file_upload&key=" + myApplication.getLoginKey(), params,
				this);

	}

	/**
	 * Read only by getAssessData; afterTextChanged sets it.
	 */
	boolean isTooLong = false;

	/**
	 * 监听评价内容是否超过150字
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Saved in beforeTextChanged and then measured in afterTextChanged.
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			/** 得到光标开始和结束位置 */
			editStart = et_assess.getSelectionStart();
			editEnd = et_assess.getSelectionEnd();
			// Text longer than 150 characters sets the flag; 150 or fewer clears it.
			if (temp.length() > 150) {
				isTooLong = true;
			}else{
				isTooLong =false;
			}

		
		}
	};

	/* 默认评论星级 */
	int star = 5;
	/**
	 * All four ratings start at 5, so a bar the user never touches is submitted as 5.
	 */
	int star_desc = 5;// 描述相符
	int star_sever = 5;// 服务态度
	int star_delivery = 5;//发货速度

}
