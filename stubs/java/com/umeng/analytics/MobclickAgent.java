// Stand-in for the Umeng analytics SDK. The served com.umeng.umsdk:analytics 8.0.0 needs
// com.umeng.umsdk:common, whose 2018 bytecode has no stack map frames and fails the JVM verifier under
// Robolectric (UMGlobalContext.getAppContext: "Expected stackmap frame"). No analytics server is
// reached here: it only keeps which page is resumed.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String resumed;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        resumed = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumed)) {
            resumed = null;
        }
    }
}
