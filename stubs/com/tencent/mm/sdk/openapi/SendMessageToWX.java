// Stand-in for WeChat's SDK: the request that sends a message to WeChat.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/**
		 * This stub defines no scene constants; WeChat's SDK has WXSceneSession 0 and
		 * WXSceneTimeline 1.
		 */
		public int scene;
		public int getType() {
			return WXAPIFactory.TYPE_SEND_MESSAGE;
		}
	}
}
