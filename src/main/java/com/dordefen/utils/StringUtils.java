package com.dordefen.utils;

import android.util.Log;
import android.widget.TextView;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * String helpers for parsing ints, building random strings, blank checks and URL normalizing.
 */
public class StringUtils {

    private static final String ALPHANUMERIC_CHARS = "0123456789abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static int toIntOrZero(String s) {
        // The pattern accepts only unsigned ASCII digits, so "-5", " 7" and "+3" return 0. A digit
        // string above Integer.MAX_VALUE still throws NumberFormatException.
        if (s != null && Pattern.matches("^\\d+$", s)) {
            return Integer.parseInt(s);
        }

        return 0;
    }

    public static int getTextViewInt(TextView textView) {

        // Text that is empty or only whitespace gives 0. Any other non-numeric text throws
        // NumberFormatException.
        String numString = textView.getText().toString().trim();
        if (isEmpty(numString)) {
            return 0;
        } else {
            return Integer.parseInt(numString);
        }

    }

    public static String generateRandomString(){
        Random rand = new Random();
        //产生20位随机字符串
        String randString = "";
        for(int i=0 ; i < 20 ; i++){
            int randNum = rand.nextInt(ALPHANUMERIC_CHARS.length()-1);
            randString += ALPHANUMERIC_CHARS.substring(randNum,randNum+1);
        }
        // Every generated string is written to the debug log.
        Log.d("generateRandomString",randString);

        return randString;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String normalizeUrl(String url){
        if(StringUtils.isBlank(url)) return null;
        // This prefix check is case-sensitive and also matches "https". A URL that starts with
        // "http" but fails validation returns null without trying the other prefixes.
        if(url.length() >= 4 && url.substring(0, 4).equals("http")){
            if(ValidatorUtils.isUrl(url)){
                return url;
            }
        } else{
            String httpUrl = "http://" + url;
            if(ValidatorUtils.isUrl(httpUrl)){
                return httpUrl;
            }

            String httpsUrl = "https://" + url;
            if(ValidatorUtils.isUrl(httpsUrl)){
                return httpsUrl;
            }
        }
        return null;
    }
}
