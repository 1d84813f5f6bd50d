package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;

/**
 * Stand-in for the U8 channel SDK's billing: it logs the order and answers unpaid, never
 * reporting a pay result by itself. Only a test's own call delivers one to the SDK's listener.
 */
public class U8Pay {

    private static final U8Pay instance = new U8Pay();

    public static U8Pay getInstance() {
        return instance;
    }

    public void pay(PayParams params) {
        Log.d("U8Pay", "pay " + params);
    }
}
