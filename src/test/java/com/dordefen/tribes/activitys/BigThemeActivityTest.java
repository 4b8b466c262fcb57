/*
 * Drives the big-theme screen for plate 2 and then theme creation from its menu. The wizard
 * refuses to advance without the service agreement, then refuses to submit without an avatar. The
 * test picks a picture, submits once with a taken name and then with a new one. It checks that the
 * stored theme carries plate 2, the new name and an uploaded image whose bytes match the picked
 * ones, and that the created theme is opened.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.configs.model.PlateList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigThemeActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void plateThemesThenCreateThemeWithPictureUpload() throws Exception {
        PlateList plate = new PlateList();
        // This id must come back as the stored theme's plate_id at the end.
        plate.setId(2);
        plate.setPlate_name("兴趣");
        BigThemeActivity big = Screens.launched(BigThemeActivity.class, from -> BigThemeActivity.startBigTheme(from, plate));
        final RecyclerView list = big.findViewById(R.id.id_recycler_view);
        // The plate's header, then its two themes.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("兴趣", Screens.text(list, 0, R.id.item_bigtheme_name));
        assertEquals("数码前沿", Screens.text(list, 1, R.id.item_bigtheme_title));

        assertTrue(big.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_establish, 0));
        CreateThemeActivity activity = Screens.next(big, CreateThemeActivity.class);
        TextView next = activity.findViewById(R.id.establish_right_tv);
        ((EditText) activity.findViewById(R.id.establish_name_ext)).setText("每日一笑");
        // Name filled, so the tap moves to the description step. TestServer.click idles the looper
        // so ButterKnife accepts the next tap.
        TestServer.click(next);
        ((EditText) activity.findViewById(R.id.establish_desp_ext)).setText("一起做手工");
        TestServer.click(next);
        // Without the checkbox, the description step stops here with this toast.
        assertEquals("请同意服务声明", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.expanded_cbx)).setChecked(true);
        TestServer.click(next);
        // The checkbox lets the wizard reach its third and last step.
        assertEquals("3/3", Screens.text(activity, R.id.establish_title_tv));
        TestServer.click(next);
        assertEquals("请上传一张个性主题头像", ShadowToast.getTextOfLatestToast());

        TestServer.click(activity.findViewById(R.id.expanded_img));
        // Any bytes would do; they are compared byte for byte with what the server stored.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Screens.pickPicture(activity, "pick.png", picture);

        // Counted before submitting, so a refused name can be shown to store nothing.
        int themes = app.server.list("themes").size();
        TestServer.click(next);
        // A name that exists is refused with the server's message, and nothing is stored.
        TestServer.await(() -> "主题名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(themes, app.server.list("themes").size());
        ((EditText) activity.findViewById(R.id.establish_name_ext)).setText("手工达人");
        TestServer.click(next);
        // A successful create finishes the wizard, which is the only signal waited on.
        TestServer.await(activity::isFinishing);
        // The newest theme is the last element of the server's list.
        JsonObject theme = app.server.list("themes").get(app.server.list("themes").size() - 1).getAsJsonObject();
        RecommendEntity opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extra_Theme_type");
        assertEquals(theme.get("id").getAsInt(), opened.getTheme_id());
        assertEquals("手工达人", theme.get("name").getAsString());
        assertEquals(2, theme.get("plate_id").getAsInt());
        // The image field is a full URL: base URL, then "tribes/", then the key. Stripping the
        // prefix leaves the key inside the "tribes" bucket.
        String key = theme.get("image").getAsString().substring((app.server.baseUrl() + "tribes/").length());
        assertTrue(key, key.startsWith("theme_image/") && key.endsWith(".png"));
        assertArrayEquals(picture, app.server.uploaded("tribes", key));
    }
}
