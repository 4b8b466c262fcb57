// Stand-in for the Umeng social SDK's global switches.
package com.umeng.socialize;

public class Config {
    /** Debug output of the share/sign-in stand-in. */
    public static boolean DEBUG = false;
}
