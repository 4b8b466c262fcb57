/*
 * Read-only holder for one comment row with two ids, its text and a formatted date. With no
 * setters, the fields keep 0 or null unless they are set from outside the class's methods.
 */
package com.dordefen.configs.model;

public class ArticleCommentsList {
    private int comments_id;
    private int dynamic_comments_id;
    private String content;
    private String format_date;

    /**
     * A static type test, not equality: it is true for this class and its subclasses and false for
     * null.
     */
    public static boolean equalsClass(Object obj) {
        return obj instanceof ArticleCommentsList;
    }

    public int getComments_id() {
        return comments_id;
    }

    public int getDynamic_comments_id() {
        return dynamic_comments_id;
    }

    public String getContent() {
        return content;
    }

    public String getFormat_date() {
        return format_date;
    }
}
