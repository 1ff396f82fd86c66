package com.fenrelor.myworld.module.friendadd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.social.SocialActivity;
import com.fenrelor.myworld.standin.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the friend invitation (QR code and notice) and its share popup. */
public class FriendAddTest extends StandinTest {

    @Test
    public void showsInvitationAndShares() {
        Player me = login("invite1");
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        social.findViewById(R.id.ib_masterfriend_add).performClick();
        Intent next = shadowOf(social).getNextStartedActivity();
        FriendAddActivity a = Robolectric.buildActivity(FriendAddActivity.class, next).setup().get();
        TextView notice = a.findViewById(R.id.stv_addfriend_notice);
        ImageView qrcode = a.findViewById(R.id.iv_addfriend_qrcode);
        waitUntil(() -> notice.getText().toString().contains("ID:" + me.uid) && qrcode.getDrawable() != null);

        a.findViewById(R.id.ib_send_mycard).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ib_wechat_ico).performClick();
        share.getContentView().findViewById(R.id.ib_circlefriends_ico).performClick();
    }
}
