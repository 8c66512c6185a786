/*
 * Shared helpers for the Robolectric tests, plus a startup test. start signs the app's package
 * with the test certificate, builds HelloCpp through create, start and resume while capturing
 * stdout, then drains the main looper so that posted startup work has finished. logs reads
 * ShadowLog by tag. The startup test checks each module's init message and that pause and resume
 * reach all three analytics agents.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {
    /** The certificate the package is signed with; the same file is in the app's assets. */
    public static byte[] certificate() throws Exception {
        return Files.readAllBytes(Paths.get("src/test/assets/cert.der"));
    }

    /** What the last start() printed on stdout (it is printed there too). */
    public static String printed;

    /** Does the installer's part (signing the package), then creates and resumes HelloCpp. */
    public static ActivityController<HelloCpp> start() throws Exception {
        // Set before the activity is built, because startup reads the package signature to log its
        // MD5.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.zentetor.wlzs")
                .signatures = new Signature[] {new Signature(certificate())};
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, so everything printed is in the buffer when printed is read.
        System.setOut(new PrintStream(bytes, true));
        try {
            ActivityController<HelloCpp> controller = Robolectric.buildActivity(HelloCpp.class).setup();
            // Runs the messages that startup posted to the main looper before any test checks the
            // logs.
            idle();
            return controller;
        } finally {
            // finally restores stdout even if setup throws, then echoes the capture so it still
            // shows in test output.
            System.setOut(out);
            printed = bytes.toString();
            out.print(printed);
        }
    }

    public static void idle() {
        // Runs every message now due on the main looper; the tests call it after static calls that
        // post work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsEveryModuleAndForwardsTheLifecycle() throws Exception {
        ActivityController<HelloCpp> controller = start();
        // Entry 1 of the ParsePublicKey log is the MD5 line.
        assertTrue(logs("ParsePublicKey").get(1).matches("_md5:\\[[0-9a-f]{32}\\]"));
        assertTrue(logs("PaymentMain").contains("PaymentMain init succeed."));
        assertTrue(printed.contains("UmengAgent init succeed."));
        assertTrue(logs("WXShare java").contains("WXShare init succeed."));
        assertTrue(logs("UmengAgent").contains("Channel:电信爱游戏正式版"));
        // Built from the same system property that the MobclickAgent stub reads.
        assertTrue(logs("boy578").contains(
                "updateUmengNative:wp_point_wall=" + System.getProperty("umeng.wp_point_wall", "")));

        // Two pauses and two resumes in all: setup's resume plus the explicit one, with the second
        // pause coming before stop.
        controller.pause().resume().pause().stop().destroy();
        for (String tag : new String[] {"UMGameAgent", "MobclickAgent", "EgameAgent"}) {
            String lines = logs(tag).toString();
            // With limit -1, split keeps trailing empty pieces, so the piece count minus one is
            // the number of matches.
            assertEquals(tag, 2, lines.split("onPause:", -1).length - 1);
            assertEquals(tag, 2, lines.split("onResume:", -1).length - 1);
        }
    }
}
