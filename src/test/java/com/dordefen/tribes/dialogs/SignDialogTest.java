/*
 * Tests daily check-in through SignDialog and SignInActivity against the rule's server. setUp
 * stores a sign-in for user 1 dated yesterday with days_num 2, so checking in today extends the
 * streak from 2 to 3. The dialog test checks in, waits for the GetSignDialog reward, and then sees
 * a second attempt refused. The activity test reads the streak, checks in, and checks the lit
 * day-3 image and the reward. The last test shows a dialog built with status 3 closing at once.
 */
package com.dordefen.tribes.dialogs;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.configs.model.UserSignInfo;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.SignInActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Daily check-in: SignDialog (which nothing in the app opens) and the record screen. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Before
    public void setUp() {
        // Yesterday is now minus 24 hours; "08:00:00" holds no pattern letters, so the format
        // writes it literally and only the date comes from the clock.
        TestServer.insert(app.server, "signIns", "user_id", 1, "days_num", 2, "created_at", new SimpleDateFormat(
                "yyyy-MM-dd 08:00:00", Locale.CHINA).format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
    }

    /**
     * Assumes the id is a TextView; the cast fails otherwise.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void checksInShowsRewardThenRefusesTheSecond() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // days_num 2 with status 1 makes the dialog show 2 and light the day-2 button.
        UserSignInfo info = new Gson().fromJson("{\"days_num\":2,\"status\":1}", UserSignInfo.class);
        SignDialog sign = new SignDialog(activity, info);
        sign.show();
        assertEquals("2", text(sign, R.id.dialog_sign_days));
        // getCreatedFromResId on the drawable's shadow gives the resource the image was set from,
        // which identifies the lit day-2 image.
        assertEquals(R.drawable.sign_btn_day2_light,
                shadowOf(((ImageView) sign.findViewById(R.id.btn_sign_day2)).getDrawable()).getCreatedFromResId());

        sign.findViewById(R.id.btn_sign_in).performClick();
        // The reward shows in a separate GetSignDialog, so the test waits for it to be the latest
        // dialog and then for its amount to read 30.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof GetSignDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        TestServer.await(() -> "30".equals(text(reward, R.id.getsign_money)));
        assertFalse(sign.isShowing());
        // The fifth goldRecords row (index 4) records the 30 gained.
        assertEquals(30, app.server.list("goldRecords").get(4).getAsJsonObject().get("increase").getAsInt());

        // The second dialog gets the same status 1 info, so its refusal follows from the first
        // check-in, not from its input; the test waits for it to close before reading the toast.
        SignDialog again = new SignDialog(activity, info);
        again.show();
        again.findViewById(R.id.btn_sign_in).performClick();
        TestServer.await(() -> !again.isShowing());
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordShowsTheStreakAndChecksIn() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView days = activity.findViewById(R.id.sign_in_days_tv);
        // The streak of 2 comes from the row seeded in setUp.
        TestServer.await(() -> "已连续签到 2 天".equals(days.getText().toString()));

        activity.findViewById(R.id.sign_in_btn).performClick();
        // One check-in raises the streak to 3, changes the button text and lights the day-3 image.
        TestServer.await(() -> "已连续签到 3 天".equals(days.getText().toString()));
        assertEquals("今日已签到", ((TextView) activity.findViewById(R.id.sign_in_btn)).getText().toString());
        assertEquals(R.drawable.sign_btn_day3_light,
                shadowOf(((ImageView) activity.findViewById(R.id.sign_in_day3)).getDrawable()).getCreatedFromResId());
        // The activity shows the same 30 reward in a dialog.
        TestServer.await(() -> "30".equals(text(ShadowDialog.getLatestDialog(), R.id.getsign_money)));
    }

    @Test
    public void signedInTodayClosesAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignDialog sign = new SignDialog(activity, new Gson().fromJson("{\"days_num\":3,\"status\":3}", UserSignInfo.class));
        sign.show();
        // Runs what show() left queued on the main looper, so the dialog has had its chance to
        // close before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(sign.isShowing());
    }
}
