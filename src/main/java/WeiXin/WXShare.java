/*
 * Shares text through the IWXAPI SDK. sendTextToWX only queues a message on the static handler;
 * handleMessage then builds a text request and sends it. init creates and registers the API; until
 * then, and for null or empty text, queued messages are dropped without any log.
 */
package WeiXin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.dish.ogre.DishAppContext;

public class WXShare{
	private static IWXAPI mWeiXinAPI;
	private static String LogTag = "WXShare java";
	private static Activity mActivity = null;
	private static String buildTransaction(final String type) {
        // Makes a tag of the type followed by the current time in milliseconds, or just the time
        // when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	public static void sendTextToWX(String data)
	{
		Message msg = new Message(); 
		msg.what = 0; 
		msg.obj = data;
        mHandler.sendMessage(msg); 
	}
	public static void sendTextToWXImpl(String data)
	{
		WXTextObject textObj = new WXTextObject();
        textObj.text = data;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = data;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = 1;
        mWeiXinAPI.sendReq(req);
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class, so that
	 * thread must have a Looper, and sends run there.
	 */
	static Handler mHandler = new Handler() {   
        @Override 
        public void handleMessage(Message msg) {
			if(mWeiXinAPI == null)
			{
				return;
			}
            switch (msg.what) {   
                // Only what 0 is handled, and only sendTextToWX produces it.
                case 0:
                	String data = (String)msg.obj;
                	if(data != null && data.length() != 0)
                	{
                    	Log.i(LogTag, "WXShare java sendTextToWX:"+data);
                        WXShare.sendTextToWXImpl(data);
                	}
                	break;
            }   
        }   
	};    
	public void destroy() {
	}
	public void init(DishAppContext dishContext) {
		  mActivity = dishContext.mActivity;
          mWeiXinAPI = WXAPIFactory.createWXAPI(mActivity, "YOUR_WEIXIN_APP_ID", true);  
  		  mWeiXinAPI.registerApp("YOUR_WEIXIN_APP_ID");
  		  Log.i(LogTag, "WXShare init succeed.");
	}
	public void pause() {
		
	}
	public void resume() {
	
	}
}
