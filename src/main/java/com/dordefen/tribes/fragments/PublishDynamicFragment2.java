/*
 * Lets the user post a link to a theme with two presses of the toolbar add item. The first press
 * checks the text with StringUtils.normalizeUrl, sends it to getParseLinkUrl and shows the parsing
 * state. A successful parse fills the title and picture, renames the item and reaches state 4,
 * which sets analysisDone; an error shows state 3. The next press, with analysisDone set and a
 * positive themeId, sends link and theme to getPublishDynamicUrl, finishes the activity and posts
 * a ThemeContentEvent. setViewState is the only place that writes analysisDone.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.configs.model.PublishDynamic;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.ThemeContentEvent;
import com.dordefen.utils.SoftInputUtils;
import com.dordefen.utils.StringUtils;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态第二版面
 */
public class PublishDynamicFragment2 extends BaseFragment {

    @BindView(R.id.pubilsh_edit_text)
    ClearEditText mPubilshEditText;
    @BindView(R.id.pubilsh_tv)
    TextView mPubilshTv;
    @BindView(R.id.pubilsh_dialog_img)
    ImageView mPubilshDialogImg;
    @BindView(R.id.pubilsh_head_tv)
    TextView mPubilshHeadTv;
    @BindView(R.id.pubilsh_auto_tv)
    TextView mPubilshAutoTv;
    @BindView(R.id.pubilsh_yes_tv)
    TextView mPubilshYesTv;
    @BindView(R.id.pubilsh_title_tv)
    TextView mPubilshTitleTv;
    @BindView(R.id.pubilsh_title_img)
    ImageView mPubilshTitleImg;
    @BindView(R.id.pubilsh_rel)
    RelativeLayout mPubilshRel;
    @BindView(R.id.pubilsh_lin)
    LinearLayout mPubilshLin;

    /**
     * Set only when the host is a BaseToolbarActivity; otherwise it stays null, which
     * fetchLinkInfo checks before renaming it.
     */
    private MenuItem addMenuItem = null;
    /**
     * From "extra_theme_id": -1 when the key is absent and 0 when there are no arguments.
     * Publishing needs a value above 0, so either default blocks it.
     */
    private int themeId;

    /**
     * True only from state 4 until the next setViewState call clears it; decides whether the add
     * item parses or publishes.
     */
    private boolean analysisDone = false;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            themeId = args.getInt("extra_theme_id", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publishdynamics2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setViewState touches bound views, so showInput must come after bind.
        showInput();
        return view;
    }

    private void showInput() {
        setViewState(1);
    }

    @OnClick(R.id.pubilsh_auto_tv)
    public void onViewClicked() {
    }

    /**
     * Inflates menu_add into the activity's toolbar, then looks up the add item through the menu
     * passed in.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) getActivity();
            toolbarActivity.getToolbar().inflateMenu(R.menu.menu_add);
            addMenuItem = menu.findItem(R.id.item_menu_add);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsume;
        switch (item.getItemId()) {
            case R.id.item_menu_add:
                // When analysisDone is set and themeId is not above 0, the press is consumed and
                // nothing is sent.
                if (analysisDone) {
                    if (themeId > 0) {
                        publishDynamic(getActivity(), mPubilshEditText.getText().toString(), themeId);
                    }
                } else {
                    // An empty field and text that normalizeUrl returns null for both give the
                    // same toast and leave the state unchanged.
                    if (TextUtils.isEmpty(mPubilshEditText.getText().toString())) {
                        showToast("请输入正确的网址链接");
                    } else if (StringUtils.normalizeUrl(mPubilshEditText.getText().toString()) == null) {
                        showToast("请输入正确的网址链接");
                    } else {
                        // The text is sent as typed, not in normalized form; state 2 then shows
                        // the parsing animation and keeps analysisDone false until an answer moves
                        // to state 3 or 4.
                        fetchLinkInfo(getActivity(), mPubilshEditText.getText().toString());
                        setViewState(2);
                    }
                }
                isConsume = true;
                break;
            default:
                isConsume = super.onOptionsItemSelected(item);
                break;
        }
        return isConsume;
    }

    /**
     * Sends the link as pic_link. Success is applied only while the activity exists and is not
     * finishing. It sets the title, loads the picture with color_ebecef when a picture link is
     * present, renames the add item and moves to state 4. Any error moves to state 3 without that
     * check.
     */
    public void fetchLinkInfo(final Context context, String url) {
        String requestUrl = BaseApi.getParseLinkUrl();
        Map<String, String> para = BaseApi.buildParams(context, "pic_link", url);
        GsonRequestFactory
                .createObjectRequest(context, requestUrl, PublishDynamic.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<PublishDynamic>() {
                    @Override
                    public void onSuccess(PublishDynamic model) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mPubilshTitleTv.setText(model.getTitle());
                            if (!TextUtils.isEmpty(model.getExt_pic_link())) {
                                GlideUtil.getInstance().loadImage(context, mPubilshTitleImg, model.getExt_pic_link(), R.color.color_ebecef);
                            }

                            /*发布动态按钮变化*/
                            if (addMenuItem != null) {
                                addMenuItem.setTitle(R.string.dynamics_title_pu);
                            }
                            setViewState(4);
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        setViewState(3);
                    }

                }, this, null, para);
    }

    /**
     * Sends pic_link and theme_id. The body is read as a plain Object and not used. On success a
     * toast shows, the activity finishes and a ThemeContentEvent with 1 is posted. On error the
     * server message is shown and the screen stays as it is, so the user can press again.
     */
    public void publishDynamic(final Context context, final String url, int themeId) {
        String requestUrl = BaseApi.getPublishDynamicUrl();
        Map<String, String> para = BaseApi.buildParams(context, "pic_link", url, "theme_id", themeId);
        GsonRequestFactory
                .createObjectRequest(context, requestUrl, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            showToast("发布成功");
                            getActivity().finish();
                            EventBus.getDefault().post(new ThemeContentEvent(1));
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        showToast(message);
                    }

                }, this, null, para);
    }

    /**
     * 设置状态
     *
     * @param type 1 初始等待输入状态 2 解析中 3 解析失败 4 解析成功并可以发布
     */
    private void setViewState(int type) {
        // Each state change first hides the keyboard and clears analysisDone, so only case 4
        // leaves it true; a type outside 1 to 4 changes no views but still clears it.
        SoftInputUtils.hideSoftInput(getActivity(), mPubilshLin);
        analysisDone = false;
        switch (type) {
            case 1:
                mPubilshHeadTv.setText(R.string.dynamics_title_hint);
                mPubilshTv.setVisibility(View.VISIBLE);
                mPubilshEditText.setVisibility(View.VISIBLE);
                mPubilshRel.setVisibility(View.GONE);
                mPubilshYesTv.setVisibility(View.GONE);
                mPubilshAutoTv.setVisibility(View.GONE);
                break;
            case 2:
                mPubilshHeadTv.setText(R.string.dynamics_title_analysis);
                mPubilshTv.setVisibility(View.GONE);
                mPubilshEditText.setVisibility(View.GONE);
                mPubilshRel.setVisibility(View.VISIBLE);
                mPubilshDialogImg.setSelected(false);
                mPubilshYesTv.setVisibility(View.VISIBLE);
                mPubilshAutoTv.setVisibility(View.VISIBLE);
                //加载动画
                mPubilshDialogImg.setImageResource(R.drawable.animation_publish_dynamic);
                // The cast holds only while animation_publish_dynamic is an animation-list
                // drawable; start is needed because an AnimationDrawable does not run on its own.
                AnimationDrawable animationDrawable = (AnimationDrawable) mPubilshDialogImg.getDrawable();
                animationDrawable.start();
                break;
            case 3:
                mPubilshHeadTv.setText(R.string.dynamics_title_nonsupport);
                mPubilshTv.setVisibility(View.GONE);
                mPubilshEditText.setVisibility(View.GONE);
                mPubilshRel.setVisibility(View.VISIBLE);
                mPubilshDialogImg.setSelected(true);
                mPubilshDialogImg.setImageResource(R.drawable.find_btn_reporterrors);
                mPubilshYesTv.setVisibility(View.GONE);
                mPubilshAutoTv.setVisibility(View.GONE);
                break;
            case 4:
                mPubilshHeadTv.setText(R.string.dynamics_title_analysis_yes);
                mPubilshTv.setVisibility(View.GONE);
                mPubilshEditText.setVisibility(View.GONE);
                mPubilshRel.setVisibility(View.VISIBLE);
                mPubilshYesTv.setVisibility(View.GONE);
                mPubilshAutoTv.setVisibility(View.GONE);
                // Case 4 hides the status image and shows the title views; cases 2 and 3 do not
                // change these visibilities.
                mPubilshDialogImg.setVisibility(View.GONE);
                mPubilshTitleTv.setVisibility(View.VISIBLE);
                mPubilshTitleImg.setVisibility(View.VISIBLE);
                analysisDone = true;
                break;
        }
    }

}
