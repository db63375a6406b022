/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to an IWXAPI with this
 * activity as handler. The SDK then calls onReq or onResp, and both finish the activity. onCreate,
 * onStart and onResume also record launch times with Firebase AppStartTrace.
 */
package com.cydelor.justshot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	// 请求
	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stored first so later getIntent calls return the new intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 返回
	@Override
	public void onResp(BaseResp resp) {
		String transation = resp.transaction;
		int result;

		// Maps the response to a local code that is only logged: denied -2, success 5, user cancel
		// -1, anything else -3.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = -2;
				break;
			case BaseResp.ErrCode.ERR_OK:
				result = 5;//分享成功
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = -1;
				break;
			default:
				result = -3;
				break;
		}

		Log.d("onResp", "result=" + result + " " + resp.errStr + " "
				+ (transation != null && transation.length() >= 2 ? transation.substring(0, 2) : transation));

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime(WXEntryActivity.class.getName());
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();

		// 微信分享的ID
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		// The launching intent is handled right away, so a callback can finish the activity during
		// creation.
		api.handleIntent(getIntent(), this);
	}

	/**
	 * 启动时间计算，性能优化使用
	 */
	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime(WXEntryActivity.class.getName());
		super.onResume();
	}

	/**
	 * 启动时间计算，性能优化使用
	 */
	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime(WXEntryActivity.class.getName());
		super.onStart();
	}
}
