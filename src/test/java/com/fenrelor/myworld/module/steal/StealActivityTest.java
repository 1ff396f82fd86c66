/*
 * Runs StealActivity against the test server: the target list and batch change, free and paid
 * seizes with their limit, the list of players who robbed me, inspecting one of them and heading
 * to their farm, plus row reuse in the two result adapters. Tests seed state through StealActs,
 * FarmActs and Player before or after starting the activity, then wait for counters, row counts or
 * popups to reflect server replies. The activity is started through a helper that keeps its
 * controller, so the After method can take the activity down after each test. Rows are read
 * through a helper that measures and lays out the root by hand before taking a child, so list rows
 * exist to inspect.
 */
package com.fenrelor.myworld.module.steal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.adapter.SeizeResultAdapter;
import com.fenrelor.myworld.adapter.StealResultAdapter;
import com.fenrelor.myworld.bean.farm.SeizeActionBean;
import com.fenrelor.myworld.bean.farm.StealResultBean;
import com.fenrelor.myworld.module.userfarm.UserFarmActivity;
import com.fenrelor.myworld.standin.FarmActs;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Seeds;
import com.fenrelor.myworld.standin.StealActs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** The steal screen's jobs against the stand-in: targets, seize, who robbed me, inspect, go stealing. */
public class StealActivityTest extends StandinTest {

    /**
     * Set only when a test starts the activity; stays null otherwise, which the teardown checks.
     */
    private ActivityController<StealActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy in lifecycle order after each
            // test.
            controller.pause().stop().destroy();
        }
    }

    private StealActivity start() {
        controller = Robolectric.buildActivity(StealActivity.class).setup();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The popup shown last, laid out so that its lists have rows. */
    private static View popup() {
        // Yields null both when no popup was created and when the latest one is dismissed, so
        // waits can poll it until a popup is open.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? null : pop.getContentView();
    }

    private static View row(View root, int listId, int i) {
        // The activity fills the screen; a popup wraps its content.
        int mode = root == root.getRootView() ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        // Measures at 1080 by 1920: EXACTLY makes the window fill that size, AT_MOST lets popup
        // content take only what it needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, mode), View.MeasureSpec.makeMeasureSpec(1920, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        RecyclerView rv = root.findViewById(listId);
        // Returns a child by index among laid-out rows, which matches the adapter position only
        // while the list is at its start.
        return rv.getChildAt(i);
    }

    private static int count(View root, int listId) {
        RecyclerView.Adapter a = ((RecyclerView) root.findViewById(listId)).getAdapter();
        // Counts 0 until an adapter is set, so waits can poll before the list is ready without
        // throwing.
        return a == null ? 0 : a.getItemCount();
    }

    private Player other(String openid, String nickname) {
        // Lookup and creation run under the world's lock as one step, and an existing player with
        // that openid is reused rather than created again.
        synchronized (server.world) {
            Player p = server.world.byOpenid(openid);
            return p != null ? p : server.world.create(openid, nickname);
        }
    }

    @Test
    public void targetsAndChangeBatch() {
        Player me = login("steal-targets");
        other("steal-o1", "o1");
        other("steal-o2", "o2");
        final StealActivity a = start();
        final View root = a.getWindow().getDecorView();
        waitUntil(() -> count(root, R.id.rl_steal) >= 2);
        // The list shows exactly the batch the server holds for this player.
        assertEquals(StealActs.state(me).batch.size(), count(root, R.id.rl_steal));
        assertEquals("0/10", text(root, R.id.stv_steal_stealnum));
        // Steals start at 0 of 10 and batch changes at 3 of 3.
        assertEquals("3/3", text(root, R.id.tv_steal_changenum));

        // A change spends one: the label reads 2/3 and the server's replacecount matches.
        root.findViewById(R.id.ib_steal_change).performClick();
        waitUntil(() -> text(root, R.id.tv_steal_changenum).equals("2/3"));
        assertEquals(2, StealActs.state(me).replacecount);
    }

    @Test
    public void seizeMovesLoot() {
        Player me = login("steal-seize");
        other("steal-o1", "o1");
        StealActivity a = start();
        final View root = a.getWindow().getDecorView();
        waitUntil(() -> count(root, R.id.rl_steal) >= 1);
        // The victim is the first uid in the server batch's key order.
        Player victim = server.world.byUid(StealActs.state(me).batch.keySet().iterator().next());
        // The victim gets 4 of fruit kind 1; the seize takes half, so 2 appear in the result and
        // in my fruits.
        Player.add(victim.fruits, 1, 4);
        int victimGold = victim.intergral, myGold = me.intergral, gold = victimGold / 10;
        // Taken before the click, so it reports what the seize itself triggers.
        AtomicBoolean homeTold = homeTold();

        row(root, R.id.rl_steal, 0).performClick();
        // The result popup lists gold in row 0 and fruit in row 1.
        waitUntil(() -> popup() != null && count(popup(), R.id.rl_seize_result) == 2);
        assertEquals("x" + gold, text(row(popup(), R.id.rl_seize_result, 0), R.id.tv_seize_num));
        assertEquals("x2", text(row(popup(), R.id.rl_seize_result, 1), R.id.tv_seize_num));
        assertEquals(victimGold - gold, victim.intergral);
        assertEquals(myGold + gold, me.intergral);
        assertEquals(Integer.valueOf(2), me.fruits.get(1));
        assertTrue(StealActs.state(victim).robbedBy.containsKey(me.uid));
        assertTrue(homeTold.get());
        // The steal counter moves to 1/10 and the total shows the gold taken.
        waitUntil(() -> text(root, R.id.stv_steal_stealnum).equals("1/10"));
        assertEquals(String.valueOf(gold), text(root, R.id.tv_steal_total));
    }

    /** From the fourth seize on the screen asks first and the seize costs diamonds; at ten it refuses. */
    @Test
    public void paidSeizeAndLimit() {
        Player me = login("steal-paid");
        other("steal-o1", "o1");
        // Setting freecount to 3 makes the next seize paid, and its row shows a cost of 2
        // diamonds.
        StealActs.state(me).freecount = 3;
        StealActivity a = start();
        final View root = a.getWindow().getDecorView();
        waitUntil(() -> count(root, R.id.rl_steal) >= 1);
        assertEquals("2", text(row(root, R.id.rl_steal, 0), R.id.stv_stealitem_diamond));
        int diamonds = me.diamond;

        row(root, R.id.rl_steal, 0).performClick();
        // The first click only opens a confirmation, so no diamonds are spent until continue is
        // pressed.
        View ask = popup();
        assertNotNull(ask.findViewById(R.id.ib_seize_continue_close));
        assertEquals(diamonds, me.diamond);
        ask.findViewById(R.id.ib_seize_continue).performClick();
        waitUntil(() -> popup() != null && popup().findViewById(R.id.rl_seize_result) != null);
        // Confirming spends 2 diamonds and raises freecount to 4.
        assertEquals(diamonds - 2, me.diamond);
        assertEquals(4, StealActs.state(me).freecount);
        popup().findViewById(R.id.ib_seize_continue).performClick();
        // The screen's own reload after the seize lands before the count is moved on.
        waitUntil(() -> text(root, R.id.stv_steal_stealnum).equals("4/10"));

        // With freecount at 10, a batch change reloads the counter to 10/10.
        StealActs.state(me).freecount = 10;
        root.findViewById(R.id.ib_steal_change).performClick();
        waitUntil(() -> text(root, R.id.stv_steal_stealnum).equals("10/10"));
        // At the limit the click shows a popup with only a sure button, and the diamond count is
        // unchanged.
        row(root, R.id.rl_steal, 0).performClick();
        assertNotNull(popup().findViewById(R.id.ib_seize_sure));
        assertEquals(diamonds - 2, me.diamond);
    }

    /** Opens "who robbed me" with one robber whose farm has a ripe crop. */
    private View robbedBy(Player me, Player robber, View root) {
        // One robbery timestamp, which the row shows as hatred 1; the list is mutable so further
        // entries can be added.
        StealActs.state(me).robbedBy.put(robber.uid, new ArrayList<>(Collections.singletonList(System.currentTimeMillis())));
        // Plot 0 gets seed 1 planted one second past its grow time, so it is ripe: with a grow of
        // 60 seconds it was planted 61 seconds ago.
        FarmActs.Plot plot = FarmActs.farm(robber).plots[0];
        plot.seed_id = 1;
        plot.order_sn = "steal-test";
        plot.at = System.currentTimeMillis() - Seeds.get(1).grow * 1000L - 1000;
        plot.fertilized = true;
        root.findViewById(R.id.ib_steal_robme).performClick();
        // Waits for the robbed-me popup to show its single row.
        waitUntil(() -> popup() != null && count(popup(), R.id.rl_robme) == 1);
        return row(popup(), R.id.rl_robme, 0);
    }

    @Test
    public void whoRobbedMe() {
        Player me = login("steal-robme");
        Player robber = other("steal-robber1", "robber1");
        View row = robbedBy(me, robber, start().getWindow().getDecorView());
        assertEquals("robber1", text(row, R.id.tv_stealplayer_name));
        assertEquals("仇恨值:1", text(row, R.id.tv_stealplayer_hatred));
        assertEquals("LV.1", text(row, R.id.ttv_stealplayer_lv));
        // The can-steal icon is visible because the robber's plot is ripe.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_stealplayer_cansteal).getVisibility());
    }

    @Test
    public void inspectTarget() {
        Player me = login("steal-inspect");
        Player robber = other("steal-robber2", "robber2");
        robbedBy(me, robber, start().getWindow().getDecorView()).findViewById(R.id.ib_stealplayer_enter).performClick();
        waitUntil(() -> popup() != null && popup().findViewById(R.id.stv_steal_name) != null);
        View target = popup();
        assertEquals("robber2", text(target, R.id.stv_steal_name));
        assertEquals("95%", text(target, R.id.stv_steal_rate));
        // The first target good shows the ripe label for the planted plot.
        assertEquals("已成熟", text(row(target, R.id.rl_steal_targetgood, 0), R.id.tv_stealtarget_text));
    }

    @Test
    public void goStealing() {
        Player me = login("steal-go");
        Player robber = other("steal-robber3", "robber3");
        StealActivity a = start();
        robbedBy(me, robber, a.getWindow().getDecorView()).findViewById(R.id.ib_stealplayer_enter).performClick();
        waitUntil(() -> popup() != null && popup().findViewById(R.id.ib_steal_him) != null);
        popup().findViewById(R.id.ib_steal_him).performClick();
        // Steal him opens a confirmation naming the robber; go starts the farm screen.
        View check = popup();
        assertEquals("是否要前去robber3的农场偷菜", text(check, R.id.stv_stealcheck_text));
        check.findViewById(R.id.ib_stealcheck_go).performClick();

        final StealActivity act = a;
        // The array lets the lambda keep the intent, since taking the next started activity
        // removes it and it is needed for the checks below.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(UserFarmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(robber.uid, next[0].getIntExtra("uid", 0));
        // Defaulting to -1 tells an isdiamonds extra of 0 apart from a missing one.
        assertEquals(0, next[0].getIntExtra("isdiamonds", -1));
        // Going counts one entry on the server and leaves no popup open.
        assertEquals(1, StealActs.state(me).entries);
        assertNull(popup());
    }

    /** Binds a seed row (its image as loaded), then a diamond, then the seed again, in one holder. */
    private static void reuseSeedRowForDiamond(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // One holder is created and bound in turn to position 0, a seed, and position 1, a
        // diamond.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ImageView icon = holder.getView(R.id.iv_seize_icon);
        adapter.onBindViewHolder(holder, 0);
        // Stands for the seed's image having loaded into the icon.
        icon.setImageDrawable(new ColorDrawable(Color.GREEN));
        adapter.onBindViewHolder(holder, 1);
        // Binding the diamond must clear the seed's image, and rebinding the seed must leave no
        // background on the icon.
        assertNull(icon.getDrawable());
        adapter.onBindViewHolder(holder, 0);
        assertNull(icon.getBackground());
    }

    @Test
    public void reusedResultRowsShowTheirOwnIcon() {
        SeizeActionBean.Info seed = new SeizeActionBean.Info(), diamond = new SeizeActionBean.Info();
        // Goods 3 makes a seed row and goods 1 a diamond row; the two bean classes name this
        // setter differently.
        seed.setGoods(3);
        diamond.setGoods(1);
        reuseSeedRowForDiamond(new SeizeResultAdapter<>(R.layout.item_seize_result, Arrays.asList(seed, diamond)));
        StealResultBean.Info seed2 = new StealResultBean.Info(), diamond2 = new StealResultBean.Info();
        seed2.setGood(3);
        diamond2.setGood(1);
        reuseSeedRowForDiamond(new StealResultAdapter<>(R.layout.item_seize_result, Arrays.asList(seed2, diamond2)));
    }
}
