/*
 * Drives RankActivity under Robolectric against the `server` world inherited from StandinTest.
 * Each test logs in, and some set players' allintergral scores or friendships. It then clicks the
 * ranking radio buttons and polls with waitUntil until the rv_rank list, tv_rank_myranking and
 * tv_rank_notice settle. Rows are read through MailActivityTest.row and the local text helper. Two
 * tests replace the answer to request 11028 with server.on, one to send a reply that has no topten
 * list and one to hold a reply back.
 */
package com.fenrelor.myworld.module.rank;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.mail.MailActivityTest;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Reply;
import com.fenrelor.myworld.standin.SocialActs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job 3: the ranking tabs list the world's players in order, with my own place or 未上榜. */
public class RankActivityTest extends StandinTest {

    /**
     * The found view is cast to TextView, so id must name a TextView under v; a missing id ends in
     * a NullPointerException on getText instead of a null result.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsRankThePlayers() {
        Player me = login("rank-me");
        Player x = server.world.create("rank-x", "小明");
        Player y = server.world.create("rank-y", "小红");
        x.allintergral = 900000;
        y.allintergral = 700000;
        SocialActs.befriend(y, x, 2);
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_rank);
        // The list fills only after the server answers, so the row checks wait for at least two
        // items.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        assertEquals("小明", text(MailActivityTest.row(rv, 0), R.id.ttv_username));
        assertEquals("900000", text(MailActivityTest.row(rv, 0), R.id.ttv_rank_num));
        assertEquals("小红", text(MailActivityTest.row(rv, 1), R.id.ttv_username));
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));

        // Raising my score to 800000 puts me between 小明 at 900000 and 小红 at 700000, so once the
        // third tab reloads my place reads 第2名 and row 1 holds my nickname.
        me.allintergral = 800000;
        a.findViewById(R.id.mrb_radiobutton3).performClick();
        waitUntil(() -> "第2名".equals(text(a.getWindow().getDecorView(), R.id.tv_rank_myranking)));
        assertEquals(me.nickname, text(MailActivityTest.row(rv, 1), R.id.ttv_username));

        // The sixth tab lists only 小红 and leaves me unranked, so it picks its players differently
        // from the third tab.
        a.findViewById(R.id.mrb_radiobutton6).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("小红", text(MailActivityTest.row(rv, 0), R.id.ttv_username));
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));

        // The fourth tab answers with no rows, and the empty list must bring up view_nodata_rank.
        a.findViewById(R.id.mrb_radiobutton4).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_nodata_rank).getVisibility());
    }

    /** A cached empty ranking, shown again, empties the list and shows its own place. */
    @Test
    public void aCachedEmptyRankingHidesTheOtherTabsRows() {
        Player me = login("rank-me2");
        me.allintergral = 500;
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_rank);
        // Tab 5 is loaded first, so its empty answer is the one kept for reuse.
        a.findViewById(R.id.mrb_radiobutton5).performClick();
        waitUntil(() -> a.findViewById(R.id.view_nodata_rank).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.mrb_radiobutton1).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && text(a.getWindow().getDecorView(), R.id.tv_rank_myranking).startsWith("第"));
        // The asserts that follow run without waitUntil, so the kept empty answer must be applied
        // during the click itself, clearing tab 1's rows and resetting my place to 未上榜.
        a.findViewById(R.id.mrb_radiobutton5).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));
    }

    /** A ranking with no entries yet comes without a top list: the no-data view shows. */
    @Test
    public void aRankingWithoutATopListShowsNoData() {
        login("rank-me4");
        // The reply carries my and updatetipe but no topten key, so the screen must treat a
        // missing list as empty.
        server.on(11028, (p, me) -> Reply.ok("{\"my\":0,\"updatetipe\":\"月\"}"));
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        a.findViewById(R.id.mrb_radiobutton2).performClick();
        // Waiting for the notice to read 月 shows the reply was applied before the no-data view is
        // checked.
        waitUntil(() -> "月".equals(text(a.getWindow().getDecorView(), R.id.tv_rank_notice)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_nodata_rank).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_rank)).getAdapter().getItemCount());
    }

    /** A tab's answer that comes after another tab was chosen leaves the chosen tab's ranking. */
    @Test
    public void aLateAnswerLeavesTheChosenTab() {
        login("rank-me5");
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        // The default tab's notice shows the first load is done before 11028 is rerouted.
        waitUntil(() -> "每周一0点更新".equals(text(a.getWindow().getDecorView(), R.id.tv_rank_notice)));
        CountDownLatch held = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The handler blocks on held, so tab 2's 11028 reply stays pending while tab 1 is chosen.
        server.on(11028, (p, me) -> {
            held.await();
            answered.set(true);
            return Reply.ok("{\"topten\":[],\"my\":0,\"updatetipe\":\"月\"}");
        });
        a.findViewById(R.id.mrb_radiobutton2).performClick();
        a.findViewById(R.id.mrb_radiobutton1).performClick();
        // The latch is released only after tab 1 is chosen, which makes tab 2's answer arrive
        // late.
        held.countDown();
        waitUntil(answered::get);
        // Once answered is set, 500 ms more polling gives the late reply time to reach the screen
        // before the notice is checked.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("每周一0点更新", text(a.getWindow().getDecorView(), R.id.tv_rank_notice));
    }
}
