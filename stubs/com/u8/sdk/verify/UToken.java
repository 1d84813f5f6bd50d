package com.u8.sdk.verify;

/**
 * Stand-in for the U8 channel SDK's sign-in token.
 */
public class UToken {

    private final boolean suc;
    private final String userID;
    private final String token;

    public UToken(boolean suc, String userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
