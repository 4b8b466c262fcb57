/*
 * Presents a share sheet that sends a title, an image address and a description to social
 * platforms through the Umeng share SDK. start() packs the three strings into extras, and onCreate
 * reads them back. Each platform button goes through onViewClicked to shareTo, which builds a web
 * link card or, for Weibo, a text-and-image post. The SDK reports back through shareListener,
 * which shows the outcome in a toast and closes the screen, while onActivityResult and onDestroy
 * pass lifecycle events on to UMShareAPI.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.tribes.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class MyShareActivity extends BaseActivity {

    @BindView(R.id.share_weixin_tv)
    TextView mShareWeixinTv;
    @BindView(R.id.share_pengyouquan_tv)
    TextView mSharePengyouquanTv;
    @BindView(R.id.share_qq_tv)
    TextView mShareQqTv;
    @BindView(R.id.share_kongjian_tv)
    TextView mShareKongjianTv;
    @BindView(R.id.share_weibo_tv)
    TextView mShareWeiboTv;
    @BindView(R.id.share_heimingdan_tv)
    TextView mShareHeimingdanTv;
    @BindView(R.id.share_jubao_tv)
    TextView mShareJubaoTv;
    @BindView(R.id.share_cancle_tv)
    TextView mShareCancleTv;
    @BindView(R.id.share_rel_others)
    RelativeLayout mShareRelOthers;
    @BindView(R.id.share_lin)
    LinearLayout mShareLin;

    /**
     * Set once in onCreate from the launch extras; each is null if the caller left it out.
     */
    private String title;
    private String urlPath;
    private String description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        // The key is the all-lowercase "urlpath" and must match what start() writes.
        urlPath = getIntent().getStringExtra("urlpath");
        description = getIntent().getStringExtra("description");
    }

    private void shareTo(SHARE_MEDIA platform) {
        // urlPath is loaded as a network image and is used as its own thumbnail, so the same
        // picture appears in the post and in its preview.
        UMImage image = new UMImage(this, urlPath);//网络图片
        image.setThumb(image);
        if (platform == SHARE_MEDIA.SINA) {
            // Weibo needs its client installed; without it the user only sees a toast and the
            // sheet stays open.
            boolean isWeiboInstalled = AppCfg.isWeiboInstalled(this);
            if (!isWeiboInstalled) {
                showToast("安装sina客户端后进行分享");
            } else {
                // The text comes from a format resource filled with the title and the fixed share
                // address, and it is sent together with the image.
                String text = getString(R.string.share_article_url_sina, title, "http://h5.share-site.example/share/");
                new ShareAction(this)
                        .setPlatform(platform)
                        .setCallback(shareListener)
                        .withText(text)
                        .withMedia(image)
                        .share();
            }
        } else {
            // Every other platform gets a link card that points at the fixed share address and
            // carries the title, the description and the image as thumbnail.
            UMWeb web = new UMWeb("http://h5.share-site.example/share/");
            web.setTitle(title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(description);//描述
            new ShareAction(this)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .withMedia(web)
                    .share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SDK finish share flows that return through another
        // activity, so that it can then call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every outcome except onStart shows a toast and finishes the activity, so the sheet closes
     * after one attempt.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyShareActivity.this, "成功分享", Toast.LENGTH_LONG).show();
            MyShareActivity.this.finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
            MyShareActivity.this.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyShareActivity.this, "取消分享", Toast.LENGTH_LONG).show();
            MyShareActivity.this.finish();
        }
    };

    @OnClick({R.id.share_weixin_tv, R.id.share_pengyouquan_tv, R.id.share_qq_tv, R.id.share_kongjian_tv, R.id.share_weibo_tv, R.id.share_heimingdan_tv, R.id.share_jubao_tv, R.id.share_cancle_tv, R.id.share_rel_others})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_weixin_tv:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_pengyouquan_tv:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq_tv:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.share_kongjian_tv:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_weibo_tv:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.share_cancle_tv:
                finish();
                break;
            case R.id.share_rel_others:
                finish();
                // Tapping the area outside the sheet closes it with no exit animation.
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * The extras keys here must stay in step with the reads in onCreate.
     */
    public static void start(Context context, String title, String urlPath, String description) {
        Intent intent = new Intent(context, MyShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlpath", urlPath);
        intent.putExtra("description", description);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity once the activity is gone.
        UMShareAPI.get(this).release();
    }
}
