/*
 * Shows the themes the user follows as rows with an avatar, a name and a selected follow label,
 * and lets a tap on that label unfollow the theme. bindItemHolder fills a row from a
 * MyAttentionList item and sets the label's click handler to call unfollowTheme. unfollowTheme
 * sends a signed request carrying the theme id. When the response reads as zero, it removes the
 * row, refreshes the list and posts two FirstEvent messages on the default EventBus.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.MyAttentionList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyAttentionAdapter extends PagerAdapter<MyAttentionList> {

    public MyAttentionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_myattention_adapter, parent, false));
    }


    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItem can return null; such a row is not bound at all.
        final MyAttentionList item = getItem(position);
        if (item != null) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The avatar is only loaded when the image URL is non-empty; otherwise the view is not
            // touched in this bind.
            if (item != null && !TextUtils.isEmpty(item.getImage())) {
                GlideUtil.getInstance().loadRoundedImage(context, viewHolder.mItemAvatarVector, item.getImage(), R.drawable.bg_image_default, 5);
            }
            viewHolder.mItemMyattentionName.setText(item.getTheme_name());
            // Every row here is a followed theme, so the label is always put in its selected state
            // with the followed text.
            viewHolder.mItemMyattentionConcern.setSelected(true);
            viewHolder.mItemMyattentionConcern.setText(R.string.title_discovery_yesconcern);
            viewHolder.mItemMyattentionConcern.setOnClickListener(new View.OnClickListener() {
                // The listener captures the item, holder and position of this bind; the next bind
                // of the holder replaces it.
                @Override
                public void onClick(View view) {
                    //删除关注
                    unfollowTheme(context, item.getTheme_id(), viewHolder, position);
                }
            });
        }
    }

    /**
     * 忽略关注
     */
    public void unfollowTheme(Context context, final int themeId, final ViewHolder holder, final int position) {
        String url = BaseApi.getUpdateThemeAttentionUrl();
        // The only request parameter is theme_id, passed through buildSignedParams together with
        // the context.
        Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", themeId);
        GsonRequestFactory.createObjectRequest(context, url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Gson parses a bare JSON number into a Double when the target type is
                        // Object, so a reply of 0 becomes 0.0 and its string is "0.0". A reply of
                        // 1 gives "1.0" and nothing happens.
                        if (data != null && String.valueOf(data.toString()).equals("0.0")) {
                            removeItem(position);
                            // notifyDataSetChanged rebinds every row, so rows after the removed
                            // one get new positions and new click handlers.
                            notifyDataSetChanged();
                            // The first event carries the theme id that was unfollowed; the second
                            // carries no id.
                            EventBus.getDefault().post(new FirstEvent("extra_attention_no", themeId));
                            EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                        }
                    }

                    // Errors are ignored, so the row stays and the label keeps its followed state.
                    @Override
                    public void onError(int error_code, String error_msg) {

                    }
                }, this, null, params);
    }

    /**
     * The three fields are set by ButterKnife.bind in the constructor, through
     * MyAttentionAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_avatar_vector)
        RoundedImageView mItemAvatarVector;
        @BindView(R.id.item_myattention_name)
        TextView mItemMyattentionName;
        @BindView(R.id.item_myattention_concern)
        TextView mItemMyattentionConcern;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
