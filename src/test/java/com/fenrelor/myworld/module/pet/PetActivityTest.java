package com.fenrelor.myworld.module.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.shop.ShopActivity;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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

        Rect r = new Rect();
        icon.getDrawingRect(r);
        skills.offsetDescendantRectToMyCoords(icon, r);
        long t = SystemClock.uptimeMillis();
        skills.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
}
