/*
 * Exercises ShopActivity's seed, prop and exchange tabs against the server. open() writes the
 * logged-in Player to ACache as "userinfo", serialized with GameServer.GSON, before the activity
 * is built, and then waits for the first tab's rows. pick and cell idle the main looper for 100 ms
 * so that rows are laid out before a click or a read, and add taps the plus button a given number
 * of times. The tests compare prices and balances on screen with the Player's diamond, intergral,
 * seeds and props, and check the count caps and the server's refusals.
 */
package com.fenrelor.myworld.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.standin.GameServer;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.widget.StrokeTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The shop against the stand-in: its three tabs, buying, and the count and money rules. */
public class ShopActivityTest extends StandinTest {

    private ShopActivity open(Player me) {
        // The cache entry is written before setup, so it is in place when the activity first
        // starts.
        ACache.get(RuntimeEnvironment.getApplication()).put("userinfo", GameServer.GSON.toJson(me));
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        waitUntil(() -> list(shop).getAdapter().getItemCount() > 0);
        return shop;
    }

    private RecyclerView list(ShopActivity shop) {
        return (RecyclerView) shop.findViewById(R.id.rv_shop);
    }

    /** Taps the cell at position i once the list has laid it out. */
    private void pick(ShopActivity shop, int i) {
        // idleFor runs the main-looper tasks due within 100 ms, giving the list its layout pass; a
        // position still not laid out yields null, and the click throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list(shop).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    /** The text in the cell at position i, or null while the list (a tab that loads) has no such cell. */
    private String cell(ShopActivity shop, int i, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = list(shop).findViewHolderForAdapterPosition(i);
        // Returning null instead of throwing lets waitUntil keep polling while a tab loads.
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private void add(ShopActivity shop, int times) {
        for (int i = 0; i < times; i++) {
            // Each tap asks for one more, within the stock and the 100 cap checked in the third
            // test.
            shop.findViewById(R.id.ib_add).performClick();
        }
    }

    @Test
    public void buysSeedsAndExchangeGoods() {
        final Player me = login("shop-buyer");
        final AtomicBoolean homeTold = homeTold();
        ShopActivity shop = open(me);
        assertEquals("白菜", cell(shop, 0, R.id.stv_shopitem_name));
        assertEquals("不限购", cell(shop, 0, R.id.tv_shopitem_propnum));
        assertEquals("20", text(shop, R.id.tv_shop_diamond));

        pick(shop, 1);  // 萝卜, 2 diamonds
        add(shop, 2);
        // One pick plus two adds makes 3, and 3 × 2 diamonds = 6.
        assertEquals("6", text(shop, R.id.tv_shop_cost));
        shop.findViewById(R.id.ib_shop_buy).performClick();
        // 20 − 6 = 14 diamonds, and seed 2 rises to 3.
        waitUntil(() -> "14".equals(text(shop, R.id.tv_shop_diamond)));
        assertEquals(14, me.diamond);
        assertEquals(3, (int) me.seeds.get(2));
        // The purchase must also have set the flag homeTold returned.
        assertTrue(homeTold.get());
        StrokeTextView notice = (StrokeTextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.stv_withdrawals_notice);
        assertEquals("购买成功", notice.getText().toString());

        shop.findViewById(R.id.mib_prop).performClick();
        waitUntil(() -> "普通化肥".equals(cell(shop, 0, R.id.stv_shopitem_name)));
        pick(shop, 0);
        shop.findViewById(R.id.ib_shop_buy).performClick();
        // One fertilizer takes 14 to 12, so it costs 2 diamonds.
        waitUntil(() -> "12".equals(text(shop, R.id.tv_shop_diamond)));
        assertEquals(1, (int) me.props.get(1));
        assertEquals(12, me.diamond);

        shop.findViewById(R.id.mib_exchange).performClick();
        waitUntil(() -> "神秘宝箱".equals(cell(shop, 0, R.id.stv_shopitem_name)));
        assertEquals("300", cell(shop, 0, R.id.stv_shopitem_diamond));
        pick(shop, 0);
        shop.findViewById(R.id.ib_shop_buy).performClick();
        // The box is paid from intergral: 1000 − 300 leaves 700, diamonds stay at 12, and the cost
        // field resets to 0.
        waitUntil(() -> "700".equals(text(shop, R.id.tv_shop_gold)));
        assertEquals("0", text(shop, R.id.tv_shop_cost));
        assertEquals(1, (int) me.props.get(101));
        assertEquals(700, me.intergral);
        assertEquals(12, me.diamond);
    }

    /** A purchase clears the count that is sent, and a tab change clears the pick. */
    @Test
    public void aPurchaseOrATabChangeClearsThePick() {
        final Player me = login("shop-again");
        ShopActivity shop = open(me);
        pick(shop, 1);  // 萝卜, 2 diamonds
        shop.findViewById(R.id.ib_shop_buy).performClick();
        // One 萝卜 at 2 diamonds takes 20 to 18.
        waitUntil(() -> "18".equals(text(shop, R.id.tv_shop_diamond)));
        // A second buy with no new pick is refused with 购买数量不正确, and seed 2 stays at 1, so the
        // sent count was cleared.
        shop.findViewById(R.id.ib_shop_buy).performClick();
        waitUntil(() -> "购买数量不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) me.seeds.get(2));

        // 萝卜 is picked and then the tab changes; the first buy on the prop tab has nothing picked,
        // and the second buys one fertilizer, taking 18 to 16.
        pick(shop, 1);
        shop.findViewById(R.id.mib_prop).performClick();
        waitUntil(() -> "普通化肥".equals(cell(shop, 0, R.id.stv_shopitem_name)));
        shop.findViewById(R.id.ib_shop_buy).performClick();
        pick(shop, 0);
        shop.findViewById(R.id.ib_shop_buy).performClick();
        // !server.busy() makes sure no request is still in flight before the balances are read.
        waitUntil(() -> "16".equals(text(shop, R.id.tv_shop_diamond)) && !server.busy());
        assertEquals(1, (int) me.seeds.get(2));
        assertEquals(16, me.diamond);

        shop.findViewById(R.id.mib_exchange).performClick();
        // Checked right after the click, with no wait, while the goods are still loading.
        assertEquals(0, list(shop).getAdapter().getItemCount());  // no prop row to pick while the goods load
    }

    @Test
    public void countKeepsToStockAndHundredAndServerRefusesShortMoney() {
        final Player me = login("shop-rules");
        ShopActivity shop = open(me);
        pick(shop, 0);  // unlimited stock: at most 100 at a time
        add(shop, 120);
        // 1 + 120 taps stop at 100.
        assertEquals("100", text(shop, R.id.tv_num));

        pick(shop, 2);  // 玉米: 3 diamonds, stock 20
        assertEquals("剩余:20", cell(shop, 2, R.id.tv_shopitem_propnum));
        add(shop, 30);
        // Stock 20 stops 1 + 30 at 20; 20 × 3 = 60 is more than the 20 diamonds, so the server
        // answers 钻石不足 and nothing changes.
        assertEquals("20", text(shop, R.id.tv_num));
        assertEquals("60", text(shop, R.id.tv_shop_cost));
        shop.findViewById(R.id.ib_shop_buy).performClick();
        waitUntil(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, me.diamond);
        assertEquals("20", text(shop, R.id.tv_shop_diamond));

        // Picking again starts the count at 1, and four adds make 5 corn at 3 = 15: diamonds go
        // from 20 to 5 and stock from 20 to 15.
        pick(shop, 2);
        add(shop, 4);
        shop.findViewById(R.id.ib_shop_buy).performClick();
        waitUntil(() -> "5".equals(text(shop, R.id.tv_shop_diamond)));
        assertEquals("剩余:15", cell(shop, 2, R.id.tv_shopitem_propnum));
        assertEquals(5, (int) me.seeds.get(3));
        // The cap now follows the new stock of 15.
        add(shop, 30);
        assertEquals("15", text(shop, R.id.tv_num));
    }
}
