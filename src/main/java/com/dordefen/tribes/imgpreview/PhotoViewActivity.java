/*
 * Shows a swipeable full-screen gallery. start() copies the url list and the starting index into
 * the intent, and onCreate() reads them back and builds one page per url through a
 * FragmentStatePagerAdapter.
 */
package com.dordefen.tribes.imgpreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 图片预览, one PhotoFragment page per picture url. A tap on a picture closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    private static final String EXTRA_PHOTO_URLS = "extra_photo_urls";
    private static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    private static final String EXTRA_CONTENTS_ID = "extra_contents_id";

    /**
     * Read once in onCreate() and never null after that; the adapter's count and its pages both
     * index into it.
     */
    private List<String> urls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        urls = getIntent().getStringArrayListExtra(EXTRA_PHOTO_URLS);
        // A missing list, including a null passed to start(), gives an empty pager instead of
        // failing.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager viewPager = findViewById(R.id.id_photo_pager);
        // The state adapter keeps only the pages near the current one alive, so a long gallery
        // does not hold every image fragment at once.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PhotoFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        // With no index in the intent, the first picture shows; for example, index 2 of five urls
        // opens on the third picture.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PHOTO_INDEX, 0));
    }

    /**
     * 预览图片
     *
     * @param context    启动此activity的context
     * @param urls       图片地址
     * @param index      首先显示的图片位置
     * @param contentsId 图片所属帖子的id
     */
    public static void start(Context context, List<String> urls, int index, int contentsId) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one; the copy
        // also keeps later changes to the caller's list out of the intent.
        intent.putStringArrayListExtra(EXTRA_PHOTO_URLS, urls == null ? null : new ArrayList<>(urls));
        intent.putExtra(EXTRA_PHOTO_INDEX, index);
        intent.putExtra(EXTRA_CONTENTS_ID, contentsId);
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, List<String> urls, int index, int contentsId) {
        start(context, urls, index, contentsId);
    }
}
