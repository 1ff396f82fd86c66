package com.fenrelor.myworld.module.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.mail.MailActivityTest;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.utils.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: 12049 lists the events; an open event's button shows its page with the player's sid. */
public class ActivitiesActivityTest extends StandinTest {

    @Test
    public void anOpenEventShowsItsPage() {
        Player me = login("event-goer");
        ActivitiesActivity a = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_activity);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        View open = MailActivityTest.row(rv, 0);
        assertEquals("丰收节", ((TextView) open.findViewById(R.id.tv_item_activity_title)).getText().toString());
        assertEquals(View.INVISIBLE, MailActivityTest.row(rv, 1).findViewById(R.id.ib_item_activity).getVisibility());

        open.findViewById(R.id.ib_item_activity).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitiesContentActivity.class.getName(), started.getComponent().getClassName());
        String url = server.url() + "/events/1?sid=" + me.token + "&v=" + SystemUtil.getVersionName();
        ActivitiesContentActivity page = Robolectric.buildActivity(ActivitiesContentActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.wv_activitiescontent);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
