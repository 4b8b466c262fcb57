/*
 * Binds one follow-list row and toggles its follow through a server request. The constructor binds
 * the views and keeps listType and source, which isAuthorRow reads to choose three things:
 * portrait or theme picture, the unfollowed label, and the endpoint and parameters of the toggle.
 * bindConcern fills the row and sets the click listener, and a click calls toggleConcern. On
 * success, toggleConcern writes the new state back into the item and redraws the button through
 * showConcern, so the item holds the state whenever the row is bound again.
 */
package com.dordefen.tribes.viewholds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One row of a follow list: a followed author or a followed theme, with a button that toggles the
 * follow on the server.
 */
public class ConcernViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_avatar_vector)
    RoundedImageView mItemAvatarVector;
    @BindView(R.id.item_myattention_name)
    TextView mItemMyattentionName;
    @BindView(R.id.item_myattention_concern)
    TextView mItemMyattentionConcern;

    /**
     * 列表类型：0 关注列表（source 为 "extra_collect" 时是关注的人，否则是关注的主题），
     * 2 关注的主题，3 关注的人
     */
    private int listType;
    /**
     * Compared with "extra_collect" only when listType is 0; a null source is fine because equals
     * is called on the literal.
     */
    private String source;

    public ConcernViewHolder(View itemView, int listType, String source) {
        super(itemView);
        // Fills the three @BindView fields through ConcernViewHolder_ViewBinding; they are null
        // before this line.
        ButterKnife.bind(this, itemView);
        this.listType = listType;
        this.source = source;
    }

    /**
     * Rows of people show the author's portrait and name, rows of themes the theme's picture and
     * name.
     */
    private boolean isAuthorRow() {
        // For example, listType 3 gives true, listType 0 with source "extra_collect" gives true,
        // listType 0 with any other or null source gives false, and listType 2 gives false.
        return listType == 3 || (listType == 0 && "extra_collect".equals(source));
    }

    public void bindConcern(final Context context, int position, final MyConcernList item) {
        if (isAuthorRow()) {
            if (!TextUtils.isEmpty(item.getHandle_user_portrait_url())) {
                GlideUtil.getInstance().loadImage(context, mItemAvatarVector, item.getHandle_user_portrait_url(), R.drawable.bg_image_default);
            } else {
                // A recycled row drops the portrait of the user it showed before.
                Glide.with(context).clear(mItemAvatarVector);
            }
            mItemMyattentionName.setText(item.getHandle_user_name());
        } else {
            if (!TextUtils.isEmpty(item.getImage())) {
                // Theme pictures get rounded corners, while portraits use the plain load.
                GlideUtil.getInstance().loadRoundedImage(context, mItemAvatarVector, item.getImage(), R.drawable.bg_image_default, 5);
            }
            mItemMyattentionName.setText(item.getTheme_name());
        }
        // Any nonzero is_attention counts as followed, so 1 and 2 both show the followed label.
        showConcern(context, item.getIs_attention() != 0);
        // The listener is replaced on every bind, so a click on a recycled row acts on the item
        // bound last.
        mItemMyattentionConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleConcern(context, item);
            }
        });
    }

    private void showConcern(Context context, boolean isConcern) {
        mItemMyattentionConcern.setSelected(isConcern);
        if (isConcern) {
            mItemMyattentionConcern.setText(R.string.title_discovery_yesconcern);
            mItemMyattentionConcern.setTextColor(context.getResources().getColor(R.color.color_5e6167));
        } else {
            // Unfollowed authors and unfollowed themes get different labels; followed rows share
            // one label and one color.
            mItemMyattentionConcern.setText(isAuthorRow() ? R.string.title_discovery_concern_you : R.string.title_discovery_concern);
            mItemMyattentionConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
        }
    }

    /**
     * The server flips the follow and answers the new state, 0 or 1 (read by Gson as "0.0" or
     * "1.0"); the row shows that state. Errors leave the row as it was.
     */
    public void toggleConcern(final Context context, final MyConcernList item) {
        // Read once here, so the callback and the chosen endpoint agree on the row kind at click
        // time.
        final boolean authorRow = isAuthorRow();
        String url;
        Map<String, String> params;
        if (authorRow) {
            url = BaseApi.getConcernAuthorUrl();
            // Author toggles send plain parameters; theme toggles below send signed ones.
            params = BaseApi.buildParams(context, "author_id", item.getHandle_user_id());
        } else {
            url = BaseApi.getUpdateThemeAttentionUrl();
            params = BaseApi.buildSignedParams(context, "theme_id", item.getTheme_id());
        }
        // With Object.class, Gson hands back the bare data value, and a JSON number becomes a
        // Double, hence the string compare with "0.0" and "1.0" below.
        GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A null answer changes neither the item nor the button.
                if (data == null) {
                    return;
                }
                String flag = String.valueOf(data);
                // Any other answer, such as "2.0" or a text, leaves the row and item unchanged.
                if (flag.equals("0.0") || flag.equals("1.0")) {
                    boolean isConcern = flag.equals("1.0");
                    // Written into the item so a later bindConcern of the same item shows the new
                    // state instead of the one loaded with the list.
                    item.setIs_attention(isConcern ? 1 : 0);
                    showConcern(context, isConcern);
                    if (!authorRow) {
                        // The discovery list reloads its themes to show the new follow state.
                        EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }, context, null, params);
    }
}
