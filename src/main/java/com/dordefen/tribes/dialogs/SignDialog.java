/*
 * Shows a seven-day sign-in card from a UserSignInfo supplied by the caller. On creation it binds
 * its views and writes the day count, then either lights days 1 to N or, for status 3, closes
 * itself once shown. The sign-in button sends a request: success opens a GetSignDialog and closes
 * this one, while error 1004 closes it with the server's message. The close button dismisses the
 * dialog and posts GetSignEvent, the same event GetSignDialog posts when its close icon is tapped.
 */
package com.dordefen.tribes.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.configs.model.UserSignInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.GetSignEvent;

import org.greenrobot.eventbus.EventBus;

public class SignDialog extends Dialog {
	@BindView(R.id.dialog_sign_days)
	TextView mDialogSignDays;
	@BindView(R.id.btn_sign_day1)
	ImageView mBtnSignDay1;
	@BindView(R.id.btn_sign_day2)
	ImageView mBtnSignDay2;
	@BindView(R.id.btn_sign_day3)
	ImageView mBtnSignDay3;
	@BindView(R.id.btn_sign_day4)
	ImageView mBtnSignDay4;
	@BindView(R.id.btn_sign_day5)
	ImageView mBtnSignDay5;
	@BindView(R.id.btn_sign_day6)
	ImageView mBtnSignDay6;
	@BindView(R.id.btn_sign_day7)
	ImageView mBtnSignDay7;
	@BindView(R.id.btn_sign_in)
	TextView mBtnSignIn;
	/**
	 * Both are set only by the constructor that takes signInfo; with the themed constructor they
	 * stay null, and refreshState then leaves the layout's defaults.
	 */
	private Context dialogContext;
	private UserSignInfo signInfo;

	public SignDialog(@NonNull Context context, UserSignInfo signInfo) {
		this(context, R.style.base_dialog_theme);
		this.dialogContext = context;
		this.signInfo = signInfo;
	}

	public SignDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected SignDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sign);
		ButterKnife.bind(this);
		// Called after binding because it writes to the bound views.
		refreshState();
	}

	private void refreshState() {
		if (signInfo != null) {
			mDialogSignDays.setText(String.valueOf(signInfo.getDays_num()));
			// Status 3 closes the dialog once it is shown (a dismiss during onCreate, before the
			// dialog counts as showing, would do nothing), after the day count is already set. Any
			// other status lights the days.
			if (signInfo.getStatus() == 3) {
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			} else {
				highlightDays(signInfo.getDays_num());
			}
		}

	}

	private void requestSign() {
		String url = BaseApi.getSignInUrl();
		GsonRequestFactory.createObjectRequest(dialogContext, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
			@Override
			public void onSuccess(Object object) {
				// The response body is ignored; the reward dialog is built from dialogContext and
				// shown before this one is dismissed.
				showGetSignDialog();
				dismiss();
			}

			@Override
			public void onError(int stateCode, String nettip) {
				// Only 1004 is handled; other failures keep the dialog open, so the user can tap
				// sign in again.
				if (stateCode == 1004) {
					dismiss();
					Toast.makeText(dialogContext, nettip, Toast.LENGTH_SHORT).show();
				}
			}
		}, this, null, BaseApi.getCommonParams(getContext()));

	}

	private void highlightDays(int days) {
		// Lighting is cumulative: N lights days 1 through N. For example, 3 lights days 1, 2 and 3
		// and leaves 4 to 7 as the layout draws them; values outside 1 to 7 light none.
		switch (days) {
		case 1 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			break;
		case 2 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			break;
		case 3 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			mBtnSignDay3.setImageResource(R.drawable.sign_btn_day3_light);
			break;
		case 4 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			mBtnSignDay3.setImageResource(R.drawable.sign_btn_day3_light);
			mBtnSignDay4.setImageResource(R.drawable.sign_btn_day4_light);
			break;
		case 5 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			mBtnSignDay3.setImageResource(R.drawable.sign_btn_day3_light);
			mBtnSignDay4.setImageResource(R.drawable.sign_btn_day4_light);
			mBtnSignDay5.setImageResource(R.drawable.sign_btn_day5_light);
			break;
		case 6 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			mBtnSignDay3.setImageResource(R.drawable.sign_btn_day3_light);
			mBtnSignDay4.setImageResource(R.drawable.sign_btn_day4_light);
			mBtnSignDay5.setImageResource(R.drawable.sign_btn_day5_light);
			mBtnSignDay6.setImageResource(R.drawable.sign_btn_day6_light);
			break;
		case 7 :
			mBtnSignDay1.setImageResource(R.drawable.sign_btn_day1_light);
			mBtnSignDay2.setImageResource(R.drawable.sign_btn_day2_light);
			mBtnSignDay3.setImageResource(R.drawable.sign_btn_day3_light);
			mBtnSignDay4.setImageResource(R.drawable.sign_btn_day4_light);
			mBtnSignDay5.setImageResource(R.drawable.sign_btn_day5_light);
			mBtnSignDay6.setImageResource(R.drawable.sign_btn_day6_light);
			mBtnSignDay7.setImageResource(R.drawable.sign_btn_day7_light);
			break;
		}

	}

	/**
	 * One handler serves both views, choosing by id; redenvelopes_close has no field, only this
	 * click binding.
	 */
	@OnClick({R.id.btn_sign_in, R.id.redenvelopes_close})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.redenvelopes_close :
			dismiss();
			// Posted after dismiss; a successful sign-in does not post it here, since that path
			// shows GetSignDialog instead.
			EventBus.getDefault().post(new GetSignEvent());
			break;
		case R.id.btn_sign_in :
			requestSign();
			break;
		}
	}

	private void showGetSignDialog() {
		GetSignDialog dialog = new GetSignDialog(dialogContext);
		// Touching outside does not close the reward dialog; its close icon dismisses it and posts
		// GetSignEvent.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
