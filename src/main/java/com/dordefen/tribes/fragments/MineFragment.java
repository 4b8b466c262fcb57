/*
 * Shows the signed-in user's name, introduction and portrait on the "mine" page, and opens other
 * screens when some of its views are tapped. The user comes from UserCfg and is reread on every
 * resume and on each LoginEvent, which the default EventBus delivers on the main thread. The
 * fragment is subscribed from onCreate to onDestroy, while its views exist only from onCreateView
 * to onDestroyView. This is why the event handler must check for a view before writing to the
 * bound fields.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyAttentionActivity;
import com.dordefen.tribes.activitys.MyCollectActivity;
import com.dordefen.tribes.activitys.MyDataActivity;
import com.dordefen.tribes.activitys.SettingsActivity;
import com.dordefen.tribes.event.LoginEvent;
import com.dordefen.utils.glide.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * These fields are filled by MineFragment_ViewBinding in onCreateView and set back to null
     * when the binding is unbound in onDestroyView.
     */
    @BindView(R.id.mine_settings_img)
    ImageView mineSettingsImg;
    @BindView(R.id.mine_pic_img)
    RoundedImageView minePicImg;
    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_sign_tv)
    TextView mineSignTv;
    @BindView(R.id.mine_attention_tv)
    TextView mineAttentionTv;
    @BindView(R.id.mine_collect_tv)
    TextView mineCollectTv;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onCreateView keeps the subscription across view
        // recreation; it must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler never reads its event, so calling it with null just redraws the views from
        // the stored user.
        onLoginEvent(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls the six view fields and removes their click listeners.
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//必须解绑
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        User user = UserCfg.getInstance().getUser();
        // With no user, the views keep whatever they last showed. With no view (destroyed and
        // unbound) nothing is shown; onResume rereads the user when the view is back.
        if (user != null && getView() != null) {
            mineNameTv.setText(user.getUser_name());
            // An empty or null introduction clears the text, so an earlier user's introduction is
            // not left on screen.
            if (!TextUtils.isEmpty(user.getIntroduce())) {
                mineSignTv.setText(user.getIntroduce());
            } else {
                mineSignTv.setText("");
            }
            // The mine_btn_heads drawable is passed along with the portrait URL; GlideUtil's
            // handling of it is not shown.
            GlideUtil.getInstance().loadImage(getActivity(),minePicImg,user.getUser_portrait_url(),R.drawable.mine_btn_heads);
        }
    }

    /**
     * All six views are bound to this handler, but only four IDs start an activity; taps on the
     * name and the introduction reach the default branch and do nothing.
     */
    @OnClick({R.id.mine_pic_img,R.id.mine_name_tv,R.id.mine_sign_tv,R.id.mine_attention_tv,R.id.mine_collect_tv,R.id.mine_settings_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_attention_tv: //我的关注
                MyAttentionActivity.start(getActivity());
                break;
            case R.id.mine_collect_tv://我的收藏
                MyCollectActivity.start(getActivity());
                break;
            case R.id.mine_pic_img://个人头像
                MyDataActivity.start(getActivity());
                break;
            case R.id.mine_settings_img://设置
                SettingsActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
