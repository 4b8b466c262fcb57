/*
 * Static format checks on user input. A single compiled, case-insensitive pattern is reused on
 * every call.
 */
package com.dordefen.utils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class ValidatorUtils {

    private static final Pattern URL = Pattern.compile(
            "^https?://[\\w-]+(\\.[\\w-]+)*(:\\d{1,5})?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * An http or https address with a host, an optional port and an optional path.
     */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
