/*
 * Drives GoldActivity's coupons and diamonds tabs under Robolectric. tapFirstPack waits until a
 * catalogue list has bound its first row and then clicks that row's price. The coupon test
 * replaces InitApp.iwxapi with a reflective proxy that records sendReq arguments, then compares
 * the PayReq with the order kept on the player's GoldActs state. The diamond test follows the
 * exchange popup and checks balances on screen and on the Player. The last test recreates the
 * activity and counts its fragments.
 */
package com.fenrelor.myworld.module.recharge;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.recharge.coupons.CouponsFragment;
import com.fenrelor.myworld.module.recharge.diamonds.DiamondsFragment;
import com.fenrelor.myworld.standin.GoldActs;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoldActivityTest extends StandinTest {

    /** Taps the price of the first pack in a catalogue list once the stand-in's list is shown. */
    private void tapFirstPack(GoldActivity gold, int list) {
        // A view holder exists at position 0 only after the adapter has data and a layout pass, so
        // polling for it keeps the click from landing on an empty list.
        waitUntil(() -> {
            RecyclerView rv = gold.findViewById(list);
            return rv != null && rv.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView rv = gold.findViewById(list);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stv_recharge_diamond).performClick();
    }

    @Test
    public void buyingCouponsHandsWechatAnUnpaidOrder() {
        Player me = login("gold-coupons");
        final List<Object> sent = new ArrayList<>();
        // The proxy answers every IWXAPI method: false for boolean, 0 for int and null otherwise,
        // since a proxy returning null for a primitive type throws; only sendReq is recorded.
        InitApp.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
                });
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        tapFirstPack(gold, R.id.rv_dianquan);
        waitUntil(() -> !sent.isEmpty());

        // The first request handed over must be a PayReq whose prepayId matches the player's first
        // recorded order.
        PayReq req = (PayReq) sent.get(0);
        GoldActs.Order order = me.state(GoldActs.State.class).orders.get(0);
        assertEquals(order.prepayid, req.prepayId);
        // The order is priced at the first pack's itemprice, stays unpaid, and the coupon balance
        // stays at 10 after the hand-over.
        assertEquals(GoldActs.PACKS.get(0).itemprice, order.paymoney);
        assertFalse(order.paid);
        assertEquals(10, me.coupons);
    }

    @Test
    public void exchangingCouponsForDiamondsUpdatesBalances() {
        Player me = login("gold-diamonds");
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        gold.findViewById(R.id.rb_diamond).performClick();
        tapFirstPack(gold, R.id.rv_diamond);
        // The exchange dialog is a PopupWindow, read as the latest one Robolectric's application
        // shadow recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("10点券", ((StrokeTextView) pop.getContentView().findViewById(R.id.stv_coupons_num)).getText().toString());
        pop.getContentView().findViewById(R.id.ib_exchange).performClick();
        // After the exchange the coupons drop from 10 to 0 and diamonds read 30, on screen and on
        // the Player alike.
        waitUntil(() -> "30".equals(((StrokeTextView) gold.findViewById(R.id.stv_diamond)).getText().toString()));

        assertEquals("0", ((StrokeTextView) gold.findViewById(R.id.stv_dianquan)).getText().toString());
        assertEquals(0, me.coupons);
        assertEquals(30, me.diamond);
    }

    /** Rotated on the diamonds tab, the screen keeps one fragment a tab and the tabs still switch. */
    @Test
    public void aRecreatedScreenKeepsOneFragmentATab() {
        login("gold-rotate");
        ActivityController<GoldActivity> c = Robolectric.buildActivity(GoldActivity.class).setup();
        c.get().findViewById(R.id.rb_diamond).performClick();
        // Waiting for two fragments makes sure the diamonds fragment sits beside the coupons
        // fragment before the rebuild.
        waitUntil(() -> c.get().getSupportFragmentManager().getFragments().size() >= 2);
        // recreate destroys and rebuilds the activity, and idling the main looper lets the
        // restored fragment transactions run before counting.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> fs = c.get().getSupportFragmentManager().getFragments();
        // Exactly one CouponsFragment and one visible DiamondsFragment must remain, so restored
        // fragments are reused rather than added twice.
        assertEquals(1, fs.stream().filter(f -> f instanceof CouponsFragment).count());
        assertEquals(1, fs.stream().filter(f -> f instanceof DiamondsFragment && !f.isHidden()).count());
        c.get().findViewById(R.id.rb_coupons).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After switching to coupons, each fragment is hidden exactly when it is a
        // DiamondsFragment.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            assertTrue(f.isHidden() == f instanceof DiamondsFragment);
        }
    }
}
