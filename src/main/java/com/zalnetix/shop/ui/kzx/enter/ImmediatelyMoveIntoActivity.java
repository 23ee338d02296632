/*
 * Collects a worker's real name, ID number and three ID-card photos, and submits them for entry
 * review. On creation, loadmove fetches the worker's stored profile into fields. The submit button
 * later sends that profile back together with the typed name and number, so it does nothing until
 * the fetch has set worker_id. Tapping a photo slot records the slot in card and opens a bottom
 * popup offering camera or gallery. The picked image returns through onActivityResult, where it is
 * shown in that slot and uploaded with card as the pic parameter. Upload completion is forwarded
 * through the Handler, which shows the result toast.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopUtil;
import com.zalnetix.shop.common.UploadUtil;
import com.zalnetix.shop.common.UploadUtil.OnUploadProcessListener;
import com.zalnetix.shop.ui.mine.ImageTools;
import com.zalnetix.shop.ui.mine.LoginActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmediatelyMoveIntoActivity extends Activity implements
		OnClickListener {

	private TextView tv_switch_account;
	private View parentView;
	/**
	 * One popup is shared by all three photo slots; it is built once in initfind, and card tells
	 * which slot it is serving.
	 */
	private PopupWindow pop = null;
	private ImageView iv_front_of_ID_card;
	private ImageView iv_front_of_identity_card;
	private ImageView iv_Handheld_identification_card;
	private Button bt_immediately_move_into_true;
	private TextView tv_audit_shouyem;
	MyShopApplication myApplication;
	/**
	 * Profile fields stay null until loadmove's success callback fills them; loadmovecard sends
	 * them back unchanged apart from URL encoding.
	 */
	String worker_add;
	String worker_phone;
	String server_class;
	String server_class2;
	String server_city_id;
	String worker_id;
	private EditText et_card_name;
	private EditText et_card_hm;
	/**
	 * TAKE_PICTURE and CHOOSE_PICTURE are the request codes matched in onActivityResult, and
	 * UPLOAD_FILE_DONE is the Message.what the Handler switches on.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	/**
	 * The shown code never reassigns flag, so it stays 1: the camera file is always image1.jpg and
	 * every flag == 1 check in onActivityResult passes.
	 */
	int flag = 1;
	/**
	 * Slot chosen by the last tap, 1 to 3; it is 0 until a slot is tapped, and it decides both
	 * which ImageView is updated and the pic value in the upload URL.
	 */
	private int card;

	/**
	 * Receives the upload result posted by toUploadFile's listener, with arg1 holding the response
	 * code and obj the response body.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPLOAD_FILE_DONE:
				// This string is only logged; the elapsed time comes from
				// UploadUtil.getRequestTime.
				String result = "响应码：" + msg.arg1 + "响应信息：" + msg.obj + "耗时："
						+ UploadUtil.getRequestTime() + "秒";
				Log.e("个人信息", "result" + result);
				String resultInfo = (String) msg.obj;
				Log.e("个人信息", "resultInfo==" + resultInfo);
				try {
					// The code is compared as a string, so only "200" counts as success. A body
					// that is not JSON, or lacks code or an object under datas, throws and is only
					// logged, so no toast appears.
					JSONObject object = new JSONObject(resultInfo);
					String code = object.getString("code");
					if (code.equals("200")) {
						JSONObject datas = object.getJSONObject("datas");
						Log.e("身份证图片", "" + datas);
						Toast.makeText(ImmediatelyMoveIntoActivity.this, "图片上传成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(ImmediatelyMoveIntoActivity.this, "图片上传失败",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initfind looks up views, and myApplication must be
		// set before loadmove reads the login key.
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(
				R.layout.enter_immediately_move_into, null);
		setContentView(parentView);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		loadmove();
	}

	private void initfind() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater()
				.inflate(R.layout.item_popupwindows, null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// The background drawable is set together with focusable and outside-touchable so that a
		// tap outside the popup or the back key can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		bt_immediately_move_into_true = (Button) findViewById(R.id.bt_immediately_move_into_true);
		bt_immediately_move_into_true.setOnClickListener(this);

		iv_front_of_ID_card = (ImageView) findViewById(R.id.iv_front_of_ID_card);
		iv_front_of_ID_card.setOnClickListener(this);

		iv_front_of_identity_card = (ImageView) findViewById(R.id.iv_front_of_identity_card);
		iv_front_of_identity_card.setOnClickListener(this);

		iv_Handheld_identification_card = (ImageView) findViewById(R.id.iv_Handheld_identification_card);
		iv_Handheld_identification_card.setOnClickListener(this);

		// The popup's own root container is wired into onClick, where tapping it dismisses the
		// popup.
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button btn_camera = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button btn_photo = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button btn_cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);

		parent.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		tv_switch_account = (TextView) findViewById(R.id.tv_switch_account);
		tv_switch_account.setOnClickListener(this);
		
		et_card_name = (EditText) findViewById(R.id.et_card_name);
		et_card_hm = (EditText) findViewById(R.id.et_card_hm);
		
		tv_audit_shouyem = (TextView) findViewById(R.id.tv_audit_shouyem);
		// Broadcasts an Intent with action "9", opens MainFragmentManager with an empty JPUSH
		// extra, and finishes this screen.
		tv_audit_shouyem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyShopApplication myApplication = (MyShopApplication)getApplicationContext();
				Intent intent1 = new Intent(ImmediatelyMoveIntoActivity.this,MainFragmentManager.class);
				intent1.putExtra("JPUSH", "");
				myApplication.sendBroadcast(new Intent("9"));
				if (intent1 != null) {
				startActivity(intent1);
				finish();
			}
				
			}
		});
	}

	// 获取入驻人员信息
	private void loadmove() {
		// The login key is sent both as a body parameter and in the query string.
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		Log.e("添加地址范围","url====http://www.shop-app.example/mobile/index.php?act=task&op=worker_info");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,	
				
				"https://www.shop-app.example/mobile/index.php?act=task&op=worker_info&key="
						+ myApplication.getLoginKey(), params,
				new RequestCallBack<String>() {

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 获取后台返回的数据
						String result = responseInfo.result;
						Log.e("添加地址范围", "result===" + result);
						String data;
						try {
							data = new JSONObject(result).getString("datas");
							Log.e("添加地址范围", "data===" + data);
							JSONObject object = new JSONObject(data);
							// The fields are read in order, with worker_id last. If any key is
							// missing, getString throws and worker_id stays null, which keeps
							// loadmovecard from submitting.
							worker_add = object.getString("worker_add");
							worker_phone = object.getString("worker_phone");
							server_class = object.getString("server_class");
							server_class2 = object.getString("server_class2");
							server_city_id = object.getString("server_city_id");
							worker_id = object.getString("worker_id");
							// worker_id is also published to the static CFLConfig.worker_id, where
							// other screens can read it.
							CFLConfig.worker_id = worker_id;
							Log.e("CFLCO", CFLConfig.worker_id);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ImmediatelyMoveIntoActivity.this,
								msg.toString(), Toast.LENGTH_SHORT).show();
					}
				});

	}
	// 提交实名信息
	private void loadmovecard() {
		// Because loadmove assigns worker_id last, a non-null worker_id also means the four
		// profile strings used below have been set.
		if (worker_id == null) {
			return;// 入驻人员信息尚未取得
		}
		String name = et_card_name.getText().toString().trim();
		String numbercard = et_card_hm.getText().toString().trim();
		// Local copies are encoded, so the fields themselves keep their raw values for later
		// calls.
		String add = worker_add, phone = worker_phone, class1 = server_class, class2 = server_class2;
		// 对参数做URL编码，避免特殊字符破坏请求参数
		try {
			// Encoding keeps reserved characters from splitting the query; for example, "A/B C"
			// becomes "A%2FB+C". UTF-8 is always available, so the catch is not expected to run.
			name = URLEncoder.encode(name, "UTF-8");
			numbercard = URLEncoder.encode(numbercard, "UTF-8");
			add = URLEncoder.encode(add, "UTF-8");
			phone = URLEncoder.encode(phone, "UTF-8");
			class1 = URLEncoder.encode(class1, "UTF-8");
			class2 = URLEncoder.encode(class2, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		Log.e("添加地址范围","url====https://www.shop-app.example/mobile/index.php?act=task&op=worker_add&modi=modi"
						+ "&worker_id=" + worker_id
						+ "&worker_add=" + worker_add + "&worker_phone="
						+ worker_phone + "&server_class="
						+ server_class.replace("/", "%2F") + "&server_class2="
						+ server_class2 + "&worker_city=" + worker_add
						+ "&server_city_id=" + server_city_id);
		HttpUtils http = new HttpUtils();
		// The address is sent twice, as worker_add and worker_city; worker_id and server_city_id
		// go into the URL without encoding.
		http.send(
				HttpRequest.HttpMethod.POST,
				"https://www.shop-app.example/mobile/index.php?act=task&op=worker_add&modi=modi&key="
						+ myApplication.getLoginKey() + "&worker_id=" + worker_id
						+ "&worker_add=" + add + "&worker_phone="
						+ phone + "&server_class="
						+ class1 + "&server_class2="
						+ class2 + "&worker_city=" + add
						+ "&server_city_id=" + server_city_id
						+ "&true_name=" + name
						+ "&zhengjian_sn=" + numbercard, params,
				new RequestCallBack<String>() {

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 获取后台返回的数据
						String result = responseInfo.result;
						Log.e("添加地址范围", "result===" + result);
						try {
							JSONObject obj = new JSONObject(result);
							String data = obj.getString("datas");
							// datas is parsed as an object before code is checked, so both
							// branches can read msg from it. In the failure branch, the msg toast
							// is shown before a missing error key throws and is caught.
							JSONObject object = new JSONObject(data);
							String code = obj.getString("code");
							if (code.equals("200")) {
								Toast.makeText(
										ImmediatelyMoveIntoActivity.this,
										object.getString("msg"), Toast.LENGTH_SHORT).show();
								// On success the screen opens AuditActivity and finishes, so back
								// navigation does not return here.
								Intent intent = new Intent(
										ImmediatelyMoveIntoActivity.this,
										AuditActivity.class);
										startActivity(intent);
										finish();
							} else {
								Toast.makeText(
										ImmediatelyMoveIntoActivity.this,
										object.getString("msg"), Toast.LENGTH_SHORT).show();
								Toast.makeText(
										ImmediatelyMoveIntoActivity.this,
										object.getString("error"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ImmediatelyMoveIntoActivity.this,
								msg.toString(), Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// This single handler serves both the activity's views and the popup's buttons, told apart
		// by view id.
		switch (v.getId()) {
		case R.id.iv_front_of_ID_card:
			// The slot number must be recorded before the popup opens, because the result callback
			// reads it to choose the target ImageView and the pic value.
			card = 1;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_front_of_identity_card:
			card = 2;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_Handheld_identification_card:
			card = 3;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_immediately_move_into_true:
			loadmovecard();
			break;
		case R.id.tv_switch_account:
			Intent intentlog = new Intent(ImmediatelyMoveIntoActivity.this,LoginActivity.class);
			startActivity(intentlog);
			break;
		case R.id.parent:
			pop.dismiss();
			break;
		case R.id.item_popupwindows_camera:
			photo(flag);
			pop.dismiss();
			break;
		case R.id.item_popupwindows_Photo:
			Intent intent1;
			// Below KitKat the picker uses GET_CONTENT filtered to images; from KitKat on it uses
			// PICK on external images. Both return under CHOOSE_PICTURE.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent1 = new Intent(Intent.ACTION_GET_CONTENT);
				intent1.setType("image/*");
			} else {
				intent1 = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			// 点击进入选择相册
			startActivityForResult(intent1, CHOOSE_PICTURE);
			pop.dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			pop.dismiss();
			break;
		default:
			break;
		}
	}

	public void photo(int flag) {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size photo to image<flag>.jpg in the external storage root.
		// The TAKE_PICTURE branch rebuilds the same path, so the two names must stay in step.
		Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"image" + flag + ".jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the slot keeps its previous image and
		// nothing is uploaded.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				try {
					String path = Environment.getExternalStorageDirectory()
							.toString() + "/image" + flag + ".jpg";
					InputStream is = new FileInputStream(path);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// An inSampleSize of 4 decodes at a quarter of the width and height, and
					// RGB_565 uses 2 bytes per pixel. For example, a 4000x3000 photo becomes a
					// 1000x750 bitmap of about 1.5 MB.
					opts.inTempStorage = new byte[100 * 1024];
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inPurgeable = true;
					opts.inSampleSize = 4;
					opts.inInputShareable = true;
					Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
					// A copy of the downscaled bitmap is saved under a timestamp name; the upload
					// below still sends the original full-size file at path.
					ImageTools.savePhotoToSDCard(bitmap, Environment
							.getExternalStorageDirectory().getAbsolutePath(),
							String.valueOf(System.currentTimeMillis()));
					Log.e("个人信息", "path" + path);
					// The upload starts before the preview is set, and runs whichever slot the
					// image ends up in.
					toUploadFile(path);
					if (card == 1) {
						if (flag == 1) {
							iv_front_of_ID_card.setImageBitmap(bitmap);
						}
					} else if (card == 2) {
						if (flag == 1) {
							iv_front_of_identity_card.setImageBitmap(bitmap);
						}
					} else if (card == 3) {
						if (flag == 1) {
							iv_Handheld_identification_card.setImageBitmap(bitmap);
						}
					}

				} catch (Exception e) {
					Log.e("Exception", e + "");
				}

				break;
			case CHOOSE_PICTURE:
				if (data != null && data.getData() != null) {
					// 得到图片的全路径
					Uri uri = data.getData();
					// The Uri that is queried comes from ShopUtil.geturi, not from the raw uri
					// read on the line above.
					Uri selectedImage = ShopUtil.geturi(data,
							ImmediatelyMoveIntoActivity.this);
					if (selectedImage != null) {
						Log.e("TAG", "selectedImage====" + selectedImage);
					}
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(selectedImage, filePathColumn,
							null, null, null);
					// An empty or unreadable cursor leaves the branch without a preview or an
					// upload.
					if (cursor == null || !cursor.moveToFirst()) {
						break;// 无法读取所选图片
					}

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					// getColumnIndex returns -1 when the DATA column is absent, which is mapped to
					// null and ends the branch.
					String picPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
					if (picPath == null) {
						break;
					}

					try {
						// The managed cursor is closed here only below Ice Cream Sandwich; on
						// later versions it is left for the activity to manage.
						if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							cursor.close();
						}
					} catch (Exception e) {
						Log.e("TAG", "error:" + e);
					}
					try {
						// Decoding uses the same downscaling as the camera branch, and a missing
						// file only prints a stack trace.
						InputStream is = new FileInputStream(picPath);
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inTempStorage = new byte[100 * 1024];
						opts.inPreferredConfig = Bitmap.Config.RGB_565;
						opts.inPurgeable = true;
						opts.inSampleSize = 4;
						opts.inInputShareable = true;
						Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
						Log.e("个人信息", "picPath" + picPath);
						toUploadFile(picPath);
						if (card == 1) {
							if (flag == 1) {
								iv_front_of_ID_card.setImageBitmap(bitmap);
							}
						} else if (card == 2) {
							if (flag == 1) {
								iv_front_of_identity_card.setImageBitmap(bitmap);
							}
						} else if (card == 3) {
							if (flag == 1) {
								iv_Handheld_identification_card
										.setImageBitmap(bitmap);
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/**
	 * 提交数据到服务器
	 */
	private void toUploadFile(String picPath) {
		String fileKey = "file";
		// A fresh listener is set on the shared UploadUtil instance before every upload.
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(new OnUploadProcessListener() {

			@Override
			public void onUploadDone(int responseCode, String message) {
				Message msg = Message.obtain();
				msg.what = UPLOAD_FILE_DONE;
				msg.arg1 = responseCode;
				msg.obj = message;
				// The result is handed to the Handler so that JSON parsing and toasts happen in
				// handleMessage, not in the listener.
				handler.sendMessage(msg);
			}

			@Override
			public void onUploadProcess(int uploadSize) {

			}

			@Override
			public void initUpload(int fileSize) {

			}
		});

		// The parameter map stays empty; the slot number and login key travel in the URL as pic
		// and key.
		Map<String, String> params = new HashMap<String, String>();
		Log.e("个人信息",
				"http://www.shop-app.example/mobile/index.php?act=task&op=file_upload");
		
		uploadUtil.uploadFile(
				picPath,
				fileKey,
				"https://www.shop-app.example/mobile/index.php?act=task&op=file_upload&pic="
						+ card + "&key=" + myApplication.getLoginKey(), params,this);
	}

}
