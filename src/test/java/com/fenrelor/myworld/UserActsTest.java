package com.fenrelor.myworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.api.IWxApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.WxCheckBean;
import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.bean.farm.OpenScreenBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.RequestUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** 12000, 11002 and 11003 through RequestUtil, RetrofitFactory and the converter to the stand-in. */
public class UserActsTest extends StandinTest {

    private BaseBean send(int actid, Map<String, Object> json) {
        boolean user = actid / 1000 == 11;
        return (user ? RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(body(actid, json))
                : RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(body(actid, json))).blockingFirst();
    }

    private okhttp3.RequestBody body(int actid, Map<String, Object> json) {
        return RequestUtil.createBody(RuntimeEnvironment.getApplication(), actid, json == null ? null : JsonUtil.createJson(json));
    }

    private BaseBean login(WxUserBean wx, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", wx.getOpenid());
        map.put("password", token);
        map.put("nickname", wx.getNickname());
        map.put("sex", wx.getSex());
        map.put("location", wx.getCity());
        return send(11002, map);
    }

    @Test
    public void openLoginAndProfile() {
        InitApp.loginBean = null;
        ACache.get(RuntimeEnvironment.getApplication()).put("diffTime", 0L);
        Map<String, Object> open = new HashMap<>();
        open.put("last_time", System.currentTimeMillis() / 1000);
        OpenScreenBean screen = JsonUtil.getObj(send(12000, open).getBody(), OpenScreenBean.class);
        assertTrue(Math.abs(screen.getNowtime() - System.currentTimeMillis() / 1000) <= 5);

        IWxApi wxApi = RetrofitFactory.getRetrofit().create(IWxApi.class);
        WxCheckBean check = wxApi.getWxCheck("appid", "secret", "code-a").blockingFirst();
        WxUserBean wx = wxApi.getUserInfo(check.getAccess_token(), check.getOpenid()).blockingFirst();
        assertEquals(check.getOpenid(), wxApi.getWxCheck("appid", "secret", "code-a").blockingFirst().getOpenid());

        BaseBean wrong = login(wx, check.getAccess_token() + "x");
        assertNotEquals(0, wrong.getCode());
        assertTrue(server.world.players.isEmpty());

        LoginBean first = JsonUtil.getObj(login(wx, check.getAccess_token()).getBody(), LoginBean.class);
        assertEquals(1, first.getNovice());
        assertEquals(server.world.byOpenid(wx.getOpenid()).uid, first.getUid());
        LoginBean again = JsonUtil.getObj(login(wx, check.getAccess_token()).getBody(), LoginBean.class);
        assertEquals(0, again.getNovice());
        assertEquals(first.getUid(), again.getUid());

        InitApp.loginBean = again;
        BaseBean info = send(11003, null);
        assertEquals(0, info.getCode());
        UserInfoBean user = JsonUtil.getObj(info.getBody(), UserInfoBean.class);
        assertEquals(wx.getNickname(), user.getNickname());
        assertEquals(first.getUid(), user.getUid());
        assertEquals(1000, user.getIntergral());
    }
}
