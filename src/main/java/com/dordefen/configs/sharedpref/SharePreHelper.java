/*
 * A lazily created singleton over one private preferences file, opened with the application
 * context from AppCfg, so AppCfg.init must run before the first getInstance. Plain values are read
 * and written straight through, and writes use apply. The login user is stored as Gson JSON and is
 * also held in memory after the first read or write.
 */
package com.dordefen.configs.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.User;
import com.google.gson.Gson;

/**
 * The app's stored settings and the logged-in user (as JSON).
 */
public class SharePreHelper {

    private static final String PREF_NAME = "tribes_pref";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_LOGIN_ENTITY = "login_entity";
    private static final String KEY_UPDATE_APP = "update_app";

    private static SharePreHelper instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    /**
     * The user read or written last; changes made to it are stored by setCachedUser.
     */
    private User loginEntity;

    private SharePreHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreHelper getInstance() {
        if (instance == null) {
            instance = new SharePreHelper(AppCfg.getAppContext());
        }
        return instance;
    }

    public boolean isFirstLaunch() {
        // True when the flag was never written, so a fresh install counts as a first launch.
        return preferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public String getUserToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    public void setUserToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public User getLoginEntity() {
        // Parses only while nothing is cached. Once a user is cached, later reads return that same
        // object and skip the stored JSON.
        if (loginEntity == null) {
            loginEntity = gson.fromJson(preferences.getString(KEY_LOGIN_ENTITY, null), User.class);
        }
        return loginEntity;
    }

    public void setLoginEntity(User user) {
        // The memory copy is set first, so reads see the new user before apply finishes. A null
        // user clears both the memory copy and the stored JSON.
        loginEntity = user;
        preferences.edit().putString(KEY_LOGIN_ENTITY, user == null ? null : gson.toJson(user)).apply();
    }

    public void setCachedUser(User user) {
        setLoginEntity(user);
    }

    public long getUpdateApp() {
        // 0 when the value was never set.
        return preferences.getLong(KEY_UPDATE_APP, 0);
    }

    public void setUpdateApp(long time) {
        preferences.edit().putLong(KEY_UPDATE_APP, time).apply();
    }
}
