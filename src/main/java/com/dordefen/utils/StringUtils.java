/*
 * Static helpers that turn user or server text into forms the UI can use: lenient integer parsing,
 * emptiness checks, random 20-character strings, URL normalization and extraction, a mobile-number
 * check, an input length cap with a live counter, and a partly colored span. No method keeps
 * mutable state. The only values they share are the character pool and the precompiled URL
 * pattern.
 */
package com.dordefen.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.tribes.R;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Pool that generateRandomString draws from. Each draw picks one index in 0..length-1, so
     * changing this string changes the output alphabet with no other edits.
     */
    private static final String ALPHANUMERIC_CHARS = "0123456789abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static int toIntOrZero(String s) {
        // The pattern accepts only unsigned ASCII digits, so "-5", " 7" and "+3" return 0, as does
        // a digit string above Integer.MAX_VALUE.
        if (s != null && Pattern.matches("^\\d+$", s)) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
        }

        return 0;
    }

    /**
     * Unlike toIntOrZero, trimmed text that is not a plain integer, such as "12a", makes
     * Integer.parseInt throw NumberFormatException. Only empty or all-whitespace text gives 0.
     */
    public static int getTextViewInt(TextView textView) {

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
        // nextInt(length) is always a valid start for substring(randNum, randNum + 1), so each
        // pass adds exactly one character and 20 passes give 20 characters.
        for(int i=0 ; i < 20 ; i++){
            int randNum = rand.nextInt(ALPHANUMERIC_CHARS.length());
            randString += ALPHANUMERIC_CHARS.substring(randNum,randNum+1);
        }
        Log.d("generateRandomString",randString);

        return randString;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Differs from isEmpty on whitespace: "  " is not empty but is blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String normalizeUrl(String url){
        if(StringUtils.isBlank(url)) return null;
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

    /**
     * 手机号码: 11 digits starting with 1 and a second digit 3-9.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * Limits the input to max characters; a counter view, when given, shows "length/max".
     */
    public static void limitInputLength(final Activity activity, EditText editText, final TextView counter, final int max) {
        // setFilters replaces any filters already on the EditText. LengthFilter truncates typed or
        // pasted text beyond max even when no counter is given.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (counter == null) {
            return;
        }
        // Seeds the counter with the current length, since the watcher only fires on later edits.
        counter.setText(editText.length() + "/" + max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                counter.setText(s.length() + "/" + max);
            }
        });
    }

    private static final Pattern WEB_URL = Pattern.compile(
            "https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * The first http(s) address in the text, or null when there is none.
     */
    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * text followed by content; the part of text after headLength is highlighted.
     */
    public static SpannableStringBuilder buildSpannable(Context context, String text, int headLength, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended content outside the colored range. Example:
        // text "Re: hi" with headLength 4 colors "hi". A headLength that is negative or not below
        // text.length() leaves the text uncolored.
        if (headLength >= 0 && headLength < text.length()) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    headLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content != null) {
            builder.append(content);
        }
        return builder;
    }
}
