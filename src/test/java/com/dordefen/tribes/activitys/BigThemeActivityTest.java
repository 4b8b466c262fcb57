package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.configs.model.PlateList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigThemeActivityTest {
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        TestServer.loginAs(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plateThemesThenCreateThemeWithPictureUpload() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlateList plate = new PlateList();
        plate.setId(2);
        plate.setPlate_name("兴趣");
        BigThemeActivity.startBigTheme(from, plate);
        BigThemeActivity big = Robolectric.buildActivity(BigThemeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final RecyclerView list = big.findViewById(R.id.id_recycler_view);
        // The plate's header, then its two themes.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("兴趣", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_bigtheme_name)).getText().toString());
        assertEquals("数码前沿", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_bigtheme_title)).getText().toString());

        assertTrue(big.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_establish, 0));
        Intent create = shadowOf(big).getNextStartedActivity();
        CreateThemeActivity activity = Robolectric.buildActivity(CreateThemeActivity.class, create).setup().get();
        TextView next = activity.findViewById(R.id.establish_right_tv);
        ((EditText) activity.findViewById(R.id.establish_name_ext)).setText("手工达人");
        TestServer.click(next);
        ((EditText) activity.findViewById(R.id.establish_desp_ext)).setText("一起做手工");
        TestServer.click(next);
        assertEquals("请同意服务声明", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.expanded_cbx)).setChecked(true);
        TestServer.click(next);
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.establish_title_tv)).getText().toString());
        TestServer.click(next);
        assertEquals("请上传一张个性主题头像", ShadowToast.getTextOfLatestToast());

        TestServer.click(activity.findViewById(R.id.expanded_img));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        TestServer.click(next);
        TestServer.await(activity::isFinishing);
        JsonObject theme = server.list("themes").get(server.list("themes").size() - 1).getAsJsonObject();
        RecommendEntity opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extra_Theme_type");
        assertEquals(theme.get("id").getAsInt(), opened.getTheme_id());
        assertEquals("手工达人", theme.get("name").getAsString());
        assertEquals(2, theme.get("plate_id").getAsInt());
        String key = theme.get("image").getAsString().substring((server.baseUrl() + "tribes/").length());
        assertTrue(key, key.startsWith("theme_image/") && key.endsWith(".png"));
        assertArrayEquals(picture, server.uploaded("tribes", key));
    }
}
