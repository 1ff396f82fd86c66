package com.fenrelor.myworld.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.MainActivity;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.StandinTest;
import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.module.noviceboot.GuideHomeActivity;
import com.fenrelor.myworld.module.noviceboot.GuideShopActivity;
import com.fenrelor.myworld.standin.Reply;
import com.fenrelor.myworld.standin.WxActs;
import com.fenrelor.myworld.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.fenrelor.myworld.InitApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** Login: WeChat's answer through WXEntryActivity, the cached login, and the novice guide. */
public class LoginActivityTest extends StandinTest {

    /** The login screen after its server-time request, or fails. */
    private ActivityController<LoginActivity> loginScreen() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        final ACache cache = ACache.get(c.get());
        waitUntil(() -> cache.getAsObject("nowtime") != null);
        return c;
    }

    /** WeChat's answer with this code, handed to WXEntryActivity as the SDK would; the screen opened. */
    private Intent weChatLogin(LoginActivity login, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(login, WXEntryActivity.class).putExtras(extras);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        if (!InitApp.iwxapi.handleIntent(intent, new IWXAPIEventHandler() {
            public void onReq(BaseReq req) {
            }

            public void onResp(BaseResp r) {
            }
        })) {
            // The SDK refuses an intent that WeChat did not send; hand the Resp on as it would.
            entry.onResp(resp);
        }
        Intent next = nextScreen(login);
        assertTrue(entry.isFinishing());
        return next;
    }

    /** The next activity the screen starts (the permission requests' intents are passed over). */
    private Intent nextScreen(LoginActivity login) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void newPlayerGetsTheGuideWhoseMallStepMovesOn() {
        ActivityController<LoginActivity> login = loginScreen();
        Intent next = weChatLogin(login.get(), "code-new");
        assertEquals(GuideHomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ACache.get(login.get()).getAsString("wxtoken"));

        // The guide's endless animations would otherwise draw frame after frame without end.
        ShadowChoreographer.setPaused(true);
        GuideHomeActivity home = Robolectric.buildActivity(GuideHomeActivity.class, next).setup().get();
        waitUntil(() -> "1000".equals(((android.widget.TextView) home.findViewById(R.id.tv_main_gold)).getText().toString()));
        home.findViewById(R.id.cl_guide1).performClick();
        home.findViewById(R.id.ib_guide2_get).performClick();
        home.findViewById(R.id.ib_hp_btn_mall).performClick();
        Intent shopIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideShopActivity.class.getName(), shopIntent.getComponent().getClassName());

        GuideShopActivity shop = Robolectric.buildActivity(GuideShopActivity.class, shopIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = shop.findViewById(R.id.rv_shop);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cl_guide2).getVisibility());
        shop.findViewById(R.id.ib_shop_buy).performClick();
        assertTrue(shop.isFinishing());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.cl_guide6).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_guide7).getVisibility());
        login.destroy();
    }

    @Test
    public void theSamePlayerLoggingInAgainGetsHome() {
        ActivityController<LoginActivity> first = loginScreen();
        weChatLogin(first.get(), "code-again");
        first.destroy();
        ActivityController<LoginActivity> again = loginScreen();
        assertEquals(MainActivity.class.getName(), weChatLogin(again.get(), "code-again").getComponent().getClassName());
        assertEquals(2, server.world.byOpenid(WxActs.openid("code-again")).logins);
        again.destroy();
    }

    @Test
    public void cachedLoginStartsTheGameWithoutWeChat() {
        String openid = WxActs.openid("code-cached");
        WxUserBean wx = new WxUserBean();
        wx.setOpenid(openid);
        wx.setNickname("cached");
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("wxtoken", WxActs.accessToken(openid));
        cache.put("wxuser", new Gson().toJson(wx));
        server.world.create(openid, "cached").logins = 1;

        ActivityController<LoginActivity> login = loginScreen();
        login.get().findViewById(R.id.ib_wxlogin).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login.get()).getComponent().getClassName());
        assertTrue(login.get().isFinishing());
        login.destroy();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** A server-time request that gets no reply is told to the player; the next one is answered. */
    @Test
    public void aFailedServerTimeRequestIsTold() {
        AtomicBoolean failed = new AtomicBoolean();
        server.onOpen(12000, (p, me) -> {
            if (failed.compareAndSet(false, true)) {
                throw new Error("no reply");
            }
            return Reply.ok(Collections.singletonMap("nowtime", System.currentTimeMillis() / 1000));
        });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        login.destroy();
    }
}
