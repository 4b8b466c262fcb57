/*
 * Shows a list of messages under a fixed header row. Position 0 is always the header, whose three
 * text views open NewsConcernActivity, NewsCommentActivity or NewsLikeActivity. Every other
 * position is a message row bound from a MessageList item. getItemViewType, createItemHolder and
 * bindItemHolder agree on this split, so the casts to ViewHolderHead and ViewHolder hold. A
 * message row opens MessageActivity for its sender, or through deleteMessage sends a delete
 * request and drops its item once the server answers.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.InfoByUserId;
import com.dordefen.configs.model.MessageList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MessageActivity;
import com.dordefen.tribes.activitys.NewsCommentActivity;
import com.dordefen.tribes.activitys.NewsConcernActivity;
import com.dordefen.tribes.activitys.NewsLikeActivity;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

public class NewsAdapter extends PagerAdapter<MessageList> implements View.OnClickListener {

    /**
     * Context used for image loading, screen launches and the delete request; the constructor also
     * passes it to the base class.
     */
    private Context mContext;
    /**
     * View type for the header. Only position 0 has it, and any other type from the base class
     * gets a message row.
     */
    private static final int TYPE_HEAD = 0;

    public NewsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout: TYPE_HEAD gets the header layout and any other type gets
        // the message row. The casts in bindItemHolder rely on this same split.
        return viewType == TYPE_HEAD ? new ViewHolderHead(getInflater().inflate(R.layout.item_news_adapter_head, parent, false)) : new ViewHolder
                (getInflater().inflate(R.layout.item_news_adapter, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no item data, only click listeners. Its holder is always a
        // ViewHolderHead because getItemViewType returns TYPE_HEAD at position 0.
        if (position == 0) {
            ViewHolderHead headHolder = (NewsAdapter.ViewHolderHead) holder;
            headHolder.mNewsConcernTv.setOnClickListener(this);
            headHolder.mNewsCommentTv.setOnClickListener(this);
            headHolder.mNewsLikeTv.setOnClickListener(this);

        } else {
            final MessageList message = getItem(position);
            if (message != null) {
                NewsAdapter.ViewHolder viewHolder = (NewsAdapter.ViewHolder) holder;
                if (!TextUtils.isEmpty(message.getSend_user_portrait_url())) {
                    GlideUtil.getInstance().loadImage(mContext, viewHolder.mItemNewsImg, message.getSend_user_portrait_url(), R.color.color_ebecef);
                } else {
                    // A recycled row drops the avatar of the sender it showed before.
                    Glide.with(mContext).clear(viewHolder.mItemNewsImg);
                }

                viewHolder.mItemNewsName.setText(message.getSend_user_name());
                viewHolder.mItemNewsMessage.setText(message.getMessage_text());
                String time = TimeUtil.getTimeAgo(message.getTimestamp_at());
                viewHolder.mItemNewsTime.setText(time);

                // system messages cannot be deleted
                if (message.getSend_user_id() == 99999 || message.getSend_user_id() == 0) {
                    viewHolder.mItemNewsDelete.setVisibility(View.GONE);
                } else {
                    // The delete view is made visible again explicitly, because a recycled row may
                    // have been hidden for a sender id of 99999 or 0.
                    viewHolder.mItemNewsDelete.setVisibility(View.VISIBLE);
                }

                // The listener is replaced on every bind and captures this message and position. A
                // tap therefore sends this sender's id and, on success, removes the item at that
                // position.
                viewHolder.mItemNewsDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage(mContext, message.getSend_user_id(), position);
                    }
                });
                viewHolder.mItemNewsRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageActivity.launchWithAuthorAndPid(mContext, message.getSend_user_id(), 2);
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the data holds. Other positions keep the base class's
        // type, which createItemHolder treats as a message row.
        return position == 0 ? TYPE_HEAD : super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, so only the three header views lead anywhere; message rows use
        // their own listeners.
        switch (view.getId()) {
            case R.id.news_concern_tv:
                NewsConcernActivity.launchWithCollect(mContext, "extra_collect", true);
                break;
            case R.id.news_comment_tv:
                NewsCommentActivity.launch(mContext);
                break;
            case R.id.news_like_tv:
                NewsLikeActivity.launch(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the sender id under "send_user_id" in params built by BaseApi. On success the item at
     * the given position is removed. On error nothing changes and the row stays.
     */
    private void deleteMessage(Context context, int send_user_id, final int position) {
        String url = BaseApi.getDeleteMessageUrl();
        Map<String, String> params = BaseApi.buildParams(context, "send_user_id", send_user_id);
        GsonRequestFactory.createObjectRequest(context, url, InfoByUserId.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<InfoByUserId>() {
            @Override
            public void onSuccess(InfoByUserId infoByUserId) {
                removeItem(position);
                // notifyDataSetChanged rebinds the visible rows, so their delete listeners pick up
                // the positions shifted by the removal.
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
            }
        }, this, null, params);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_news_img)
        RoundedImageView mItemNewsImg;
        @BindView(R.id.item_news_name)
        TextView mItemNewsName;
        @BindView(R.id.item_news_message)
        TextView mItemNewsMessage;
        @BindView(R.id.item_news_time)
        TextView mItemNewsTime;
        @BindView(R.id.item_news_delete)
        TextView mItemNewsDelete;
        @BindView(R.id.item_news_rel)
        RelativeLayout mItemNewsRel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the header row. mNewsTv is bound, but bindItemHolder only sets listeners on the
     * other three views.
     */
    static class ViewHolderHead extends RecyclerView.ViewHolder {
        @BindView(R.id.news_concern_tv)
        TextView mNewsConcernTv;
        @BindView(R.id.news_comment_tv)
        TextView mNewsCommentTv;
        @BindView(R.id.news_like_tv)
        TextView mNewsLikeTv;
        @BindView(R.id.news_tv)
        TextView mNewsTv;

        ViewHolderHead(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
