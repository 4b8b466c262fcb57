/*
 * Tests the Mine tab and the screens it leads to, each built directly with Robolectric against the
 * stub server. These cover profile data and the avatar upload, name and introduction editing,
 * settings (cache, about, rating, update, logout) and feedback. Each test checks both the views
 * and what the server or the stored UserCfg user holds afterwards. typeOverHundred is shared by
 * the introduction and feedback tests to show the 100-character cap and its counter. setUp runs
 * before every test, ahead of any screen being built.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.AboutUsActivity;
import com.dordefen.tribes.activitys.FeedbackActivity;
import com.dordefen.tribes.activitys.LoginActivity;
import com.dordefen.tribes.activitys.MyAttentionActivity;
import com.dordefen.tribes.activitys.MyCollectActivity;
import com.dordefen.tribes.activitys.MyDataActivity;
import com.dordefen.tribes.activitys.SetNameActivity;
import com.dordefen.tribes.activitys.SettingsActivity;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.dordefen.tribes.event.LoginEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.dordefen.tribes.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and what it leads to: my data, names, settings, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Before
    public void setUp() {
        // Runs before any activity is built in a test, so every screen finds this stored time from
        // its start.
        SharePreHelper.getInstance().setUpdateApp(System.currentTimeMillis());
    }

    @Test
    public void mineShowsTheUserAndOpensItsEntries() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.id_tab_user)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // Before any login call, the tab shows the rule's user. After loginAs(2) and a LoginEvent
        // posted on the default bus, the same views show user 2 without the activity being
        // rebuilt.
        assertEquals("部落小编", text(main, R.id.mine_name_tv));
        assertEquals("每天分享有趣的话题", text(main, R.id.mine_sign_tv));

        TestServer.loginAs(app.server, 2);
        EventBus.getDefault().post(new LoginEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("山间行者", text(main, R.id.mine_name_tv));
        assertEquals("喜欢旅行和摄影", text(main, R.id.mine_sign_tv));

        // entries and screens pair up by index. Idling before each click lets the next click
        // through, since clicks are taken one per frame.
        int[] entries = {R.id.mine_pic_img, R.id.mine_settings_img, R.id.mine_attention_tv, R.id.mine_collect_tv};
        Class<?>[] screens = {MyDataActivity.class, SettingsActivity.class, MyAttentionActivity.class, MyCollectActivity.class};
        for (int i = 0; i < entries.length; i++) {
            ShadowLooper.idleMainLooper();
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myDataChangesTheAvatarThroughOss() throws Exception {
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertEquals("部落小编", text(data, R.id.mydata_name_tv));
        data.findViewById(R.id.mydata_pic_img).performClick();
        byte[] bytes = "avatar-bytes".getBytes("UTF-8");
        File picked = Screens.pickPicture(data, "picked.png", bytes);
        TestServer.await(() -> "修改成功.".equals(ShadowToast.getTextOfLatestToast()));

        String url = app.server.find("users", 1).get("user_portrait_url").getAsString();
        assertTrue(url, url.startsWith(app.server.baseUrl() + "tribes/headimg/image/") && url.endsWith(".png"));
        String key = url.substring((app.server.baseUrl() + "tribes/").length());
        assertArrayEquals(bytes, app.server.uploaded("tribes", key));
        assertEquals("file://" + picked.getPath(), UserCfg.getInstance().getUser().getUser_portrait_url());
    }

    @Test
    public void setNameKeepsNameAndIntroductionOnServerAndDevice() throws Exception {
        ActivityController<MyDataActivity> shown = Robolectric.buildActivity(MyDataActivity.class).setup();
        MyDataActivity data = shown.get();
        data.findViewById(R.id.mydata_name_lin).performClick();
        // Screens.next returns the activity the data screen started, so the name form opens filled
        // with the current name, and saving writes user_name on the server.
        SetNameActivity name = Screens.next(data, SetNameActivity.class);
        EditText nameEdit = name.findViewById(R.id.name_edit);
        assertEquals("部落小编", nameEdit.getText().toString());
        nameEdit.setText("新的名字");
        name.findViewById(R.id.head_right_lin).performClick();
        AccountFormsTest.finished(name);
        assertEquals("新的名字", app.server.find("users", 1).get("user_name").getAsString());

        ShadowLooper.idleMainLooper();
        data.findViewById(R.id.mydata_myname_lin).performClick();
        SetNameActivity intro = Screens.next(data, SetNameActivity.class);
        EditText introEdit = intro.findViewById(R.id.myname_edit);
        typeOverHundred(introEdit, intro, R.id.myname_size_tv);
        // After the 100-character check, the field is overwritten with four characters, so the
        // counter reads 4/100.
        introEdit.setText("新的简介");
        assertEquals("4/100", text(intro, R.id.myname_size_tv));
        intro.findViewById(R.id.head_right_lin).performClick();
        AccountFormsTest.finished(intro);
        assertEquals("新的简介", app.server.find("users", 1).get("introduce").getAsString());

        // After pause and resume, the data screen must show the new values, and they must match
        // both the server and the device's stored user.
        shown.pause().resume();
        assertEquals("新的名字", text(data, R.id.mydata_name_tv));
        assertEquals("新的简介", text(data, R.id.mydata_myname_tv));
        User stored = UserCfg.getInstance().getUser();
        assertEquals("新的名字", stored.getUser_name());
        assertEquals("新的简介", stored.getIntroduce());
    }

    @Test
    public void settingsClearsTheCacheAndOpensAboutAndRating() throws Exception {
        // A 2048-byte file in the image cache folder shows as 2.00KB, that is 2048 / 1024 with two
        // decimals. Clearing reports the same size in a toast and then shows the no-cache label.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        Files.write(new File(cache, "entry.0").toPath(), new byte[2048]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2.00KB", text(settings, R.id.settings_size_tv));
        settings.findViewById(R.id.settings_clear_lin).performClick();
        assertEquals("已清除2.00KB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无缓存", text(settings, R.id.settings_size_tv));

        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.settings_my_tv).performClick();
        Activity aboutUs = Screens.next(settings, AboutUsActivity.class);
        assertTrue(text(aboutUs, R.id.id_about_version).contains("1.0"));

        // Idles before the click, as above, so it is not dropped. The rating entry starts an
        // ACTION_VIEW intent with the market URI for the app's package.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.settings_grade_tv).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dordefen.tribes", market.getDataString());
    }

    @Test
    public void settingsUpdateDownloadsTheNewVersion() throws Exception {
        // The download needs mounted external storage, where the APK lands in the update folder
        // listed below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_upgrade).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.id_update_title)).getText().toString().contains("1.1.0"));
        update.findViewById(R.id.id_dialog_confirm).performClick();
        // Waits for an install intent with the APK MIME type. It then compares the saved file's
        // length with the Content-Length that the stub server reports for the same URL, and the
        // dialog must no longer be showing.
        TestServer.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File[] apks = new File(Environment.getExternalStorageDirectory(), "com.dordefen.tribes/update").listFiles();
        long served = new URL(app.server.baseUrl() + "download/tribes.apk").openConnection().getContentLengthLong();
        assertTrue(served > 0);
        assertEquals(served, apks[0].length());
        assertTrue(!update.isShowing());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The logout dialog asks for confirmation. OK clears both the stored user and the token,
        // starts LoginActivity and finishes settings.
        settings.findViewById(R.id.settings_out_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) confirm.findViewById(R.id.id_dialog_content_txt)).getText().toString());
        confirm.findViewById(R.id.id_bt_dialog_ok).performClick();

        assertNull(UserCfg.getInstance().getUser());
        assertNull(UserCfg.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackCountsRefusesEmptyAndIsStored() throws Exception {
        BaseToolbarActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText edit = feedback.findViewById(R.id.feedback_edit);
        typeOverHundred(edit, feedback, R.id.feedback_size_tv);
        // Three spaces count as 3 in the counter but are refused on submit, and a second of idling
        // leaves no feedback row on the server. Real text then finishes the screen and stores the
        // question with user_id 1.
        edit.setText("   ");
        assertEquals("3/100", text(feedback, R.id.feedback_size_tv));
        feedback.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_confirm, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, app.server.list("feedbacks").size());

        edit.setText("希望增加夜间模式");
        feedback.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_confirm, 0);
        TestServer.await(feedback::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = app.server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", stored.get("question").getAsString());
        assertEquals(1, stored.get("user_id").getAsInt());
    }

    @Test
    public void aUserWithoutPortraitSeesMineAndMyData() throws Exception {
        // Stores the user without a portrait URL before any screen is built, and both Mine and
        // MyData must still show the name.
        User user = UserCfg.getInstance().getUser();
        user.setUser_portrait_url(null);
        UserCfg.getInstance().setUser(user);
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.id_tab_user)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals("部落小编", text(main, R.id.mine_name_tv));
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertEquals("部落小编", text(data, R.id.mydata_name_tv));
    }

    @Test
    public void aLoginWhileMinesViewIsGoneIsShownWhenItComesBack() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.id_tab_user)).setChecked(true);
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment mine = fragments.findFragmentByTag(MineFragment.class.getName());
        // Detaching drops Mine's view, and the login event is delivered directly while no view
        // exists. The new name shows once attach builds the view again.
        fragments.beginTransaction().detach(mine).commitNow();
        TestServer.loginAs(app.server, 2);
        ((MineFragment) mine).onLoginEvent(new LoginEvent()); // as the event bus delivers it
        fragments.beginTransaction().attach(mine).commitNow();
        assertEquals("山间行者", text(main, R.id.mine_name_tv));
    }

    @Test
    public void setNameOpensWithoutExtras() {
        // Starts SetNameActivity with null extras, and the save button must still be visible.
        SetNameActivity name = Screens.launched(SetNameActivity.class, a -> SetNameActivity.start(a, null));
        assertEquals(View.VISIBLE, name.findViewById(R.id.head_right_lin).getVisibility());
    }

    @Test
    public void feedbackLeftBeforeTheAnswerIsStillStored() throws Exception {
        ActivityController<FeedbackActivity> shown = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ((EditText) shown.get().findViewById(R.id.feedback_edit)).setText("希望增加夜间模式");
        shown.get().getToolbar().getMenu().performIdentifierAction(R.id.item_menu_confirm, 0);
        // The screen is destroyed right after submitting, and the server must still store the
        // feedback. The test passes if the late answer's callback, run by the final idle, throws
        // nothing.
        shown.pause().stop().destroy();
        TestServer.await(() -> app.server.list("feedbacks").size() == 1);
        Thread.sleep(300); // the answer reaches the main looper, where the closed screen's callback runs
        ShadowLooper.idleMainLooper();
    }

    /** Types 101 characters at the cursor, as a keyboard would: the field keeps 100 and its counter says so. */
    private static void typeOverHundred(EditText edit, Activity screen, int counter) {
        // 101 copies of one character, one more than the field keeps.
        char[] c = new char[101];
        Arrays.fill(c, '字');
        edit.requestFocus();
        edit.setSelection(edit.length());
        // Inserting into the field's Editable at the cursor applies the field's input filters. The
        // assertions require the result to be cut to exactly 100 characters, with the counter at
        // 100/100.
        edit.getText().insert(edit.getSelectionStart(), new String(c));
        assertEquals(100, edit.length());
        assertEquals("100/100", text(screen, counter));
    }
}
