/*
 * Checks that UmengAgent's static calls reach the game-analytics stub only once the main looper
 * runs, that pay maps its source code before passing it on, and that online parameters reach
 * native code after start. Native calls are read back from their log tag; entry 0 there is always
 * the value read during start.
 */
package Umeng;

import static org.cocos2dx.hellocpp.HelloCppTest.idle;
import static org.cocos2dx.hellocpp.HelloCppTest.logs;
import static org.cocos2dx.hellocpp.HelloCppTest.printed;
import static org.cocos2dx.hellocpp.HelloCppTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengAgentTest {
    @Test
    public void levelAndCounterEventsReachTheGameAgentOnTheMainThread() throws Exception {
        start();
        UmengAgent.startLevel("L1");
        UmengAgent.finishLevel("L1");
        UmengAgent.failLevel("L2");
        UmengAgent.fireCounter("gift");
        // Nothing is logged before idle, which shows the calls are posted to the main thread and
        // not run at once.
        assertFalse(logs("UMGameAgent").contains("startLevel:L1"));
        idle();
        assertTrue(logs("UMGameAgent").containsAll(Arrays.asList(
                "startLevel:L1", "finishLevel:L1", "failLevel:L2", "onEvent:gift")));
    }

    @Test
    public void payReachesTheGameAgentWithTheMappedSource() throws Exception {
        start();
        // Source 4 arrives as 1 and source 2 as 5, as the log lines below show.
        UmengAgent.pay(6.0, 60.0, 4);
        UmengAgent.pay(6.0, 7, 2, 3.0, 20);
        idle();
        assertTrue(logs("UMGameAgent").containsAll(Arrays.asList(
                "pay money:6.0 coin:60.0 source:1",
                "pay money:6.0 item:7 number:2 price:3.0 source:5")));

        // Source 99 has no mapping; the NullPointerException comes from the posted work during
        // idle, not from the pay call itself.
        UmengAgent.pay(1.0, 10.0, 99);
        assertThrows(NullPointerException.class, () -> idle());
    }

    @Test
    public void onlineParametersReachNativeCodeAfterStart() throws Exception {
        // start makes the MobclickAgent stub read these umeng.* properties as online parameters;
        // finally clears them so that later tests see none.
        System.setProperty("umeng.wp_point_wall", "7");
        System.setProperty("umeng.level_gift", "5");
        try {
            start();
        } finally {
            System.clearProperty("umeng.wp_point_wall");
            System.clearProperty("umeng.level_gift");
        }
        assertTrue(printed.contains(" umeng updating"));
        assertEquals("updateUmengNative:wp_point_wall=7", logs("boy578").get(0));
        // containsAll, because the stub builds its parameters from system properties in no fixed
        // order.
        assertTrue(logs("boy578").containsAll(Arrays.asList(
                "updateUmengNative:wp_point_wall=7", "updateUmengNative:level_gift=5")));
        // Three updates: the wp_point_wall value read at start, then one for each of the two
        // parameters received.
        assertEquals(3, logs("boy578").size());
    }

    @Test
    public void withoutOnlineParametersOnlyTheStartValueReachesNativeCode() throws Exception {
        start();
        assertTrue(printed.contains(" umeng no update"));
        // With no umeng.* property the stub hands the listener null, so only the value read at
        // start reaches native code.
        assertEquals(Arrays.asList("updateUmengNative:wp_point_wall="), logs("boy578"));
    }
}
