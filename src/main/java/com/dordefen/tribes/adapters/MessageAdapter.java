/*
 * Lists chat messages, placing the current user's own messages in a right-hand row layout and
 * everyone else's in a left-hand one. getItemViewType and bindItemHolder both compare the
 * message's sender id with the user id from UserCfg. Through that shared test, createItemHolder
 * builds the holder class that bindItemHolder later casts to, so the two tests must stay identical
 * or the cast throws. Each row shows a relative time, the sender's avatar, and either text or an
 * image loaded through GlideUtil. Tapping the image opens PhotoViewActivity, and tapping the
 * avatar opens MyThemeContentActivity.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.MessageList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyThemeContentActivity;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends PagerAdapter<MessageList> {

    /**
     * createItemHolder treats only this value as the right layout. Every other view type gets the
     * left layout.
     */
    private static final int VIEW_TYPE_RIGHT = 0;


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_RIGHT ?
                new ViewHolderRight(getInflater().inflate(R.layout.item_message_adapter_right, parent, false)) :
                new ViewHolderLeft(getInflater().inflate(R.layout.item_message_adapter_left, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Null items bind nothing. getItemViewType also gives them the base type.
        final MessageList message = getItem(position);
        if (message != null) {
            // UserCfg must hold a user whenever a row is bound, because getUser().getId() is
            // called for every non-null message.
            if (message.getSend_user_id() == UserCfg.getInstance().getUser().getId()) { //自己发的消息
                ViewHolderRight viewHolder = (ViewHolderRight) holder;
                // The stored timestamp is turned into relative text by TimeUtil.getTimeAgo.
                viewHolder.mItemMessagerightTime.setText(TimeUtil.getTimeAgo(message.getTimestamp_at()));
                if (!TextUtils.isEmpty(message.getSend_user_portrait_url())) {
                    GlideUtil.getInstance().loadImage(context, viewHolder.mItemMessagerightPic, message.getSend_user_portrait_url(), R.color.color_ebecef);
                }

                // Only type 1 is text. Every other value is treated as an image, with its URL
                // taken from message_text.
                if (1 == message.getMessage_text_type()) {//文字
                    // Both visibilities are set on every bind because a recycled holder may last
                    // have shown the other kind of body.
                    viewHolder.mItemMessagerightTextImg.setVisibility(View.GONE);
                    viewHolder.mItemMessagerightTextTv.setVisibility(View.VISIBLE);
                    viewHolder.mItemMessagerightTextTv.setText(message.getMessage_text());
                } else {//图片
                    viewHolder.mItemMessagerightTextTv.setVisibility(View.GONE);
                    viewHolder.mItemMessagerightTextImg.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadImage(context, viewHolder.mItemMessagerightTextImg, message.getMessage_text(), R.color.color_ebecef);
                    // The listener captures this row's final message, and rebinding replaces it. A
                    // tap therefore opens this message's image as a one-item list starting at
                    // index 0.
                    viewHolder.mItemMessagerightTextImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> imgs = new ArrayList<>();
                            imgs.add(message.getMessage_text());
                            PhotoViewActivity.start(context, imgs, 0, 0);
                        }
                    });
                }

                // The avatar listener is reset on each bind. Sender ids of zero or below open
                // nothing.
                viewHolder.mItemMessagerightPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getSend_user_id() > 0) {
                            MyThemeContentActivity.launchWithAuthorId(context, message.getSend_user_id());
                        }
                    }
                });
            } else {
                // Any message from another sender reaches here. The holder is a ViewHolderLeft
                // only if getItemViewType gave a type other than VIEW_TYPE_RIGHT.
                ViewHolderLeft viewHolder = (ViewHolderLeft) holder;
                viewHolder.mItemMessageleftTime.setText(TimeUtil.getTimeAgo(message.getTimestamp_at()));
                if (!TextUtils.isEmpty(message.getSend_user_portrait_url())) {
                    GlideUtil.getInstance().loadImage(context, viewHolder.mItemMessageleftPic, message.getSend_user_portrait_url(), R.color.color_ebecef);
                } else {
                    // A recycled row drops the avatar of the sender it showed before.
                    Glide.with(context).clear(viewHolder.mItemMessageleftPic);
                }

                // The same rule as the right side applies: type 1 is text, and any other type
                // loads message_text as an image URL.
                if (1 == message.getMessage_text_type()) {//内容
                    viewHolder.mItemMessageleftTextTv.setVisibility(View.VISIBLE);
                    viewHolder.mItemMessageleftTextImg.setVisibility(View.GONE);
                    viewHolder.mItemMessageleftTextTv.setText(message.getMessage_text());
                } else {
                    viewHolder.mItemMessageleftTextTv.setVisibility(View.GONE);
                    viewHolder.mItemMessageleftTextImg.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadImage(context, viewHolder.mItemMessageleftTextImg, message.getMessage_text(), R.color.color_ebecef);
                    viewHolder.mItemMessageleftTextImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> imgs = new ArrayList<>();
                            imgs.add(message.getMessage_text());
                            PhotoViewActivity.start(context, imgs, 0, 0);
                        }
                    });
                }

                // The avatar tap is guarded the same way as on the right: only a positive sender
                // id opens that author's content.
                viewHolder.mItemMessageleftPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getSend_user_id() > 0) {
                            MyThemeContentActivity.launchWithAuthorId(context, message.getSend_user_id());
                        }
                    }
                });
            }
        }
    }

    /**
     * The view type follows the sender so bindItemHolder gets a holder of the matching
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        MessageList messageList = getItem(position);
        if (messageList == null) {
            // Null items keep the base type, and bindItemHolder skips them.
            return super.getItemViewType(position);

        }
        // This must match the sender test in bindItemHolder, or the holder cast there fails.
        if (messageList.getSend_user_id() == UserCfg.getInstance().getUser().getId()) {
            return VIEW_TYPE_RIGHT;
        }
        return super.getItemViewType(position);
    }

    /**
     * The fields are filled by MessageAdapter$ViewHolderRight_ViewBinding when the constructor
     * calls ButterKnife.bind.
     */
    static class ViewHolderRight extends RecyclerView.ViewHolder {
        @BindView(R.id.item_messageright_time)
        TextView mItemMessagerightTime;
        @BindView(R.id.item_messageright_pic)
        RoundedImageView mItemMessagerightPic;
        @BindView(R.id.item_messageright_text_tv)
        TextView mItemMessagerightTextTv;
        @BindView(R.id.item_messageright_text_img)
        ImageView mItemMessagerightTextImg;

        ViewHolderRight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are filled by MessageAdapter$ViewHolderLeft_ViewBinding through the bind call in
     * the constructor.
     */
    static class ViewHolderLeft extends RecyclerView.ViewHolder {
        @BindView(R.id.item_messageleft_time)
        TextView mItemMessageleftTime;
        @BindView(R.id.item_messageleft_pic)
        RoundedImageView mItemMessageleftPic;
        @BindView(R.id.item_messageleft_text_tv)
        TextView mItemMessageleftTextTv;
        @BindView(R.id.item_messageleft_text_img)
        ImageView mItemMessageleftTextImg;

        ViewHolderLeft(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
