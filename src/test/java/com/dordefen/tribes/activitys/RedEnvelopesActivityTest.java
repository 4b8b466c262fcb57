package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: RedEnvelopesActivity (which nothing in the app opens), its records and WithdrawalsActivity. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesActivityTest {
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

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndWithdrawsToTheTypedName() throws Exception {
        RedEnvelopesActivity activity = Robolectric.buildActivity(RedEnvelopesActivity.class).setup().get();
        TestServer.await(() -> "35.50".equals(text(activity, R.id.my_redenvelopes_money)));
        assertEquals("20根", text(activity, R.id.my_redenvelopes_latiao));
        assertEquals("立即提现", text(activity, R.id.my_redenvelopes_withdrawals_tv));

        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.my_redenvelopes_name)).setText("张三");
        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        TestServer.await(() -> "0.00".equals(text(activity, R.id.my_redenvelopes_money)));
        assertEquals("满30元可提现", text(activity, R.id.my_redenvelopes_withdrawals_tv));
        JsonObject record = server.list("moneyRecords").get(4).getAsJsonObject();
        assertEquals("35.50", record.get("decrease").getAsString());
        assertEquals("提现到张三", record.get("desc").getAsString());

        activity.findViewById(R.id.my_redenvelopes_withdrawals_img).performClick();
        assertEquals("满30元可提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldAndMoneyRecordsPageByPage() throws Exception {
        for (int i = 0; i < 8; i++) {
            JsonObject gold = new JsonObject();
            gold.addProperty("user_id", 1);
            gold.addProperty("increase", 10 + i);
            gold.addProperty("decrease", 0);
            gold.addProperty("desc", "任务" + i);
            server.insert("goldRecords", gold);
            JsonObject money = new JsonObject();
            money.addProperty("user_id", 1);
            money.addProperty("increase", "0.00");
            money.addProperty("decrease", "1.0" + i);
            money.addProperty("desc", "兑换" + i);
            server.insert("moneyRecords", money);
        }
        RedEnvelopesActivity wallet = Robolectric.buildActivity(RedEnvelopesActivity.class).setup().get();
        int[] entries = {R.id.mine_latiao_lin, R.id.mine_theme_tv};
        String[][] first = {{"+", "17", "辣条"}, {"—", "1.07", "元"}};
        int[] all = {12, 11};
        for (int i = 0; i < 2; i++) {
            wallet.findViewById(entries[i]).performClick();
            Intent next = shadowOf(wallet).getNextStartedActivity();
            DetailedActivity records = Robolectric.buildActivity(DetailedActivity.class, next).setup().get();
            RecyclerView list = records.findViewById(R.id.id_recycler_view);
            TestServer.await(() -> rows(list) == 10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(first[i][0], ((TextView) row.findViewById(R.id.item_detailed_jia)).getText().toString());
            assertEquals(first[i][1], ((TextView) row.findViewById(R.id.item_detailed_money)).getText().toString());
            assertEquals(first[i][2], ((TextView) row.findViewById(R.id.item_detailed_yaun)).getText().toString());
            list.scrollBy(0, 100000);
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            int total = all[i];
            TestServer.await(() -> rows(list) == total);
        }
    }

    @Test
    public void withdrawalsScreenShowsItsFragment() throws Exception {
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)).setup().get();
        TestServer.await(() -> "35.50".equals(text(activity, R.id.withdrawals_money_tv)));
        assertEquals("立即提现", text(activity, R.id.withdrawals_btn));
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
