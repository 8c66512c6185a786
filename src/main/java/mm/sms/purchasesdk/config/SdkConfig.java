/*
 * Holds the payment flow's process-wide state in static fields and derives values from it:
 * elapsed-time codes, base-36 strings, device identifiers, the SMS destination and display
 * scaling. setContext must run before any method that reads mContext or getContext, such as
 * fetchImsi, fetchImei, initDisplay and getSoFilePath, because they dereference it directly.
 * tryLock and unlock bracket one payment: tryLock claims the lock and records the requestor, and
 * unlock releases it and calls clearState, which drops the Context and resets product, mode,
 * params and flags. buildTransactionId combines the stored amount, sequence number and pay params
 * with the device IDs, each reduced to digits, parsed and base-36 encoded.
 */
package mm.sms.purchasesdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.ui.ResourceConfig;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class SdkConfig
{
  public static String osVersion = Build.VERSION.SDK;
  public static String deviceModel = Build.MODEL;
  public static float density;
  public static int screenHeight = 0;
  public static int screenWidth = 0;
  public static boolean testMode = false;
  private static int lastError = 0;
  /**
   * True while a payment holds the lock; read and written only under the class monitor in tryLock
   * and unlock.
   */
  private static boolean locked = false;
  private static Context mContext;
  private static boolean initialized = false;
  private static Boolean paymentPending = Boolean.valueOf(false);

  private static boolean sendEnabled = true;

  public static Boolean debugFlag = Boolean.valueOf(false);
  private static Boolean showProgress = Boolean.valueOf(true);

  private static String channelId = "";

  private static String channelName = "";

  private static String payParams = "";

  private static int payMode = 1;

  /**
   * Requestor passed to the tryLock call that took the lock; -1 when free, and unlock puts it back
   * to -1.
   */
  public static int lockId = -1;

  private static String productId = "";
  private static String sdkVersion = "1.2.3";
  /**
   * Besides its count, initDisplay uses this to choose the image folder: 1 picks mmiap/01, 2 picks
   * mmiap/02, and any other value mmiap/03.
   */
  private static int retryCount = 3;

  private static Boolean skipConfirm = Boolean.valueOf(false);
  private static String appId = "15985";
  private static int timeout = 30;

  /**
   * When true, getAmount overwrites amount with "99999999" on each read.
   */
  private static Boolean autoConfirm = Boolean.valueOf(false);

  /**
   * Null means no custom order id; setCustomOrderId stores blank input as null.
   */
  private static String customOrderId = null;
  private static int serviceType = -1;
  private static String transactionId = "";
  private static String extraInfo = "";
  /**
   * buildTransactionId strips and parses this as a long, so it must reduce to a digit string.
   */
  private static String seqNumber = "0000000000";
  private static String imsi = "";
  private static String imei = "";
  private static String amount = "";

  private static String goodsName = "";

  /**
   * Returns the seconds elapsed since 2010-01-01 00:00:00 local time, base-36 encoded; for
   * example, 36 seconds gives "10".
   */
  public static String getTimestampCode()
  {
    SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Date base = new Date();
    try
    {
      // The pattern is lenient enough to accept the single-digit "0:0:0" time. If parsing failed,
      // "base" would keep the current time and the result would be "0".
      base = st.parse("2010-01-01 0:0:0");
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return encodeBase36((new Date().getTime() - base.getTime()) / 1000L);
  }

  /**
   * Reads versionName of this app's own package through the Context set by setContext.
   */
  public static String getAppVersionName()
  {
    PackageInfo packageInfo = null;
    try
    {
      packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }

    return packageInfo.versionName;
  }

  public static String getSdkType()
  {
    return "SMS";
  }

  public static String getReserved()
  {
    return "";
  }

  public static String getSdkVersion()
  {
    return sdkVersion;
  }
  public static String getTransactionId() {
    return transactionId;
  }
  public static String getExtraInfo() {
    return extraInfo;
  }
  /**
   * Same elapsed-seconds count as getTimestampCode, but returned in decimal.
   */
  public static String getTimestampString() {
    SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Date base = new Date();
    try
    {
      base = st.parse("2010-01-01 0:0:0");
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return Long.toString((new Date().getTime() - base.getTime()) / 1000L);
  }

  public static DisplayMetrics getDisplayMetrics2() {
    return getContext().getResources().getDisplayMetrics();
  }

  /**
   * Emits digits least significant first by repeated division by 36, then reverses them; zero
   * yields "0" because one digit is emitted before the loop. Example: 1297 gives "1", then "10",
   * then "101", which reads "101" after reversal.
   */
  public static String encodeBase36(long t10)
  {
    MMLog.debug("MMBillingSDk", "t10=  " + t10);
    MMLog.debug("MMBillingSDk", "tt=  " + t10);
    long remainder = t10 % 36L;
    long quotient = t10 / 36L;
    String result = toBase36Digit(remainder);
    while (quotient > 0L)
    {
      remainder = quotient % 36L;

      result = result + toBase36Digit(remainder);

      quotient /= 36L;
    }
    // Reversal puts the most significant digit first.
    StringBuffer reversed = new StringBuffer(result).reverse();

    MMLog.debug("MMBillingSDk", "result=  " + result);
    MMLog.debug("MMBillingSDk", "reresult=  " + reversed);
    MMLog.debug("MMBillingSDk", "result.length()=  " + result.length());

    return reversed.toString();
  }

  /**
   * The return value is inverted: true means the lock was already held and this caller did not get
   * it, false means this call acquired it and recorded the requestor.
   */
  public static boolean tryLock(int requestor) {
    synchronized (SdkConfig.class) {
      MMLog.debug("MMBillingSDk", " lock =  " + requestor);
      MMLog.debug("MMBillingSDk", " mLocked =  " + locked);
      if (locked)
      {
        MMLog.debug("MMBillingSDk", " lock true");
        return true;
      }

      locked = true;
      lockId = requestor;

      MMLog.debug("MMBillingSDk", " lock false");
      return false;
    }
  }

  public static int getPayMode()
  {
    return payMode;
  }

  public static void setSendEnabled(boolean enable) {
    sendEnabled = enable;
  }

  /**
   * Deletes ASCII letters and a set of ASCII and full-width punctuation; digits, spaces, '-' and
   * '_' are kept. Example: "a1,2" becomes "12".
   */
  public static String stripPunctuation(String input)
  {
    return input.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
  }

  public static boolean getSendEnabled()
  {
    return sendEnabled;
  }

  public static Boolean getSkipConfirm()
  {
    return skipConfirm;
  }

  public static void setRetryCount(int count) {
    retryCount = count;
  }

  public static void setAutoConfirm(Boolean autoConfirmSet) {
    autoConfirm = autoConfirmSet;
  }

  public static void setSkipConfirm(Boolean noConfirmSet) {
    skipConfirm = noConfirmSet;
  }

  public static void setShowProgress(Boolean progress)
  {
    showProgress = progress;
  }

  /**
   * Whitespace-only ids are stored as null; a null argument throws NullPointerException from trim.
   */
  public static void setCustomOrderId(String oid) {
    if (oid.trim().length() == 0)
      customOrderId = null;
    else
      customOrderId = oid;
  }

  public static int getLastError()
  {
    return lastError;
  }

  public static String getCustomOrderId()
  {
    return customOrderId;
  }

  /**
   * Returns the value it has just stored.
   */
  public static String setPayParams(String params) {
    payParams = params;
    return payParams;
  }

  public static void setPayMode(int mode)
  {
    payMode = mode;
  }

  public static void setSeqNumber(String num)
  {
    seqNumber = num;
  }

  public static Boolean getShowProgress()
  {
    return showProgress;
  }

  public static void setChannel(String id, String name)
  {
    channelId = id;
    channelName = name;
  }

  public static void setLastError(int error)
  {
    lastError = error;
  }

  public static String getProductId() {
    return productId;
  }

  public static void setAmount(String Value)
  {
    amount = Value;
  }

  public static Boolean getAutoConfirm()
  {
    return autoConfirm;
  }

  public static void setServiceType(int typeSet)
  {
    serviceType = typeSet;
  }

  public static void setGoodsName(String name) {
    goodsName = name;
  }

  /**
   * Returns a fixed Chinese-language notice string; no state is read.
   */
  public static String getNotice()
  {
    return "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。 ";
  }

  public static int getTimeout()
  {
    return timeout;
  }

  public static Context getContext()
  {
    return mContext;
  }

  public static String getPackageName()
  {
    PackageInfo packageInfo = null;
    try
    {
      packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return packageInfo.packageName;
  }

  public static String getAppId()
  {
    return appId;
  }

  public static void setProductId(String PID) {
    productId = PID;
  }

  public static void setTransactionId(String TID) {
    transactionId = TID;
  }

  public static void setExtraInfo(String info) {
    extraInfo = info;
  }

  public static String getChannelId()
  {
    return channelId;
  }

  public static String getChannelName()
  {
    return channelName;
  }

  public static int getServiceType()
  {
    return serviceType;
  }

  public static int getRetryCount()
  {
    return retryCount;
  }

  public static String getPayParams()
  {
    return payParams;
  }

  public static String getSeqNumber()
  {
    return seqNumber;
  }

  /**
   * With autoConfirm on, the stored amount is replaced by "99999999" and stays replaced even after
   * autoConfirm is later turned off.
   */
  public static String getAmount()
  {
    if (getAutoConfirm()) {
      amount = "99999999";
    }
    return amount;
  }

  /**
   * Restores ResourceConfig.scale to 1.0; clearState and initDisplay call it.
   */
  private static void reset()
  {
    ResourceConfig.scale = 1.0F;
  }

  /**
   * Reads the subscriber ID from TelephonyManager, stores it in imsi and returns it; a null or
   * empty ID falls back to "10086", so buildTransactionId still gets digits to parse.
   */
  public static String fetchImsi()
  {
    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    imsi = tm.getSubscriberId();
    if ((imsi == null) || (imsi.equals("")))
    {
      imsi = "10086";
    }
    MMLog.log(0, "MMBillingSDk", "Imsi-->" + imsi);
    return imsi;
  }

  /**
   * Releases the lock whoever holds it, then clears per-payment state inside the same synchronized
   * block, so a waiting tryLock cannot take the lock before clearState finishes.
   */
  public static void unlock() {
    synchronized (SdkConfig.class) {
      locked = false;
      lockId = -1;
      clearState();
    }
  }

  /**
   * Sets mContext to null, so setContext must be called again before the next device or display
   * lookup; skipConfirm becomes true rather than its initial false.
   */
  public static void clearState() {
    mContext = null;
    setProductId("");
    setPayMode(1);
    setPayParams("");

    skipConfirm = Boolean.valueOf(true);

    paymentPending = Boolean.valueOf(false);

    reset();
  }

  public static void setContext(Context context) {
    mContext = context;
  }

  /**
   * Same pattern as fetchImsi for the device ID, except the raw value is logged before the
   * fallback is applied.
   */
  public static String fetchImei() {
    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    imei = tm.getDeviceId();
    MMLog.log(0, "MMBillingSDk", "mImei-->" + imei);
    if ((imei == null) || (imei.equals("")))
    {
      imei = "10086";
    }
    return imei;
  }

  /**
   * testMode selects the alternate destination number; otherwise the default is returned.
   */
  public static String getDestAddress() {
    String destination = "1065842410";
    if (testMode)
    {
      MMLog.info("MMBillingSDk", " getDestAddress ");
      destination = "1252013612878427"; //test
    }

    return destination;
  }
  /**
   * Digits 0-9 map to themselves, and 10-35 map to 'A'-'Z' because 10 + 55 is 65, the character
   * code of 'A'; 35 gives 'Z'.
   */
  public static String toBase36Digit(long digit) {
    if (digit < 10L)
      return "" + digit;
    return String.valueOf((char)(digit + 55L));
  }

  /**
   * The timestamp code is stored as transactionId and then read back. Each numeric input goes
   * through stripPunctuation, Long.parseLong and encodeBase36; Long.parseLong throws
   * NumberFormatException when nothing numeric remains, for example the empty payParams left by
   * clearState. The channel name is passed unchanged.
   */
  public static String buildTransactionId() {
    String integerAmount = getAmount();
    setTransactionId(getTimestampCode());
    return IdentifyApp.generateTransactionID(getTransactionId(), encodeBase36(Long.parseLong(stripPunctuation(integerAmount))), encodeBase36(Long.parseLong(stripPunctuation(getSeqNumber()))), encodeBase36(Long.parseLong(stripPunctuation(getPayParams()))), encodeBase36(Long.parseLong(stripPunctuation(fetchImei()))), encodeBase36(Long.parseLong(stripPunctuation(fetchImsi()))), getChannelName());
  }

  /**
   * Requires mContext. ResourceConfig is reset and re-initialized, then the default display is
   * measured and landscape or portrait paths are chosen.
   */
  public static void initDisplay()
  {
    reset();

    ResourceConfig.init();

    int retryCount = getRetryCount();

    DisplayMetrics dm = new DisplayMetrics();

    WindowManager w = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    w.getDefaultDisplay().getMetrics(dm);

    Configuration cf = mContext.getResources().getConfiguration();

    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;

    // Density relative to 1.5; for example, a density of 2.0 gives about 1.333.
    ResourceConfig.scale = (dm.density / 1.5F);

    float scale;

    // The layout reference is 800x480 in landscape and 480x800 in portrait.
    if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Fit factor against the landscape reference: a 1280x720 screen gives min(720/480, 1280/800)
      // = min(1.5, 1.6) = 1.5.
      scale = Math.min(screenHeight / 480.0F, screenWidth / 800.0F);
      if (retryCount == 1)
        ResourceConfig.imagePath = "mmiap/01/";
      else if (retryCount == 2)
        ResourceConfig.imagePath = "mmiap/02/";
      else if (retryCount == 3)
        ResourceConfig.imagePath = "mmiap/03/";
      else ResourceConfig.imagePath = "mmiap/03/";

      // basePath is appended to rather than assigned, so its prefix is whatever
      // ResourceConfig.init left there.
      ResourceConfig.basePath += "horizontal/";
      ResourceConfig.imagePath += "horizontal/";
    } else {
      scale = Math.min(screenHeight / 800.0F, screenWidth / 480.0F);

      if (retryCount == 1)
        ResourceConfig.imagePath = "mmiap/01/";
      else if (retryCount == 2)
        ResourceConfig.imagePath = "mmiap/02/";
      else if (retryCount == 3)
        ResourceConfig.imagePath = "mmiap/03/";
      else ResourceConfig.imagePath = "mmiap/03/";

      ResourceConfig.basePath += "vertical/";
      ResourceConfig.imagePath += "vertical/";
    }
    ResourceConfig.loadResources(ResourceConfig.imagePath, ResourceConfig.basePath);
    // The final scale is the smaller of the density ratio and the fit factor; continuing the
    // examples, min(1.5, 1.333) = 1.333.
    ResourceConfig.scale = Math.min(scale, ResourceConfig.scale);
  }

  /**
   * Creates a Files directory under the app's data directory if it is absent, and returns the path
   * of mobile.so inside it.
   */
  public static String getSoFilePath() {
    String dataDir = null;
    PackageManager manager = mContext.getPackageManager();
    try {
      dataDir = manager.getApplicationInfo(mContext.getPackageName(), 
        0).dataDir;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String filesPath = dataDir + "/Files";
    File filesDir = new File(filesPath);
    if (!filesDir.exists()) {
      filesDir.mkdir();
    }
    return filesPath + "/mobile.so";
  }
}
