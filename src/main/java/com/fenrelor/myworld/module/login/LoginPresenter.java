/*
 * Runs the login screen's work: it starts a WeChat authorization request, sends a WeChat user's
 * profile and token to the server, and fetches open-screen timing data. Each request builds a map,
 * turns it into JSON, wraps it with RequestUtil.createBody and a request code, sends it on the io
 * scheduler and handles the reply on the main thread. A successful login writes into two places:
 * the ACache taken from the view's context, and the static InitApp.loginBean. It then calls
 * view.finishLogin. Failures and, in loadServiceTime, non-zero codes go to the view's net-error
 * callback.
 */
package com.fenrelor.myworld.module.login;

import android.text.TextUtils;
import android.util.Log;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.bean.farm.OpenScreenBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.utils.SystemUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements ILogin.Presenter {
    private static final String TAG = "LoginPresenter";
    private ILogin.View view;
    /**
     * Cache key under which the raw login body is stored. It is public and static, so it can be
     * read through the class without an instance.
     */
    public static String LOGININFO = "logininfo";
    /**
     * Bound once in the constructor from the view's context, so the view passed in must already be
     * able to return a context.
     */
    private final ACache aCache;

    public LoginPresenter(ILogin.View view) {
        this.view = view;
        aCache = ACache.get(view.getContext());
    }


    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    /**
     * 微信登录
     */
    @Override
    public void doWxLogin() {
        // Without the WeChat client installed no request is sent, and the user only sees a toast.
        if (!InitApp.iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
        } else {
            // 发送授权登录信息
            SendAuth.Req req = new SendAuth.Req();
            // 应用的作用域，获取个人信息
            req.scope = "snsapi_userinfo";
            // 用于保持请求和回调的状态，授权请求后原样带回给第三方
            req.state = "diandi_wx_login";
            // 向微信发送请求
            InitApp.iwxapi.sendReq(req);

        }
    }

    /**
     * 登录
     *
     * @param token
     * @param wxUserBean
     */
    @Override
    public void doLogin(String token, WxUserBean wxUserBean) {
        // Keys are the server's field names. Every value except the token, device id and the two
        // constants comes from the WeChat profile.
        Map<String, Object> map = new HashMap<>();
        map.put("account", wxUserBean.getOpenid());
        map.put("password", token);
        map.put("unionid", wxUserBean.getUnionid());
        map.put("device_id", SystemUtil.getIMEI());// 设备编号
        map.put("source", 1);
        map.put("expires", 7200);//60 * 60 *2
        map.put("nickname", wxUserBean.getNickname());
        map.put("avatar", wxUserBean.getHeadimgurl());
        map.put("sex", wxUserBean.getSex());
        map.put("location", wxUserBean.getCity());
        LogUtils.i(TAG, "SystemUtil.getIMEI()====" + SystemUtil.getIMEI());
        for (Object key : map.keySet()) {
            // 不把密码写进日志
            LogUtils.i(TAG, "===key====" + key + "===value=====" + ("password".equals(key) ? "***" : map.get(key)));
        }
        // 11002 is the request code that RequestUtil.createBody pairs with the JSON-encoded map.
        // The call runs on the io scheduler and its result is handled on the main thread.
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody( view.getContext(),11002, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "bean=====" + bean.toString());
                        // Only a code of 0 with a non-null body reaches the view. Any other reply
                        // ends here without a callback, so the view is not told.
                        if (bean.getCode() == 0) {
                            if (bean.getBody() != null) {
                                // The raw body is cached before it is parsed. If getObj throws,
                                // the entry stays cached, and RxJava routes the exception to the
                                // error consumer below.
                                aCache.put(LOGININFO, bean.getBody());
                                LoginBean loginBean = JsonUtil.getObj(bean.getBody(), LoginBean.class);
                                // The static field is set before finishLogin, so the view can
                                // already read InitApp.loginBean inside that callback.
                                InitApp.loginBean = loginBean;
                                view.finishLogin(loginBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport or parse failures are logged and the view is told.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });
    }

    /**
     * 开启屏幕
     * @param time
     */
    @Override
    public void loadServiceTime(long time) {
        Map<String, Object> map = new HashMap<>();
        // The caller's timestamp is sent unchanged as last_time.
        map.put("last_time",time);
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody( view.getContext(),12000, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadServiceTime=====" + bean.toString());
                        if (bean.getCode() == 0) {
                            // Unlike doLogin, an empty body is also skipped here. A non-zero code
                            // or a failed request reports a network error to the view.
                            if (!TextUtils.isEmpty(bean.getBody())) {
                                OpenScreenBean openScreenBean = JsonUtil.getObj(bean.getBody(),OpenScreenBean.class);
                                // The parsed bean goes to the view, which works out the timing
                                // from it.
                                view.computeTime(openScreenBean);
                            }
                        }else {
                            view.onShowNetError();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });
    }
}
