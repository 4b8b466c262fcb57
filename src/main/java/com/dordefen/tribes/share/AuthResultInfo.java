/*
 * Holds the result of one third-party login: the user id, the access token, the expiry string and
 * the platform it came from. ShareAgent.verifyOauth fills it from the auth data map and passes it
 * to OpenAuthResultListener.onAuthSuccess.
 */
package com.dordefen.tribes.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class AuthResultInfo {
    /**
     * Read from the "uid" entry for SINA and unlisted platforms, and from "openid" for QQ and
     * WEIXIN.
     */
    private String uid;
    private String accessToken;
    /**
     * Kept as the raw string from the auth data map, with no unit conversion or parsing.
     */
    private String expiresIn;
    private SHARE_MEDIA media;

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(SHARE_MEDIA media) {
        this.media = media;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        return "AuthResultInfo{" +
                "\nuid='" + uid + '\'' +
                "\n, accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", mSHARE_media=" + media +
                "\n}";
    }
}
