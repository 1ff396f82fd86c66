package com.fenrelor.myworld.module.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.adapter.PetFoodAdapter;
import com.fenrelor.myworld.bean.farm.PetFoodBean;
import com.fenrelor.myworld.module.shop.ShopActivity;
import com.fenrelor.myworld.standin.GameServer;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The pet screen against the stand-in: the pet and its skills, the food picker, and feeding. */
public class PetActivityTest extends StandinTest {

    private PetActivity open() {
        final PetActivity pet = Robolectric.buildActivity(PetActivity.class).setup().get();
        waitUntil(() -> text(pet.findViewById(R.id.cl_pet), R.id.tv_pet_value).length() > 0);
        return pet;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private View row(View list, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the food picker and waits for the food list (or the empty picture). */
    private View openFoods(PetActivity pet) {
        pet.findViewById(R.id.ib_pet_feed).performClick();
        final View pop = popup();
        final RecyclerView foods = (RecyclerView) pop.findViewById(R.id.rl_pet_food);
        waitUntil(() -> foods.getAdapter() != null && foods.getAdapter().getItemCount() > 0
                || pop.findViewById(R.id.iv_pet_pop_empty).getVisibility() == View.VISIBLE);
        return pop;
    }

    @Test
    public void showsThePetAndASkillTextOnLongPress() {
        login("pet-viewer");
        PetActivity pet = open();
        View root = pet.findViewById(R.id.cl_pet);
        assertEquals("40/100", text(root, R.id.tv_pet_value));
        assertEquals("旺财", text(root, R.id.stv_pet_name));
        RecyclerView skills = (RecyclerView) pet.findViewById(R.id.rl_pet_skill);
        assertEquals(3, skills.getAdapter().getItemCount());
        View icon = row(skills, 0).findViewById(R.id.iv_item_peticon);
        assertEquals("未激活", text(row(skills, 0), R.id.tv_pet_skillnum));

        longPress(skills, icon);
        assertEquals("看家", text(popup(), R.id.stv_skill_title));
    }

    @Test
    public void noFoodLeadsToTheShop() {
        login("pet-hungry");
        PetActivity pet = open();
        View pop = openFoods(pet);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_pet_pop_text2).getVisibility());
        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        assertEquals(ShopActivity.class.getName(),
                shadowOf(pet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedsAndAsksBeforeCoveringASkill() {
        final Player me = login("pet-feeder");
        Player.add(me.props, 11, 1);  // 小鱼干 +20
        Player.add(me.props, 12, 2);  // 大骨头 +30, teaches 看家
        final PetActivity pet = open();
        final View root = pet.findViewById(R.id.cl_pet);
        View pop = openFoods(pet);
        View foods = pop.findViewById(R.id.rl_pet_food);
        assertEquals("小鱼干", text(row(foods, 0), R.id.stv_item_pet_food_name));
        assertEquals("剩余1", text(row(foods, 0), R.id.tv_item_pet_num));

        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        waitUntil(() -> "60/100".equals(text(root, R.id.tv_pet_value)));
        assertEquals("喂食成功", ShadowToast.getTextOfLatestToast());
        assertFalse(me.props.containsKey(11));

        waitUntil(() -> "大骨头".equals(text(row(foods, 0), R.id.stv_item_pet_food_name)));
        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        waitUntil(() -> "90/100".equals(text(root, R.id.tv_pet_value)));
        RecyclerView skills = (RecyclerView) pet.findViewById(R.id.rl_pet_skill);
        waitUntil(() -> "5次".equals(text(row(skills, 0), R.id.tv_pet_skillnum)));

        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        waitUntil(() -> popup().findViewById(R.id.ib_pet_skillcover_feed) != null);
        assertEquals(1, (int) me.props.get(12));
        assertEquals("90/100", text(root, R.id.tv_pet_value));
        popup().findViewById(R.id.ib_pet_skillcover_feed).performClick();
        waitUntil(() -> "100/100".equals(text(root, R.id.tv_pet_value)));
        assertFalse(me.props.containsKey(12));
    }

    private void longPress(RecyclerView list, View child) {
        Rect r = new Rect();
        child.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(child, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** After a feed reloads the foods and the pet, long presses read the new lists, once. */
    @Test
    public void longPressesAfterAFeedReadTheReloadedLists() {
        Player me = login("pet-presser");
        Player.add(me.props, 11, 1);
        Player.add(me.props, 12, 1);
        final PetActivity pet = open();
        View pop = openFoods(pet);
        final RecyclerView foods = (RecyclerView) pop.findViewById(R.id.rl_pet_food);
        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        waitUntil(() -> "60/100".equals(text(pet.findViewById(R.id.cl_pet), R.id.tv_pet_value))
                && "大骨头".equals(text(row(foods, 0), R.id.stv_item_pet_food_name)));
        longPress(foods, row(foods, 0).findViewById(R.id.iv_item_pet_foodicon));
        assertEquals("大骨头", text(popup(), R.id.stv_skill_title));
        // One long-press listener on the skills, however often the pet is reloaded.
        List<?> listeners = ReflectionHelpers.getField(pet.findViewById(R.id.rl_pet_skill), "mOnItemTouchListeners");
        assertEquals(1, listeners.size());
    }

    /** A pet whose maximum satiety is not 100: the food popup's bar, its refresh, the full check. */
    @Test
    public void aPetWithItsOwnMaximumSatiety() throws Exception {
        Player me = login("pet-small");
        ReflectionHelpers.setField(me.state(Class.forName("com.fenrelor.myworld.standin.PetActs$Pet")), "maxSatiety", 60);
        Player.add(me.props, 11, 2);
        final PetActivity pet = open();
        final View pop = openFoods(pet);
        ProgressBar bar = (ProgressBar) pop.findViewById(R.id.pb_pet_pop_satiety);
        assertEquals(60, bar.getMax());
        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        waitUntil(() -> "60/60".equals(text(pet.findViewById(R.id.cl_pet), R.id.tv_pet_value)));
        assertEquals("60/60", text(pop, R.id.tv_pet_pop_value));
        assertEquals(60, bar.getProgress());
        pop.findViewById(R.id.ib_pet_pop_feed).performClick();
        assertNotNull(popup().findViewById(R.id.ib_pet_satietyfull_feed));
    }

    /** The foods come back empty while the pet has not loaded: the popup still turns to the shop. */
    @Test
    public void noFoodBeforeThePetLoads() {
        login("pet-late");
        Map<Integer, GameServer.Act> acts = ReflectionHelpers.getField(server, "acts");
        GameServer.Act pets = acts.get(12061);
        server.on(12061, (p, me) -> Reply.fail(1, "稍后再试"));
        try {
            PetActivity pet = Robolectric.buildActivity(PetActivity.class).setup().get();
            View pop = openFoods(pet);
            assertEquals(R.mipmap.btn_buy,
                    shadowOf(pop.findViewById(R.id.ib_pet_pop_feed).getBackground()).getCreatedFromResId());
        } finally {
            server.on(12061, pets);
        }
    }

    private static void lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 200);
    }

    /** Food rows whose views are reused after a scroll keep the highlight on the chosen food only. */
    @Test
    public void foodHighlightOnRecycledRows() {
        final List<PetFoodBean> data = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            PetFoodBean f = new PetFoodBean();
            f.setFood_id(i);
            data.add(f);
        }
        PetFoodAdapter adapter = new PetFoodAdapter(R.layout.item_pet_food, data, null);
        adapter.setOnItemClickListener((a, v, position) -> { });
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setItemViewCacheSize(0);
        rv.setItemAnimator(null);
        rv.setAdapter(adapter);
        lay(rv);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        for (int i = 0; i < 10; i++) {
            rv.scrollBy(first.getWidth(), 0);
            lay(rv);
        }
        int pos = rv.getChildAdapterPosition(first);
        assertTrue(pos > 0);
        // Tapping the reused view of the row that was selected selects its new row.
        first.findViewById(R.id.iv_item_pet_foodicon).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_item_food_select).getVisibility());
        // That food changes: the selection goes back to row 0, which is off screen.
        data.set(pos, new PetFoodBean());
        adapter.notifyItemChanged(pos);
        lay(rv);
        assertEquals(0, adapter.getLastSelectedPos());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_item_food_select).getVisibility());
    }
}
