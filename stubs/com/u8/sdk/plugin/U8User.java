package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the U8 channel SDK's sign-in: a guest signs in at once, with a new user id and
 * token each time. No channel server is asked.
 */
public class U8User {

    private static final String TAG = "U8User";
    private static final U8User instance = new U8User();

    /** The optional channel methods that this channel has: none, unless a test names some. */
    public final Set<String> supported = new HashSet<>();
    private int signIns = 0;

    public static U8User getInstance() {
        return instance;
    }

    public void login() {
        String userID = "guest" + (++signIns);
        String token = UUID.randomUUID().toString();
        Log.d(TAG, "login " + userID + " token " + token);
        U8SDK.getInstance().getSDKListener().onLoginResult("guest signed in as " + userID);
        U8SDK.getInstance().getSDKListener().onAuthResult(new UToken(true, userID, token));
    }

    public void logout() {
        Log.d(TAG, "logout");
        U8SDK.getInstance().getSDKListener().onLogout();
    }

    public boolean isSupport(String method) {
        return supported.contains(method);
    }

    public void exit() {
        Log.d(TAG, "exit");
        U8SDK.getInstance().getContext().finish();
    }

    public void submitExtraData(UserExtraData data) {
        Log.d(TAG, "submitExtraData " + data);
    }
}
