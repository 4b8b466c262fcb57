/*
 * Checks the account screen for the rule's user 4: Sina is shown bound, WeChat and QQ unbound.
 * Tapping the WeChat row then binds it. The test waits for the label to change, then checks that
 * the server row got a non-empty wx_openid and that the locally stored user holds the same value.
 */
package com.dordefen.tribes.activitys;

import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(4);

    @Test
    public void showsBindStatesAndBindsWeChat() throws Exception {
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        TextView sina = manage.findViewById(R.id.id_sina_binding_state);
        TextView wx = manage.findViewById(R.id.id_wx_binding_state);
        assertEquals("已绑定", sina.getText().toString());
        assertEquals("未绑定", wx.getText().toString());
        assertEquals("未绑定", ((TextView) manage.findViewById(R.id.id_qq_binding_state)).getText().toString());

        manage.findViewById(R.id.id_wx_binding_layout).performClick();
        // Binding goes through the server, so the label only changes after the answer is delivered
        // on the main looper.
        TestServer.await(() -> "已绑定".equals(wx.getText().toString()));
        assertFalse(app.server.find("users", 4).get("wx_openid").getAsString().isEmpty());
        // The server's value must also reach UserCfg's user, not just the label.
        assertEquals(app.server.find("users", 4).get("wx_openid").getAsString(),
                com.dordefen.configs.UserCfg.getInstance().getUser().getWx_openid());
    }
}
