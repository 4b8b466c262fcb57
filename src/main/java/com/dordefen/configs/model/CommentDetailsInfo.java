/*
 * Pairs one parent comment with the list of its child comments, both as ContentSubBean, for
 * reading only.
 */
package com.dordefen.configs.model;

import java.util.List;

public class CommentDetailsInfo {
    private ContentSubBean parentComments;
    private List<ContentSubBean> childComments;

    public ContentSubBean getParentComments() {
        return parentComments;
    }

    public List<ContentSubBean> getChildComments() {
        return childComments;
    }
}
