/*
 * Activity that receives result intents from the IWXAPI SDK. It hands each intent to handleIntent,
 * which calls back onReq or onResp. onResp reduces the SDK error code to one of three values,
 * passes it to native code and closes the activity.
 */
package WeiXin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    /**
     * The int codes that native code receives: -1 unknown, 0 success, 1 failure.
     */
    private enum WXResp{
    	err_unknow(-1),//未确定
    	err_succeed(0),//成功
    	err_fail(1);//失败
    	private int code;
    	WXResp(int _code){
    		this.code = _code;
    	}
    	public int getCode(){
    		return code;
    	}
    }
    private static IWXAPI mWeiXinAPI;
    private static String LogTag = "WXEntryActivity java";
	private static native void weiXinRespNative(int status);
    @Override  
    public void onCreate(Bundle savedInstanceState) 
    {  
        super.onCreate(savedInstanceState);  
        mWeiXinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        mWeiXinAPI.handleIntent(this.getIntent(), this); 
    }

    @Override  
    protected void onNewIntent(Intent intent) 
    {  
       super.onNewIntent(intent);  
        
       // setIntent makes getIntent return the newest intent and not the one that first started the
       // activity.
       setIntent(intent);  
       mWeiXinAPI.handleIntent(intent, this);
    }

    public void onReq(final BaseReq baseReq) {
        baseReq.getType();
        Log.i(LogTag, "onReq.");
    }

    public void onResp(final BaseResp baseResp) {
        // A user cancel and a denied authorization both report 1; every other code that is not
        // ERR_OK reports -1.
        switch (baseResp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	        	weiXinRespNative(WXResp.err_succeed.getCode());
	        	break;
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
	        	weiXinRespNative(WXResp.err_fail.getCode());
	            break;
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:
	        	weiXinRespNative(WXResp.err_fail.getCode());
	        	break;
	        default:
	        	weiXinRespNative(WXResp.err_unknow.getCode());
	        	break;
        }
        Log.i(LogTag, "onResp.");
        // Finishing here closes the activity once the result has been sent to native code.
        finish();
    }
}
