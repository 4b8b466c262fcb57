/*
 * Opens a search screen that inflates a container layout and places a SearchFragment in it by
 * class name, with no arguments. Callers open it through start, which needs only a Context and
 * passes no extras.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.SearchFragment;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        switchFragment(R.id.id_fragment_container, SearchFragment.class.getName(), null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
