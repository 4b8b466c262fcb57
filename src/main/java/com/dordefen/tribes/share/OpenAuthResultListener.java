/*
 * Receives the outcome of ShareAgent.verifyOauth: a filled AuthResultInfo on success, or the
 * platform and action code on cancel or error.
 */
package com.dordefen.tribes.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 授权结果
 */
public interface OpenAuthResultListener {
    void onAuthSuccess(AuthResultInfo info);

    void onAuthCancel(SHARE_MEDIA platform, int action);

    void onAuthError(SHARE_MEDIA platform, int action, Throwable t);
}
