package com.dordefen.tribes;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.dordefen.tribes.fragments.MainFragment;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

/** Logging a stored user in, and reading what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** The server replacement for one test, with the user of that id logged in (null: nobody). */
    public static final class App extends ExternalResource {
        private final Integer user;
        public TribesServer server;

        public App(Integer user) {
            this.user = user;
        }

        @Override
        protected void before() throws Throwable {
            server = TestServer.start();
            TestServer.grantPermissions();
            login(server, user);
            // ButterKnife takes one click a frame: a click left at the end of another test must not block this one's
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Logs the server's user id in, as the login screen leaves it (null logs out). */
    public static void login(TribesServer server, Integer id) {
        UserCfg.getInstance().setUser(id == null ? null
                : new Gson().fromJson(TribesServer.publicUser(server.find("users", id)), User.class));
        UserCfg.getInstance().setToken(id == null ? null : String.valueOf(id));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The page of the home tab for a tag type, once the tabs are built and it is shown. */
    public static Fragment homeFeed(TabMainActivity main, int type) throws Exception {
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.id_view_pager);
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        int tab = type == 9999 ? 0 : type + 1;
        pager.setCurrentItem(tab);
        TestServer.await(() -> pageOf(home, type) != null && pageOf(home, type).getView() != null);
        return pageOf(home, type);
    }

    private static Fragment pageOf(MainFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("extra_recommend_type") == type) {
                return f;
            }
        }
        return null;
    }
}
