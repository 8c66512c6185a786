// Stand-in for WeChat's SDK: a request to or from WeChat.
package com.tencent.mm.sdk.openapi;

/**
 * Unlike WeChat's SDK, this BaseReq has no checkArgs or bundle conversion.
 */
public abstract class BaseReq {
	public String transaction;
	public abstract int getType();
}
