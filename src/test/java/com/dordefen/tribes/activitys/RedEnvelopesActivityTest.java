/*
 * Covers the wallet screens against the test server for user 1: the balance and withdrawal flow,
 * paging of the gold and money record lists, and WithdrawalsActivity on its own. Withdrawing needs
 * a typed real name. With one, it zeroes the balance, appends a money record and switches the
 * button to the threshold message, after which further clicks only toast that message.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dordefen.tribes.Screens.text;
import static org.junit.Assert.assertEquals;

/** The wallet: RedEnvelopesActivity (which nothing in the app opens), its records and WithdrawalsActivity. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void showsBalanceAndWithdrawsToTheTypedName() throws Exception {
        RedEnvelopesActivity activity = Robolectric.buildActivity(RedEnvelopesActivity.class).setup().get();
        TestServer.await(() -> "35.50".equals(text(activity, R.id.my_redenvelopes_money)));
        assertEquals("20根", text(activity, R.id.my_redenvelopes_latiao));
        assertEquals("立即提现", text(activity, R.id.my_redenvelopes_withdrawals_tv));

        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        // The toast is checked right after the click without idling, so the empty-name check must
        // run synchronously.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.my_redenvelopes_name)).setText("张三");
        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        TestServer.await(() -> "0.00".equals(text(activity, R.id.my_redenvelopes_money)));
        assertEquals("满30元可提现", text(activity, R.id.my_redenvelopes_withdrawals_tv));
        // The new record is read by position: index 4 means four money records for the seeded data
        // must come before it.
        JsonObject record = app.server.list("moneyRecords").get(4).getAsJsonObject();
        assertEquals("35.50", record.get("decrease").getAsString());
        assertEquals("提现到张三", record.get("desc").getAsString());

        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        assertEquals("满30元可提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldAndMoneyRecordsPageByPage() throws Exception {
        // Eight gold and eight money records are added. The gold list then reaches twelve rows and
        // the money list eleven once paged. The last insert of each, index 7, tops the first page
        // with increase 17 and decrease 1.07.
        for (int i = 0; i < 8; i++) {
            TestServer.insert(app.server, "goldRecords", "user_id", 1, "increase", 10 + i, "decrease", 0, "desc", "任务" + i);
            TestServer.insert(app.server, "moneyRecords", "user_id", 1, "increase", "0.00", "decrease", "1.0" + i, "desc", "兑换" + i);
        }
        RedEnvelopesActivity wallet = Robolectric.buildActivity(RedEnvelopesActivity.class).setup().get();
        int[] entries = {R.id.mine_latiao_lin, R.id.mine_theme_tv};
        // Expected sign, amount and unit of row 0 for each list, indexed like entries.
        String[][] first = {{"+", "17", "辣条"}, {"—", "1.07", "元"}};
        int[] all = {12, 11};
        for (int i = 0; i < 2; i++) {
            wallet.findViewById(entries[i]).performClick();
            DetailedActivity records = Screens.next(wallet, DetailedActivity.class);
            RecyclerView list = records.findViewById(R.id.id_recycler_view);
            // Each record screen shows a first page of ten rows before scrolling to the end loads
            // the rest.
            TestServer.await(() -> TestServer.rows(list) == 10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(first[i][0], text(list, 0, R.id.item_detailed_jia));
            assertEquals(first[i][1], text(list, 0, R.id.item_detailed_money));
            assertEquals(first[i][2], text(list, 0, R.id.item_detailed_yaun));
            TestServer.scrollToEnd(list);
            int total = all[i];
            TestServer.await(() -> TestServer.rows(list) == total);
        }
    }

    @Test
    public void withdrawalsScreenShowsItsFragment() throws Exception {
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)).setup().get();
        TestServer.await(() -> "35.50".equals(text(activity, R.id.withdrawals_money_tv)));
        assertEquals("立即提现", text(activity, R.id.withdrawals_btn));
    }
}
