/*
 * Entry screen that decides where the user goes on launch. On first launch it shows a three-page
 * guide banner whose start action runs third-party OAuth through ShareAgent, then fetches the
 * platform profile and logs in through loginWithThird. Later launches wait two seconds. Users with
 * no token or no cached user go to LoginActivity for a result, while logged-in users see a splash
 * image from the server. Once that image loads, a Handler countdown leads to TabMainActivity;
 * tapping the counter skips ahead and tapping the image opens its link.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Splash;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.share.AuthResultInfo;
import com.dordefen.tribes.share.OpenAuthResultListener;
import com.dordefen.tribes.share.ShareAgent;
import com.dordefen.tribes.widget.Banner;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int COUNT_DOWN_SECONDS = 3;
    private static final int MSG_COUNT_DOWN = 1000;
    /**
     * Request code for LoginActivity; onActivityResult must see it together with RESULT_LOGIN_OK
     * before moving on.
     */
    private static final int REQUEST_LOGIN = 1001;
    /**
     * One guide page is built per entry, in this order, on first launch only.
     */
    private static final int[] GUIDE_IMAGES = new int[]{
            R.drawable.icon_guide_1,
            R.drawable.icon_guide_2,
            R.drawable.icon_guide_3,};

    @BindView(R.id.id_splash_ad)
    RelativeLayout mAd;
    @BindView(R.id.id_ad_cover)
    ImageView ivCover;
    @BindView(R.id.id_channel_logo)
    ImageView ivChannel;
    @BindView(R.id.id_ad_count_down)
    TextView tvCountDow;
    @BindView(R.id.banner)
    Banner banner;

    private int countDown = COUNT_DOWN_SECONDS;

    private SharePreHelper sharePreHelper;

    private ShareAgent shareAgent;

    /**
     * Drives the countdown on the main thread. Returning false lets the Handler's own
     * handleMessage also see the message after this callback. onDestroy clears every pending
     * message and posted runnable on this Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_COUNT_DOWN:
                    tickCountDown();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "isDebug:false,build is release:true,verName:" + AppCfg.getVersionName(SplashActivity.this)
                + ",verCode:" + AppCfg.getVersionCode(SplashActivity.this));
        // When the activity is not the root of its task, it closes at once without inflating
        // anything. So the splash flow runs only when this activity starts its task.
        if (!isTaskRoot()) {
            finish();
        } else {
            shareAgent=ShareAgent.getInstance(this);
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            initSplash();
        }
    }

    private void initSplash() {
        sharePreHelper = SharePreHelper.getInstance();
        // The flag is cleared right after the guide is set up, so the guide shows on one launch
        // only, even if the user never finishes logging in there.
        if (sharePreHelper.isFirstLaunch()) {
            List<Banner.SplashImg> splashImgList = new ArrayList<>();
            for (int img : GUIDE_IMAGES) {
                Banner.SplashImg splashImg = new Banner.SplashImg();
                splashImg.setImageResId(img);
                splashImgList.add(splashImg);
            }
            banner.setSplashData(splashImgList);
            banner.setOnStartListener(new Banner.OnStartListener() {
                @Override
                public void onMediaSelected(SHARE_MEDIA platform) {
                    if (platform != null) {
                        showProgressDialog("登录", "正在读取授权...");
                        shareAgent.verifyOauth(SplashActivity.this, platform, new ThirdOpenAuthResultListener());
                    }
                }
            });
            sharePreHelper.setFirstLaunch(false);
            banner.setVisibility(View.VISIBLE);
        } else {
            // Runs after a 2000 ms delay. A missing token or a missing cached user both count as
            // logged out and open LoginActivity for a result; otherwise the splash image is
            // requested.
            handler.postDelayed(() -> {
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken()) || UserCfg.getInstance().getUser() == null) {
                    goToLogin();
                } else {
                    loadSplashAd();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // shareAgent is still null when onCreate returned early for a non-root task, hence the
        // check.
        if (shareAgent != null) {
            shareAgent.release(this);
        }
        // Removes the pending two-second routing runnable and any countdown message, so neither
        // can navigate after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to ShareAgent first so that OAuth results reach it. Only a REQUEST_LOGIN
        // result with RESULT_LOGIN_OK moves on; any other result leaves the splash open.
        if (shareAgent != null) {
            shareAgent.onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_OK) {
            goToMain();
        }
    }

    /**
     * Consumes every key, including back, so the user cannot leave the splash with a key press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void loadSplashAd() {
        GsonRequestFactory.createObjectRequest(this, BaseApi.getFiringPicUrl(),
                Splash.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Splash>() {
            @Override
            public void onSuccess(Splash res) {
                // A null body and a request error both skip the ad and go straight to the main
                // screen.
                if (res == null) {
                    goToMain();
                } else {
                    showAd(res);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                goToMain();
            }
        }, this, null, BaseApi.buildSignedParams(this));
    }

    private void showAd(Splash splash) {
        // Skipped if the activity is already finishing, for example when the counter was tapped
        // while the request was pending.
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(splash.getsCover())) {
                // The counter shows a downloading label until the image arrives. The countdown
                // starts only from setCover, so load time does not use up the countdown.
                tvCountDow.setText(getString(R.string.title_splash_download_pic));
                Glide.with(this)
                        .load(splash.getsCover())
                        .apply(new RequestOptions().placeholder(R.color.color_ffffff))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                setCover(resource, transition);
                            }

                            public void setCover(Drawable resource, Transition<? super Drawable> transition) {
                                ivCover.setImageDrawable(resource);
                                tickCountDown();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                goToMain();
                            }
                        });
                // Tapping anywhere on the ad container opens the ad's link, which also closes the
                // splash.
                mAd.setOnClickListener(view -> {
                    openAdLink(splash);
                });
                mAd.setVisibility(View.VISIBLE);
            } else {
                goToMain();
            }
        }
    }

    /**
     * Shows the value, schedules the next tick in 1000 ms, then decrements. Starting from 3, the
     * counter reads 3, 2, 1, 0 one second apart. The tick after 0 sees -1 and goes to the main
     * screen, about four seconds after the image appeared.
     */
    private void tickCountDown() {
        if (countDown < 0) {
            goToMain();
        } else {
            tvCountDow.setText(getString(R.string.title_splash_count_down, String.valueOf(countDown)));
            Message msg = Message.obtain();
            msg.what = MSG_COUNT_DOWN;
            handler.sendMessageDelayed(msg, 1000);
            countDown--;
        }
    }

    private void goToMain() {
        TabMainActivity.start(this);
        finish();
    }

    /**
     * The splash stays open underneath; onActivityResult goes on to the main screen when login
     * reports success.
     */
    private void goToLogin() {
        LoginActivity.startForResult(this, REQUEST_LOGIN);
    }

    private void openAdLink(Splash ad) {
        // Two intents are started together as a back stack: the main screen in a new task, with
        // the web view on top showing the ad's action URL. Leaving the web view therefore lands on
        // the main screen.
        Intent home = new Intent(this, TabMainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = new Intent();
        intent.setClassName(this, WebViewActivity.class.getName());
        intent.putExtra("extra_web_view_url", ad.getsActionUrl());
        startActivities(new Intent[]{home, intent});
        finish();
    }

    @OnClick(R.id.id_ad_count_down)
    public void onClick(View v) {
        goToMain();
    }

        /**
         * Receives the OAuth outcome from the ShareAgent.verifyOauth call started by the guide
         * banner. Every outcome closes the progress dialog. On success it asks the same platform
         * for the user's profile and turns it into a loginWithThird call.
         */
        private class ThirdOpenAuthResultListener implements OpenAuthResultListener {

        @Override
        public void onAuthSuccess(AuthResultInfo result) {
            dismissProgressDialog();
            shareAgent.getPlatformInfo(SplashActivity.this, result.getMedia(), new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // An empty profile map, or a platform other than SINA, WEIXIN or QQ, ends the
                    // flow with no login and no message. The type argument is 1 for SINA, 3 for
                    // WEIXIN and 2 for QQ. QQ takes the uid from the profile map while the other
                    // two take it from the auth result, and SINA reads avatar_hd instead of
                    // profile_image_url.
                    if (!DataTypeUtils.isEmpty(map)) {
                        if (share_media.equals(SHARE_MEDIA.SINA)) {
                            loginWithThird(result.getUid(),
                                    map.get("gender"),
                                    map.get("screen_name"),
                                    map.get("avatar_hd"),
                                    1);
                        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            loginWithThird(result.getUid(),
                                    map.get("gender"),
                                    map.get("screen_name"),
                                    map.get("profile_image_url"),
                                    3);
                        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                            loginWithThird(map.get("uid"),
                                    map.get("gender"),
                                    map.get("screen_name"),
                                    map.get("profile_image_url"),
                                    2);
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    SplashActivity.this.showToast("授权失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    SplashActivity.this.showToast("您已取消授权");
                }
            });
        }

            @Override
            public void onAuthCancel(SHARE_MEDIA share_media, int i) {
                SplashActivity.this.showToast("您已取消授权");
                SplashActivity.this.dismissProgressDialog();
            }

            @Override
            public void onAuthError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                SplashActivity.this.showToast("授权失败");
                SplashActivity.this.dismissProgressDialog();
            }
        }

        /**
         * Registers or logs in with the profile from a third-party platform, showing a progress
         * dialog until the reply arrives.
         */
        private void loginWithThird(final String uid, final String sex, final String username, final String avatar, int type) {
            showProgressDialog("登录", "正在玩命加载中...");
            String url = BaseApi.getUserInfoUrl();
            // The gender text is mapped to a one-letter code: 男 gives m, 女 gives f, and an empty
            // value or any other value gives n.
            Map<String, String> params = BaseApi.buildSignedParams(
                    this,
                    "id", uid,
                    "screen_name", username,
                    "profile_image_url", avatar,
                    "gender", TextUtils.isEmpty(sex) ? "n" : sex.equals("男") ? "m" : sex.equals("女") ? "f" : "n",
                    "type", type,
                    "reg_type", 1);
            GsonRequestFactory.createObjectRequest(this, url, User.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<User>() {
                @Override
                public void onSuccess(User res) {
                    dismissProgressDialog();
                    // On success the returned id becomes the token and the user is cached; these
                    // are what the two-second check in initSplash looks for on later launches. A
                    // null body shows a retry toast and stays on the splash.
                    if (res != null) {
                        UserCfg.getInstance().setToken(String.valueOf(res.getId()));
                        UserCfg.getInstance().setUser(res);
                        showToast("登录成功");
                        goToMain();
                    } else {
                        showToast("登录失败,请重试");
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    showToast("登录失败: " + errorMessage);
                    dismissProgressDialog();
                }
            }, this, null, params);
        }
    }
