/*
 * Drives SocialActivity under Robolectric against the test server's world: each test logs in,
 * seeds friends, applicants or phone contacts directly on the server side, builds the activity,
 * then clicks rows and popups and checks both the screen and the server's records. Replies arrive
 * asynchronously, so every check that depends on one is preceded by waitUntil on a visible effect
 * such as the friend counter, a row count or a toast. The helpers read a TextView's text, the item
 * view of a bound row and the most recent PopupWindow; because the popup helper returns whichever
 * popup was created last, each popup must be read right after the click that opens it.
 */
package com.fenrelor.myworld.module.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.social.masterfriend.MasterFriendFragment;
import com.fenrelor.myworld.module.userfarm.UserFarmActivity;
import com.fenrelor.myworld.standin.ContactsStandin;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.SocialActs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3 on the social screen: the friend list, friend applications and recommended friends. */
public class SocialTest extends StandinTest {

    /**
     * Casts the found view to TextView, so an id that is missing or names another widget fails
     * here with an exception rather than a false assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The holder lookup returns null for a row that is not laid out, so callers first wait until
     * the list has children.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the last popup recorded on the application's shadow, so a second popup opened from the
     * first replaces it as the result.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void friendListPagesVisitsAndDeletes() {
        Player me = login("friends1");
        // Twelve friends exceed the first page, which the assertion below shows holds 10, so a
        // second page of 2 exists to load.
        Player[] friends = new Player[12];
        for (int i = 0; i < friends.length; i++) {
            friends[i] = server.world.create("friend" + i, "好友" + i);
            SocialActs.befriend(me, friends[i], i == 0 ? 2 : 0);
        }
        // Friend 0's contribution of 7 is what the first row must show as its contribution text.
        SocialActs.of(me).contribution.put(friends[0].uid, 7);
        SocialActivity a = Robolectric.buildActivity(SocialActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_masterfriend);
        // The counter shows 12 of a cap of 50; also waiting for children ensures row 0 has a
        // holder.
        waitUntil(() -> "12/50".equals(text(a.getWindow().getDecorView(), R.id.stv_masterfriend_num)) && rv.getChildCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("好友0", text(row(rv, 0), R.id.stv_item_masterfriend_username));
        assertEquals("贡献点:7", text(row(rv, 0), R.id.stv_item_masterfriend_contribution));

        // The view button opens the friend popup, whose go-to-farm button starts UserFarmActivity
        // with type 2 and the friend's uid as extras.
        row(rv, 0).findViewById(R.id.ib_item_masterfriend_see).performClick();
        PopupWindow friendPop = latestPopup();
        friendPop.getContentView().findViewById(R.id.ib_goto_friend).performClick();
        Intent farm = shadowOf(a).getNextStartedActivity();
        assertEquals(UserFarmActivity.class.getName(), farm.getComponent().getClassName());
        assertEquals(2, farm.getIntExtra("type", 0));
        assertEquals(friends[0].uid, farm.getIntExtra("uid", 0));

        // Delete opens a second confirmation popup naming the friend; only its delete button sends
        // the request.
        friendPop.getContentView().findViewById(R.id.ib_delete_friend).performClick();
        PopupWindow check = latestPopup();
        assertEquals("好友0", text(check.getContentView(), R.id.stv_user_name));
        check.getContentView().findViewById(R.id.ib_delete).performClick();
        // The counter drops from 12/50 to 11/50 only after the server confirms the deletion.
        waitUntil(() -> "11/50".equals(text(a.getWindow().getDecorView(), R.id.stv_masterfriend_num)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(friendPop.isShowing() || check.isShowing());
        // Deletion is checked on both sides, since the friendship is stored in each player's map.
        assertFalse(SocialActs.of(me).friends.containsKey(friends[0].uid));
        assertFalse(SocialActs.of(friends[0]).friends.containsKey(me.uid));

        // The first scroll to the bottom loads the next page until the list holds all 11 remaining
        // friends; the second finds nothing more and shows the no-more-data toast while the count
        // stays 11.
        rv.scrollBy(0, 10000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollBy(0, 10000);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void acceptsAndRefusesApplications() {
        Player me = login("apply1");
        Player first = server.world.create("apply2", "甲");
        Player second = server.world.create("apply3", "乙");
        // Applicants are added first then second, which is the row order the list is expected to
        // show.
        SocialActs.of(me).applicants.add(first.uid);
        SocialActs.of(me).applicants.add(second.uid);
        SocialActivity a = Robolectric.buildActivity(SocialActivity.class).setup().get();
        // The apply button opens a popup that holds the applicant list and its empty placeholder.
        a.findViewById(R.id.ib_friend_apply).performClick();
        View pop = latestPopup().getContentView();
        RecyclerView rv = pop.findViewById(R.id.rl_friend_apply);
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals("甲", text(row(rv, 0), R.id.stv_item_applyFriend_username));

        // Accepting removes the row and records the friendship on both players, with 0 as the
        // accepted friend's value.
        row(rv, 0).findViewById(R.id.ib_item_applyFriend_add).performClick();
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("乙", text(row(rv, 0), R.id.stv_item_applyFriend_username));
        assertEquals(Integer.valueOf(0), SocialActs.of(me).friends.get(first.uid));
        assertTrue(SocialActs.of(first).friends.containsKey(me.uid));

        // Refusing removes the last row, shows the empty placeholder, clears the applicants and
        // creates no friendship.
        row(rv, 0).findViewById(R.id.ib_item_applyFriend_delete).performClick();
        waitUntil(() -> rv.getChildCount() == 0);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.rl_friend_apply_nodata).getVisibility());
        assertTrue(SocialActs.of(me).applicants.isEmpty());
        assertFalse(SocialActs.of(me).friends.containsKey(second.uid));
    }

    @Test
    public void recommendsContacts() {
        // Three contacts cover the three cases: one matches an unbefriended player by mobile, one
        // matches no player, one matches an existing friend.
        Player me = login("book1");
        Player player = server.world.create("book2", "阿明");
        player.mobile = "13800000001";
        Player friend = server.world.create("book3", "红红");
        friend.mobile = "13800000003";
        SocialActs.befriend(me, friend, 0);
        // The contacts permission is granted so the screen's contact query is allowed to run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contacts provider is registered and emptied before adding, so entries from an
        // earlier test do not appear.
        ContactsStandin.register();
        ContactsStandin.clear();
        ContactsStandin.add("明", "13800000001");
        ContactsStandin.add("老王", "13800000002");
        ContactsStandin.add("小红", "13800000003");

        SocialActivity a = Robolectric.buildActivity(SocialActivity.class).setup().get();
        // The recommend list view exists only after this tab is shown, hence the null check before
        // counting its children.
        a.findViewById(R.id.mib_friend).performClick();
        waitUntil(() -> a.findViewById(R.id.rv_recommendfriend) != null
                && ((RecyclerView) a.findViewById(R.id.rv_recommendfriend)).getChildCount() == 3);
        RecyclerView rv = a.findViewById(R.id.rv_recommendfriend);
        // Row 2 is the existing friend: it shows the server nickname rather than the contact name,
        // and its add button is disabled.
        assertEquals("红红", text(row(rv, 2), R.id.stv_item_recommendfriend_username));
        assertFalse(row(rv, 2).findViewById(R.id.ib_item_recommendfriend).isEnabled());

        // Adding the matched player sends an application, recorded in that player's applicants,
        // and then disables the button.
        row(rv, 0).findViewById(R.id.ib_item_recommendfriend).performClick();
        waitUntil(() -> !row(rv, 0).findViewById(R.id.ib_item_recommendfriend).isEnabled());
        assertTrue(SocialActs.of(player).applicants.contains(me.uid));

        // The contact with no account gets an SMS invitation to its number instead, whose body
        // carries the inviting player's uid.
        row(rv, 1).findViewById(R.id.ib_item_recommendfriend).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(String.valueOf(me.uid)));
    }

    @Test
    public void failedFriendLoadsCanBeRetriedAndRecreationKeepsOneTab() {
        Player me = login("friends2");
        // Twelve friends give a first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) {
            SocialActs.befriend(me, server.world.create("pal" + i, "伙伴" + i), 0);
        }
        ActivityController<SocialActivity> c = Robolectric.buildActivity(SocialActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rl_masterfriend);
        waitUntil(() -> rv.getChildCount() > 0);
        // While offline both a manual refresh and a load-more fail with the network-error toast.
        offline(() -> {
            SwipeRefreshLayout swipe = c.get().findViewById(R.id.swipeRefreshLayout);
            // Setting refreshing by hand does not call the listener, so the fragment's onRefresh
            // is invoked directly; the failure must then clear the spinner.
            swipe.setRefreshing(true);
            ((MasterFriendFragment) c.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
            waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(swipe.isRefreshing());
            // Clearing the toast record makes the next wait see a new toast rather than the one
            // from the refresh.
            ShadowToast.reset();
            rv.scrollBy(0, 10000);
            waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Scrolling up first moves the list away from the bottom, so the next scroll reaches it
        // again and retries loading.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 10000);
        // Page 2, not page 1 again.
        waitUntil(() -> rv.getAdapter().getItemCount() > 10);
        // Twelve items means the retry appended page 2 to the 10 already shown; reloading page 1
        // would not give 12.
        assertEquals(12, rv.getAdapter().getItemCount());

        // After recreation exactly one fragment is attached, so the restored tab is not joined by
        // a second copy.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void deletingTheLastFriendEmptiesTheList() {
        Player me = login("alone1");
        SocialActs.befriend(me, server.world.create("alone2", "独友"), 0);
        SocialActivity a = Robolectric.buildActivity(SocialActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_masterfriend);
        waitUntil(() -> rv.getChildCount() == 1);
        row(rv, 0).findViewById(R.id.ib_item_masterfriend_see).performClick();
        // The popup is read twice because the delete click opens a new confirmation popup that
        // becomes the latest one.
        latestPopup().getContentView().findViewById(R.id.ib_delete_friend).performClick();
        latestPopup().getContentView().findViewById(R.id.ib_delete).performClick();
        // Deleting the only friend takes the counter to 0/50, empties the adapter and shows the
        // no-data view.
        waitUntil(() -> "0/50".equals(text(a.getWindow().getDecorView(), R.id.stv_masterfriend_num)));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_nodata).getVisibility());
    }
}
