/*
 * Runs the withdraw page on top of RedEnvelopesFragment. It binds its own layout, restyles the
 * inherited header and loads the balance into money and the balance views. On the withdraw tap it
 * checks the balance and the typed name before handing both to the inherited withdrawMoney().
 * Because loadRedEnvelopeInfo() is overridden, every call to it, from this class or the parent,
 * refreshes this page's views. The unbinder field is shared with the parent and is null whenever
 * the views are gone.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.configs.model.InfoByUserId;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;

/**
 * 提现: shows the red-envelope balance from the user-info endpoint and withdraws all of it to the
 * typed real name once it reaches 30, with RedEnvelopesFragment's withdraw request, header fields
 * and back button. The page draws its own header and shows the balance in its own views.
 */
public class WithdrawalsFragment extends RedEnvelopesFragment {
    @BindView(R.id.withdrawals_money_tv)
    TextView mWithdrawalsMoneyTv;
    @BindView(R.id.withdrawals_name_edit)
    EditText mWithdrawalsNameEdit;
    @BindView(R.id.withdrawals_btn)
    TextView mWithdrawalsBtn;

    /**
     * The smallest balance that can be withdrawn; the same threshold as RedEnvelopesFragment.
     */
    private static final double MIN_WITHDRAW_MONEY = 30;
    /**
     * The last balance string from the server, null until the first load succeeds; the click
     * handler reads it to decide whether a withdrawal may start.
     */
    private String money;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawals, container, false);
        // Binds this class's fields and the inherited header fields together, so the header views
        // can only be used after this line.
        unbinder = ButterKnife.bind(this, view);
        mHeadGobackImg.setImageResource(R.drawable.icon_back_press);
        mHeadTitleTv.setText(R.string.title_mine_withdrawals);
        mHeadTitleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        mHeadBgLin.setBackgroundResource(R.color.color_ff5846);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The balance is loaded only once the views exist, because the callback writes into them.
        loadRedEnvelopeInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @OnClick({R.id.head_goback_Lin, R.id.withdrawals_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdrawals_btn:
                // Before any load succeeds, money is null and the tap only shows the threshold
                // message. For example, "29.5" is below 30 and is refused, while "30" goes on to
                // the name check.
                if (money == null || Double.parseDouble(money) < MIN_WITHDRAW_MONEY) {
                    showToast("满30元可提现");
                } else if (TextUtils.isEmpty(mWithdrawalsNameEdit.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                } else {
                    // The whole balance is withdrawn, as the string received from the server
                    // rather than a typed amount.
                    withdrawMoney(getActivity(), money, mWithdrawalsNameEdit.getText().toString().trim());
                }
                break;
            default:
                // The back button, and any other id, falls through to the parent's handling.
                super.onViewClicked(view);
                break;
        }
    }

    /**
     * Shows the balance in this page's views; also reloads it after a withdrawal.
     */
    @Override
    protected void loadRedEnvelopeInfo() {
        // Returns early when called before the views are bound or after they were released, since
        // the result could not be shown then.
        if (!isAdded() || unbinder == null) {
            return;
        }
        String url = BaseApi.getUserInfoUrl();
        GsonRequestFactory.createObjectRequest(getActivity(), url, InfoByUserId.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<InfoByUserId>() {
                    @Override
                    public void onSuccess(InfoByUserId info) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || unbinder == null) {
                            return;
                        }
                        if (info != null && !TextUtils.isEmpty(info.getMoney())) {
                            money = info.getMoney();
                            mWithdrawalsMoneyTv.setText(money);
                            // Only the label changes here; the tap handler repeats the same check,
                            // so the label and the rule stay in step.
                            boolean enough = Double.parseDouble(money) >= MIN_WITHDRAW_MONEY;
                            mWithdrawalsBtn.setText(enough ? R.string.title_mine_tixian : R.string.title_mine_money_no);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, BaseApi.getCommonParams(getContext()));
    }
}
