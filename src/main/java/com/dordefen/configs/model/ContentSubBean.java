/*
 * Read-only holder for a comment: ids for the comment, its dynamic comment, the content and the
 * user dynamic, plus the author's name and portrait, the text, its creation time and two praise
 * values. Unset fields stay 0 or null.
 */
package com.dordefen.configs.model;

public class ContentSubBean {
    private int comments_id;
    private int dynamic_comments_id;
    private int contents_id;
    private int user_dynamic_id;
    private String user_name;
    private String user_portrait_url;
    private String content;
    private String created_at;
    private int praise;
    private int is_parise;

    /**
     * A static instanceof check. ContentDetailsList extends this class, so this is true for those
     * objects too; test for the subclass first when telling the two apart.
     */
    public static boolean equalsClass(Object obj) {
        return obj instanceof ContentSubBean;
    }

    public int getComments_id() {
        return comments_id;
    }

    public int getDynamic_comments_id() {
        return dynamic_comments_id;
    }

    public int getContents_id() {
        return contents_id;
    }

    public int getUser_dynamic_id() {
        return user_dynamic_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getPraise() {
        return praise;
    }

    public int getIs_parise() {
        return is_parise;
    }
}
