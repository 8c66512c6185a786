// Stand-in for WeChat's SDK: the handle it makes logs what WeChat would receive. WeChat starts
// the app's entry activity with an intent; here a response carries its error code in the int
// extra EXTRA_ERR_CODE, and a request its type in the int extra EXTRA_REQ_TYPE.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "wx_resp_err_code";
	public static final String EXTRA_REQ_TYPE = "wx_req_type";
	static final int TYPE_SEND_MESSAGE = 2;
	private static String TAG = "WXAPIFactory";
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		Log.i(TAG, "createWXAPI:" + appId + " checkSignature:" + checkSignature);
		return new IWXAPI() {
			public boolean registerApp(String id) {
				Log.i(TAG, "registerApp:" + id);
				return true;
			}
			public boolean sendReq(BaseReq req) {
				// Here any request that is not SendMessageToWX.Req, or one with no message,
				// throws; WeChat's SDK checks the request and returns false instead.
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				Log.i(TAG, "sendReq transaction:" + send.transaction + " scene:" + send.scene
						+ " description:" + send.message.description + " text:" + send.message.mediaObject.text);
				return true;
			}
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra(EXTRA_REQ_TYPE)) {
					final int type = intent.getIntExtra(EXTRA_REQ_TYPE, 0);
					handler.onReq(new BaseReq() {
						public int getType() {
							return type;
						}
					});
					return true;
				}
				return false;
			}
		};
	}
}
