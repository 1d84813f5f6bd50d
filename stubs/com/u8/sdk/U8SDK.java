package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.plugin.U8User;

/**
 * Stand-in for the U8 channel SDK, a sign-in and billing service that is not rebuilt here. It
 * keeps the game's listener and activity, reports init at once and logs each lifecycle call.
 */
public class U8SDK {

    private static final String TAG = "U8SDK";
    private static final U8SDK instance = new U8SDK();

    private IU8SDKListener listener;
    private Activity context;

    public static U8SDK getInstance() {
        return instance;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    /** Where U8User, U8Pay and tests send what the SDK reports. */
    public IU8SDKListener getSDKListener() {
        return listener;
    }

    public void init(Activity context) {
        this.context = context;
        Log.d(TAG, "init " + context.getClass().getName());
        listener.onInitResult(new InitResult(U8User.getInstance().isSupport("exit")));
    }

    public Activity getContext() {
        return context;
    }

    // The stand-in channel's own settings
    public int getCurrChannel() {
        return 1;
    }

    public String getChannelName() {
        return "local";
    }

    public String getPromotion() {
        return "local";
    }

    public int getSDKVersionCode() {
        return 1;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }
}
