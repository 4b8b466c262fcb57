/*
 * Builds request addresses by appending an endpoint name to the base_url string resource, read
 * fresh on every call, and builds the parameter maps sent with them. buildParams turns a flat
 * key/value list into a map and adds the token, client and versionCode; buildSignedParams adds a
 * timestamp and an MD5 sign over all of them. Only track and trackDiss put parameters into the
 * address. Every other getter returns a bare address, so its parameters must be sent separately.
 * getCommonParams and getCommonParamsWith are the signed builder under other names.
 */
package com.dordefen.networks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.xblink.i.MD5Utils;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.tribes.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The server's addresses and the request parameters. Every address is the string resource
 * base_url plus the endpoint name.
 */
public class BaseApi {

    private static String getBaseUrl() {
        // Needs AppCfg.init to have run. Endpoint names are appended with no slash, so a base
        // ending in /api/ gives .../api/login, while a base without the trailing slash would run
        // straight into the name.
        return AppCfg.getAppContext().getString(R.string.base_url);
    }

    private static String url(String path) {
        return getBaseUrl() + path;
    }

    /**
     * The address with the params as its query string, for a GET.
     */
    private static String url(String path, Map<String, String> params) {
        // Pairs follow the map's iteration order, which a HashMap does not fix, so equal maps can
        // give addresses whose pairs differ in order.
        StringBuilder sb = new StringBuilder(url(path));
        // The first pair gets ? and the rest get &, so {a=1, b=2} gives track?a=1&b=2. A null map
        // gives the bare address.
        String sep = "?";
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Uri.encode escapes keys and values, so a space becomes %20, and an & or = inside
                // a value cannot split a pair.
                sb.append(sep).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
                sep = "&";
            }
        }
        return sb.toString();
    }

    public static String getTrackUrl(Map<String, String> params) { return url("track", params); }
    public static String getTrackDissUrl(Map<String, String> params) { return url("trackDiss", params); }
    /**
     * Each getter from here on is the base plus its endpoint name with no query; getLoginUrl, for
     * example, gives base_url followed by login.
     */
    public static String getAddContentsCommentsUrl() { return url("addContentsComments"); }
    public static String getAddDynamicCommentsUrl() { return url("addDynamicComments"); }
    public static String getAddDynamicUrl() { return url("addDynamic"); }
    public static String getAddInformantUrl() { return url("addInformant"); }
    public static String getAndroidUpdateUrl() { return url("androidUpdate"); }
    public static String getAuthorConcernListUrl() { return url("authorConcernList"); }
    public static String getAuthorContentsUrl() { return url("authorContents"); }
    public static String getAuthorDetailsUrl() { return url("authorDetails"); }
    public static String getBigThemeListUrl() { return url("bigThemeList"); }
    public static String getBindAccountUrl() { return url("bindAccount"); }
    public static String getBindPhoneUrl() { return url("bindPhone"); }
    public static String getClearRedisUrl() { return url("clearRedis"); }
    public static String getConcernAuthorListUrl() { return url("concernAuthorList"); }
    public static String getConcernAuthorUrl() { return url("concernAuthor"); }
    public static String getConcernCollectUrl() { return url("concernCollect"); }
    public static String getConcernListUrl() { return url("concernList"); }
    public static String getConcernThemeListUrl() { return url("concernThemeList"); }
    public static String getContentListByThemeIdUrl() { return url("contentListByThemeId"); }
    public static String getContentListByTypeUrl() { return url("contentListByType"); }
    public static String getContentsCollectByUserIdUrl() { return url("contentsCollectByUserId"); }
    public static String getContentsCommentsByCommentsIdUrl() { return url("contentsCommentsByCommentsId"); }
    public static String getContentsPCommentsListUrl() { return url("contentsPCommentsList"); }
    public static String getContentsStatusUrl() { return url("contentsStatus"); }
    public static String getCreateThemeUrl() { return url("createTheme"); }
    public static String getDeleteDynamicUrl() { return url("deleteDynamic"); }
    public static String getDeleteMessageUrl() { return url("deleteMessage"); }
    public static String getDetailedUrl() { return url("detailed"); }
    public static String getDynamicCommentsByCommentsIdUrl() { return url("dynamicCommentsByCommentsId"); }
    public static String getDynamicCommentsUrl() { return url("dynamicComments"); }
    public static String getDynamicDetailUrl() { return url("dynamicDetail"); }
    public static String getDynamicListUrl() { return url("dynamicList"); }
    public static String getFeedbackUrl() { return url("feedback"); }
    public static String getFiringPicUrl() { return url("firingPic"); }
    public static String getGoldDetailedUrl() { return url("goldDetailed"); }
    public static String getLikeListUrl() { return url("likeList"); }
    public static String getLoginUrl() { return url("login"); }
    public static String getMessageCountUrl() { return url("messageCount"); }
    public static String getMessageListUrl() { return url("messageList"); }
    public static String getMyAttentionUrl() { return url("myAttention"); }
    public static String getMyThemeListUrl() { return url("myThemeList"); }
    public static String getNewsCommentListUrl() { return url("newsCommentList"); }
    public static String getOssConfigUrl() { return url("ossConfig"); }
    public static String getParseLinkUrl() { return url("parseLink"); }
    public static String getPublishCommentUrl() { return url("publishComment"); }
    public static String getPublishDynamicUrl() { return url("publishDynamic"); }
    public static String getPullopusUrl() { return url("pullopus"); }
    public static String getRedPacketUrl() { return url("redPacket"); }
    public static String getRegisterUrl() { return url("register"); }
    public static String getResetPwdUrl() { return url("resetPwd"); }
    public static String getSearchUrl() { return url("search"); }
    public static String getSendCodeUrl() { return url("sendCode"); }
    public static String getSendMessageUrl() { return url("sendMessage"); }
    public static String getShieldContentsUrl() { return url("shieldContents"); }
    public static String getShieldThemesUrl() { return url("shieldThemes"); }
    public static String getSiftThemeListUrl() { return url("siftThemeList"); }
    public static String getSiftThemeUrl() { return url("siftTheme"); }
    public static String getSignInUrl() { return url("signIn"); }
    public static String getSlideShowListUrl() { return url("slideShowList"); }
    public static String getTagCloudUrl() { return url("tagCloud"); }
    public static String getThemeByThemeIdUrl() { return url("themeByThemeId"); }
    public static String getUpdateAuthorAttentionUrl() { return url("updateAuthorAttention"); }
    public static String getUpdateContentsCollectUrl() { return url("updateContentsCollect"); }
    public static String getUpdateContentsCommentsPraiseUrl() { return url("updateContentsCommentsPraise"); }
    public static String getUpdateContentsPraiseUrl() { return url("updateContentsPraise"); }
    public static String getUpdateDynamicCommentsPraiseUrl() { return url("updateDynamicCommentsPraise"); }
    public static String getUpdateDynamicPraiseUrl() { return url("updateDynamicPraise"); }
    public static String getUpdatePhoneUrl() { return url("updatePhone"); }
    public static String getUpdateThemeAttentionUrl() { return url("updateThemeAttention"); }
    public static String getUpdateUserMessageUrl() { return url("updateUserMessage"); }
    public static String getUserInfoUrl() { return url("userInfo"); }
    public static String getUserSignInfoUrl() { return url("userSignInfo"); }
    public static String getVerifyCodeUrl() { return url("verifyCode"); }
    public static String getWithdrawUrl() { return url("withdraw"); }

    /**
     * Key/value pairs (values by String.valueOf; a pair with a null value is dropped, an odd
     * trailing key is ignored) plus who is asking: token (the logged-in user's id), client and
     * versionCode.
     */
    public static Map<String, String> buildParams(Context ctx, Object... keyValues) {
        // Duplicate keys keep the last value. The token, client and versionCode entries below also
        // overwrite any pair the caller passed under those names.
        Map<String, String> params = new HashMap<>();
        // Walks the pairs (0,1), (2,3) and so on. The i + 1 bound stops before a lone last key, so
        // ("page", 1, "size") adds only page=1, and a null array adds nothing.
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            // Both halves must be non-null. String.valueOf turns 1 into "1" and true into "true".
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        // Read through UserCfg on every call, so a login or logout changes the next request. No
        // token is sent when it is null or empty.
        String token = UserCfg.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Set after the caller's pairs, so this value always replaces a client key passed in.
        params.put("client", "2");
        // Read from the package manager on every call, and 0 when the package info cannot be
        // found.
        params.put("versionCode", String.valueOf(AppCfg.getVersionCode(AppCfg.getAppContext())));
        return params;
    }

    /**
     * buildParams plus timestamp and sign, the md5 of the k=v pairs sorted by key.
     */
    public static Map<String, String> buildSignedParams(Context ctx, Object... keyValues) {
        Map<String, String> params = buildParams(ctx, keyValues);
        // Seconds rather than milliseconds: 12345678 ms becomes 12345.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts the keys in case-sensitive String order, so client comes before
        // timestamp, token and versionCode. sign is not in the map yet, so it is never part of
        // what it signs.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Joins the pairs raw, without encoding, and the first pair has no leading &.
            // {client=2, page=1, timestamp=100, versionCode=5} gives
            // client=2&page=1&timestamp=100&versionCode=5, and a receiver must rebuild exactly
            // this string for the sign to match.
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The lowercase hex MD5 of that string's UTF-8 bytes. It is added last, so the returned
        // map holds every signed pair plus the sign.
        params.put("sign", MD5Utils.md5(sb.toString()));
        return params;
    }

    public static Map<String, String> getCommonParams(Context ctx) {
        // With no caller pairs, the map holds only the token, client, versionCode, timestamp and
        // sign.
        return buildSignedParams(ctx);
    }

    public static Map<String, String> getCommonParamsWith(Context ctx, Object... keyValues) {
        // Passes the caller's pairs unchanged to buildSignedParams.
        return buildSignedParams(ctx, keyValues);
    }
}
