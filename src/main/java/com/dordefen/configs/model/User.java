/*
 * Account profile filled from JSON or set piecewise through its setters. The one piece of logic is
 * getUser_portrait_url, which turns the stored portrait value into something loadable using
 * base_url from the same object.
 */
package com.dordefen.configs.model;

public class User {
    private String user_portrait_url;
    private String open_id;
    private String user_type;
    private int id;
    private String base_url;
    private String user_sina_url;

    private String introduce;
    private String user_name;
    private int is_author;

    private String last_login_type;
    /**
     * Held as a long, not as a dotted string.
     */
    private long ip;//ip地址
    private String add_time;
    private int gender;
    private String tel;
    private String wx_openid;
    private String qq_openid;

    public String getUser_type() {
        return user_type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sina_url() {
        return user_sina_url;
    }

    public String getLast_login_type() {
        return last_login_type;
    }

    public long getIp() {
        return ip;
    }

    public int getGender() {
        return gender;
    }

    public String getUser_portrait_url() {
        // Null and full http or https URLs pass through unchanged. The null check must come first,
        // or the startsWith calls would throw.
        if (user_portrait_url == null || user_portrait_url.startsWith("http://") || user_portrait_url.startsWith("https://")) {
            return user_portrait_url;
        } else if (user_portrait_url.startsWith("/")) {
            return "file://" + user_portrait_url;
        } else {
            // Anything else is joined to base_url with no separator added, so base_url "x/" and
            // "img/a.png" give "x/img/a.png". A base_url without a trailing slash would fuse the
            // two parts.
            return base_url + user_portrait_url;
        }
    }

    /**
     * Stores the raw value; the conversion happens on every read, not here.
     */
    public void setUser_portrait_url(String user_portrait_url) {
        this.user_portrait_url = user_portrait_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public int getId() {
        return id;
    }

    public int getIs_author() {
        return is_author;
    }

    public String getBase_url() {
        return base_url;
    }
}
