package com.fenrelor.myworld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.standin.GameServer;
import com.fenrelor.myworld.standin.Player;
import com.fenrelor.myworld.standin.UserActs;
import com.fenrelor.myworld.utils.JsonUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.reactivex.functions.Consumer;

/**
 * Base of the tests that run the app against the stand-in game server: one server per test class
 * on a loopback port, with the app's server setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandinTest {

    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new GameServer().start();
        System.setProperty(RetrofitFactory.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(RetrofitFactory.SERVER_PROPERTY);
    }

    /**
     * Logs the app in as the player of this openid (made in the world if new) the way the login
     * screen leaves it: InitApp.loginBean and userInfoBean set, and "diffTime" 0, "nowtime" and
     * "logininfo" cached. It does not count as a login (novice stays as the player has it).
     */
    protected Player login(String openid) {
        Player me;
        synchronized (server.world) {
            me = server.world.byOpenid(openid);
            if (me == null) {
                me = server.world.create(openid, "wx" + openid);
            }
        }
        String loginJson = UserActs.loginJson(me);
        InitApp.loginBean = JsonUtil.getObj(loginJson, LoginBean.class);
        InitApp.userInfoBean = JsonUtil.getObj(GameServer.GSON.toJson(me), UserInfoBean.class);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("diffTime", 0L);
        cache.put("nowtime", System.currentTimeMillis() / 1000);
        cache.put("logininfo", loginJson);
        return me;
    }

    /** Turns true once the home screen's reload event ("MainActivity") is posted after this call. */
    protected AtomicBoolean homeTold() {
        final AtomicBoolean told = new AtomicBoolean();
        RxBus.getInstance().register("MainActivity").subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                told.set(true);
            }
        });
        return told;
    }

    /** Runs steps with the server setting on a closed loopback port, so every request fails. */
    protected void offline(Runnable steps) {
        System.setProperty(RetrofitFactory.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty(RetrofitFactory.SERVER_PROPERTY, server.url());
        }
    }

    /** Runs the main looper and sleeps a little, repeatedly, until cond holds; fails after 10 s. */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
