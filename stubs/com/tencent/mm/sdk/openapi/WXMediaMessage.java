// Stand-in for WeChat's SDK: a message sent to WeChat.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/**
	 * Typed WXTextObject here; WeChat's SDK uses the IMediaObject interface, which fits other
	 * media kinds.
	 */
	public WXTextObject mediaObject;
	public String description;
}
