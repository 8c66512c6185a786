/*
 * Hosts the Cocos2d-x game activity and wires its service helpers together. onCreate builds one
 * DishAppContext holding a Handler and this activity, then passes it to DishHelper,
 * ParsePublicKey, PaymentMain, UmengAgent and WXShare in that order. UmengAgent receives
 * PaymentMain's server before its own init, so PaymentMain must be initialized first. The
 * lifecycle callbacks forward destroy, pause and resume to PaymentMain, UmengAgent and WXShare,
 * and pause and resume also to EgameAgent.
 */
package org.cocos2dx.hellocpp;

import SignInfo.ParsePublicKey;

import Umeng.UmengAgent;

import WeiXin.WXShare;

import android.os.Bundle;
import android.os.Handler;

import cn.egame.terminal.sdk.log.EgameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.dish.ogre.DishAppContext;
import org.dish.ogre.DishHelper;

import payment.PaymentMain;

public class HelloCpp extends Cocos2dxActivity {

    // 支付
    private PaymentMain mPaymentMain = null;

    // 友盟统计
    private UmengAgent mUmengAgent = null;

    private DishAppContext mDishAppContext = null;

    // 微信
    private WXShare mWXShare = null;

    private ParsePublicKey mParsePublicKey = null;

    private DishHelper mDishHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDishAppContext = new DishAppContext();
        // The Handler is created on the UI thread here, so work posted through it runs on that
        // thread.
        mDishAppContext.mHandler = new Handler();
        mDishAppContext.mActivity = this;

        mDishHelper = new DishHelper();
        mDishHelper.init(mDishAppContext);

        mParsePublicKey = new ParsePublicKey();
        mParsePublicKey.init(mDishAppContext);

        mPaymentMain = new PaymentMain();
        mPaymentMain.init(mDishAppContext);

        mUmengAgent = new UmengAgent();
        mUmengAgent.setServer(mPaymentMain.getServer());
        mUmengAgent.init(mDishAppContext);

        mWXShare = new WXShare();
        mWXShare.init(mDishAppContext);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 8-bit red, green, blue and alpha channels, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        return glSurfaceView;
    }

    static {
        // Loads the native game library once, when the class is first loaded and before any
        // onCreate runs.
        System.loadLibrary("boy578");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPaymentMain.destroy();
        mUmengAgent.destroy();
        mWXShare.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaymentMain.pause();
        mUmengAgent.onPause();
        mWXShare.pause();
        EgameAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaymentMain.resume();
        mUmengAgent.onResume();
        mWXShare.resume();
        EgameAgent.onResume(this);
    }
}
