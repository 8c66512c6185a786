// Stand-in for WeChat's SDK: WeChat's response to a request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	/**
	 * Here ERR_USER_CANCEL is 1 and ERR_AUTH_DENIED is 2; WeChat's SDK gives them -2 and -4.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = 1;
		int ERR_AUTH_DENIED = 2;
	}
	public int errCode;
}
