/*
 * Shows a swipeable series of splash images in a ViewPager, with a row of dot indicators, and
 * offers three login buttons plus a user-agreement link on the last page. Callers hand over the
 * images through setSplashData, which inflates the banner layout, builds the dots, and attaches
 * the adapter and page listener. Nothing is shown until that call. Page changes move the
 * highlighted dot through the shared currentPage index. A tap on a login button is turned into a
 * SHARE_MEDIA value and passed to the registered OnStartListener.
 */
package com.dordefen.tribes.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.WebViewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class Banner extends RelativeLayout {
    private ViewPager viewPager;
    /**
     * Index of the page whose dot is drawn as selected; it starts at 0 to match the first dot,
     * which initViews marks as selected.
     */
    private int currentPage;
    private List<SplashImg> splashImgs;
    private RelativeLayout bannerView;
    private LinearLayout pointGroup;
    private TextView protocolText;
    private Context context;

    /**
     * One page's image: a remote URL, used when it is non-empty, otherwise a drawable resource id.
     */
    public static class SplashImg{
        String imageUrl;
        int imageResId;
        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }
    }

    public Banner(Context context) {
        super(context);
        this.context = context;
        currentPage = 0;
    }

    public Banner(Context context, AttributeSet set){
        super(context, set);
        this.context = context;
        currentPage = 0;
    }

    public Banner(Context context, AttributeSet set, int defstyleAttrs){
        super(context, set, defstyleAttrs);
        this.context = context;
        currentPage = 0;
    }

    /**
     * Stores the list and builds the views from it; each call inflates a fresh banner layout and
     * adds it as a child.
     */
    public void setSplashData(List<SplashImg> splashImgs){
        this.splashImgs = splashImgs;
        initViews();
    }

    private OnStartListener startListener;

    /**
     * Receives the login platform picked on the last page.
     */
    public interface OnStartListener{
        public void onMediaSelected(SHARE_MEDIA media);
    }


    public void setOnStartListener(OnStartListener startListener){
        this.startListener = startListener;
    }

    private void initViews(){
        bannerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
        pointGroup = bannerView.findViewById(R.id.id_point_viewgroup);

        // Dots are made only for two or more images, so a single image has no indicator. Example:
        // 3 images give three 20x20 px dots, 10 px apart and 43 px above the bottom, with dot 0
        // selected.
        if (splashImgs!=null&&splashImgs.size()>1) {
            for (int i = 0; i < splashImgs.size(); i++) {
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.leftMargin = 10;
                params.bottomMargin = 43;
                view.setLayoutParams(params);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.bg_banner_point_selected);
                } else {
                    view.setBackgroundResource(R.drawable.bg_banner_point_normal);
                }
                pointGroup.addView(view);
            }
        }
        viewPager = bannerView.findViewById(R.id.pager_banner);
        // The adapter reads splashImgs directly, so the list has to be stored before the adapter
        // is attached here.
        viewPager.setAdapter(new MViewPagerAdapter());
        viewPager.setOnPageChangeListener(new MOnPageChangeListener());
        addView(bannerView);
    }

    /**
     * All three login buttons share this handler, and the clicked view's id picks the platform.
     * Any other id leaves media null, and no callback is made then or when no listener is set.
     */
    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SHARE_MEDIA media = null;
            switch (v.getId()){
                case R.id.id_login_qq:
                    media = SHARE_MEDIA.QQ;
                    break;
                case R.id.id_login_weibo:
                    media = SHARE_MEDIA.SINA;
                    break;
                case R.id.id_login_wx:
                    media = SHARE_MEDIA.WEIXIN;
                    break;
            }
            if (startListener!=null &&media!=null)
                startListener.onMediaSelected(media);
        }
    };

    /**
     * Builds a white caption, centred horizontally and pinned to the parent's bottom, lifted by
     * the toolbar-height dimension. The size is applied in pixels because getDimension already
     * returns pixels.
     */
    private View createProtocolText() {
      protocolText = new TextView(context);
      protocolText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
      protocolText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_10));
      protocolText.setTextColor(getResources().getColor(R.color.color_ffffff));
      ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
      ((LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
      ((LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
      ((LayoutParams) params).bottomMargin = (int)getResources().getDimension(R.dimen.default_tool_bar_height);
      protocolText.setLayoutParams(params);
      protocolText.setText("我已经阅读用户协议，并同意登录");
      return protocolText;
    }

    private class MOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // Clears the old dot before highlighting the new one, then records the position.
            // Example: going from page 0 to page 1 sets dot 0 to normal and dot 1 to selected.
            // This relies on there being one dot per page.
            pointGroup.getChildAt(currentPage).setBackgroundResource(R.drawable.bg_banner_point_normal);
            pointGroup.getChildAt(position).setBackgroundResource(R.drawable.bg_banner_point_selected);
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class MViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return splashImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page layout itself as the key, so an identity
            // check is enough.
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page layout added in instantiateItem when the pager drops that page.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own copy of the layout, so its buttons and visibility
            // settings are independent of other pages.
            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            ImageView guideImg = layout.findViewById(R.id.id_guide_img);
            ImageView qqImg = layout.findViewById(R.id.id_login_qq);
            ImageView weiboImg = layout.findViewById(R.id.id_login_weibo);
            ImageView wxImg = layout.findViewById(R.id.id_login_wx);
            TextView protocolTv = layout.findViewById(R.id.id_protocol);
            // Opens the agreement page in the in-app web view, at the configured base URL followed
            // by "page/agreement".
            protocolTv.setOnClickListener(v ->
                    WebViewActivity.start(context,"用户协议",context.getString(R.string.base_url) + "page/agreement"));
            // A non-empty URL is loaded with Glide; a null or empty URL falls back to the resource
            // id.
            if (!TextUtils.isEmpty(splashImgs.get(position).getImageUrl()))
                Glide.with(context).load(splashImgs.get(position).getImageUrl()).into(guideImg);
            else
                guideImg.setImageResource(splashImgs.get(position).getImageResId());
            // login buttons and the protocol link are shown only on the last page
            if (position == splashImgs.size() - 1){
                qqImg.setVisibility(VISIBLE);
                weiboImg.setVisibility(VISIBLE);
                wxImg.setVisibility(VISIBLE);
                protocolTv.setVisibility(VISIBLE);
                // Listeners are attached only here, so the hidden buttons on earlier pages stay
                // unwired. With 3 images, only position 2 shows and wires them.
                weiboImg.setOnClickListener(loginClickListener);
                qqImg.setOnClickListener(loginClickListener);
                wxImg.setOnClickListener(loginClickListener);
            }else{
                qqImg.setVisibility(GONE);
                weiboImg.setVisibility(GONE);
                wxImg.setVisibility(GONE);
                protocolTv.setVisibility(GONE);
            }
            // The page must be added to the container before it is returned, because PagerAdapter
            // expects instantiateItem to add the view it hands back.
            container.addView(layout);
            return layout;
        }
    }

}
