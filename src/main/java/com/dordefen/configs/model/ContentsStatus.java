/*
 * Read-only counts of likes and comments for one item, with is_praise and is_collect as ints that
 * this class does not interpret.
 */
package com.dordefen.configs.model;

public class ContentsStatus {
    private int likes_count;
    private int comment_count;
    private int is_praise;
    private int is_collect;

    public int getLikes_count() {
        return likes_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getIs_collect() {
        return is_collect;
    }
}
