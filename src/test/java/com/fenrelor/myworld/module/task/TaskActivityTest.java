/*
 * Runs TaskActivity against the test server: claiming a finished main task, opening the share
 * popup from a share task, switching to daily tasks, and rebinding reused rows. Each test logs in,
 * sets player state, starts the activity and waits for the three main tasks before clicking.
 * Button state is read from the resource the task button's drawable was created from, and row
 * views come from MailActivityTest's row helper.
 */
package com.fenrelor.myworld.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.mail.MailActivityTest;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job 2: the main and daily task lists, claiming a finished task's reward, and a share task. */
public class TaskActivityTest extends StandinTest {

    private static int button(RecyclerView rv, int i) {
        // Returns the drawable's source resource id, which tells claim, claimed and go buttons
        // apart.
        return shadowOf(((ImageButton) MailActivityTest.row(rv, i).findViewById(R.id.ib_item_task)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void claimsARewardAndOpensTheSharePopup() {
        Player me = login("task-doer");
        // Level 2 finishes the first main task, so its button starts as claimable.
        me.level = 2;
        int gold = me.intergral, diamond = me.diamond;
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_task);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("等级达到2级", ((TextView) MailActivityTest.row(rv, 0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals(R.mipmap.btn_get1, button(rv, 0));
        AtomicBoolean homeTold = homeTold();

        // Claiming shows the success toast, turns the button to claimed, adds 100 gold and 2
        // diamonds, and notifies home.
        MailActivityTest.row(rv, 0).findViewById(R.id.ib_item_task).performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> button(rv, 0) == R.mipmap.btn_already_get);
        assertEquals(gold + 100, me.intergral);
        assertEquals(diamond + 2, me.diamond);
        assertTrue(homeTold.get());

        // Row 2 is the share task: go opens the share popup, and picking an app closes it.
        assertEquals(R.mipmap.btn_go, button(rv, 2));
        MailActivityTest.row(rv, 2).findViewById(R.id.ib_item_task).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ib_wechat_ico).performClick();
        assertFalse(share.isShowing());

        // The daily tab reloads the same list, whose first row is claimable.
        a.findViewById(R.id.mib_daily).performClick();
        waitUntil(() -> "每日登录".equals(((TextView) MailActivityTest.row(rv, 0).findViewById(R.id.tv_item_title)).getText().toString()));
        assertEquals(R.mipmap.btn_get1, button(rv, 0));
    }

    @Test
    public void aReusedRowShowsTheRewardsOfItsNewTask() {
        login("task-rows");
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_task);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // row 0: no experience in the main task, 10 in the daily one
        assertEquals(View.GONE, MailActivityTest.row(rv, 0).findViewById(R.id.tv_experience_text).getVisibility());
        a.findViewById(R.id.mib_daily).performClick();
        waitUntil(() -> "每日登录".equals(((TextView) MailActivityTest.row(rv, 0).findViewById(R.id.tv_item_title)).getText().toString()));
        assertEquals(View.VISIBLE, MailActivityTest.row(rv, 0).findViewById(R.id.tv_experience_text).getVisibility());
        assertEquals(View.VISIBLE, MailActivityTest.row(rv, 0).findViewById(R.id.iv_experience_icon).getVisibility());
    }
}
