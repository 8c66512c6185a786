/*
 * Checks WXShare's text send and WXEntryActivity's handling of WeChat's replies against the WeChat
 * stub, which logs each sendReq and turns intent extras into responses or requests.
 */
package WeiXin;

import static org.cocos2dx.hellocpp.HelloCppTest.idle;
import static org.cocos2dx.hellocpp.HelloCppTest.logs;
import static org.cocos2dx.hellocpp.HelloCppTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeiXinTest {
    /**
     * Builds the intent that WeChat would send the entry activity, with the error code carried in
     * the stub's extra.
     */
    private static Intent response(int errCode) {
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
    }

    @Test
    public void sendTextToWXSendsTheTextAndDropsEmptyText() throws Exception {
        start();
        WXShare.sendTextToWX("hello");
        WXShare.sendTextToWX("");
        WXShare.sendTextToWX(null);
        idle();
        List<String> sent = logs("WXAPIFactory");
        // Only sendReq lines count; the stub also logs createWXAPI and registerApp.
        sent.removeIf(line -> !line.startsWith("sendReq"));
        // One send only: empty and null text are dropped. The transaction is "text" plus digits,
        // and the scene is 1.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches(
                "sendReq transaction:text\\d+ scene:1 description:hello text:hello"));
    }

    @Test
    public void wechatsReplyReachesNativeCodeAsAStatus() throws Exception {
        start();
        ActivityController<WXEntryActivity> entry = Robolectric
                .buildActivity(WXEntryActivity.class, response(BaseResp.ErrCode.ERR_OK)).create();
        // The entry activity finishes itself once it has handled the reply.
        assertTrue(entry.get().isFinishing());
        entry.newIntent(response(BaseResp.ErrCode.ERR_USER_CANCEL));
        entry.newIntent(response(99));
        // OK maps to 0, cancel to 1 and the unknown code 99 to -1; subList skips entry 0, the
        // update logged during start.
        assertEquals(Arrays.asList("weiXinRespNative:0", "weiXinRespNative:1", "weiXinRespNative:-1"),
                logs("boy578").subList(1, 4));

        // An intent with only a request type goes to onReq, seen here by its log line.
        entry.newIntent(new Intent().putExtra(WXAPIFactory.EXTRA_REQ_TYPE, 1));
        assertTrue(logs("WXEntryActivity java").contains("onReq."));
    }
}
