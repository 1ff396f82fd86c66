package com.fenrelor.myworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelor.myworld.module.userfarm.UserFarmActivity;
import com.fenrelor.myworld.standin.FarmActs;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Seeds;
import com.fenrelor.myworld.widget.LandView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Visiting a farm to steal (issue 4, job 6), entered as the steal screen does after paying. */
public class FarmVisitTest extends StandinTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void stealVisitTakesRipeFruit() {
        Player me = login("farm-thief");
        me.diamond = 6;
        Player owner = server.world.create("farm-owner", "阿花");
        FarmActs.Plot pl = FarmActs.farm(owner).plots[0];
        pl.seed_id = 2;
        pl.order_sn = "ripe";
        pl.at = System.currentTimeMillis() - (Seeds.get(2).grow + 10) * 1000L;
        pl.fertilized = true;
        UserFarmActivity farm = Robolectric.buildActivity(UserFarmActivity.class, new Intent()
                .putExtra("type", 1).putExtra("uid", owner.uid).putExtra("isdiamonds", 1)).setup().get();
        View root = farm.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_userfarm_name).equals("阿花"));
        assertEquals("5/5", text(root, R.id.stv_userfarm_stealnum));
        assertEquals(1, me.diamond);
        assertEquals(7, ((LandView) farm.findViewById(R.id.land1)).getLandState());

        farm.findViewById(R.id.ib_userfarm_steal).performClick();
        waitUntil(() -> text(root, R.id.stv_userfarm_stealnum).equals("4/5"));
        assertEquals(Integer.valueOf(2), me.fruits.get(2));
        assertEquals(2, FarmActs.farm(owner).plots[0].stolen);
        assertFalse(farm.findViewById(R.id.ib_userfarm_steal).isEnabled());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.rl_seize_result);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
