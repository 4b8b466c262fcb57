/*
 * Connects ShareContentFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the fragment's @BindView fields. It also hooks the
 * two header containers to onViewClicked. unbind undoes this by nulling every field and detaching
 * both click listeners, and it may run only once. The fragment creates the binding through
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView. The bound fields are
 * therefore non-null only between those two calls.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class ShareContentFragment_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which marks the binding as already cleared.
     */
    private ShareContentFragment target;
    /**
     * The two clickable header views are kept so that unbind can remove their listeners.
     */
    private View headGobackView;
    private View headRightView;

    @UiThread
    public ShareContentFragment_ViewBinding(final ShareContentFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the layout lacks the
        // id. A missing view therefore shows up at bind time, not later as a null field.
        target.mShareEditText = Utils.findRequiredViewAsType(source,
                R.id.share_edit_text, "field 'mShareEditText'", EditText.class);
        target.mShareImg = Utils.findRequiredViewAsType(source,
                R.id.share_img, "field 'mShareImg'", ImageView.class);
        target.mShareTextDesp = Utils.findRequiredViewAsType(source,
                R.id.share_text_desp, "field 'mShareTextDesp'", TextView.class);
        target.mShareTextName = Utils.findRequiredViewAsType(source,
                R.id.share_text_name, "field 'mShareTextName'", TextView.class);
        target.mShareLin = Utils.findRequiredViewAsType(source,
                R.id.share_lin, "field 'mShareLin'", LinearLayout.class);
        target.mPubilshTextAdd = Utils.findRequiredViewAsType(source,
                R.id.pubilsh_text_add, "field 'mPubilshTextAdd'", TextView.class);
        target.mHeadGobackImg = Utils.findRequiredViewAsType(source,
                R.id.head_goback_img, "field 'mHeadGobackImg'", ImageView.class);

        // This container is both a field and a click target. It is found as a plain View first,
        // then cast for the field and given the listener.
        View viewGoBack = Utils.findRequiredView(source,
                R.id.head_goback_Lin, "field 'mHeadGobackLin' and method 'onViewClicked'");
        target.mHeadGobackLin = Utils.castView(viewGoBack,
                R.id.head_goback_Lin, "field 'mHeadGobackLin'", LinearLayout.class);
        headGobackView = viewGoBack;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run on the main thread. This keeps a fast double tap from calling
        // onViewClicked twice.
        viewGoBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener uses the final target parameter, not this.target, so it reaches the
                // fragment until unbind removes it.
                target.onViewClicked(clickedView);
            }
        });

        target.mHeadTitleTv = Utils.findRequiredViewAsType(source,
                R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
        target.mHeadRightImg = Utils.findRequiredViewAsType(source,
                R.id.head_right_img, "field 'mHeadRightImg'", ImageView.class);
        target.mHeadRightTv = Utils.findRequiredViewAsType(source,
                R.id.head_right_tv, "field 'mHeadRightTv'", TextView.class);

        View viewRight = Utils.findRequiredView(source,
                R.id.head_right_lin, "field 'mHeadRightLin' and method 'onViewClicked'");
        target.mHeadRightLin = Utils.castView(viewRight,
                R.id.head_right_lin, "field 'mHeadRightLin'", LinearLayout.class);
        headRightView = viewRight;
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareContentFragment target = this.target;
        // A second call throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareEditText = null;
        target.mShareImg = null;
        target.mShareTextDesp = null;
        target.mShareTextName = null;
        target.mShareLin = null;
        target.mPubilshTextAdd = null;
        target.mHeadGobackImg = null;
        target.mHeadGobackLin = null;
        target.mHeadTitleTv = null;
        target.mHeadRightImg = null;
        target.mHeadRightTv = null;
        target.mHeadRightLin = null;

        // Removing the listeners leaves the detached views with no reference to the fragment.
        headGobackView.setOnClickListener(null);
        headGobackView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
    }
}
