/*
 * Performs ButterKnife view injection for ContentHolder. The constructor looks up each view by id
 * in the item view and assigns it to the matching holder field. A missing view or a wrong view
 * type throws at construction, which names the field in the message. unbind() nulls the same
 * fields so the holder stops referencing the views.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class ContentHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private ContentHolder target;

  @UiThread
  public ContentHolder_ViewBinding(ContentHolder target, View source) {
    this.target = target;

    // Each field here must also be cleared in unbind(), and each id must exist in the item layout
    // with the declared type.
    target.rAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar_vector, "field 'rAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_recommend_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_recommend_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_recommend_title, "field 'tvTitle'", TextView.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.id_recommend_concern, "field 'tvConcern'", TextView.class);
    target.mIdRecommendPraise = Utils.findRequiredViewAsType(source, R.id.id_recommend_praise, "field 'mIdRecommendPraise'", TextView.class);
    target.mIdRecommendComment = Utils.findRequiredViewAsType(source, R.id.id_recommend_comment, "field 'mIdRecommendComment'", TextView.class);
    target.mIdRecommendShare = Utils.findRequiredViewAsType(source, R.id.id_recommend_share, "field 'mIdRecommendShare'", TextView.class);
    target.mIdRecommendForward = Utils.findRequiredViewAsType(source, R.id.id_recommend_forward, "field 'mIdRecommendForward'", TextView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.id_recommend_platform, "field 'ivPlatform'", ImageView.class);
    target.mIdreCommendDate = Utils.findRequiredViewAsType(source, R.id.id_recommend_date, "field 'mIdreCommendDate'", TextView.class);
    target.mid_head_rel = Utils.findRequiredViewAsType(source, R.id.mid_head_rel, "field 'mid_head_rel'", RelativeLayout.class);
    target.mIdRecommendNolike = Utils.findRequiredViewAsType(source, R.id.id_recommend_nolike, "field 'mIdRecommendNolike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentHolder target = this.target;
    // A second unbind() call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.rAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvConcern = null;
    target.mIdRecommendPraise = null;
    target.mIdRecommendComment = null;
    target.mIdRecommendShare = null;
    target.mIdRecommendForward = null;
    target.ivPlatform = null;
    target.mIdreCommendDate = null;
    target.mid_head_rel = null;
    target.mIdRecommendNolike = null;
  }
}
