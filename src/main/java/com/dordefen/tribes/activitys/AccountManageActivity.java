/*
 * Shows whether the signed-in user has a phone number and Sina, WeChat and QQ accounts attached,
 * and lets them attach the missing ones. onCreate binds views, registers for EventBus events and,
 * when a user id is stored, takes the User from UserCfg and paints the rows. A tap on an unbound
 * social row runs ShareAgent authorization, fetches platform info, then posts the open id to the
 * bind-account URL; on success the matching field of the cached User is set and
 * refreshBindingState repaints. Phone changes arrive as a PhoneBindEvent and repaint the same way,
 * and onDestroy undoes the EventBus registration and releases ShareAgent.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.PhoneBindEvent;
import com.dordefen.tribes.fragments.ResetPasswordFragment;
import com.dordefen.tribes.share.AuthResultInfo;
import com.dordefen.tribes.share.OpenAuthResultListener;
import com.dordefen.tribes.share.ShareAgent;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManageActivity extends BaseActivity{
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.id_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.id_bindinged_phone)
    TextView tvBindingPhone;
    @BindView(R.id.id_reset_pwd)
    TextView tvResetPwd;
    @BindView(R.id.id_wx_binding_state)
    TextView tvWxState;
    @BindView(R.id.id_sina_binding_state)
    TextView tvSinaState;
    @BindView(R.id.id_qq_binding_state)
    TextView tvQqState;

    /**
     * Stays null when no user id is stored. Every handler checks it first, so without a user the
     * rows keep their layout text and taps do nothing.
     */
    private User currentUser;
    private ShareAgent shareAgent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps onPhoneBindEvent active for the
        // whole life of the screen, including while an activity launched from it is in front.
        EventBus.getDefault().register(this);
        initView();
        // initView does not use shareAgent, so creating it last still has it ready before any
        // click handler needs it.
        shareAgent= ShareAgent.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to ShareAgent, whatever its request code.
        if(shareAgent!=null){
            shareAgent.onActivityResult(this,requestCode,resultCode,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
        if(shareAgent!=null){
            shareAgent.release(this);
        }
    }

    private void initView() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.selector_navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("账号管理");
        setSupportActionBar(mToolbar);
        // The User is loaded only when a non-empty user id exists; otherwise currentUser remains
        // null and refreshBindingState paints nothing.
        if(!TextUtils.isEmpty( UserCfg.getInstance().getUserId())){
            currentUser = UserCfg.getInstance().getUser();
        }
        refreshBindingState();
    }

    private void refreshBindingState(){
        if(currentUser!=null){
            // An empty number shows the unbound text. A stored number is shown and reveals the
            // reset-password entry, which nothing here hides again.
            if(TextUtils.isEmpty(currentUser.getTel())){
                tvBindingPhone.setText("未绑定");
            }else {
                tvBindingPhone.setText(currentUser.getTel());
                tvResetPwd.setVisibility(View.VISIBLE);
            }

            // One Drawable is shared by up to three rows. setCompoundDrawables draws using the
            // drawable's own bounds, so without setBounds the icon would have zero size.
            Drawable drawable=getResources().getDrawable(R.drawable.icon_account_binding);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // The Sina row reads getOpen_id, the same field bindAccount writes for type 1.
            if(TextUtils.isEmpty(currentUser.getOpen_id())){
                tvSinaState.setText("未绑定");
            }else{
                tvSinaState.setText("已绑定");
                tvSinaState.setCompoundDrawables(drawable,null,null,null);
            }
            if(TextUtils.isEmpty(currentUser.getWx_openid())){
                tvWxState.setText("未绑定");
            }else{
                tvWxState.setText("已绑定");
                tvWxState.setCompoundDrawables(drawable,null,null,null);
            }
            if(TextUtils.isEmpty(currentUser.getQq_openid())){
                tvQqState.setText("未绑定");
            }else{
                tvQqState.setText("已绑定");
                tvQqState.setCompoundDrawables(drawable,null,null,null);
            }
        }
    }

    @OnClick({R.id.id_wx_binding_layout,
            R.id.id_qq_binding_layout,
            R.id.id_sina_binding_layout,
            R.id.id_reset_pwd,
            R.id.id_binding_layout})
    void onClick(View v) {
        // The phone row passes 4 to PhoneBindActivity when no number is stored and 3 when one is.
        if(currentUser!=null){
            SHARE_MEDIA loginMedia=null;
            switch (v.getId()){
                case R.id.id_binding_layout:
                    PhoneBindActivity.launchWithBindingType(this,TextUtils.isEmpty(currentUser.getTel())?4:3);
                    break;
                case R.id.id_wx_binding_layout:
                    // A platform that is already bound leaves loginMedia null, so tapping its row
                    // does nothing; this screen offers no unbind.
                    if(TextUtils.isEmpty(currentUser.getWx_openid())){
                        loginMedia=SHARE_MEDIA.WEIXIN;
                    }
                    break;
                case R.id.id_qq_binding_layout:
                    if(TextUtils.isEmpty(currentUser.getQq_openid())){
                        loginMedia=SHARE_MEDIA.QQ;
                    }
                    break;
                case R.id.id_sina_binding_layout:
                    if(TextUtils.isEmpty(currentUser.getOpen_id())){
                        loginMedia=SHARE_MEDIA.SINA;
                    }
                    break;
                case R.id.id_reset_pwd:
                    ResetPwdActivity.launchWithForgetType(this,ResetPasswordFragment.TYPE_CHANGE_PASSWORD);
                    break;
            }
            // Only a non-null loginMedia starts authorization. The dialog shown here is dismissed
            // by whichever AuthResultListener callback fires.
            if(loginMedia!=null){
                showProgressDialog("授权","正在读取授权...");
                shareAgent.verifyOauth(this,loginMedia,new AuthResultListener());
            }
        }
    }

    private class AuthResultListener implements OpenAuthResultListener {

        @Override
        public void onAuthSuccess(final AuthResultInfo authInfo) {
            // The dialog is closed before platform info is requested; bindAccount later shows its
            // own dialog.
            dismissProgressDialog();
            shareAgent.getPlatformInfo(AccountManageActivity.this, authInfo.getMedia(), new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // If the returned map counts as empty, the flow ends silently, with no toast
                    // and no request.
                    if (!DataTypeUtils.isEmpty(map)) {
                        if (share_media.equals(SHARE_MEDIA.SINA)) {
                            // Sina and WeChat bind with the uid from the authorization result,
                            // while QQ takes the "uid" entry from the platform info map. The type
                            // codes passed match those bindAccount uses when updating the User.
                            bindAccount(authInfo.getUid(),1);
                        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            bindAccount(authInfo.getUid(),3);
                        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                            bindAccount(map.get("uid"),2);
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    showToast("授权失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    showToast("您已取消授权");
                }
            });

        }

        @Override
        public void onAuthCancel(SHARE_MEDIA share_media, int i) {
            showToast("您已取消授权");
            dismissProgressDialog();
        }

        @Override
        public void onAuthError(SHARE_MEDIA share_media, int i,Throwable throwable) {
            showToast("授权失败");
            dismissProgressDialog();
        }
    }

    // type: 1 = Sina, 2 = QQ, 3 = WeChat
    public void bindAccount(final String openId, final int type){
        // Does nothing without a user. On success only the field matching type is updated before
        // the repaint; for example, type 2 with openId "abc" sets qq_openid to "abc" and the QQ
        // row switches to the bound text with the icon. A type outside 1 to 3 still shows the
        // success toast but changes no field.
        if(currentUser!=null){
            showProgressDialog("登录","正在玩命加载中...");
            String url= BaseApi.getBindAccountUrl();
            Map<String,String> params=BaseApi.buildParams(this,"id", currentUser.getId(), "openid", openId,
                    "type", type);
            GsonRequestFactory.createObjectRequest(this,
                    url,
                    Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgressDialog();
                    showToast("登录成功");
                    if(type==1){
                        currentUser.setOpen_id(openId);
                    }else if(type==2){
                        currentUser.setQq_openid(openId);
                    }else if(type==3){
                        currentUser.setWx_openid(openId);
                    }
                    refreshBindingState();
                }

                @Override
                public void onError(int errno, String error) {
                    showToast("绑定失败: " + error);
                    dismissProgressDialog();
                }
            }, this, null, params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(PhoneBindEvent event){
        // Runs on the main thread so it can touch views. Setting tel and repainting shows the
        // number and reveals the reset-password entry.
        if(event!=null&&currentUser!=null){
            currentUser.setTel(event.phone);
            refreshBindingState();
        }
    }

    /**
     * Starts the screen with no extras; everything it shows comes from UserCfg in onCreate.
     */
    public static void startAccountManage(Context ctx){
        ctx.startActivity(new Intent(ctx,AccountManageActivity.class));
    }
}
