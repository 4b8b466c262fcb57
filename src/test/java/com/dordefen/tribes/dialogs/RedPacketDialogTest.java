/*
 * Opens RedPacketDialog twice on one activity against the server that the Screens.App rule
 * provides. The first click must show the amount and write a money record. The second dialog must
 * close itself and toast instead.
 */
package com.dordefen.tribes.dialogs;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** RedPacketDialog, which nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogTest {
    @Rule
    public final Screens.App app = new Screens.App(3);

    @Test
    public void opensThePacketOnceThenSaysNoneIsLeft() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedPacketDialog packet = new RedPacketDialog(activity);
        packet.show();
        // The amount arrives asynchronously, so the test waits until the money view turns visible
        // before reading it.
        packet.findViewById(R.id.redenvelopes_btn).performClick();
        TextView money = packet.findViewById(R.id.mredpacket_money);
        TestServer.await(() -> money.getVisibility() == View.VISIBLE);
        assertEquals("5.0", money.getText().toString());
        // The fifth moneyRecords row (index 4) stores the increase with two decimals, "5.00",
        // while the view shows "5.0".
        assertEquals("5.00", app.server.list("moneyRecords").get(4).getAsJsonObject().get("increase").getAsString());

        RedPacketDialog again = new RedPacketDialog(activity);
        again.show();
        again.findViewById(R.id.redenvelopes_btn).performClick();
        // The second dialog dismisses itself; the test waits for that before reading the latest
        // toast.
        TestServer.await(() -> !again.isShowing());
        assertEquals("红包已经领完了", ShadowToast.getTextOfLatestToast());
    }
}
