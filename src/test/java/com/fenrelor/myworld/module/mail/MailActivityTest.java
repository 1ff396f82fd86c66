package com.fenrelor.myworld.module.mail;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.standin.MailActs;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the message tab (12023 type 1) and the system tab (type 0) list the player's mails. */
public class MailActivityTest extends StandinTest {

    /** The row at position i, after laying the list out. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void tabsListMailsAndAnEmptyBoxShowsItsNotice() {
        Player me = login("mail-box");
        MailActivity a = Robolectric.buildActivity(MailActivity.class).setup().get();
        a.findViewById(R.id.mib_mail_system).performClick();
        waitUntil(() -> a.findViewById(R.id.rv_mail_system) != null
                && ((RecyclerView) a.findViewById(R.id.rv_mail_system)).getAdapter().getItemCount() == 1);
        RecyclerView system = a.findViewById(R.id.rv_mail_system);
        assertEquals("欢迎来到我的农场", ((TextView) row(system, 0).findViewById(R.id.item_message_title)).getText().toString());

        a.findViewById(R.id.mib_mail_message).performClick();
        RecyclerView message = a.findViewById(R.id.rv_message);
        View notice = ((View) message.getParent()).findViewById(R.id.view_nodata);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("你还没有收到任何邮件!", ((TextView) notice.findViewById(R.id.stv_nodata_notice)).getText().toString());
        assertEquals(0, message.getAdapter().getItemCount());

        MailActs.send(me, "1", "来自好友的信");
        MailActivity b = Robolectric.buildActivity(MailActivity.class).setup().get();
        waitUntil(() -> b.findViewById(R.id.rv_message) != null
                && ((RecyclerView) b.findViewById(R.id.rv_message)).getAdapter().getItemCount() == 1);
        RecyclerView message2 = b.findViewById(R.id.rv_message);
        assertEquals("来自好友的信", ((TextView) row(message2, 0).findViewById(R.id.item_message_title)).getText().toString());
        assertEquals(View.INVISIBLE, ((View) message2.getParent()).findViewById(R.id.view_nodata).getVisibility());
    }

    @Test
    public void failedLoadsAreToldOnBothTabs() {
        login("mail-down");
        offline(() -> {
            MailActivity a = Robolectric.buildActivity(MailActivity.class).setup().get();
            waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            a.findViewById(R.id.mib_mail_system).performClick();
            waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void recreationAddsNoSecondTab() {
        login("mail-turn");
        ActivityController<MailActivity> c = Robolectric.buildActivity(MailActivity.class).setup();
        c.get().findViewById(R.id.mib_mail_system).performClick();
        c.recreate();
        c.get().findViewById(R.id.mib_mail_system).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
    }
}
