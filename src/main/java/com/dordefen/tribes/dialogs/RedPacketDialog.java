/*
 * Runs a two-step red packet dialog. The first tap on the button asks the server for a packet,
 * sending the common parameters plus the stored uuid. On success showMoney reveals the amount,
 * swaps both images and clears isActivating, so the next tap opens the share screen with fixed
 * texts and closes the dialog. Error codes 1004 and 1003 close the dialog with a toast, and only
 * 1004 also posts a RedPacketEvent; any other failure leaves the dialog open in its first step.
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

import com.dordefen.configs.AppCfg;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyShareActivity;
import com.dordefen.tribes.event.RedPacketEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RedPacketDialog extends Dialog {
	@BindView(R.id.mredpacket_money)
	TextView mMredpacketMoney;
	@BindView(R.id.redenvelopes)
	ImageView mRedenvelopes;
	@BindView(R.id.redenvelopes_btn)
	ImageView mRedenvelopesBtn;
	@BindView(R.id.mredpacket_yuan)
	TextView mMredpacketYuan;
	// True until the red packet has been opened; afterwards the button shares instead.
	private boolean isActivating = true;
	/**
	 * Used for the request, the toasts and the share screen; the three-argument constructor does
	 * not set it.
	 */
	private Context dialogContext;

	public RedPacketDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.dialogContext = context;
	}

	protected RedPacketDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public RedPacketDialog(@NonNull Context context) {
		this(context, R.style.base_dialog_theme);
		this.dialogContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_redpacket);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.redenvelopes_btn)
	public void onViewClicked() {
		// A request that fails with a code other than 1003 or 1004 keeps this true, so tapping
		// again retries.
		if (isActivating) {
			requestRedPacket();
		} else {
			MyShareActivity.start(dialogContext, "二次元专属红包，亲测可提现", null, "最全二次元信息汇集，注册即送2-10元红包，看喜爱内容赚零花钱");
			dismiss();

		}
	}

	private void requestRedPacket() {
		String url = BaseApi.getRedPacketUrl();
		Map<String, String> params = BaseApi.getCommonParamsWith(getContext(), "uuid", AppCfg.getUuid(dialogContext));
		GsonRequestFactory.createObjectRequest(dialogContext, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
			@Override
			public void onSuccess(Object object) {
				if (object != null) {
					// The response is parsed as a plain Object, so the amount shown is its
					// String.valueOf text.
					showMoney(String.valueOf(object));

				}
			}

			@Override
			public void onError(int stateCode, String nettip) {
				// 1004 shows the server's message and posts RedPacketEvent; 1003 shows a fixed
				// network-error text and posts nothing.
				if (stateCode == 1004) {
					dismiss();
					Toast.makeText(dialogContext, nettip, Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new RedPacketEvent());
				} else if (stateCode == 1003) {
					dismiss();
					Toast.makeText(dialogContext, "网络错误，下次领取", Toast.LENGTH_SHORT).show();

				}
			}
		}, this, null, params);

	}

	private void showMoney(String money) {
		mMredpacketMoney.setVisibility(View.VISIBLE);
		mMredpacketYuan.setVisibility(View.VISIBLE);
		mRedenvelopes.setImageResource(R.drawable.redenvelopes_money);
		mRedenvelopesBtn.setImageResource(R.drawable.redenvelopes_share);
		mMredpacketMoney.setText(money);
		// Cleared last, after the views are updated, so the button now shares instead of
		// requesting.
		isActivating = false;

	}
}
