/*
 * Wraps the analytics, game-statistics and update SDK calls for the game. The static event methods
 * (levels, counters, payments) each wrap their SDK call in a Runnable and post it to the handler
 * held by DishAppContext, so the call runs on that handler's thread. Every method dereferences
 * mDishAppContext, so init must run before any of them. Online configuration values go to native
 * code through updateUmengNative: once for one key at init, then for each key of the data the
 * config listener receives.
 */
package Umeng;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.UmengOnlineConfigureListener;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dish.ogre.DishAppContext;
import org.json.JSONObject;

public class UmengAgent {
	/**
	 * Both values are read only in init, where they go to the analytics and update agents.
	 */
	private static String Appkey = "YOUR_UMENG_APPKEY";
	private static String Channel = "MM_CHANNEL";
	private static String TAG = "UmengAgent";
	private static DishAppContext mDishAppContext = null;
	
	//计费点号
	public static final Map<Integer, String> mChannelMap = new HashMap<Integer, String>();
	//友盟后台代理商 ID
	public static final Map<Integer, Integer> mUmengServerMap = new HashMap<Integer, Integer>();
	
	/**
	 * Fills the static maps; each new instance puts the same pairs again, so building a second
	 * instance leaves the maps unchanged.
	 */
	public UmengAgent(){
		initChannelMap();
		initUmengServerMap();
	}
	public static void failLevel(final String _levelName){
        Runnable runnable = new Runnable() {
            public void run() {
            	Log.i(TAG, "failLevel:" + _levelName);
            	UMGameAgent.failLevel(_levelName);
            }
        };
        mDishAppContext.mHandler.post(runnable);
	}
	public static void finishLevel(final String _levelName){
        Runnable runnable = new Runnable() {
            public void run() {
            	Log.i(TAG, "finishLevel:" + _levelName);
                UMGameAgent.finishLevel(_levelName);               
            }
        };
        mDishAppContext.mHandler.post(runnable);
	}
	public static void fireCounter(final String _counterName)
	{
        Runnable runnable = new Runnable() {
            public void run() {
            	Log.i(TAG, "fireCounter:" + _counterName);
                UMGameAgent.onEvent(mDishAppContext.mActivity, _counterName);               
            }
        };
        mDishAppContext.mHandler.post(runnable);		
	}
	/**
	 * Translates the game's server id into the SDK's channel id, for example 4 gives 1 and 6 gives
	 * 3. Only ids put in initUmengServerMap are valid: for any other id, get returns null and
	 * unboxing it throws NullPointerException.
	 */
	public static int getServerId(int _game_server_id)
	{
	    return mUmengServerMap.get(_game_server_id);	
	}
	private void initChannelMap(){
	    mChannelMap.put(1,"移动MM");
	    mChannelMap.put(2,"联通沃商店");
	    mChannelMap.put(3,"电信爱游戏");
	    mChannelMap.put(4,"苹果支付");
	    mChannelMap.put(5,"豌豆荚支付");
	    mChannelMap.put(6,"360支付");
	    mChannelMap.put(7,"谷歌支付");
	    mChannelMap.put(8,"安智支付");
	    mChannelMap.put(9,"安卓支付");
	    mChannelMap.put(10,"微派支付");
	    mChannelMap.put(20,"移动基地");
	}
	private void initUmengServerMap(){
	    mUmengServerMap.put(1,5);
	    mUmengServerMap.put(2,6);
	    mUmengServerMap.put(3,7);
	    mUmengServerMap.put(4,1);
	    mUmengServerMap.put(5,3);
	    mUmengServerMap.put(6,3);
	    mUmengServerMap.put(7,3);
	    mUmengServerMap.put(8,3);
	    mUmengServerMap.put(9,3);
	    mUmengServerMap.put(10,3);
	    mUmengServerMap.put(20,5);
        /**
             渠道请参考友盟游戏统计后台"数据管理->游戏数据分析->自有充值服务器->充值平台（钻石充值渠道列表）"
                     默认的充值渠道映射关系如下：
                             1 AppStore
                             2 支付宝
                             3 网银
                             4 财付通
                             5 移动
                             6 联通
                             7 电信
        */
	}
	/**
	 * The lookup runs inside the posted Runnable, so pay(6.0, 60, 2) reports channel 6 on the
	 * handler thread, and an unmapped server id throws there and not in the caller.
	 */
	public static void pay(final double money,final double coin,final int server){
        Runnable runnable = new Runnable() {
            public void run() {
            	int umeng_server=getServerId(server);
            	Log.i(TAG, "pay money:" +money+ " paypoint:"+coin+" server:"+server);
                UMGameAgent.pay(money, coin, umeng_server);   
            }
        };
        mDishAppContext.mHandler.post(runnable);		
	}
	public static void pay(final double money, final int item, final int number, final double price, final int server)
	{
        Runnable runnable = new Runnable() {
            public void run() {
            	   int umeng_server=getServerId(server);
            	   Log.i(TAG, "pay money:" +money+ " item:"+item+ " number:"+ number+" price:"+price+" server:"+server);
                   // The item id is sent as its decimal string, for example item 12 becomes "12".
                   UMGameAgent.pay(money, ""+item, number, price, umeng_server);   
            }
        };
        mDishAppContext.mHandler.post(runnable);		
	}
	public static void startLevel(final String _levelName)
	{
        Runnable runnable = new Runnable() {
            public void run() {
            	Log.i(TAG, "startLevel:" + _levelName);
                UMGameAgent.startLevel(_levelName);   
            }
        };
        mDishAppContext.mHandler.post(runnable);		
	}
	private native static void updateUmengNative(String key, String value);
	public void destroy() {	
	}
	/**
	 * The listener is registered before updateOnlineConfig, so it is in place when fetched data
	 * arrives. The "wp_point_wall" value is read right away from whatever configuration the SDK
	 * already holds, and passed to native code.
	 */
	public void init(DishAppContext dishContext) {
		mDishAppContext = dishContext;
		MobclickAgent.onResume(mDishAppContext.mActivity, Appkey, Channel);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			public void onDataReceived(JSONObject data) {
				onCallBack(data);
			}
		});
		MobclickAgent.updateOnlineConfig(mDishAppContext.mActivity);
		UMGameAgent.init(mDishAppContext.mActivity); 
        UmengUpdateAgent.setAppkey(Appkey);
        UmengUpdateAgent.setChannel(Channel);
        UmengUpdateAgent.update(mDishAppContext.mActivity);
        String umengconfig=MobclickAgent.getConfigParams(mDishAppContext.mActivity,"wp_point_wall" );
        updateUmengNative("wp_point_wall",umengconfig);
	    System.out.println("UmengAgent init succeed.");
	}
	/**
	 * Each value is read again through getConfigParams instead of from the JSON, and only the keys
	 * of data are iterated; null data forwards nothing.
	 */
	public void onCallBack(final JSONObject data) {
        Runnable runnable = new Runnable() {
            public void run() {
            	if(data == null)
            	{
            		 System.out.println(" umeng no update");
            	}
            	else
            	{
            		System.out.println(" umeng updating");
                    Iterator<String> keys = data.keys();
                    while(keys.hasNext())
                    {
                    	String key = keys.next();
                    	updateUmengNative(key,MobclickAgent.getConfigParams(mDishAppContext.mActivity, key ));
                    }
            	}
            }
        };
        mDishAppContext.mHandler.post(runnable);
	}
	/**
	 * Both agents are paused together and resumed together in onResume, so these two calls should
	 * follow the activity's own lifecycle.
	 */
	public void onPause() {
	   	 MobclickAgent.onPause(mDishAppContext.mActivity);
	   	 UMGameAgent.onPause(mDishAppContext.mActivity);
	}
	public void onResume() {
	   	 MobclickAgent.onResume(mDishAppContext.mActivity);
	   	 UMGameAgent.onResume(mDishAppContext.mActivity);
	}
	/**
	 * Channel is read only in init, so this has to run before init for the new value to reach the
	 * SDKs.
	 */
	public void setServer(int _curIdx){
		Channel = "电信爱游戏正式版";
		Log.i(TAG, "Channel:" + Channel);
	}
}
