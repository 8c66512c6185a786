/*
 * Checks SdkConfig's static state: the transaction id built from the SIM ids, amount and channel;
 * the lock that lets one purchase run at a time and what unlock resets; the billing screen folders
 * and scale chosen from the display; and the device, package and address values it reports. Every
 * setting is static, so each test puts back what it changes.
 */
package mm.sms.purchasesdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.text.SimpleDateFormat;

import mm.sms.purchasesdk.ui.ResourceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's TelephonyManager shadow checks this permission before it returns the SIM
        // ids. The context is set again before each test because unlock clears it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SdkConfig.setContext(app);
    }

    /**
     * Sets the IMEI and IMSI that the shadow TelephonyManager returns.
     */
    private void sim(String imei, String imsi) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
        shadowOf(tm).setSubscriberId(imsi);
    }

    @Test
    public void buildTransactionIdJoinsTheEncodedParts() throws Exception {
        sim("35", "36");
        SdkConfig.setAmount("71");
        SdkConfig.setSeqNumber("0036");
        SdkConfig.setPayParams("ab(35)");
        SdkConfig.setChannel("1", "ch");
        String id = SdkConfig.buildTransactionId();
        String timestamp = SdkConfig.getTransactionId();
        // The IdentifyApp stub joins the parts as given, so each shows SdkConfig's encoding:
        // amount 71 becomes base-36 "1Z" (1·36+35), sequence 0036 becomes "10", the 35 in ab(35)
        // and IMEI 35 each become "Z", IMSI 36 becomes "10", and the channel name stays ch.
        assertEquals(timestamp + "1Z" + "10" + "Z" + "Z" + "10" + "ch", id);
        long since2010 = (System.currentTimeMillis()
                - new SimpleDateFormat("yyyy-MM-dd").parse("2010-01-01").getTime()) / 1000L;
        // The timestamp part is base-36 seconds since the reference date above; the two seconds of
        // slack cover the clock moving between build and check.
        assertTrue(timestamp, Math.abs(since2010 - Long.parseLong(timestamp, 36)) <= 2);

        SdkConfig.setAutoConfirm(true);
        try {
            // With auto-confirm on, the timestamp part is replaced by 99999999 in uppercase base
            // 36, and the rest is unchanged.
            assertTrue(SdkConfig.buildTransactionId().endsWith(
                    Long.toString(99999999L, 36).toUpperCase() + "10" + "Z" + "Z" + "10" + "ch"));
        } finally {
            SdkConfig.setAutoConfirm(false);
        }
    }

    @Test
    public void tryLockHoldsTheLockUntilUnlockResetsTheState() {
        SdkConfig.setProductId("p1");
        SdkConfig.setPayParams("12");
        SdkConfig.setPayMode(2);
        ResourceConfig.scale = 0.5F;
        // tryLock returns false when it takes the lock and true when the lock is held: lockId
        // stays 5 after the second call.
        assertFalse(SdkConfig.tryLock(5));
        assertTrue(SdkConfig.tryLock(6));
        assertEquals(5, SdkConfig.lockId);

        // unlock clears every per-purchase setting made above, ResourceConfig's scale included, so
        // the next purchase starts from defaults.
        SdkConfig.unlock();
        assertEquals(-1, SdkConfig.lockId);
        assertNull(SdkConfig.getContext());
        assertTrue(SdkConfig.getSkipConfirm());
        assertEquals("", SdkConfig.getProductId());
        assertEquals("", SdkConfig.getPayParams());
        assertEquals(1, SdkConfig.getPayMode());
        assertEquals(1.0F, ResourceConfig.scale, 0F);
        assertFalse(SdkConfig.tryLock(6));
        // Releases the lock taken just above so later tests can take it.
        SdkConfig.unlock();
    }

    @Test
    public void initDisplaySetsTheBillingScreenForTheOrientation() {
        // The default screen is 320x470 at density 1: the fit scale 470/800 wins over 1/1.5.
        SdkConfig.initDisplay();
        // A portrait screen gets the vertical folders.
        assertEquals("mmiap/03/vertical/", ResourceConfig.imagePath);
        assertEquals("mmiap/vertical/", ResourceConfig.basePath);
        assertEquals(470 / 800.0F, ResourceConfig.scale, 1e-6F);

        // 1600x960 pixels at density 2: the density factor 2/1.5 wins over the fit scale 2.
        RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-xhdpi");
        // Put back in finally, since the static value would otherwise reach later tests.
        SdkConfig.setRetryCount(1);
        try {
            SdkConfig.initDisplay();
        } finally {
            SdkConfig.setRetryCount(3);
        }
        // A landscape screen gets the horizontal folders.
        assertEquals("mmiap/01/horizontal/", ResourceConfig.imagePath);
        assertEquals("mmiap/horizontal/", ResourceConfig.basePath);
        assertEquals(2.0F / 1.5F, ResourceConfig.scale, 1e-6F);
    }

    @Test
    public void deviceAndAppInfoComeFromTheSimAndTheManifest() {
        // With no SIM ids set, both fetches fall back to the same fixed value.
        assertEquals("10086", SdkConfig.fetchImsi());
        assertEquals("10086", SdkConfig.fetchImei());
        sim("860000000000001", "460001234567890");
        assertEquals("460001234567890", SdkConfig.fetchImsi());
        assertEquals("860000000000001", SdkConfig.fetchImei());

        assertEquals("1.0", SdkConfig.getAppVersionName());
        assertEquals("com.zentetor.wlzs", SdkConfig.getPackageName());
        String so = SdkConfig.getSoFilePath();
        // The .so path lies in Files/ under the app's data folder, and getSoFilePath creates that
        // folder.
        assertEquals(app.getApplicationInfo().dataDir + "/Files/mobile.so", so);
        assertTrue(new File(so).getParentFile().isDirectory());

        assertEquals("1065842410", SdkConfig.getDestAddress());
        // testMode switches the SMS destination; it is set back because it is static.
        SdkConfig.testMode = true;
        assertEquals("1252013612878427", SdkConfig.getDestAddress());
        SdkConfig.testMode = false;

        SdkConfig.setCustomOrderId(" ");
        // An order id of one space reads back as null.
        assertNull(SdkConfig.getCustomOrderId());
        SdkConfig.setCustomOrderId("A1");
        assertEquals("A1", SdkConfig.getCustomOrderId());
    }
}
