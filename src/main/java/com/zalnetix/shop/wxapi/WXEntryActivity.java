/*
 * Receives results from the WeChat SDK for sharing and for login authorisation. onCreate builds
 * the API object and passes it the launching intent with this activity as the handler, so the SDK
 * reports through onResp. onResp routes share results to respShare, which toasts the outcome, and
 * auth results to respAuth. On success, respAuth hands the auth code to loginWx, which sends an
 * asynchronous GET to the shop server. A reply with code 200 passes its JSON to ShopHelper.login;
 * anything else goes to ShopHelper.showApiError.
 */
package com.zalnetix.shop.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	private MyShopApplication myApplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// handleIntent reads the SDK payload from the intent and calls back onReq or onResp on
		// this handler.
		api.handleIntent(getIntent(), this);
		myApplication = (MyShopApplication)getApplicationContext();
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// Response types other than 1 and 2 are ignored, and the activity is not finished for
		// them.
		switch (resp.getType()) {
		case 2://分享回调
			respShare(resp);
			// The screen closes right after dispatch; a login request started by loginWx still
			// completes later and calls back with this activity as context.
			finish();
			break;
		case 1://登录回调
			respAuth(resp);
			finish();
			break;

		}
	}
	
	private void respAuth(BaseResp resp) {
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK://用户同意
			// This cast is valid only for auth responses, which is why respAuth is reached only
			// from the type 1 branch.
			String wxCode = ((SendAuth.Resp)resp).code;
			loginWx(wxCode);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
			ShopHelper.showMessage(this, "微信登录授权取消");
			break;
		default:
			ShopHelper.showMessage(this, "微信登录授权失败");
			break;
		}
	}

	private void respShare(BaseResp resp) {
		
		// Error codes other than these three show no message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK://分享成功
			Toast.makeText(this, "分享成功",Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
			Toast.makeText(this, "分享取消",Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "分享被拒绝",Toast.LENGTH_LONG).show();
			break;
		}
	}

	private void loginWx(final String wxCode) {
		// The code is appended to the query as it is; for example, code "abc" yields a URL ending
		// in "code=abc&client=android".
		String url = "https://www.demo-shop.example/mobile/index.php?act=connect&op=get_wx_info&code="+wxCode+"&client=android";
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				
				String json = data.getJson();
				
				// Any code other than 200 sends the reply body to the API error display instead of
				// logging in.
				if(data.getCode() == 200){
					Log.e("TAG", "登录中。。。");
					ShopHelper.login(WXEntryActivity.this,myApplication, json);
				}
				else{
					ShopHelper.showApiError(WXEntryActivity.this, json);
				}
			}
		});
	}

}
