// Stand-in for com.videogo.openapi.EzvizAPI of the EZVIZ Open SDK: holds the user's camera-cloud
// access token, which the device list and the player use.
package com.videogo.openapi;

public class EzvizAPI {

    private static final EzvizAPI INSTANCE = new EzvizAPI();

    private volatile String mAccessToken = "";

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken == null ? "" : accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
