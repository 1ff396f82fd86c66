/*
 * Drives WithdrawalsActivity under Robolectric against the standin server from StandinTest. Each
 * test seeds a player's points and withdrawal logs, logs in, opens the panel, then taps and waits
 * on views or popups. player runs before open in every test, so the login happens before the
 * activity starts. A successful withdrawal is checked on the seeded Player itself: its points are
 * taken and a log is added. A refusal is checked on the text of the latest popup window, with the
 * points or log count left unchanged. Each test uses its own openid.
 */
package com.fenrelor.myworld.module.withdrawals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.standin.GoldActs;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawalsActivityTest extends StandinTest {

    /** A player with these points and n pending withdrawals made this week. */
    private Player player(String openid, int intergral, int withdrawals) {
        Player me = server.world.create(openid, openid);
        me.intergral = intergral;
        // Log i gets 500*(i+1) points and status code i+1, so two withdrawals seed logs of 500 and
        // 1000 points with codes 1 and 2, each stamped with the current time.
        for (int i = 0; i < withdrawals; i++) {
            GoldActs.Log l = new GoldActs.Log();
            l.intergral = 500 * (i + 1);
            l.status_code = i + 1;
            l.time = System.currentTimeMillis();
            l.created_at = "2026-12-1" + i + " 10:00:00";
            me.state(GoldActs.State.class).logs.add(l);
        }
        // The Player returned by login is the one the tests read afterwards for points and logs.
        return login(openid);
    }

    /** Opens the withdraw panel and waits for the rule to show. */
    private WithdrawalsActivity open() {
        WithdrawalsActivity act = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        // Waiting on the start of the count text means open returns only once that view has been
        // filled in, not right after setup.
        waitUntil(() -> ((TextView) act.findViewById(R.id.stv_withdrawals_num)).getText().toString().startsWith("本周可提现次数"));
        return act;
    }

    private String tapWithdrawAndReadPopup(WithdrawalsActivity act) {
        act.findViewById(R.id.ib_btn_withdrawals).performClick();
        // The message is read from the application shadow's latest popup window, so the click must
        // have opened one before the notice view can be found.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.stv_withdrawals_notice)).getText().toString();
    }

    @Test
    public void withdrawingTakesThePointsAndOpensTheSharePage() {
        Player me = player("wd-ok", 1000, 0);
        WithdrawalsActivity act = open();
        // The flag is taken before the click so it can record what the withdrawal reports.
        AtomicBoolean homeTold = homeTold();
        act.findViewById(R.id.ib_btn_withdrawals).performClick();
        // 1000 points with no earlier logs passes every limit the other tests hit, so the whole
        // balance is taken and the points drop to zero.
        waitUntil(() -> me.intergral == 0);
        // This wait needs a popup that holds the share web view, not just any popup.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wv_share) != null);

        // With no seeded logs, index 0 is the log the withdrawal wrote: all 1000 points, status
        // code 1.
        GoldActs.Log l = me.state(GoldActs.State.class).logs.get(0);
        assertEquals(1000, l.intergral);
        assertEquals(1, l.status_code);
        assertTrue(homeTold.get());
    }

    @Test
    public void assetsTabListsTheRecords() {
        player("wd-assets", 700, 2);
        WithdrawalsActivity act = open();
        // The wait after this tap holds until the assets list has bound a second row, at position
        // 1.
        act.findViewById(R.id.mib_mail_system).performClick();
        waitUntil(() -> {
            RecyclerView rv = act.findViewById(R.id.rv_assets);
            return rv != null && rv.findViewHolderForAdapterPosition(1) != null;
        });

        RecyclerView rv = act.findViewById(R.id.rv_assets);
        // Both expected values follow from the seed: 700 points and 2 logs.
        assertEquals("700", ((TextView) act.findViewById(R.id.stv_assets_gold)).getText().toString());
        assertEquals("2", ((TextView) act.findViewById(R.id.stv_assets_num)).getText().toString());
        TextView money = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_record_money);
        TextView status = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_record_status);
        // The row at position 1 is checked against the seeded logs of 500 and 1000 points with
        // codes 1 and 2.
        assertEquals("提现10", money.getText().toString());
        assertEquals("提现成功", status.getText().toString());
    }

    @Test
    public void firstWithdrawalNeedsThreeYuan() {
        // With no earlier logs and 200 points, the first-withdrawal minimum message is expected,
        // and no log is written.
        Player me = player("wd-first", 200, 0);
        assertEquals("至少3元起提", tapWithdrawAndReadPopup(open()));
        assertEquals(0, me.state(GoldActs.State.class).logs.size());
    }

    @Test
    public void laterWithdrawalNeedsTheMinimum() {
        // With one earlier log, 900 points is refused by the later minimum, and the points stay at
        // 900.
        Player me = player("wd-min", 900, 1);
        assertEquals("至少10元起提", tapWithdrawAndReadPopup(open()));
        assertEquals(900, me.intergral);
    }

    @Test
    public void withdrawalAboveTheMaximumIsRefused() {
        // 30000 points with one earlier log brings the maximum message instead.
        Player me = player("wd-max", 30000, 1);
        assertEquals("提现金额不能超过200元", tapWithdrawAndReadPopup(open()));
        assertEquals(30000, me.intergral);
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        // 2000 points falls between the amounts refused above, so the message checked here is the
        // server's refusal with two logs already this week.
        Player me = player("wd-week", 2000, 2);
        assertEquals("本周提现次数已用完", tapWithdrawAndReadPopup(open()));
        assertEquals(2000, me.intergral);
    }
}
