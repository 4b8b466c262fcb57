/*
 * Connects WebActivity's fields to the views of its layout and routes clicks on seven of those
 * views to onViewClicked. The constructor looks up each view by id in the source view, casts it to
 * the field's type and assigns it to the target, so the layout must contain every id or
 * construction fails. Clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners. unbind clears every target field and listener and may run only once.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.tribes.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind and used to detect a second unbind.
   */
  private WebActivity target;

  private View viewHeadGobackLin;

  private View viewHeadRightLin;

  private View viewRecommendPraise;

  private View viewRecommendComment;

  private View viewRecommendShare;

  private View viewRecommendForward;

  private View viewConcernImg;

  /**
   * Binds against the activity's decor view, which holds the content set by setContentView.
   */
  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing; the description
    // string goes into that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'layout'", BaseAbsoluteLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.head_goback_Lin, "field 'mHeadGobackLin' and method 'onViewClicked'");
    target.mHeadGobackLin = Utils.castView(view, R.id.head_goback_Lin, "field 'mHeadGobackLin'", LinearLayout.class);
    viewHeadGobackLin = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap triggers
    // onViewClicked once. Each of the seven clickable views is wired to the same method, which
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right_lin, "field 'mHeadRightLin' and method 'onViewClicked'");
    target.mHeadRightLin = Utils.castView(view, R.id.head_right_lin, "field 'mHeadRightLin'", LinearLayout.class);
    viewHeadRightLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_praise, "field 'mIdRecommendPraise' and method 'onViewClicked'");
    target.mIdRecommendPraise = Utils.castView(view, R.id.id_recommend_praise, "field 'mIdRecommendPraise'", TextView.class);
    viewRecommendPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_comment, "field 'mIdRecommendComment' and method 'onViewClicked'");
    target.mIdRecommendComment = Utils.castView(view, R.id.id_recommend_comment, "field 'mIdRecommendComment'", TextView.class);
    viewRecommendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_share, "field 'mIdRecommendShare' and method 'onViewClicked'");
    target.mIdRecommendShare = Utils.castView(view, R.id.id_recommend_share, "field 'mIdRecommendShare'", TextView.class);
    viewRecommendShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_forward, "field 'mIdRecommendForward' and method 'onViewClicked'");
    target.mIdRecommendForward = Utils.castView(view, R.id.id_recommend_forward, "field 'mIdRecommendForward'", TextView.class);
    viewRecommendForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHeadRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'mHeadRightTv'", TextView.class);
    target.mHeadRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_img, "field 'mHeadRightImg'", ImageView.class);
    target.mHeadGobackImg = Utils.findRequiredViewAsType(source, R.id.head_goback_img, "field 'mHeadGobackImg'", ImageView.class);
    target.mIdConcernTv = Utils.findRequiredViewAsType(source, R.id.id_concern_tv, "field 'mIdConcernTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_concern_img, "field 'mIdConcernImg' and method 'onViewClicked'");
    target.mIdConcernImg = Utils.castView(view, R.id.id_concern_img, "field 'mIdConcernImg'", RoundedImageView.class);
    viewConcernImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.webView = null;
    target.mHeadGobackLin = null;
    target.mHeadTitleTv = null;
    target.mHeadRightLin = null;
    target.mIdRecommendPraise = null;
    target.mIdRecommendComment = null;
    target.mIdRecommendShare = null;
    target.mIdRecommendForward = null;
    target.mHeadRightTv = null;
    target.mHeadRightImg = null;
    target.mHeadGobackImg = null;
    target.mIdConcernTv = null;
    target.mIdConcernImg = null;

    // Listeners are removed so that the views no longer call back into the unbound activity.
    viewHeadGobackLin.setOnClickListener(null);
    viewHeadGobackLin = null;
    viewHeadRightLin.setOnClickListener(null);
    viewHeadRightLin = null;
    viewRecommendPraise.setOnClickListener(null);
    viewRecommendPraise = null;
    viewRecommendComment.setOnClickListener(null);
    viewRecommendComment = null;
    viewRecommendShare.setOnClickListener(null);
    viewRecommendShare = null;
    viewRecommendForward.setOnClickListener(null);
    viewRecommendForward = null;
    viewConcernImg.setOnClickListener(null);
    viewConcernImg = null;
  }
}
