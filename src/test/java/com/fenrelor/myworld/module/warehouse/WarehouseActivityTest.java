/*
 * Runs WarehouseActivity against the test server: capacity and total value per tab, selling part
 * of one fruit kind, then selling all fruit, and replies whose lists or body are missing. Tests
 * seed the player's seeds and fruits, then wait for the capacity label before acting, because it
 * updates only after the reply arrives. The second test starts a separate server and points the
 * Retrofit server property at it, restoring the main server in a finally block so later tests
 * reach it.
 */
package com.fenrelor.myworld.module.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.standin.GameServer;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** The warehouse against the stand-in: tabs with capacity, selling one kind of fruit, then all. */
public class WarehouseActivityTest extends StandinTest {

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View popup() {
        // Reads the latest popup's content; a popup must have been created first or this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void sellsOneKindThenAllFruit() {
        final Player me = login("warehouse-seller");
        Player.add(me.seeds, 3, 2);
        Player.add(me.fruits, 1, 10);  // 白菜, 2 gold each
        Player.add(me.fruits, 2, 5);   // 萝卜, 3 gold each
        final WarehouseActivity w = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        final View root = w.findViewById(R.id.cl_warehouse);
        // Capacity 17 counts 2 seeds plus 10 and 5 fruits.
        waitUntil(() -> "17/100".equals(text(root, R.id.tv_warehouse_capacity)));

        w.findViewById(R.id.mib_warehouse_fruit).performClick();
        // The fruit tab's value is 35: 10 times 2 plus 5 times 3.
        assertEquals("35", text(root, R.id.tv_warehouse_value));
        // Advancing the main looper by 100 ms lets the list bind its first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) w.findViewById(R.id.rv_warehouse_item);
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("x10", text(cell, R.id.tv_warehouseitem_num));
        cell.performClick();
        // Two increments from a start of 1 select 3 fruits, priced 3 times 2 = 6.
        popup().findViewById(R.id.ib_sell_add).performClick();
        popup().findViewById(R.id.ib_sell_add).performClick();
        assertEquals("6", text(popup(), R.id.tv_fruit_sell_price));
        popup().findViewById(R.id.ib_sure_sale).performClick();
        // The sale drops capacity to 14, raises gold from 1000 to 1006, leaves 7 fruits and a
        // value of 7 times 2 plus 15 = 29.
        waitUntil(() -> "14/100".equals(text(root, R.id.tv_warehouse_capacity)));
        assertEquals(1006, me.intergral);
        assertEquals(7, (int) me.fruits.get(1));
        assertEquals("29", text(root, R.id.tv_warehouse_value));

        // Selling all fruit is priced at the remaining 29, leaving the 2 seeds as capacity, gold
        // at 1035 and no fruit.
        w.findViewById(R.id.btn_warehouse_sell).performClick();
        assertEquals("29", text(popup(), R.id.ttv_sell_all_price));
        popup().findViewById(R.id.ib_sure_sale).performClick();
        waitUntil(() -> "2/100".equals(text(root, R.id.tv_warehouse_capacity)));
        assertEquals(1035, me.intergral);
        assertTrue(me.fruits.isEmpty());
        assertEquals("0", text(root, R.id.tv_warehouse_value));
    }

    /** A reply that leaves out lists, or has no body, keeps the screen working (on a second stand-in). */
    @Test
    public void replyWithoutListsOrBody() throws IOException {
        login("warehouse-odd");
        GameServer odd = new GameServer().start();
        // The property is set before activities are built, so their requests go to the second
        // server.
        System.setProperty(RetrofitFactory.SERVER_PROPERTY, odd.url());
        try {
            // A reply with only a seeds list gives capacity 2/100, a value of 0 and the no-data
            // view on the fruit tab.
            odd.onOpen(12018, (p, me) -> Reply.ok("{\"seeds\":[{\"value_id\":3,\"value_name\":\"玉米\",\"number\":2}]}"));
            WarehouseActivity w = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
            View root = w.findViewById(R.id.cl_warehouse);
            waitUntil(() -> "2/100".equals(text(root, R.id.tv_warehouse_capacity)));
            w.findViewById(R.id.mib_warehouse_fruit).performClick();
            assertEquals("0", text(root, R.id.tv_warehouse_value));
            assertEquals(View.VISIBLE, w.findViewById(R.id.view_nodata).getVisibility());

            // An empty body leaves value 0 and capacity 0/100 instead of failing.
            odd.onOpen(12018, (p, me) -> Reply.ok(""));
            View root2 = Robolectric.buildActivity(WarehouseActivity.class).setup().get().findViewById(R.id.cl_warehouse);
            waitUntil(() -> "0".equals(text(root2, R.id.tv_warehouse_value)));
            assertEquals("0/100", text(root2, R.id.tv_warehouse_capacity));
        } finally {
            // Stopping the second server and restoring the property happens even when an assertion
            // fails.
            odd.stop();
            System.setProperty(RetrofitFactory.SERVER_PROPERTY, server.url());
        }
    }
}
