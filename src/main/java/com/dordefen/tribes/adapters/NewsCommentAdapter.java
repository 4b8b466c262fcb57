/*
 * Lists comment notices. Each row shows a styled line built from the commenter name, the commented
 * title and the comment text, plus the commenter portrait and name. A date label appears only when
 * the date differs from the row above.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.NewsCommentList;
import com.dordefen.tribes.R;
import com.dordefen.utils.StringUtils;
import com.dordefen.utils.glide.GlideUtil;

public class NewsCommentAdapter extends PagerAdapter<NewsCommentList> {

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;

    public NewsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Every view type gets ViewHolderTwo, which bindItemHolder casts to without
        // checking.
        return new ViewHolderTwo(getInflater().inflate(R.layout.item_newscomment_adapter_two, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        NewsCommentList bean = getItem(position);
        if (bean != null) {
            ViewHolderTwo viewHolder = (NewsCommentAdapter.ViewHolderTwo) holder;
            // A title longer than 20 characters puts "..." before the comment part. For example, a
            // 25-character title gives "...中评论:" followed by the comment, while a 12-character
            // title gives "中评论:" followed by it.
            String content = bean.getContents_title().length() > 20 ? "...中评论:" + bean.getContent() : "中评论:" + bean
                    .getContent();
            // pid 0 picks the plain head and any other pid picks the reply head. For a sender
            // named "Ann" with pid 0, the head is "Ann在", which is 4 characters long.
            String head = bean.getPid() == 0 ? bean.getFrom_user_name() + "在" : bean.getFrom_user_name() + "回复了你在";
            // The head's length is passed along with head plus title; it is the offset where the
            // title starts inside that string, index 4 in the example above. How the parts are
            // styled is up to StringUtils.buildSpannable.
            SpannableStringBuilder message = StringUtils.buildSpannable(context, head + bean.getContents_title(), head
                    .length(), content);
            viewHolder.mItemContentsTitleTwoTv.setText(message);

            if (!TextUtils.isEmpty(bean.getUser_portrait_url())) {
                GlideUtil.getInstance().loadImage(context, viewHolder.mItemNewscommentTwoImg, bean.getUser_portrait_url(), R.color.color_ebecef);
            } else {
                // A recycled row drops the portrait of the commenter it showed before.
                Glide.with(context).clear(viewHolder.mItemNewscommentTwoImg);
            }
            viewHolder.mItemTitleNameTwoTv.setText(bean.getFrom_user_name());

            // the date is shown only above the first comment of each date
            if (position == 0) {
                // Visibility is set in every branch because rows are recycled, and a reused row
                // may have been hidden.
                viewHolder.mItemNewscommentTwoData.setVisibility(View.VISIBLE);
                viewHolder.mItemNewscommentTwoData.setText(bean.getCreated_at());
            } else {
                // Dates are compared as strings with the item above, so dates A, A, B give rows
                // showing A, nothing, B. This groups correctly only when items with equal dates
                // sit next to each other.
                if (!bean.getCreated_at().equals(getItem(position - 1).getCreated_at())) {
                    viewHolder.mItemNewscommentTwoData.setVisibility(View.VISIBLE);
                    viewHolder.mItemNewscommentTwoData.setText(bean.getCreated_at());
                } else {
                    viewHolder.mItemNewscommentTwoData.setVisibility(View.GONE);
                }
            }
        }
    }

    static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.item_newscomment_img)
        RoundedImageView mItemNewscommentImg;
        @BindView(R.id.item_contents_title_tv)
        TextView mItemContentsTitleTv;
        @BindView(R.id.item_newscomment_data)
        TextView mItemNewscommentData;

        ViewHolderOne(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.item_newscomment_two_img)
        RoundedImageView mItemNewscommentTwoImg;
        @BindView(R.id.item_contents_title_two_tv)
        TextView mItemContentsTitleTwoTv;
        @BindView(R.id.item_theme_img)
        RoundedImageView mItemThemeImg;
        @BindView(R.id.item_title_name_two_tv)
        TextView mItemTitleNameTwoTv;
        @BindView(R.id.item_newscomment_two_data)
        TextView mItemNewscommentTwoData;

        ViewHolderTwo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
