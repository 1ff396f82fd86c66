package com.fenrelor.myworld.module.apprentice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.module.social.SocialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the apprentice invitation (QR code, numbered rules) and its share popup. */
public class ApprenticeTest extends StandinTest {

    @Test
    public void showsRulesAndShares() {
        login("master1");
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        social.findViewById(R.id.ib_apprentice_apply).performClick();
        Intent next = shadowOf(social).getNextStartedActivity();
        ApprenticeActivity a = Robolectric.buildActivity(ApprenticeActivity.class, next).setup().get();
        TextView notice = a.findViewById(R.id.stv_apprentice_notice);
        ImageView qrcode = a.findViewById(R.id.iv_apprentice_qrcode);
        waitUntil(() -> notice.getText().toString().matches("(?s)1\\..+\n2\\..+\n3\\..+\n") && qrcode.getDrawable() != null);

        a.findViewById(R.id.ib_apprentice_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ib_circlefriends_ico).performClick();
    }
}
