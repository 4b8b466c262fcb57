/*
 * Shows comment entries in a paged RecyclerView list, each row inflated from one layout into a
 * CommentDetailsViewHolder that carries the source string given at construction. Binding checks
 * the row's model type at run time. ContentSubBean rows show a divider only at position 0, while
 * ArticleCommentsList rows always hide it.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentSubBean;
import com.dordefen.tribes.R;
import com.dordefen.tribes.viewholds.comment.CommentDetailsViewHolder;

public class CommentDetailsAdapter extends PagerAdapter {

    private String source;

    public CommentDetailsAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    /**
     * viewType is ignored here: every row, whatever its model, gets the same holder class, and
     * bindItemHolder relies on that when it casts.
     */
    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CommentDetailsViewHolder(
                getInflater().inflate(R.layout.item_comment_details, parent, false), source);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Object bean = getItem(position);
        // Rows that match neither model type are not bound and keep what the recycled holder last
        // showed.
        if (ContentSubBean.equalsClass(bean)) {
            // The divider is set in both branches because holders are reused; without the false
            // case, a holder first used at position 0 would keep its divider elsewhere.
            if (position == 0) {
                ContentSubBean contentSubBean = (ContentSubBean) bean;
                ((CommentDetailsViewHolder) holder).setDividerVisible(true);
                ((CommentDetailsViewHolder) holder).bind(context, contentSubBean);
            } else {
                ContentSubBean contentSubBean = (ContentSubBean) bean;
                ((CommentDetailsViewHolder) holder).setDividerVisible(false);
                ((CommentDetailsViewHolder) holder).bind(context, contentSubBean);
            }
        } else if (ArticleCommentsList.equalsClass(bean)) {
            ArticleCommentsList detailsList = (ArticleCommentsList) bean;
            ((CommentDetailsViewHolder) holder).bind(context, detailsList);
            ((CommentDetailsViewHolder) holder).setDividerVisible(false);
        }
    }
}
