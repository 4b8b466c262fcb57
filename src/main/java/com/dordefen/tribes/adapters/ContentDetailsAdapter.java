/*
 * Renders a content detail page as a paged RecyclerView list: the item at position 0 is the
 * content itself, and later items are comments. getItemViewType turns each item into a type code,
 * and createItemHolder inflates the matching layout and holder, passing along the source string.
 * bindItemHolder then casts the holder back by testing the same model class and media fields
 * again. Both methods must pick the same branch for a given item, because the type fixes the
 * holder class while the data alone decides the cast.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.viewholds.comment.CommentViewHolder;
import com.dordefen.tribes.viewholds.recommend.ContentHolder;
import com.dordefen.tribes.viewholds.recommend.MediaImageEight;
import com.dordefen.tribes.viewholds.recommend.MediaImageFive;
import com.dordefen.tribes.viewholds.recommend.MediaImageFour;
import com.dordefen.tribes.viewholds.recommend.MediaImageNine;
import com.dordefen.tribes.viewholds.recommend.MediaImageOne;
import com.dordefen.tribes.viewholds.recommend.MediaImageSeven;
import com.dordefen.tribes.viewholds.recommend.MediaImageSix;
import com.dordefen.tribes.viewholds.recommend.MediaImageThree;
import com.dordefen.tribes.viewholds.recommend.MediaImageTwo;
import com.dordefen.tribes.viewholds.recommend.MediaSourceHolder;
import com.dordefen.tribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.DataTypeUtils;

/**
 * 内容详情多媒体判别
 */
public class ContentDetailsAdapter extends PagerAdapter {

    /**
     * Codes 1 to 9 equal the picture count they serve, so getItemViewType can use the clamped ext
     * size directly as the type; codes 10 to 13 name the other layouts and must stay outside 1..9.
     */
    private static final int viewTypeImageOne = 1;
    private static final int viewTypeImageTwo = 2;
    private static final int viewTypeImageThree = 3;
    private static final int viewTypeImageFour = 4;
    private static final int viewTypeImageFive = 5;
    private static final int viewTypeImageSix = 6;
    private static final int viewTypeImageSeven = 7;
    private static final int viewTypeImageEight = 8;
    private static final int viewTypeImageNine = 9;
    private static final int viewTypeVideo = 10;
    private static final int viewTypeContent = 11;
    private static final int viewTypeSource = 12;
    private static final int viewTypeComment = 13;
    /**
     * Handed to every holder; stays null when the one-argument constructor is used.
     */
    private String source;

    public ContentDetailsAdapter(Context context) {
        super(context);
    }

    public ContentDetailsAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Each type must create the holder class that bindItemHolder later casts to. A
        // mismatch fails with ClassCastException at bind time.
        switch (viewType) {
            case viewTypeImageOne:
                return new MediaImageOne(
                        getInflater().inflate(R.layout.item_recommend_image_1, parent, false), source);
            case viewTypeImageTwo:
                return new MediaImageTwo(
                        getInflater().inflate(R.layout.item_recommend_image_2, parent, false), source);
            case viewTypeImageThree:
                return new MediaImageThree(
                        getInflater().inflate(R.layout.item_recommend_image_3, parent, false), source);
            case viewTypeImageFour:
                return new MediaImageFour(
                        getInflater().inflate(R.layout.item_recommend_image_4, parent, false), source);
            case viewTypeImageFive:
                return new MediaImageFive(
                        getInflater().inflate(R.layout.item_recommend_image_5, parent, false), source);
            case viewTypeImageSix:
                return new MediaImageSix(
                        getInflater().inflate(R.layout.item_recommend_image_6, parent, false), source);
            case viewTypeImageSeven:
                return new MediaImageSeven(
                        getInflater().inflate(R.layout.item_recommend_image_7, parent, false), source);
            case viewTypeImageEight:
                return new MediaImageEight(
                        getInflater().inflate(R.layout.item_recommend_image_8, parent, false), source);
            case viewTypeImageNine:
                return new MediaImageNine(
                        getInflater().inflate(R.layout.item_recommend_image_9, parent, false), source);
            case viewTypeVideo:
                return new MediaVideoHolder(
                        getInflater().inflate(R.layout.item_recommend_media_video, parent, false), source);
            case viewTypeContent:
                return new ContentHolder(
                        getInflater().inflate(R.layout.item_recommend_image_none, parent, false), source);
            case viewTypeSource:
                return new MediaSourceHolder(
                        getInflater().inflate(R.layout.item_recommend_media_source, parent, false), source);
            case viewTypeComment:
                return new CommentViewHolder(
                        getInflater().inflate(R.layout.item_contentdetails_comment, parent, false), source);
        }
        // Reached for any type not listed above, such as a value from super.getItemViewType, so an
        // unknown type still gets the plain content layout.
        return new ContentHolder(
                getInflater().inflate(R.layout.item_recommend_image_none, parent, false), source);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Object bean = getItem(position);
        // A null item is skipped, leaving the holder as it was.
        if (bean == null) return;
        // Classes are matched by exact name, so a subclass of RecommendEntity does not enter this
        // branch.
        if (RecommendEntity.class.getName().equals(bean.getClass().getName())) {
            RecommendEntity bizObj = (RecommendEntity) bean;
            if (DataTypeUtils.isEmpty(bizObj)) return;
            // media_type 1 selects a picture holder by picture count, 2 the video holder and 3 the
            // source holder; any other value leaves the holder unbound.
            if (bizObj.getMedia_type() == 1) {
                // With no pictures the text-only ContentHolder is used, matching viewTypeContent
                // from getItemViewType; the last argument is false here and true for every picture
                // holder.
                if (DataTypeUtils.isEmpty(bizObj.getExt())) {
                    ((ContentHolder) holder).bind(context, position, bizObj, false);
                } else {
                    // The count must agree with the clamped type: with 12 pictures getItemViewType
                    // returns 9, so a MediaImageNine was created, and the default branch casts to
                    // MediaImageNine as well.
                    switch (bizObj.getExt().size()) {
                        case 1:
                            //展示单张图片
                            ((MediaImageOne) holder).bind(context, position, bizObj, true);
                            break;
                        case 2:
                            //展示两张图片
                            ((MediaImageTwo) holder).bind(context, position, bizObj, true);
                            break;
                        case 3:
                            //展示三张图片
                            ((MediaImageThree) holder).bind(context, position, bizObj, true);
                            break;
                        case 4:
                            //展示四张图片
                            ((MediaImageFour) holder).bind(context, position, bizObj, true);
                            break;
                        case 5:
                            //展示五张图片
                            ((MediaImageFive) holder).bind(context, position, bizObj, true);
                            break;
                        case 6:
                            //展示六张图片
                            ((MediaImageSix) holder).bind(context, position, bizObj, true);
                            break;
                        case 7:
                            //展示七张图片
                            ((MediaImageSeven) holder).bind(context, position, bizObj, true);
                            break;
                        case 8:
                            //展示八张图片
                            ((MediaImageEight) holder).bind(context, position, bizObj, true);
                            break;
                        case 9:
                            //展示九张图片
                            ((MediaImageNine) holder).bind(context, position, bizObj, true);
                            break;
                        // Same result as the default branch; every count above nine ends at
                        // MediaImageNine.
                        case 11:
                            //超过九张时按九张展示
                            ((MediaImageNine) holder).bind(context, position, bizObj, true);
                            break;
                        default:
                            //超过九张时按九张展示
                            ((MediaImageNine) holder).bind(context, position, bizObj, true);
                            break;
                    }
                }
            } else if (bizObj.getMedia_type() == 2) {
                //展示视频
                ((MediaVideoHolder) holder).bind(context, position, bizObj, false);
            } else if (bizObj.getMedia_type() == 3) {
                //展示媒体源
                ((MediaSourceHolder) holder).bind(context, position, bizObj, false);
            }
        } else if (ContentDetailsList.class.getName().equals(bean.getClass().getName())) {
            ContentDetailsList detailsList = (ContentDetailsList) bean;
            ((CommentViewHolder) holder).bind(context, detailsList);
            // Only position 1, the first item after the content at position 0, shows its content
            // area, and every other comment hides it. Both cases are set because holders are
            // reused across positions.
            if (1 == position) {
                ((CommentViewHolder) holder).setContentVisible(true);
            } else {
                ((CommentViewHolder) holder).setContentVisible(false);
            }

        } else if (ArticleCommentsList.class.getName().equals(bean.getClass().getName())) {
            // Handled like ContentDetailsList, but bound through the CommentViewHolder overload
            // for ArticleCommentsList.
            ArticleCommentsList commentsList = (ArticleCommentsList) bean;
            ((CommentViewHolder) holder).bind(context, commentsList);

            if (1 == position) {
                ((CommentViewHolder) holder).setContentVisible(true);
            } else {
                ((CommentViewHolder) holder).setContentVisible(false);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Default that stays in place when no branch below overrides it.
        int viewType = viewTypeContent;
        Object bean = getItem(position);
        // For a null item the base adapter picks the type, and bindItemHolder then skips the row.
        if (bean == null) {
            viewType = super.getItemViewType(position);
        } else {
            // Only position 0 can get a media type; every other non-null item, whatever its class,
            // becomes viewTypeComment.
            if (position == 0 && RecommendEntity.class.getName().equals(bean.getClass().getName())) {
                RecommendEntity bizObj = (RecommendEntity) bean;
                if (bizObj == null) {
                    viewType = super.getItemViewType(position);
                } else {
                    if (bizObj.getMedia_type() == 1) {
                            // An empty ext list gives the text-only type. Otherwise 4 pictures
                            // give type 4 and a MediaImageFour, while 15 pictures give type 9.
                            if (DataTypeUtils.isEmpty(bizObj.getExt())) {
                                viewType = viewTypeContent;
                            } else {
                                // 图片数量即类型，超过九张时按九张展示
                                viewType = bizObj.getExt().size() <= viewTypeImageNine
                                        ? bizObj.getExt().size() : viewTypeImageNine;
                            }
                    } else if (bizObj.getMedia_type() == 2) {
                        viewType = viewTypeVideo;
                    } else if (bizObj.getMedia_type() == 3) {
                        viewType = viewTypeSource;
                    } else {
                        // An unknown media_type falls back to the base type, which
                        // createItemHolder turns into a ContentHolder unless it equals one of the
                        // listed codes; bindItemHolder binds nothing for it.
                        viewType = super.getItemViewType(position);
                    }
                }
            } else {
                viewType = viewTypeComment;
            }
        }
        return viewType;
    }
}
