package com.fenrelor.myworld.module.rank;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.mail.MailActivityTest;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.SocialActs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: the ranking tabs list the world's players in order, with my own place or 未上榜. */
public class RankActivityTest extends StandinTest {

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
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        assertEquals("小明", text(MailActivityTest.row(rv, 0), R.id.ttv_username));
        assertEquals("900000", text(MailActivityTest.row(rv, 0), R.id.ttv_rank_num));
        assertEquals("小红", text(MailActivityTest.row(rv, 1), R.id.ttv_username));
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));

        me.allintergral = 800000;
        a.findViewById(R.id.mrb_radiobutton3).performClick();
        waitUntil(() -> "第2名".equals(text(a.getWindow().getDecorView(), R.id.tv_rank_myranking)));
        assertEquals(me.nickname, text(MailActivityTest.row(rv, 1), R.id.ttv_username));

        a.findViewById(R.id.mrb_radiobutton6).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("小红", text(MailActivityTest.row(rv, 0), R.id.ttv_username));
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));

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
        a.findViewById(R.id.mrb_radiobutton5).performClick();
        waitUntil(() -> a.findViewById(R.id.view_nodata_rank).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.mrb_radiobutton1).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && text(a.getWindow().getDecorView(), R.id.tv_rank_myranking).startsWith("第"));
        a.findViewById(R.id.mrb_radiobutton5).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("未上榜", text(a.getWindow().getDecorView(), R.id.tv_rank_myranking));
    }
}
