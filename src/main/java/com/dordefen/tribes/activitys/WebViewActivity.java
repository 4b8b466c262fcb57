/*
 * Opens a toolbar screen that shows a URL in a WebViewFragment. It uses the same extra keys as
 * WebActivity.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.WebViewFragment;

public class WebViewActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("extra-web_view_title");
            // An empty title leaves the toolbar's default text.
            if (!TextUtils.isEmpty(title)) {
                setToolbarTitleText(title);
            }

            String url = intent.getStringExtra("extra_web_view_url");
            // The fragment is added only for a non-empty URL and receives it under the same key.
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_web_view_url", url);
                switchFragment(WebViewFragment.class.getName(), bundle, false);
            }
        }


    }

    public static void start(Context context,String title,String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra-web_view_title", title);
        intent.putExtra("extra_web_view_url", url);
        context.startActivity(intent);
    }
}
