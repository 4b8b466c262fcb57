/*
 * Shows one row of a comment-details list and lets the user toggle praise on it. bind picks a
 * branch by the object's class. A ContentSubBean fills every view from the bean, while an
 * ArticleCommentsList is shown as the logged-in user's comment with zero praise. Each branch wires
 * the praise label to togglePraise. togglePraise chooses the content or the dynamic endpoint from
 * the source string given at construction, and on a server answer moves the praise field, which
 * bind resets, by one.
 */
package com.dordefen.tribes.viewholds.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentSubBean;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

/**
 * 评论详情的列表项
 */
public class CommentDetailsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_pic_img)
    RoundedImageView mCommentPicImg;
    @BindView(R.id.comment_name_tv)
    TextView mCommentNameTv;
    @BindView(R.id.comment_praise_tv)
    TextView mCommentPraiseTv;
    @BindView(R.id.comment_content_tv)
    TextView mCommentContentTv;
    @BindView(R.id.comment_created_at_tv)
    TextView mCommentCreatedAtTv;
    @BindView(R.id.view)
    View mView;

    /**
     * Local count behind the praise label. bind sets it for each row, and togglePraise adds or
     * removes one per server answer.
     */
    private int praise;
    /**
     * Picks the praise endpoint: "extra_main_fragment_main" selects the content endpoint, and any
     * other value selects the dynamic one.
     */
    private String source;

    public CommentDetailsViewHolder(View itemView, String source) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.source = source;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setDividerVisible(boolean isVisable) {
        if (isVisable) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * An object of neither class leaves every view as the previous row bound it.
     */
    public void bind(final Context context, Object obj) {
        if (ContentSubBean.equalsClass(obj)) {
            final ContentSubBean bean = (ContentSubBean) obj;

            mCommentNameTv.setText(bean.getUser_name());

            praise = bean.getPraise();
            mCommentPraiseTv.setText(String.valueOf(praise));

            mCommentContentTv.setText(bean.getContent());
            // Shown exactly as the server string, with no formatting here.
            String timeStr = bean.getCreated_at();
            mCommentCreatedAtTv.setText(timeStr);

            // An is_parise value other than 0 or 1 keeps the selected state from the previously
            // bound row.
            if (bean.getIs_parise() == 0) {
                mCommentPraiseTv.setSelected(false);
            } else if (1 == bean.getIs_parise()) {
                mCommentPraiseTv.setSelected(true);
            }

            // 加载评论头像; without a URL the default image replaces the last row's avatar.
            GlideUtil.getInstance().loadImage(context, mCommentPicImg, bean.getUser_portrait_url(), R.drawable.bg_image_default);

            // The listener is replaced on each bind, so a tap always uses the ids of the row now
            // shown.
            mCommentPraiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(context, bean.getComments_id(), bean.getDynamic_comments_id());
                }
            });
        } else if (ArticleCommentsList.equalsClass(obj)) {
            // An article comment shows the logged-in user's avatar and name, not fields of the
            // bean. With no user, both stay as they were.
            final ArticleCommentsList bean = (ArticleCommentsList) obj;

            User user = UserCfg.getInstance().getUser();
            if (user != null) {
                GlideUtil.getInstance().loadImage(context, mCommentPicImg, user.getUser_portrait_url(), R.drawable.mine_btn_heads);
                mCommentNameTv.setText(user.getUser_name());
            }

            mCommentContentTv.setText(bean.getContent());

            String timeStr = bean.getFormat_date();
            mCommentCreatedAtTv.setText(timeStr);

            // A reply just posted has no praise yet.
            praise = 0;
            mCommentPraiseTv.setText(String.valueOf(praise));
            mCommentPraiseTv.setSelected(false);

            mCommentPraiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(context, bean.getComments_id(), bean.getDynamic_comments_id());
                }
            });
        }
    }

    /**
     * Both ids are passed, but only the one chosen by source is sent. The tap itself changes
     * nothing on screen: the label changes only when the server answers, and errors leave the
     * count and state as they were.
     */
    public void togglePraise(Context context, int comments_id, int dynamic_comments_id) {
        String url;
        Map<String, String> params;
        if (source.equals("extra_main_fragment_main")) {
            url = BaseApi.getUpdateContentsCommentsPraiseUrl();
            params = BaseApi.buildSignedParams(context, "comments_id", comments_id);
        } else {
            url = BaseApi.getUpdateDynamicCommentsPraiseUrl();
            params = BaseApi.buildSignedParams(context, "dynamic_comments_id", dynamic_comments_id);
        }

        GsonVolleyRequestObject<Object> praiseRequest = GsonRequestFactory.createObjectRequest(context, url, Object.class);
        praiseRequest.execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // A number read into Object prints as a decimal, so 1 reads "1.0". "0.0"
                    // unselects the label and "1.0" selects it. For example, with praise 5 an
                    // answer of "1.0" selects the label and shows 6, while any other answer
                    // changes nothing.
                    String flag = String.valueOf(result);
                    if (flag.equals("0.0")) {
                        mCommentPraiseTv.setSelected(false);
                        praise -= 1;
                        mCommentPraiseTv.setText(String.valueOf(praise));
                    } else if (flag.equals("1.0")) {
                        mCommentPraiseTv.setSelected(true);
                        praise += 1;
                        mCommentPraiseTv.setText(String.valueOf(praise));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }, this, null, params);
    }
}
