/*
 * Read-only holder for a comment notice: the content's id and title, a pid, the comment text, the
 * name of the user it came from, a portrait url and the creation time.
 */
package com.dordefen.configs.model;

public class NewsCommentList {
    private int contents_id;
    /**
     * An int like contents_id, so it is 0 rather than null when unset.
     */
    private int pid;
    private String content;
    private String contents_title;
    private String from_user_name;
    private String user_portrait_url;
    private String created_at;

    public int getContents_id() {
        return contents_id;
    }

    public int getPid() {
        return pid;
    }

    public String getContent() {
        return content;
    }

    public String getContents_title() {
        return contents_title;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public String getCreated_at() {
        return created_at;
    }
}
