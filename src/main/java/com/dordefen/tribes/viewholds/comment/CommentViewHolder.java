/*
 * Shows one top-level comment row, with its replies in a nested list when it has any, and lets the
 * user toggle praise on it. bind branches on the object's class. A ContentDetailsList fills every
 * view from the bean and sets up the reply list, where a tap opens CommentDetailsActivity. An
 * ArticleCommentsList is shown as the logged-in user's comment, with no replies and zero praise.
 * togglePraise picks the content or the dynamic praise endpoint from the source string and moves
 * the praise field by one when the server answers.
 */
package com.dordefen.tribes.viewholds.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.CommentDetailsActivity;
import com.dordefen.tribes.adapters.ContentListViewAdapter;
import com.dordefen.tribes.widget.MyListView;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

/**
 * 评论列表的列表项
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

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
    @BindView(R.id.comment_lv)
    MyListView mCommentLv;
    @BindView(R.id.content_tv)
    TextView mContent_tv;

    /**
     * Local count behind the praise label. It is reset on each bind and moved by one per server
     * answer.
     */
    private int praise;

    /**
     * togglePraise tests it for "extra_main_fragment_main", and the reply-list tap tests it for
     * "extra_main_fragment_dynamic". So a third value uses the dynamic praise endpoint but opens
     * content details.
     */
    private String source;


    /**
     * GONE, so the hidden text takes no layout space.
     */
    public void setContentVisible(boolean isVisable) {
        if (isVisable) {
            mContent_tv.setVisibility(View.VISIBLE);
        } else {
            mContent_tv.setVisibility(View.GONE);
        }
    }

    public CommentViewHolder(View itemView, String source) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.source = source;
    }

    /**
     * An object of neither class leaves the row as it was last bound.
     */
    public void bind(final Context context, Object obj) {
        if (ContentDetailsList.equalsClass(obj)) {
            final ContentDetailsList bean = (ContentDetailsList) obj;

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

            // 加载list
            if (bean.getSub() != null && bean.getSub().size() > 0) {
                mCommentLv.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind, from the bean's total reply count and the
                // replies it carries.
                ContentListViewAdapter adapter = new ContentListViewAdapter(context, bean.getSub_count(), bean.getSub());
                mCommentLv.setAdapter(adapter);

                mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap on any reply opens the details for the parent comment: a dynamic's
                        // comment by its dynamic_comments_id, else a content's by its comments_id.
                        if ("extra_main_fragment_dynamic".equals(source)) {
                            CommentDetailsActivity.start(context, bean.getDynamic_comments_id(), source);
                        } else {
                            CommentDetailsActivity.start(context, bean.getComments_id(), "extra_main_fragment_main");
                        }
                    }
                });
            } else {
                // Hidden when the replies are null or empty, so a recycled row does not keep
                // showing another comment's replies.
                mCommentLv.setVisibility(View.GONE);

            }

            // Replaced on each bind, so a tap always uses the ids of the row now shown.
            mCommentPraiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(context, bean.getComments_id(), bean.getDynamic_comments_id());
                }
            });
        } else if (ArticleCommentsList.equalsClass(obj)) {
            // Hidden because this branch has no replies to show and the row may be recycled from
            // one that had some.
            mCommentLv.setVisibility(View.GONE);

            final ArticleCommentsList bean = (ArticleCommentsList) obj;

            User user = UserCfg.getInstance().getUser();
            if (user != null) {
                // Shows the logged-in user's avatar and name, not fields of the bean. With no
                // user, both stay as they were.
                GlideUtil.getInstance().loadImage(context, mCommentPicImg, user.getUser_portrait_url(), R.drawable.mine_btn_heads);
                mCommentNameTv.setText(user.getUser_name());
            }

            mCommentContentTv.setText(bean.getContent());

            String timeStr = bean.getFormat_date();
            mCommentCreatedAtTv.setText(timeStr);

            // A comment just posted has no praise yet.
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
     * Only the id chosen by source is sent. The label changes only when the server answers, and
     * errors leave the count and state unchanged.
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
                    // A number read into Object prints as a decimal. "0.0" unselects the label and
                    // lowers the count, and "1.0" selects it and raises the count. For example,
                    // praise 3 with an answer of "0.0" shows 2. Any other answer changes nothing.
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
