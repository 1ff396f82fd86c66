package com.fenrelor.myworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenrelor.myworld.module.activities.ActivitiesActivity;
import com.fenrelor.myworld.module.mail.MailActivity;
import com.fenrelor.myworld.module.pet.PetActivity;
import com.fenrelor.myworld.module.rank.RankActivity;
import com.fenrelor.myworld.module.recharge.GoldActivity;
import com.fenrelor.myworld.module.setting.SettingActivity;
import com.fenrelor.myworld.module.shop.ShopActivity;
import com.fenrelor.myworld.module.social.SocialActivity;
import com.fenrelor.myworld.module.steal.StealActivity;
import com.fenrelor.myworld.module.task.TaskActivity;
import com.fenrelor.myworld.module.warehouse.WarehouseActivity;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home screen: the stand-in's figures, and each button's screen. */
public class MainActivityTest extends StandinTest {

    private String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlayersFiguresAndOpensEachScreen() {
        Player me = login("home");
        me.intergral = 1234;
        me.diamond = 56;
        me.coupons = 7;
        me.allintergral = 89;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        waitUntil(() -> "1234".equals(text(home, R.id.tv_main_gold)));
        assertEquals("56", text(home, R.id.tv_main_diamond));
        assertEquals("7", text(home, R.id.tv_main_voucher));
        assertEquals("89元", text(home, R.id.tv_main_tixian));
        assertEquals("wxhome", text(home, R.id.tv_main_name));

        int[] ids = {R.id.iv_head_frame, R.id.ib_hp_btn_mall, R.id.ib_hp_btn_steal_rob, R.id.ib_hp_btn_teacher,
                R.id.ib_hp_btn_notice, R.id.iv_main_pet, R.id.ib_hp_btn_warehouse, R.id.ib_hp_btn_mail,
                R.id.ib_hp_btn_ranking, R.id.ib_hp_btn_activity, R.id.tv_main_diamond, R.id.tv_main_voucher};
        Class<?>[] screens = {SettingActivity.class, ShopActivity.class, StealActivity.class, SocialActivity.class,
                TaskActivity.class, PetActivity.class, WarehouseActivity.class, MailActivity.class,
                RankActivity.class, ActivitiesActivity.class, GoldActivity.class, GoldActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        controller.destroy();
    }
}
