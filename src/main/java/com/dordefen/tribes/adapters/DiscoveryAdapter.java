/*
 * Lists themes in a paged RecyclerView and, when built with the source
 * extra_main_fragment_discovery, also puts an image banner at position 0. getItemViewType and
 * bindItemHolder apply the same source-and-position test, so under that source the item at
 * position 0 must be a List<SlideShowList> and every other item a SiftThemeList. Each theme row
 * shows name, description and a follow label, and tapping the label calls toggleAttention. The
 * network reply then updates the label and, for the discovery source, the theme's stored follow
 * state.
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

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.configs.model.SlideShowList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MorethemeActivity;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.tribes.widget.GlideImageLoader;
import com.dordefen.utils.glide.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页发现
 */
public class DiscoveryAdapter extends PagerAdapter {
    /**
     * Null unless the two-argument constructor is used; only the exact value
     * extra_main_fragment_discovery enables the banner header and the follow-state write-back.
     */
    private String source = null;
    private static final int viewTypeHead = 0;

    public DiscoveryAdapter(Context context) {
        super(context);
    }

    public DiscoveryAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Any other type, including one from super.getItemViewType, gets a theme row.
        if (viewType == viewTypeHead) {
            return new HeadViewHolder(getInflater().inflate(R.layout.item_discovery_head, parent, false));
        } else {
            return new ViewHolder(getInflater().inflate(R.layout.item_discovery, parent, false));
        }
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && source != null && source.equals("extra_main_fragment_discovery")) {
            // Unchecked cast: under this source position 0 must hold the slide list, or the cast
            // fails.
            List<SlideShowList> slideList = (List<SlideShowList>) getItem(position);
            List<String> images = new ArrayList<>();
            // Collects one image URL per slide, in slide order, for the banner.
            for (int i = 0; i < slideList.size(); i++) {
                images.add(slideList.get(i).getImg_url());
            }
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            viewHolder.banner.setImageLoader(new GlideImageLoader());
            viewHolder.banner.setImages(images);
            viewHolder.banner.start();
            viewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        } else {
            final SiftThemeList theme = (SiftThemeList) getItem(position);
            // A null theme leaves the holder unbound.
            if (theme == null) return;
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (!TextUtils.isEmpty(theme.getImage())) {
                GlideUtil.getInstance().loadRoundedImage(context, viewHolder.mDiscoveryItemImg,
                        theme.getImage(), R.drawable.bg_image_default, 5);
            }
            viewHolder.mDiscoveryItemTitle.setText(theme.getName());
            viewHolder.mDiscoveryItemDesp.setText(theme.getDesp());
            // 0 means not followed and shows the follow label in color_ff4431; any other value
            // shows the followed label in color_5e6167.
            if (theme.getIs_attention() == 0) {
                viewHolder.mDiscoveryItemConcern.setText(R.string.title_discovery_concern);
                viewHolder.mDiscoveryItemConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
            } else {
                viewHolder.mDiscoveryItemConcern.setText(R.string.title_discovery_yesconcern);
                viewHolder.mDiscoveryItemConcern.setTextColor(context.getResources().getColor(R.color.color_5e6167));
            }
            // 关注与取消关注
            viewHolder.mDiscoveryItemConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAttention(context, theme, viewHolder);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        if (position == 0 && source != null && source.equals("extra_main_fragment_discovery")) {
            viewType = viewTypeHead;
        }
        return viewType;
    }

    /**
     * 关注与取消关注的接口
     */
    public void toggleAttention(final Context context, final SiftThemeList theme, final ViewHolder holder) {
        // Sends a signed request carrying theme_id. The reply, not the current label, decides the
        // new state, so a tap does not flip the label locally.
        String path = BaseApi.getUpdateThemeAttentionUrl();
        Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", Integer.valueOf(theme.getTheme_id()));

        GsonRequestFactory.createObjectRequest(context, path, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
                if (bean == null) return;
                // Gson reads a bare numeric result into an Object as a Double, so a 1 arrives as
                // "1.0". Any other value, such as "0.0", is treated as not followed.
                // The label changes only while the holder still shows this theme.
                boolean shown = getItem(holder.getAdapterPosition()) == theme;
                if (String.valueOf(bean.toString()).equals("1.0")) {
                    if (shown) {
                        holder.mDiscoveryItemConcern.setText(R.string.title_discovery_yesconcern);
                        holder.mDiscoveryItemConcern.setTextColor(context.getResources().getColor(R.color.color_5e6167));
                    }
                    // Only this source writes the state back to the bean, so a later rebind of the
                    // same theme shows the new label; under other sources the bean keeps its old
                    // value.
                    if (source != null && source.equals("extra_main_fragment_discovery")) {
                        theme.setIs_attention(1);
                    }
                    //发现更多页面时刷新
                    if (getClassName().equals(MorethemeActivity.class.getName())) {
                        // Posted on the default EventBus for subscribers of FirstEvent, only when
                        // getClassName matches MorethemeActivity; the same event follows either
                        // reply.
                        EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                    }
                } else {
                    // Any reply other than 1.0 restores the follow label, again only while the
                    // holder still shows this theme.
                    if (shown) {
                        holder.mDiscoveryItemConcern.setText(R.string.title_discovery_concern);
                        holder.mDiscoveryItemConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                    }
                    if (source != null && source.equals("extra_main_fragment_discovery")) {
                        theme.setIs_attention(0);
                    }
                    //发现更多页面时刷新
                    if (getClassName().equals(MorethemeActivity.class.getName())) {
                        EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                    }
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        }, DiscoveryAdapter.this, null, params);

    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * rootView keeps the item view that the fields were bound from.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discovery_item_img)
        ImageView mDiscoveryItemImg;
        @BindView(R.id.discovery_item_title)
        TextView mDiscoveryItemTitle;
        @BindView(R.id.discovery_item_concern)
        TextView mDiscoveryItemConcern;
        @BindView(R.id.discovery_item_desp)
        TextView mDiscoveryItemDesp;
        private View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }
    }
}
