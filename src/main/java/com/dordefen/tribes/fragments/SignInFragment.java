/*
 * Loads the user's sign-in record once the view is created and draws it as a day count, seven day
 * images and a button state. A tap signs in for today, and the record is then loaded again so the
 * page shows the new state. Both requests go through GsonRequestFactory with the common params.
 * ButterKnife binds the views in onCreateView() and unbinds them in onDestroyView(), and a null
 * unbinder tells late callbacks that the views are gone.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dordefen.configs.model.UserSignInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.dialogs.GetSignDialog;

/**
 * 签到记录: shows the days signed in a row within the seven-day cycle, lights one image per day,
 * and signs in for today. Status 3 means today is already signed.
 */
public class SignInFragment extends BaseFragment {
    @BindView(R.id.sign_in_days_tv)
    TextView mSignInDaysTv;
    @BindView(R.id.sign_in_day1)
    ImageView mSignInDay1;
    @BindView(R.id.sign_in_day2)
    ImageView mSignInDay2;
    @BindView(R.id.sign_in_day3)
    ImageView mSignInDay3;
    @BindView(R.id.sign_in_day4)
    ImageView mSignInDay4;
    @BindView(R.id.sign_in_day5)
    ImageView mSignInDay5;
    @BindView(R.id.sign_in_day6)
    ImageView mSignInDay6;
    @BindView(R.id.sign_in_day7)
    ImageView mSignInDay7;
    @BindView(R.id.sign_in_btn)
    TextView mSignInBtn;
    /**
     * Set by onCreateView() and cleared in onDestroyView(); the request callbacks test it to know
     * whether the bound views still exist.
     */
    Unbinder unbinder;

    private static final int STATUS_SIGNED = 3;
    /**
     * One lit image per day in order, with index 0 for day one; its length of seven matches the
     * seven bound day images.
     */
    private static final int[] DAY_LIGHT_IMAGES = {R.drawable.sign_btn_day1_light, R.drawable.sign_btn_day2_light,
            R.drawable.sign_btn_day3_light, R.drawable.sign_btn_day4_light, R.drawable.sign_btn_day5_light,
            R.drawable.sign_btn_day6_light, R.drawable.sign_btn_day7_light};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host adds this fragment with switchFragment, which never calls setUserVisibleHint.
        loadSignInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled after unbinding because a second unbind() throws, and because the callbacks
            // read null as "views gone".
            unbinder = null;
        }
    }

    @OnClick(R.id.sign_in_btn)
    public void onViewClicked() {
        requestSign();
    }

    private void loadSignInfo() {
        String url = BaseApi.getUserSignInfoUrl();
        GsonRequestFactory.createObjectRequest(getActivity(), url, UserSignInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<UserSignInfo>() {
                    @Override
                    public void onSuccess(UserSignInfo info) {
                        // The response can arrive after the page has closed or its views were
                        // unbound, and drawing then would touch cleared fields.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || unbinder == null) {
                            return;
                        }
                        if (info != null) {
                            showSignInfo(info);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, BaseApi.getCommonParams(getContext()));
    }

    private void showSignInfo(UserSignInfo info) {
        int days = info.getDays_num();
        // The string resource formats the count, so the text shows the server's number as it is.
        mSignInDaysTv.setText(getString(R.string.title_sign_in_days, days));
        ImageView[] dayImages = {mSignInDay1, mSignInDay2, mSignInDay3, mSignInDay4, mSignInDay5,
                mSignInDay6, mSignInDay7};
        // Days 1..days are lit, e.g. 3 lights the first three; the rest show the unlit image.
        for (int i = 0; i < dayImages.length; i++) {
            // Each index is only compared with days, so a count of 0 or less lights none and 7 or
            // more lights all seven.
            dayImages[i].setImageResource(i < days ? DAY_LIGHT_IMAGES[i] : R.drawable.sign_btn_day_normal);
        }
        boolean signed = info.getStatus() == STATUS_SIGNED;
        // Disabling the button once signed keeps this page from sending a second sign-in.
        mSignInBtn.setEnabled(!signed);
        mSignInBtn.setText(signed ? R.string.title_sign_in_done : R.string.title_sign_in_now);
    }

    private void requestSign() {
        String url = BaseApi.getSignInUrl();
        GsonRequestFactory.createObjectRequest(getActivity(), url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The dialog needs a live activity, so a success that arrives after the
                        // host has closed is dropped.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // Same reward dialog as SignDialog shows after signing in.
                        GetSignDialog dialog = new GetSignDialog(getActivity());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Reloading switches the button to its done state and updates the count
                        // from the server, instead of changing the views locally.
                        loadSignInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, BaseApi.getCommonParams(getContext()));
    }
}
