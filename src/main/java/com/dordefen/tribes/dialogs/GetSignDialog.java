/*
 * Shows a sign-in reward. On creation the dialog inflates its layout and binds its views, then
 * asks the server for the user's sign-in info; on success it turns the day count into a reward
 * figure on screen. Tapping the close icon dismisses the dialog and posts a GetSignEvent on the
 * default EventBus. The request uses dialogContext, which only the one-argument constructor sets.
 */
package com.dordefen.tribes.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.ImageView;
import android.widget.TextView;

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

public class GetSignDialog extends Dialog {
	@BindView(R.id.getsign_money)
	TextView mGetsignMoney;
	@BindView(R.id.getsign_close)
	ImageView mGetsignClose;
	/**
	 * Context handed to the request factory; the themed and three-argument constructors leave it
	 * null.
	 */
	private Context dialogContext;

	public GetSignDialog(@NonNull Context context) {
		this(context, R.style.base_dialog_theme);
		// Assigned after this(...) because Java requires the delegating call to come first.
		this.dialogContext = context;

	}

	public GetSignDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected GetSignDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_getsign);
		// Binding must follow setContentView, since views are looked up in the inflated layout.
		ButterKnife.bind(this);

		init();
	}

	private void init() {
		requestSignInfo();
	}

	@OnClick(R.id.getsign_close)
	public void onViewClicked() {
		dismiss();
		// Posted after dismissing; the event carries no data.
		EventBus.getDefault().post(new GetSignEvent());

	}

	private void requestSignInfo() {
		String url = BaseApi.getUserSignInfoUrl();
		GsonRequestFactory.createObjectRequest(dialogContext, url, UserSignInfo.class)
				.execute(new GsonVolleyRequestObject.GsonRequestCallback<UserSignInfo>() {
					@Override
					public void onSuccess(UserSignInfo info) {
						if (info != null) {
							showDays(info.getDays_num());
						}

					}

					@Override
					public void onError(int stateCode, String nettip) {

					}
				}, this, null, BaseApi.getCommonParams(getContext()));
	}

	// The reward shown grows with the number of consecutive sign-in days.
	private void showDays(int days) {
		// Each day count from 1 to 7 maps to ten times itself, e.g. 3 gives "30"; any other value,
		// such as 0 or 8, matches no case and leaves the text unchanged.
		switch (days) {
		case 1 :
			mGetsignMoney.setText("10");
			break;
		case 2 :
			mGetsignMoney.setText("20");
			break;
		case 3 :
			mGetsignMoney.setText("30");
			break;
		case 4 :
			mGetsignMoney.setText("40");
			break;
		case 5 :
			mGetsignMoney.setText("50");
			break;
		case 6 :
			mGetsignMoney.setText("60");
			break;
		case 7 :
			mGetsignMoney.setText("70");
			break;
		}
	}
}
