/*
 * Dialog offering six content actions, each forwarded to its own optional no-argument listener.
 * The views are bound only in onCreate, so setDeleteOrReportVisible and setGroupVisible need the
 * dialog to have been created first; before that the bound fields are null. The two visibility
 * setters only ever set a view to VISIBLE. The view they do not pick keeps whatever visibility it
 * already had.
 */
package com.dordefen.tribes.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.tribes.R;

public class ShieldDialog extends Dialog {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.id_dialog_uninterested)
    TextView mIdDialogUninterested;
    @BindView(R.id.id_dialog_repeat)
    TextView mIdDialogRepeat;
    @BindView(R.id.id_dialog_shield)
    TextView mIdDialogShield;
    @BindView(R.id.id_dialog_notgood)
    TextView mIdDialogNotgood;
    @BindView(R.id.id_dialog_del)
    TextView mIdDialogDelete;
    @BindView(R.id.id_dialog_report)
    TextView mIdDialogReport;
    @BindView(R.id.id_dialog_Lin)
    LinearLayout mIdDialogLin;
    @BindView(R.id.id_dialog_Lin2)
    LinearLayout mIdDialogLin2;
    /**
     * Each listener is null until its setter is called, and a click with no listener does nothing.
     */
    private onUninterestedClickListener uninterestedListener;
    private onRepeatClickListener repeatListener;
    private onShieldClickListener shieldListener;
    private onNotGoodClickListener notGoodListener;
    private onDeleteClickListener deleteListener;
    private onReportClickListener reportListener;

    public void setUninterestedListener(onUninterestedClickListener uninterestedListener) {
        this.uninterestedListener = uninterestedListener;
    }

    public void setRepeatListener(onRepeatClickListener repeatListener) {
        this.repeatListener = repeatListener;
    }

    public void setShieldListener(onShieldClickListener shieldListener) {
        this.shieldListener = shieldListener;
    }

    public void setNotGoodListener(onNotGoodClickListener notGoodListener) {
        this.notGoodListener = notGoodListener;
    }

    public void setDeleteListener(onDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReportListener(onReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    public ShieldDialog(Context context) {
        super(context, R.style.base_dialog_theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because ButterKnife.bind looks the ids up in the
        // dialog's content view.
        setContentView(R.layout.dialog_shieldcontents);
        ButterKnife.bind(this);
        // A tap outside the dialog window cancels it.
        setCanceledOnTouchOutside(true);

    }

    /**
     * One handler covers the six action ids; the two LinearLayout groups are not clickable here.
     * The dialog is not dismissed by these clicks.
     */
    @OnClick({R.id.id_dialog_uninterested, R.id.id_dialog_shield, R.id.id_dialog_notgood, R.id.id_dialog_del, R.id.id_dialog_report, R.id.id_dialog_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_dialog_uninterested:
                if (uninterestedListener != null) {
                    uninterestedListener.onClick();
                }
                break;
            case R.id.id_dialog_report:
                if (reportListener != null) {
                    reportListener.onClick();
                }
                break;
            case R.id.id_dialog_repeat:
                if (repeatListener != null) {
                    repeatListener.onClick();
                }
                break;
            case R.id.id_dialog_shield:
                if (shieldListener != null) {
                    shieldListener.onClick();
                }
                break;
            case R.id.id_dialog_notgood:
                if (notGoodListener != null) {
                    notGoodListener.onClick();
                }
                break;
            case R.id.id_dialog_del:
                if (deleteListener != null) {
                    deleteListener.onClick();
                }
                break;

        }
    }

    /**
     * 设置举报或者删除可见
     *
     * @param isDeleteVisible
     */
    public void setDeleteOrReportVisible(boolean isDeleteVisible) {
        // true shows the delete action and false shows the report action; neither call hides the
        // other. Example: calling true and then false leaves both visible.
        if (isDeleteVisible) {
            mIdDialogDelete.setVisibility(View.VISIBLE);
        } else {
            mIdDialogReport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 具体显示哪组按钮
     *
     * @param showFirstGroup true 显示mIdDialogLin，否则显示mIdDialogLin2
     */
    public void setGroupVisible(boolean showFirstGroup) {
        // true shows the first group and false shows the second; as above, calling both ways
        // leaves both groups visible.
        if (showFirstGroup) {
            mIdDialogLin.setVisibility(View.VISIBLE);
        } else {
            mIdDialogLin2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The six listener interfaces all have the same shape, and each setter accepts only its own
     * type.
     */
    public interface onUninterestedClickListener {
        void onClick();
    }

    public interface onRepeatClickListener {
        void onClick();
    }

    public interface onShieldClickListener {
        void onClick();
    }

    public interface onNotGoodClickListener {
        void onClick();
    }

    public interface onDeleteClickListener {
        void onClick();
    }

    public interface onReportClickListener {
        void onClick();
    }
}
