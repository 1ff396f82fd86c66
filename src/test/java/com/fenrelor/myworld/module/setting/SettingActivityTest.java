/*
 * Opens SettingActivity through open(), which sets up the controller and waits until the account
 * name shows. It moves between panels by tapping menu buttons and waiting with shown() for a view
 * of the next panel. Tests cover the account, user info and setting panels, phone binding with the
 * SMS code read from the player's GoldActs state, a bind reply that arrives after the screen is
 * destroyed, feedback, and the help page. close() runs after every test and takes down the
 * controller that open() last stored.
 */
package com.fenrelor.myworld.module.setting;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.api.IBaseApi;
import com.fenrelor.myworld.module.help.HelpActivity;
import com.fenrelor.myworld.module.withdrawals.WithdrawalsActivity;
import com.fenrelor.myworld.standin.GoldActs;
import com.fenrelor.myworld.standin.Player;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends StandinTest {
    /**
     * open() sets it, and close() after each test needs it.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity act;

    /** Its panels leave the bus, so no later test gets their reloads. */
    @After
    public void close() {
        // Lifecycle steps in order: pause, then stop, then destroy.
        controller.pause().stop().destroy();
    }

    private SettingActivity open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        act = controller.get();
        // The account name is on the first panel, so open() returns only once that panel is on
        // screen.
        shown(R.id.stv_account_name);
        return act;
    }

    /** Waits until the view is on screen. */
    private void shown(int id) {
        // findViewById stays null until a panel is inflated, and isShown needs the view and every
        // ancestor visible, so a view on a hidden panel does not count.
        waitUntil(() -> act.findViewById(id) != null && act.findViewById(id).isShown());
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        act.findViewById(id).performClick();
    }

    @Test
    public void panelsShowTheAccount() {
        // The player is created and filled in before login, so the login sees this score, sex and
        // city.
        Player me = server.world.create("set-panels", "阿明");
        me.intergral = 1234;
        me.sex = 1;
        me.location = "杭州";
        login("set-panels");
        open();
        assertEquals("阿明", text(R.id.stv_account_name));
        assertEquals("1234", text(R.id.stv_account_gold));
        assertTrue(act.findViewById(R.id.ib_account_number).isShown());

        tap(R.id.mib_mine);
        shown(R.id.stv_userinfo_id);
        assertEquals("" + me.uid, text(R.id.stv_userinfo_id));
        // sex 1 is shown as 男.
        assertEquals("男", text(R.id.stv_userinfo_sex));
        assertEquals("杭州", text(R.id.stv_userinfo_address));
        tap(R.id.ib_userinfo_withdrawal);
        // The started Intent is read from the shadow, so WithdrawalsActivity itself is never
        // launched.
        assertEquals(WithdrawalsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.mib_setting);
        shown(R.id.stv_setting_version);
        assertEquals("1.0", text(R.id.stv_setting_version));

        tap(R.id.mib_account);
        shown(R.id.ib_account_customerservice);
        // The customer service panel must open, and its return button must bring the account panel
        // back.
        tap(R.id.ib_account_customerservice);
        shown(R.id.ib_service_return);
        tap(R.id.ib_service_return);
        shown(R.id.stv_account_name);
    }

    /** Opens the bind panel and asks a code for 13812345678; returns the code the stand-in sent. */
    private String sendCode(Player me) {
        open();
        tap(R.id.ib_account_number);
        shown(R.id.et_bindnum_num);
        ((EditText) act.findViewById(R.id.et_bindnum_num)).setText("13812345678");
        tap(R.id.ib_send_code);
        // stv_bindnum_time showing means the code request was answered, so the code is in the
        // player's state by then.
        waitUntil(() -> act.findViewById(R.id.stv_bindnum_time).isShown());
        return me.state(GoldActs.State.class).smsCode;
    }

    @Test
    public void bindingAPhoneNumber() {
        Player me = login("set-bind");
        String code = sendCode(me);
        assertFalse(act.findViewById(R.id.ib_send_code).isEnabled());

        ((EditText) act.findViewById(R.id.et_bindnum_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(R.id.ib_bindnum_yanzheng);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the mobile number unset.
        assertEquals(null, me.mobile);

        ((EditText) act.findViewById(R.id.et_bindnum_code)).setText(code);
        tap(R.id.ib_bindnum_yanzheng);
        waitUntil(() -> "13812345678".equals(text(R.id.stv_account_num)));
        assertEquals("13812345678", me.mobile);
        // Once a number is bound, the bind button is GONE.
        assertEquals(View.GONE, act.findViewById(R.id.ib_account_number).getVisibility());
    }

    /** A bind reply that comes after the screen was closed runs nothing of the gone page. */
    @Test
    public void bindReplyAfterClosingIsDropped() {
        Player me = login("set-late");
        String code = sendCode(me);
        ((EditText) act.findViewById(R.id.et_bindnum_code)).setText(code);

        // The stand-in answers under the world's lock, so holding it holds the reply back.
        synchronized (server.world) {
            tap(R.id.ib_bindnum_yanzheng);
            // Waiting for server.busy makes sure the request is in the server and blocked before
            // the screen closes.
            waitUntil(server::busy);
            tap(R.id.ib_setting_close);
            // The activity is destroyed while the reply is held, and ShadowLog is cleared so that
            // only lines logged after the close count.
            controller.pause().stop().destroy();
            ShadowLog.clear();
        }
        // Leaving the block frees the lock, and the binding must still complete on the server.
        waitUntil(() -> "13812345678".equals(me.mobile) && !server.busy());
        // 500 ms more gives any stray callback time to run before the logs are read.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Any log line under the BindNumberFragment tag means the destroyed page handled the
        // reply.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BindNumberFragment")) {
            fail("the closed page got the reply: " + item.msg);
        }
        // Reopening gives controller a fresh, live activity for close() to take down.
        open();
    }

    @Test
    public void sendingFeedback() {
        Player me = login("set-suggest");
        open();
        tap(R.id.mib_setting);
        shown(R.id.ib_setting_suggest);
        tap(R.id.ib_setting_suggest);
        shown(R.id.ed_suggest_content);
        // Empty content is refused with a toast straight away, so no wait is needed.
        tap(R.id.ib_suggest_sure);
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.ed_suggest_content)).setText("种子太贵了");
        tap(R.id.ib_suggest_sure);
        waitUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the screen goes back to the setting panel.
        shown(R.id.stv_setting_version);
        assertEquals("种子太贵了", me.state(GoldActs.State.class).feedback.get(0));
    }

    @Test
    public void helpOpensTheHelpPage() {
        login("set-help");
        open();
        tap(R.id.mib_setting);
        shown(R.id.ib_setting_help);
        tap(R.id.ib_setting_help);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The help page loads IBaseApi.WEB + "/Views/help.php" into its WebView.
        assertEquals(IBaseApi.WEB + "/Views/help.php", shadowOf((WebView) help.findViewById(R.id.wv_activitiescontent)).getLastLoadedUrl());
        help.findViewById(R.id.ib_activitiescontent_close).performClick();
        // The close button finishes HelpActivity.
        assertTrue(help.isFinishing());
    }
}
