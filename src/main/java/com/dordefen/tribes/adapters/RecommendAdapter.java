/*
 * Renders a recommendation feed whose row layout is chosen from each item's media type, its number
 * of ext images and its refterType. A header row is used at position 0 when the adapter reports
 * the ThemeContentActivity class name. getItemViewType turns each item into one of the type
 * constants. createItemHolder inflates the matching layout and holder and passes themeKey to every
 * holder except the header. bindItemHolder repeats the same decision so that it can cast the
 * holder and call its bind method.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.ThemeContent;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.viewholds.recommend.ContentHolder;
import com.dordefen.tribes.viewholds.recommend.MediaImageEight;
import com.dordefen.tribes.viewholds.recommend.MediaImageFive;
import com.dordefen.tribes.viewholds.recommend.MediaImageFour;
import com.dordefen.tribes.viewholds.recommend.MediaImageHead;
import com.dordefen.tribes.viewholds.recommend.MediaImageNine;
import com.dordefen.tribes.viewholds.recommend.MediaImageOne;
import com.dordefen.tribes.viewholds.recommend.MediaImageSeven;
import com.dordefen.tribes.viewholds.recommend.MediaImageSix;
import com.dordefen.tribes.viewholds.recommend.MediaImageThree;
import com.dordefen.tribes.viewholds.recommend.MediaImageTwo;
import com.dordefen.tribes.viewholds.recommend.MediaImageZhiHu;
import com.dordefen.tribes.viewholds.recommend.MediaSourceHolder;
import com.dordefen.tribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.DataTypeUtils;

/**
 * Chooses one of fourteen row layouts. getItemViewType and bindItemHolder must map each item to
 * the same holder class, or the casts in binding fail.
 */
public class RecommendAdapter extends PagerAdapter {
    private static final int TYPE_HEAD = 0;
    /**
     * The image types 1 to 9 equal the image count, which lets getItemViewType return the ext size
     * directly as the type.
     */
    private static final int TYPE_IMAGE_ONE = 1;
    private static final int TYPE_IMAGE_TWO = 2;
    private static final int TYPE_IMAGE_THREE = 3;
    private static final int TYPE_IMAGE_FOUR = 4;
    private static final int TYPE_IMAGE_FIVE = 5;
    private static final int TYPE_IMAGE_SIX = 6;
    private static final int TYPE_IMAGE_SEVEN = 7;
    private static final int TYPE_IMAGE_EIGHT = 8;
    private static final int TYPE_IMAGE_NINE = 9;
    private static final int TYPE_VIDEO = 10;
    private static final int TYPE_CONTENT = 11;
    private static final int TYPE_SOURCE = 12;
    private static final int TYPE_ZHIHU = 13;
    /**
     * screenWidth is static, so each construction through the two-argument constructor overwrites
     * it for every instance.
     */
    private static int screenWidth;
    /**
     * themeKey stays null when the one-argument constructor is used, and that null is passed on to
     * each holder.
     */
    private String themeKey;

    public RecommendAdapter(Context ctx, String themeKey) {
        super(ctx);
        screenWidth = AppCfg.getScreenWidth();
        this.themeKey = themeKey;
    }

    public RecommendAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Any type without its own case, which covers TYPE_CONTENT and any value returned by
        // super.getItemViewType, gets a ContentHolder.
        switch (viewType) {
            case TYPE_HEAD:
                return new MediaImageHead(getInflater().inflate(R.layout.item_recommend_head, parent, false));
            case TYPE_IMAGE_ONE:
                return new MediaImageOne(getInflater().inflate(R.layout.item_recommend_image_1, parent, false), themeKey);
            case TYPE_IMAGE_TWO:
                return new MediaImageTwo(getInflater().inflate(R.layout.item_recommend_image_2, parent, false), themeKey);
            case TYPE_IMAGE_THREE:
                return new MediaImageThree(getInflater().inflate(R.layout.item_recommend_image_3, parent, false), themeKey);
            case TYPE_IMAGE_FOUR:
                return new MediaImageFour(getInflater().inflate(R.layout.item_recommend_image_4, parent, false), themeKey);
            case TYPE_IMAGE_FIVE:
                return new MediaImageFive(getInflater().inflate(R.layout.item_recommend_image_5, parent, false), themeKey);
            case TYPE_IMAGE_SIX:
                return new MediaImageSix(getInflater().inflate(R.layout.item_recommend_image_6, parent, false), themeKey);
            case TYPE_IMAGE_SEVEN:
                return new MediaImageSeven(getInflater().inflate(R.layout.item_recommend_image_7, parent, false), themeKey);
            case TYPE_IMAGE_EIGHT:
                return new MediaImageEight(getInflater().inflate(R.layout.item_recommend_image_8, parent, false), themeKey);
            case TYPE_IMAGE_NINE:
                return new MediaImageNine(getInflater().inflate(R.layout.item_recommend_image_9, parent, false), themeKey);
            case TYPE_ZHIHU:
                return new MediaImageZhiHu(getInflater().inflate(R.layout.item_recommend_image_zhihu, parent, false), themeKey);
            case TYPE_VIDEO:
                return new MediaVideoHolder(getInflater().inflate(R.layout.item_recommend_media_video, parent, false), themeKey);
            case TYPE_SOURCE:
                return new MediaSourceHolder(getInflater().inflate(R.layout.item_recommend_media_source, parent, false), themeKey);
            default:
                return new ContentHolder(getInflater().inflate(R.layout.item_recommend_image_none, parent, false), themeKey);
        }
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Only on the theme-content screen is the first row cast to ThemeContent. That row must
        // hold a ThemeContent there, and every other row must hold a RecommendEntity, or the casts
        // throw.
        if (position == 0 && getClassName().equals(ThemeContentActivity.class.getName())) {
            ThemeContent item = (ThemeContent) getItem(position);
            ((MediaImageHead) holder).bindData(context, item, position);
        } else {
            RecommendEntity item = (RecommendEntity) getItem(position);
            if (item != null) {
                if (item.getMedia_type() == 1) {//图文
                    // A text-only item is bound with false, while the image holders below are
                    // bound with true.
                    if (DataTypeUtils.isEmpty(item.getExt())) {
                        ((ContentHolder) holder).bind(context, position, item, false);
                    } else {
                        switch (item.getExt().size()) {
                            case 1:
                                // A single image with refterType 7 or 10 uses the ZhiHu holder,
                                // which matches the TYPE_ZHIHU branch in getItemViewType.
                                if (item.getRefterType() == 7 || item.getRefterType() == 10) {
                                    ((MediaImageZhiHu) holder).bind(context, position, item, true);
                                } else {
                                    ((MediaImageOne) holder).bind(context, position, item, true);
                                }
                                break;
                            case 2:
                                ((MediaImageTwo) holder).bind(context, position, item, true);
                                break;
                            case 3:
                                ((MediaImageThree) holder).bind(context, position, item, true);
                                break;
                            case 4:
                                ((MediaImageFour) holder).bind(context, position, item, true);
                                break;
                            case 5:
                                ((MediaImageFive) holder).bind(context, position, item, true);
                                break;
                            case 6:
                                ((MediaImageSix) holder).bind(context, position, item, true);
                                break;
                            case 7:
                                ((MediaImageSeven) holder).bind(context, position, item, true);
                                break;
                            case 8:
                                ((MediaImageEight) holder).bind(context, position, item, true);
                                break;
                            // Both this case and default bind the nine-image holder.
                            // getItemViewType caps every count above nine at TYPE_IMAGE_NINE, so
                            // counts of 9, 10, 11 or more all arrive here. For example, 12 images
                            // give type 9 and land in default.
                            case 11:
                                ((MediaImageNine) holder).bind(context, position, item, true);
                                break;
                            default:
                                ((MediaImageNine) holder).bind(context, position, item, true);
                                break;
                        }
                    }
                } else if (item.getMedia_type() == 2) {//视频
                    ((MediaVideoHolder) holder).bind(context, position, item, false);
                } else if (item.getMedia_type() == 3) {
                    ((MediaSourceHolder) holder).bind(context, position, item, false);
                }
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // This must stay identical to the head test in bindItemHolder.
        if (position == 0 && getClassName().equals(ThemeContentActivity.class.getName())) {
            return TYPE_HEAD;
        } else {
            RecommendEntity item = (RecommendEntity) getItem(position);
            // A null item gets the base type; bindItemHolder skips null items, so such a row is
            // left unbound.
            if (item == null) {
                return super.getItemViewType(position);
            } else if (item.getMedia_type() == 1) {
                if (DataTypeUtils.isEmpty(item.getExt())) {
                    //纯文字
                    return TYPE_CONTENT;
                } else if (item.getExt().size() <= TYPE_IMAGE_NINE) {
                    // Example: one ext image with refterType 7 gives 13, TYPE_ZHIHU, and not 1.
                    if (item.getExt().size() == 1 && (item.getRefterType() == 7 || item.getRefterType() == 10)) {
                        return TYPE_ZHIHU;
                    } else {
                        // Example: four ext images return 4, which is TYPE_IMAGE_FOUR, so
                        // createItemHolder builds a MediaImageFour.
                        return item.getExt().size();
                    }
                } else if (item.getExt().size() > TYPE_IMAGE_NINE) {
                    // Example: ten ext images return 9, so only the nine-image layout is used for
                    // them.
                    return TYPE_IMAGE_NINE;
                } else {
                    return super.getItemViewType(position);
                }
            } else if (item.getMedia_type() == 2) {
                // Media type 2 uses the video holder and media type 3 uses the source holder, in
                // the same order as in bindItemHolder.
                return TYPE_VIDEO;
            } else if (item.getMedia_type() == 3) {
                return TYPE_SOURCE;
            } else {
                // Unknown media types get the base type. bindItemHolder binds nothing for them.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
