/*
 * Holds no state of its own: every getter and setter goes straight to SharePreHelper, so values
 * written through it elsewhere are seen at once. The user-id methods are the token methods under
 * other names, and getUserInfo is getUser.
 */
package com.dordefen.configs;

import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;

/**
 * The logged-in user. The token is the user's id as a string. Both are kept by SharePreHelper, so
 * clearing it there logs the user out.
 */
public class UserCfg {

    private static UserCfg instance;

    private UserCfg() {
    }

    /**
     * synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized UserCfg getInstance() {
        if (instance == null) {
            instance = new UserCfg();
        }
        return instance;
    }

    public String getToken() {
        return SharePreHelper.getInstance().getUserToken();
    }

    public void setToken(String token) {
        SharePreHelper.getInstance().setUserToken(token);
    }

    public String getUserId() {
        return getToken();
    }

    public void setUserId(String userId) {
        setToken(userId);
    }

    public User getUser() {
        return SharePreHelper.getInstance().getLoginEntity();
    }

    public void setUser(User user) {
        SharePreHelper.getInstance().setLoginEntity(user);
    }

    public User getUserInfo() {
        return getUser();
    }
}
