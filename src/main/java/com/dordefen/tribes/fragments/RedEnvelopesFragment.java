/*
 * Shows the user's red envelope balance and count, lets the user request a withdrawal, and routes
 * header and row taps. onCreateView inflates the layout and binds the views before setupHeader
 * runs, because setupHeader fires the balance request whose callback writes into those fields.
 * Both network calls report back through callbacks, and a successful withdrawal reloads the
 * balance so the displayed money follows the server. The 30 threshold is checked twice: after
 * loading, to choose the withdrawal label, and again on tap, before a request is sent.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.InfoByUserId;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.DetailedActivity;
import com.dordefen.tribes.activitys.WebViewActivity;

import java.util.Map;

public class RedEnvelopesFragment extends BaseFragment {
    @BindView(R.id.my_redenvelopes_money)
    TextView mMyRedenvelopesMoney;
    @BindView(R.id.my_redenvelopes_name)
    EditText mMyRedenvelopesName;
    @BindView(R.id.my_redenvelopes_withdrawals_img)
    ImageView mMyRedenvelopesWithdrawalsImg;
    @BindView(R.id.my_redenvelopes_withdrawals_tv)
    TextView mMyRedenvelopesWithdrawalsTv;
    @BindView(R.id.my_redenvelopes_latiao)
    TextView mMyRedenvelopesLatiao;
    @BindView(R.id.mine_latiao_lin)
    LinearLayout mMineLatiaoLin;
    @BindView(R.id.mine_theme_tv)
    TextView mMineThemeTv;
    @BindView(R.id.head_goback_img)
    ImageView mHeadGobackImg;
    @BindView(R.id.head_goback_Lin)
    LinearLayout mHeadGobackLin;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.head_right_tv)
    TextView mHeadRightTv;
    @BindView(R.id.head_right_lin)
    LinearLayout mHeadRightLin;
    @BindView(R.id.head_bg_lin)
    LinearLayout mHeadBgLin;
    /**
     * Handle returned by ButterKnife.bind; it holds the binding that can clear the view fields
     * above.
     */
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redenvelopes, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupHeader();
        return view;
    }

    private void setupHeader() {
        // The request starts before the header is styled, but its result arrives later through a
        // callback, so this order only decides when the request goes out.
        loadRedEnvelopeInfo();
        mHeadGobackImg.setImageResource(R.drawable.icon_back_press);
        mHeadTitleTv.setText(getResources().getString(R.string.title_mine_red_envelopes));
        mHeadTitleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        mHeadBgLin.setBackgroundResource(R.color.color_ff5846);
        mHeadRightLin.setVisibility(View.VISIBLE);
        mHeadRightTv.setText(getResources().getString(R.string.title_mine_rule));
        mHeadRightTv.setTextColor(getResources().getColor(R.color.color_ffffff));
    }


    @OnClick({R.id.head_goback_Lin, R.id.my_redenvelopes_withdrawals_img, R.id.head_right_lin, R.id.mine_latiao_lin, R.id.mine_theme_tv, R.id.head_bg_lin})
    public void onViewClicked(View view) {
        // Bound ids with no case below, such as head_bg_lin, fall through the switch with no
        // action.
        switch (view.getId()) {
            case R.id.head_goback_Lin:
                getActivity().finish();
                break;
            case R.id.my_redenvelopes_withdrawals_img:
                // The balance is read back from the text the load callback wrote, not from a
                // stored number. For example, text 45.5 passes and goes on to the name check,
                // while 12 shows the minimum-amount toast.
                if (Double.valueOf(mMyRedenvelopesMoney.getText().toString()) >= 30) {
                    // An empty name field stops the request, so withdrawMoney runs only with a
                    // non-empty name and a balance of at least 30.
                    if (TextUtils.isEmpty(mMyRedenvelopesName.getText().toString())) {
                        showToast("请输入真实姓名");
                    } else {
                        // The whole displayed balance is sent as the amount.
                        withdrawMoney(getActivity(), mMyRedenvelopesMoney.getText().toString(), mMyRedenvelopesName.getText().toString());

                    }
                } else {
                    showToast("满30元可提现");
                }


                break;
            case R.id.head_right_lin:
                WebViewActivity.start(getActivity(), getResources().getString(R.string.title_mine_gold_exchange_withdrawals), "file:///android_asset/moneyrules.html");
                break;
            case R.id.mine_latiao_lin:
                // The count row passes type 1 to the same detail screen; mine_theme_tv passes type
                // 2.
                DetailedActivity.launchWithType(getActivity(), 1);
                break;
            case R.id.mine_theme_tv:
                DetailedActivity.launchWithType(getActivity(), 2);
                break;
        }
    }

    protected void loadRedEnvelopeInfo() {
        String url = BaseApi.getUserInfoUrl();
        // The response is parsed into InfoByUserId, and the common parameters from BaseApi are
        // sent with the request.
        GsonRequestFactory.createObjectRequest(getActivity(), url, InfoByUserId.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<InfoByUserId>() {
            @Override
            public void onSuccess(InfoByUserId infoByUserId) {
                // A null result leaves the previous text as it was. Otherwise the count gets its
                // unit suffix and the money string is shown exactly as returned, and a withdrawal
                // tap later parses that text.
                if (infoByUserId != null) {
                    mMyRedenvelopesLatiao.setText(infoByUserId.getCount() + "根");
                    mMyRedenvelopesMoney.setText(infoByUserId.getMoney());
                    // For example, money 30 picks the withdraw label and 29.99 picks the
                    // not-enough label; the boundary value counts as enough, the same as in the
                    // tap check.
                    if (Double.parseDouble(infoByUserId.getMoney()) >= 30) {
                        mMyRedenvelopesWithdrawalsTv.setText(R.string.title_mine_tixian);
                    } else {
                        mMyRedenvelopesWithdrawalsTv.setText(R.string.title_mine_money_no);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
            }
        }, this, null, BaseApi.getCommonParams(getContext()));
    }

    protected void withdrawMoney(Context context, String money, String userName) {
        String url = BaseApi.getWithdrawUrl();
        // Parameters are given as alternating key and value strings and carry the stored uuid, the
        // amount and the entered name.
        Map<String, String> params = BaseApi.buildParams(context, "uuid", AppCfg.getUuid(context), "money", money, "user_truename", userName);

        GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object info) {
                showToast("提现成功");
                // Reloading refreshes both the balance text and the withdrawal label after the
                // server accepts the request.
                loadRedEnvelopeInfo();
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
            }
        }, this, null, params);
    }
}
