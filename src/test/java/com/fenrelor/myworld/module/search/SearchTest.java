/*
 * Walks the friend-search flow. A click on FriendAddActivity's search button gives the started
 * Intent, which then builds SearchActivity. The test types an id into et_search_friend and fires
 * IME_ACTION_DONE: first with 99999, expecting the 该用户不存在 toast, then with the created player's
 * uid, expecting one result row with that player's name and id. Tapping the row's add button must
 * mark the row 已申请, hide the button and record my uid among the other player's applicants.
 */
package com.fenrelor.myworld.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.friendadd.FriendAddActivity;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.SocialActs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 4: searching players by id from the add-friend screen and applying to one. */
public class SearchTest extends StandinTest {

    /**
     * The cast needs id to name a TextView in row; a missing id throws a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchesAndApplies() {
        Player me = login("search1");
        Player other = server.world.create("search2", "小明");
        FriendAddActivity add = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        add.findViewById(R.id.ib_search_friend).performClick();
        // SearchActivity is built from the Intent FriendAddActivity actually fired, so it gets
        // whatever extras that screen puts in.
        Intent next = shadowOf(add).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText key = search.findViewById(R.id.et_search_friend);
        RecyclerView results = search.findViewById(R.id.rlv_search_result);

        key.setText("99999");
        // The search runs on the editor action; 99999 must match no created player for the toast
        // to show.
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        key.setText(String.valueOf(other.uid));
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // getChildCount counts laid-out rows, so waiting for one child also waits for layout
        // before the row is read.
        waitUntil(() -> results.getChildCount() == 1);
        assertEquals("小明", text(results.getChildAt(0), R.id.stv_item_search_username));
        assertEquals("ID:" + other.uid, text(results.getChildAt(0), R.id.stv_item_search_id));

        results.getChildAt(0).findViewById(R.id.ib_item_search_add).performClick();
        waitUntil(() -> "已申请".equals(text(results.getChildAt(0), R.id.stv_item_search_applying)));
        assertTrue(SocialActs.of(other).applicants.contains(me.uid));
        // INVISIBLE, not GONE, keeps the button's space in the row.
        assertEquals(View.INVISIBLE, results.getChildAt(0).findViewById(R.id.ib_item_search_add).getVisibility());
    }
}
