/*
 * Robolectric UI tests of the farm screens. Each test calls login for a player, writes plot state
 * straight into that player's FarmActs farm, hosts LandFragment (and sometimes WishTreeFragment)
 * in a plain FragmentActivity, then clicks views and waits until plot states or texts reach
 * expected values. Activities opened by clicks are read from the shadow's next started intent and
 * started by hand through start. start records every controller so the @After method can tear them
 * all down. Each test then checks both the views and the farm, player and seed data behind them.
 */
package com.fenrelor.myworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrelor.myworld.module.land.LandFragment;
import com.fenrelor.myworld.module.seedInfo.SeedInfoActivity;
import com.fenrelor.myworld.module.seedhouse.SeedHouseActivity;
import com.fenrelor.myworld.module.wishtree.WishTreeFragment;
import com.fenrelor.myworld.standin.FarmActs;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Seeds;
import com.fenrelor.myworld.widget.LandView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The farm (issue 4): plots, plot actions, seed house, seed info, wish tree and farm visits. */
public class FarmTest extends StandinTest {

    /**
     * Set by hostFarm. next reads the intents started from it.
     */
    private FragmentActivity host;
    /**
     * Root view of the first hosted fragment. It must be read again after the views are recreated,
     * because the old one is detached.
     */
    private View land;
    /**
     * Every controller made by start, the host included, so finishScreens can destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // fully running.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Ends the screens, so their timers and bus registrations end too. */
    @After
    public void finishScreens() {
        for (ActivityController<?> c : started) {
            // The whole lifecycle is walked down for each started screen, so nothing from one test
            // runs into the next.
            c.pause().stop().destroy();
        }
    }

    /** Puts seed on plot field, planted agoSec seconds ago. */
    private static FarmActs.Plot plant(Player p, int field, int seed, long agoSec, boolean fertilized) {
        // plots is 0-based while plot(n) is 1-based, so field 0 is shown by plot(1).
        FarmActs.Plot pl = FarmActs.farm(p).plots[field];
        pl.open = true;
        pl.seed_id = seed;
        // Unique per player and field; for a uid u and field 2 it gives "u-t2".
        pl.order_sn = p.uid + "-t" + field;
        // Backdating the planting time picks the growth stage. For example, agoSec equal to grow
        // minus 5 leaves five seconds until ripe.
        pl.at = System.currentTimeMillis() - agoSec * 1000;
        pl.fertilized = fertilized;
        return pl;
    }

    /** Hosts the home's fragments as MainActivity does (the farm, and the wish tree beside it). */
    private void hostFarm(Fragment... fragments) {
        // Started with no intent. The LinearLayout root places the fragments side by side.
        host = start(FragmentActivity.class, null);
        LinearLayout root = new LinearLayout(host);
        host.setContentView(root);
        for (Fragment f : fragments) {
            FrameLayout box = new FrameLayout(host);
            // Each box needs its own id so the transaction can put its fragment there.
            box.setId(View.generateViewId());
            root.addView(box);
            // commitNow builds the fragment's view at once, so getView below is not null.
            host.getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        }
        // The first fragment must be the LandFragment, because plot and plantImages search its
        // view.
        land = fragments[0].getView();
    }

    private LandView plot(int n) {
        // Maps plot numbers 1 to 9 to the nine plot ids. Any other n throws
        // ArrayIndexOutOfBoundsException.
        return land.findViewById(new int[]{R.id.land1, R.id.land2, R.id.land3, R.id.land4, R.id.land5,
                R.id.land6, R.id.land7, R.id.land8, R.id.land9}[n - 1]);
    }

    private void waitState(int n, int state) {
        // The plot is looked up again on every check, so a recreated view is seen.
        waitUntil(() -> plot(n).getLandState() == state);
    }

    /** Taps a plot, then the popup's first button, then beside the popup. */
    private void act(int n) {
        plot(n).performClick();
        // The popup's button appears only after the click is handled, so the test waits for it.
        waitUntil(() -> land.findViewById(R.id.ib_land1) != null);
        land.findViewById(R.id.ib_land1).performClick();
        land.findViewById(R.id.cl_land1).performClick();
    }

    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        // Robolectric records started activities without launching them. The intent is checked for
        // the expected class and started by hand. If nothing was started, the null intent fails
        // with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static View row(android.app.Activity a, int listId) {
        View decor = a.getWindow().getDecorView();
        // RecyclerView creates rows only during layout, so the decor is measured and laid out at
        // 1080 by 1920 before the first child is read. A null child means no rows yet.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int plantImages() {
        int n = 0;
        // Counts the ImageView children of the plot container; the tests compare this with the
        // number of planted plots.
        ViewGroup cl = land.findViewById(R.id.cl_land1);
        for (int i = 0; i < cl.getChildCount(); i++) {
            n += cl.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeFarmDrawsPlotsAndReloadsWhenAPlantRipens() {
        Player me = login("farm-home");
        // Five seconds short of ripe, so the ripening reload comes within the test's wait: this
        // plot reads 5 first and 6 afterwards.
        plant(me, 0, 1, Seeds.get(1).grow - 5, true);
        plant(me, 1, 2, Seeds.get(2).grow + 10, true);
        // 86401 seconds past its grow time, which is more than a day. It reads 7, unlike the plot
        // just past ripe, which reads 6.
        plant(me, 2, 1, Seeds.get(1).grow + 86401, true);
        hostFarm(LandFragment.newInstance());
        waitState(1, 5);
        assertEquals(6, plot(2).getLandState());
        assertEquals(7, plot(3).getLandState());
        // The first unplanted plot after the three planted ones reads 1, and the plot after it
        // reads 0.
        assertEquals(1, plot(4).getLandState());
        assertEquals(0, plot(5).getLandState());
        assertEquals(3, plantImages());
        // the plot opens elsewhere meanwhile; the ripening reload shows it and the next locked one
        FarmActs.farm(me).plots[3].open = true;
        waitState(1, 6);
        assertEquals(2, plot(4).getLandState());
        assertEquals(1, plot(5).getLandState());
        assertEquals("2级解锁", ((TextView) plot(5).getChildAt(0)).getText().toString());
    }

    @Test
    public void plotActionsOpenFertilizeHarvestAndUproot() {
        Player me = login("farm-actions");
        // Planted 40 seconds ago without fertilizer, so act on plot 1 fertilizes it.
        FarmActs.Plot young = plant(me, 0, 1, 40, false);
        plant(me, 1, 2, Seeds.get(2).grow + 10, true);
        FarmActs.Plot dead = plant(me, 2, 1, Seeds.get(1).grow + 86401, true);
        // One of prop 1; after fertilizing, the key is gone from props.
        Player.add(me.props, 1, 1);
        hostFarm(LandFragment.newInstance());
        waitState(4, 1);
        act(4);
        waitState(4, 2);
        assertTrue(FarmActs.farm(me).plots[3].open);

        assertEquals(4, plot(1).getLandState());
        act(1);
        waitState(1, 5);
        assertFalse(me.props.containsKey(1));
        assertTrue(young.fertilized);
        assertTrue(plot(1).getFieldInfo().getWaittime() <= 15);

        act(2);
        waitState(2, 2);
        // Integer.valueOf makes assertEquals compare objects, since fruits.get returns an Integer.
        // The expected amount is the seed's harvest count.
        assertEquals(Integer.valueOf(Seeds.get(2).harvest), me.fruits.get(2));

        act(3);
        waitState(3, 2);
        // Uprooting clears the seed id, and only plot 1's plant image remains.
        assertEquals(0, dead.seed_id);
        assertEquals(1, plantImages());
    }

    @Test
    public void aPlotTappedAfterAPopupActionShowsItsPopup() {
        login("farm-popup");
        hostFarm(LandFragment.newInstance());
        waitState(4, 1);
        plot(4).performClick();
        waitUntil(() -> land.findViewById(R.id.ib_land1) != null);
        // Unlike act, nothing is tapped beside the popup. Tapping plot 1 next must still open a
        // popup once the action has run.
        land.findViewById(R.id.ib_land1).performClick();
        waitState(4, 2);
        plot(1).performClick();
        waitUntil(() -> land.findViewById(R.id.ib_land1) != null);
    }

    @Test
    public void seedHouseReplantsAHarvestedPlot() {
        Player me = login("farm-seedhouse");
        // Two of seed 1; replanting uses one, as the final checks show.
        Player.add(me.seeds, 1, 2);
        plant(me, 0, 2, Seeds.get(2).grow + 10, true);
        hostFarm(LandFragment.newInstance());
        waitState(1, 6);
        act(1);
        waitState(1, 2);
        // The first act harvests plot 1. This second one taps the now empty plot, and its first
        // popup button opens the seed house.
        act(1);
        SeedHouseActivity house = next(host, SeedHouseActivity.class);
        // The package tab lists the player's own seeds, so its first row is seed 1 with two left.
        house.findViewById(R.id.mrb_packageseed).performClick();
        waitUntil(() -> row(house, R.id.rv_seedhouse) != null);
        View r = row(house, R.id.rv_seedhouse);
        assertEquals(Seeds.get(1).name, text(r, R.id.ttv_plantname));
        assertEquals("剩余:2", text(r, R.id.textView1));
        r.findViewById(R.id.ib_plant).performClick();
        // Planting closes the seed house, and the farm shows plot 1 at state 5.
        waitUntil(() -> house.isFinishing() && plot(1).getLandState() == 5);
        assertEquals(Integer.valueOf(1), me.seeds.get(1));
        assertEquals(1, FarmActs.farm(me).plots[0].seed_id);
        assertEquals(1, plantImages());
    }

    @Test
    public void seedInfoPlantsATaskSeed() {
        Player me = login("farm-seedinfo");
        hostFarm(LandFragment.newInstance());
        waitState(1, 2);
        act(1);
        SeedHouseActivity house = next(host, SeedHouseActivity.class);
        house.findViewById(R.id.mrb_limittask).performClick();
        waitUntil(() -> row(house, R.id.rv_seedhouse) != null);
        // On the task tab, the plant button opens SeedInfoActivity instead of planting at once.
        row(house, R.id.rv_seedhouse).findViewById(R.id.ib_plant).performClick();
        SeedInfoActivity info = next(house, SeedInfoActivity.class);
        assertEquals(Seeds.get(2).name, text(info.getWindow().getDecorView(), R.id.ttv_seedinfo_name));
        assertEquals("剩余:3", text(info.getWindow().getDecorView(), R.id.tv_seedinfo_num));
        info.findViewById(R.id.ib_seedinfo_plant).performClick();
        // Planting from seed info closes both screens. The plot records task 1, and the task's
        // count drops from 3 to 2.
        waitUntil(() -> info.isFinishing() && house.isFinishing() && plot(1).getLandState() == 5);
        assertEquals(1, FarmActs.farm(me).plots[0].task_id);
        assertEquals(2, FarmActs.farm(me).tasks.get(0).num);
    }

    @Test
    public void seedHouseReopensFromItsTaskCache() {
        login("farm-taskcache");
        hostFarm(LandFragment.newInstance());
        waitState(1, 2);
        act(1);
        SeedHouseActivity first = next(host, SeedHouseActivity.class);
        first.findViewById(R.id.mrb_limittask).performClick();
        waitUntil(() -> row(first, R.id.rv_seedhouse) != null);
        first.finish();
        // A new seed house that gets only the field id. Its first row still shows the task count,
        // although no tab is clicked this time.
        SeedHouseActivity again = start(SeedHouseActivity.class, new Intent().putExtra(LandFragment.FIELDID, 0));
        assertEquals("剩余:3", text(row(again, R.id.rv_seedhouse), R.id.textView1));
    }

    @Test
    public void wishTreePlantsBlessesAndWishes() {
        Player me = login("farm-wish");
        hostFarm(LandFragment.newInstance(), WishTreeFragment.newInstance());
        // getFragments lists the fragments in the order they were added, so index 1 is the wish
        // tree.
        View tree = host.getSupportFragmentManager().getFragments().get(1).getView();
        waitState(1, 2);
        tree.findViewById(R.id.ib_wishtree_show).performClick();
        waitUntil(() -> tree.findViewById(R.id.cl_wishtree).getVisibility() == View.VISIBLE);
        assertEquals("平安树", text(tree.findViewById(R.id.wt1), R.id.stv_wishtree_name));
        tree.findViewById(R.id.wt1).findViewById(R.id.ib_wishtree).performClick();
        waitUntil(() -> text(tree, R.id.stv_wishtree_mywish).equals("我要祝福 0/1"));
        assertFalse(FarmActs.farm(me).wishSeeds.containsKey(101));

        tree.findViewById(R.id.ib_wishtree_wish).performClick();
        waitUntil(() -> text(tree, R.id.stv_wishtree_mywish).equals("我要祝福 1/1"));
        assertEquals("祝福人数:1/5", text(tree, R.id.stv_wishtree_wishnum));
        // After one blessing out of one allowed, the wish button is disabled.
        assertFalse(tree.findViewById(R.id.ib_wishtree_wish).isEnabled());

        // the blessing phase ends; the tree's countdown asks the farm to reload
        FarmActs.farm(me).wish.at -= 3600 * 1000L;
        // Posts the reload event directly rather than waiting for the countdown; the wish's start
        // time has just moved back one hour (3,600,000 ms).
        RxBus.getInstance().post("LandFragment", true);
        waitUntil(() -> text(tree, R.id.stv_wishtree_mywish).equals("我要许愿 0/1"));
        tree.findViewById(R.id.ib_wishtree_wish).performClick();
        waitUntil(() -> text(tree, R.id.stv_wishtree_mywish).equals("我要许愿 1/1"));
        assertTrue(FarmActs.farm(me).wish.wished.contains(me.uid));
    }

    @Test
    public void helpBubbleShowsAnyOfTwoNotices() {
        login("farm-notice");
        hostFarm(LandFragment.newInstance(), WishTreeFragment.newInstance());
        View tree = host.getSupportFragmentManager().getFragments().get(1).getView();
        waitState(1, 2);
        // The bubble can differ between taps, so it is tapped 20 times. Each time exactly one of
        // the three clouds must be visible, with matching text.
        for (int i = 0; i < 20; i++) {
            tree.findViewById(R.id.ib_wishtree_prompt).performClick();
            int shown = 0;
            for (int id : new int[]{R.id.tv_wishtree_cloud1, R.id.tv_wishtree_cloud2, R.id.tv_wishtree_cloud3}) {
                TextView cloud = tree.findViewById(id);
                if (cloud.getVisibility() == View.VISIBLE) {
                    shown++;
                    assertTrue(cloud.getText().toString().contains("许愿树"));
                }
            }
            assertEquals(1, shown);
        }
    }

    @Test
    public void farmAndWishTreeWorkAgainOnRecreatedViews() {
        Player me = login("farm-views");
        plant(me, 0, 1, 10, true);
        hostFarm(LandFragment.newInstance(), WishTreeFragment.newInstance());
        waitState(1, 5);
        // back from the back stack: each fragment's view is destroyed and made again
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            // commitNow on each step makes sure the old view is gone before attach builds a new
            // one.
            host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // The previous land view is detached, so plot and plantImages must search the new one.
        land = host.getSupportFragmentManager().getFragments().get(0).getView();
        waitState(1, 5);
        // One image means the recreated view draws the plant once, with nothing left over from the
        // old view.
        assertEquals(1, plantImages());
        View tree = host.getSupportFragmentManager().getFragments().get(1).getView();
        tree.findViewById(R.id.ib_wishtree_prompt).performClick();
        int shown = 0;
        for (int id : new int[]{R.id.tv_wishtree_cloud1, R.id.tv_wishtree_cloud2, R.id.tv_wishtree_cloud3}) {
            shown += tree.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
