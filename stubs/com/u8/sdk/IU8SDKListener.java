package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * Stand-in for the U8 channel SDK's listener: what the SDK reports to the game.
 */
public interface IU8SDKListener {

    void onInitResult(InitResult result);

    void onResult(int code, String msg);

    void onLoginResult(String loginResult);

    void onAuthResult(UToken authResult);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String data);

    void onPayResult(PayResult payResult);
}
