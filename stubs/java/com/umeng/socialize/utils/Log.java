// Stand-in for the Umeng social SDK's log switch.
package com.umeng.socialize.utils;

public class Log {
    /** When false the stand-in writes nothing to the log. */
    public static boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
