// Stand-in for WeChat's SDK: the text of a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;
}
