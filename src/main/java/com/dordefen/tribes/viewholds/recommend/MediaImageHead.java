/*
 * Shows the header of a theme and lets the user follow or unfollow it. bindData fills the name,
 * description, follower count and follow button, and the button's click calls toggleAttention.
 * That method sends a signed request and, on a non-null success response, flips the button,
 * adjusts the follower count and posts events on the default EventBus. fanCount is the state the
 * two methods share, so bindData must run before the first toggle.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.configs.model.ThemeContent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MediaImageHead extends RecyclerView.ViewHolder {
    @BindView(R.id.head_themecontent_img)
    ImageView head_themecontent_img;
    @BindView(R.id.head_themecontent_name)
    TextView head_themecontent_name;
    @BindView(R.id.head_themecontent_desp)
    TextView head_themecontent_desp;
    @BindView(R.id.head_themecontent_tv)
    TextView head_themecontent_tv;
    @BindView(R.id.head_themecontent_concern)
    TextView head_themecontent_concern;


    /**
     * Copied from data.getFans() on each bindData, then changed by one per successful toggle. The
     * change is not written back to data, so a rebind shows the entity's count again.
     */
    private int fanCount;


    public MediaImageHead(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final Context context, final ThemeContent data, final int pos) {
        head_themecontent_name.setText(data.getName());
        head_themecontent_desp.setText(data.getDesp());
        fanCount = data.getFans();
        head_themecontent_tv.setText(fanCount + "人关注");
        // Only the value 1 marks the theme as followed; any other value shows the not-followed
        // state with white text.
        if (1 == data.getIs_attention()) {
            head_themecontent_concern.setSelected(true);
            head_themecontent_concern.setText(R.string.title_discovery_yesconcern);
            head_themecontent_concern.setTextColor(context.getResources().getColor(R.color.color_647495));
        }else{
            head_themecontent_concern.setSelected(false);
            head_themecontent_concern.setText(R.string.title_discovery_is_concern);
            head_themecontent_concern.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }
        // The listener captures this bind's data and pos, so each rebind replaces it with one for
        // the new theme.
        head_themecontent_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention(context, data.getId(), pos);
            }
        });
        // When the image URL is empty, no load is started and the view keeps whatever it currently
        // shows.
        if (!TextUtils.isEmpty(data.getImage())) {
            GlideUtil.getInstance().loadImageWithSize(context, head_themecontent_img, data.getImage(), R.drawable.bg_image_default, 100, 50);
        }
    }

    /**
     * Sends one request per call, with theme_id in the signed params. The UI is not changed here;
     * it changes only in the callback, and it follows the server's reply rather than the button's
     * current state.
     */
    public void toggleAttention(final Context context, final int id, int pos) {
        String url = BaseApi.getUpdateThemeAttentionUrl();
        Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", id);

        GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (null != response) {
                    // The string form of the response decides the branch: exactly "0.0" means the
                    // theme is now unfollowed, and any other non-null value is treated as
                    // followed. A null response leaves everything unchanged.
                    if (String.valueOf(response.toString()).equals("0.0")){//取消关注
                        head_themecontent_concern.setSelected(false);
                        head_themecontent_concern.setText(R.string.title_discovery_is_concern);
                        head_themecontent_concern.setTextColor(context.getResources().getColor(R.color.color_ffffff));

                        // With fanCount 12 the text becomes 11 followers. The count is adjusted
                        // locally and is not read back from the server.
                        fanCount -= 1;
                        head_themecontent_tv.setText(fanCount + "人关注");

                        // Three events are posted in this order: the key with the theme id, a
                        // refresh key, then the same key without an id.
                        EventBus.getDefault().post(new FirstEvent("extra_attention_no", id));
                        EventBus.getDefault().post(new FirstEvent("extra_attention_refresh"));
                        EventBus.getDefault().post(new FirstEvent("extra_attention_no"));
                    }else{//关注
                        head_themecontent_concern.setSelected(true);
                        head_themecontent_concern.setText(R.string.title_discovery_yesconcern);
                        head_themecontent_concern.setTextColor(context.getResources().getColor(R.color.color_647495));

                        // With fanCount 12 the text becomes 13 followers, again adjusted locally.
                        fanCount += 1;
                        head_themecontent_tv.setText(fanCount + "人关注");

                        // Posts the same three-event sequence as the unfollow branch, using the
                        // follow key.
                        EventBus.getDefault().post(new FirstEvent("extra_attention_yes", id));
                        EventBus.getDefault().post(new FirstEvent("extra_attention_refresh"));
                        EventBus.getDefault().post(new FirstEvent("extra_attention_yes"));
                    }
                }
            }

            // Failures are ignored, so the button and the count keep their prior state.
            @Override
            public void onError(int statusCode, String message) {
            }
        }, this, null, params);
    }
}
