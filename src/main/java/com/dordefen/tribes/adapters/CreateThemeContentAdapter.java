/*
 * Feeds one paged list whose row layout depends on listType, fixed at construction, and, for
 * recommendation items, on media type, picture count and refterType. getItemViewType classifies
 * each item into a number, createItemHolder inflates the holder for that number, and
 * bindItemHolder repeats the same classification and casts the holder to the class it expects. The
 * two classifications must stay in step, or binding throws ClassCastException. The source string
 * is handed unchanged to every holder except MyThemeViewHolder.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.viewholds.ConcernViewHolder;
import com.dordefen.tribes.viewholds.MyThemeViewHolder;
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
import com.dordefen.tribes.viewholds.recommend.MediaImageZhiHu;
import com.dordefen.tribes.viewholds.recommend.MediaSourceHolder;
import com.dordefen.tribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.DataTypeUtils;

/**
 * One adapter for four lists, chosen by listType. Items must be RecommendEntity for 0, MyThemeList
 * for 1, and MyConcernList for 2 and 3; any other item class makes the casts in bindItemHolder and
 * getItemViewType throw.
 */
public class CreateThemeContentAdapter extends PagerAdapter {
   private String source;
   /**
    * 列表类型
    *  0 推荐内容列表
    *  1 我的专题列表
    *  2、3 关注列表
    */
   private int listType;

    /**
     * Types 1 to 9 equal the picture count, which lets getItemViewType return the size of ext
     * directly for one to nine pictures; type 9 also takes every larger count.
     */
    private static final int VIEW_TYPE_IMAGE_ONE = 1;         //图文 图片1张
    private static final int VIEW_TYPE_IMAGE_TWO = 2;         //图文 图片2张
    private static final int VIEW_TYPE_IMAGE_THREE = 3;       //图文 图片3张
    private static final int VIEW_TYPE_IMAGE_FOUR = 4;        //图文 图片4张
    private static final int VIEW_TYPE_IMAGE_FIVE = 5;        //图文 图片5张
    private static final int VIEW_TYPE_IMAGE_SIX = 6;         //图文 图片6张
    private static final int VIEW_TYPE_IMAGE_SEVEN = 7;       //图文 图片7张
    private static final int VIEW_TYPE_IMAGE_EIGHT = 8;       //图文 图片8张
    private static final int VIEW_TYPE_IMAGE_NINE = 9;        //图文 图片9张
    private static final int VIEW_TYPE_VIDEO = 10;            //视频
    private static final int VIEW_TYPE_CONTENT = 11;          //仅文字
    private static final int VIEW_TYPE_SOURCE = 12;          //媒文关联
    private static final int VIEW_TYPE_IMAGE_ZHIHU = 13;     //知乎图文

    /**
     * Types 14 to 16 are used only outside the recommendation list, one for each listType value 1,
     * 2 and 3.
     */
    private static final int VIEW_TYPE_MY_THEME = 14;       //我的专题

    private static final int VIEW_TYPE_CONCERN = 15;       //关注

    /**
     * Builds the same ConcernViewHolder as type 15; since listType never changes after
     * construction, any one adapter yields only one of the two.
     */
    private static final int VIEW_TYPE_CONCERN_ALT = 16;       //关注 列表类型3


    /**
     * type selects the list kind as in the field comment; a value outside 0 to 3 leaves every
     * row's type to super.getItemViewType, and bindItemHolder then fills nothing.
     */
    public CreateThemeContentAdapter(Context ctx, int type,String source) {
        super(ctx);
        this.listType = type;
        this.source = source;
    }
    // 创建view
    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Each holder created here must be the class bindItemHolder casts to for the same item, or
        // binding throws ClassCastException.
        switch (viewType) {
            case VIEW_TYPE_IMAGE_ONE:                           //图文 图片1张
                return new MediaImageOne(getInflater().inflate(R.layout.item_recommend_image_1, parent, false),source);
            case VIEW_TYPE_IMAGE_TWO:                             //图文 图片2张
                return new MediaImageTwo(getInflater().inflate(R.layout.item_recommend_image_2, parent, false),source);
            case VIEW_TYPE_IMAGE_THREE:                           //图文 图片3张
                return new MediaImageThree(getInflater().inflate(R.layout.item_recommend_image_3, parent, false),source);
            case VIEW_TYPE_IMAGE_FOUR:                             //图文 图片4张
                return new MediaImageFour(getInflater().inflate(R.layout.item_recommend_image_4, parent, false),source);
            case VIEW_TYPE_IMAGE_FIVE:                          //图文 图片5张
                return new MediaImageFive(getInflater().inflate(R.layout.item_recommend_image_5, parent, false),source);
            case VIEW_TYPE_IMAGE_SIX:                               //图文 图片6张
                return new MediaImageSix(getInflater().inflate(R.layout.item_recommend_image_6, parent, false),source);
            case VIEW_TYPE_IMAGE_SEVEN:                             //图文 图片7张
                return new MediaImageSeven(getInflater().inflate(R.layout.item_recommend_image_7, parent, false),source);
            case VIEW_TYPE_IMAGE_EIGHT:                           //图文 图片8张
                return new MediaImageEight(getInflater().inflate(R.layout.item_recommend_image_8, parent, false),source);
            case VIEW_TYPE_IMAGE_NINE:                           //图文 图片9张
                return new MediaImageNine(getInflater().inflate(R.layout.item_recommend_image_9, parent, false),source);
            case VIEW_TYPE_IMAGE_ZHIHU:
                return new MediaImageZhiHu(getInflater().inflate(R.layout.item_recommend_image_zhihu, parent, false),source);
            case VIEW_TYPE_VIDEO:                            //视频
                return new MediaVideoHolder(getInflater().inflate(R.layout.item_recommend_media_video, parent, false),source);
            case VIEW_TYPE_SOURCE:                            //媒文关联
                return new MediaSourceHolder(getInflater().inflate(R.layout.item_recommend_media_source, parent, false),source);
            case VIEW_TYPE_MY_THEME:                        //我的专题
                return new MyThemeViewHolder(getInflater().inflate(R.layout.item_mytheme_adapter, parent, false));
            case VIEW_TYPE_CONCERN:                        //关注
                return new ConcernViewHolder(getInflater().inflate(R.layout.item_myattention_adapter, parent, false),listType,source);
            case VIEW_TYPE_CONCERN_ALT:                        //关注 列表类型3
                return new ConcernViewHolder(getInflater().inflate(R.layout.item_myattention_adapter, parent, false),listType,source);
            // Reached for VIEW_TYPE_CONTENT and for any number not listed above, such as one
            // returned by super.getItemViewType.
            default:                                            //仅文字
                return new ContentHolder(getInflater().inflate(R.layout.item_recommend_image_none, parent, false),source);
        }
    }

    // 绑定view
    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);

        // A null item leaves the holder unbound.
        if (object != null) {

            if (listType == 0) {
                RecommendEntity entity = (RecommendEntity) object;

                // Media type 1 is split by its picture list below; types 2, 3 and 4 bind the
                // video, source and one-picture holders, and any other media type binds nothing,
                // matching the super type returned by getItemViewType.
                if (entity.getMedia_type() == 1) {
                    // When DataTypeUtils.isEmpty reports ext as empty, getItemViewType returned
                    // VIEW_TYPE_CONTENT, so the holder here is the ContentHolder from the default
                    // case.
                    if (DataTypeUtils.isEmpty(entity.getExt())) {
                        ((ContentHolder) holder).bind(context, position, entity, false);
                    } else {
                        switch (entity.getExt().size()) {                   //图片个数
                            case 1:
                                // One picture with refterType 7 or 10 is the only case that yields
                                // VIEW_TYPE_IMAGE_ZHIHU; every other single picture uses
                                // MediaImageOne. This test must match the one in getItemViewType.
                                if (entity.getRefterType() == 7 || entity.getRefterType() == 10) {
                                    ((MediaImageZhiHu) holder).bind(context, position, entity, true);
                                } else {
                                    ((MediaImageOne) holder).bind(context, position, entity, true);
                                }
                                break;
                            case 2:
                                ((MediaImageTwo) holder).bind(context, position, entity, true);
                                break;
                            case 3:
                                ((MediaImageThree) holder).bind(context, position, entity, true);
                                break;
                            case 4:
                                ((MediaImageFour) holder).bind(context, position, entity, true);
                                break;
                            case 5:
                                ((MediaImageFive) holder).bind(context, position, entity, true);
                                break;
                            case 6:
                                ((MediaImageSix) holder).bind(context, position, entity, true);
                                break;
                            case 7:
                                ((MediaImageSeven) holder).bind(context, position, entity, true);
                                break;
                            case 8:
                                ((MediaImageEight) holder).bind(context, position, entity, true);
                                break;
                            // Counts of nine and up were all classified as VIEW_TYPE_IMAGE_NINE,
                            // so this case and the default both cast to MediaImageNine; for
                            // example, 12 pictures give view type 9 and land in the default.
                            case 11:
                                ((MediaImageNine) holder).bind(context, position, entity, true);
                                break;
                            default:
                                ((MediaImageNine) holder).bind(context, position, entity, true);
                        }
                    }
                } else if (entity.getMedia_type() == 2) {
                    ((MediaVideoHolder) holder).bind(context, position, entity, true);
                } else if (entity.getMedia_type() == 3) {
                    ((MediaSourceHolder) holder).bind(context, position, entity, false);
                } else if (entity.getMedia_type() == 4) {
                    ((MediaImageOne) holder).bind(context, position, entity, true);
                }

            } else if (1 == listType) {
                // Every item in list 1 must be a MyThemeList, and its view type was
                // VIEW_TYPE_MY_THEME.
                MyThemeList myThemeList = (MyThemeList) object;
                ((MyThemeViewHolder) holder).bind(context, position, myThemeList);

            } else if (2 == listType) {
                MyConcernList myConcernList = (MyConcernList) object;
                ((ConcernViewHolder) holder).bindConcern(context, position, myConcernList);

            } else if (3 == listType) {
                // List 3 binds exactly as list 2 does; only the view type number differs.
                MyConcernList myConcernList = (MyConcernList) object;
                ((ConcernViewHolder) holder).bindConcern(context, position, myConcernList);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must mirror bindItemHolder branch for branch, since that method casts the holder built for
        // the type returned here.
        Object object = getItem(position);
        // Null items get the base class type; bindItemHolder skips them as well.
        if (object == null) {
            return super.getItemViewType(position);
        }
        if (0 == listType) {
            RecommendEntity entity = (RecommendEntity) object;

            // Examples: three pictures return 3, one picture with refterType 10 returns 13, one
            // picture with refterType 5 returns 1, and fifteen pictures return 9.
            if (entity.getMedia_type() == 1) {

                if (DataTypeUtils.isEmpty(entity.getExt())) {
                    // An empty picture list gives the text-only row.
                    return VIEW_TYPE_CONTENT;
                } else if (entity.getExt().size() <= VIEW_TYPE_IMAGE_NINE) {
                    // 图片个数即为对应的 viewType
                    return entity.getExt().size() == 1 && (entity.getRefterType() == 7 || entity.getRefterType() == 10) ? VIEW_TYPE_IMAGE_ZHIHU : entity.getExt().size();
                } else if (entity.getExt().size() > VIEW_TYPE_IMAGE_NINE) {
                    // Caps large counts at nine; this last test always holds when reached, since
                    // sizes up to nine have already returned above.
                    return VIEW_TYPE_IMAGE_NINE;
                }
            } else if (entity.getMedia_type() == 2) {
                return VIEW_TYPE_VIDEO;
            } else if (entity.getMedia_type() == 3) {
                return VIEW_TYPE_SOURCE;
            } else if (entity.getMedia_type() == 4) {
                // Media type 4 shares the one-picture layout and holder.
                return VIEW_TYPE_IMAGE_ONE;
            }

        } else if (1 == listType) {
            // The type for list 1 is fixed, independent of the item's content.
            return VIEW_TYPE_MY_THEME;

        } else if (2 == listType) {
            return VIEW_TYPE_CONCERN;

        } else if (3 == listType) {
            return VIEW_TYPE_CONCERN_ALT;
        }

        // Reached for recommendation items whose media type is not 1 to 4, and for a listType
        // outside 0 to 3.
        return super.getItemViewType(position);
    }
}
