package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's init result.
 */
public class InitResult {

    private final boolean sdkExit;

    public InitResult(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }
}
