/*
 * Receives WeChat's callback intent. A successful auth reply whose state matches the login request
 * has its code swapped over Retrofit for an access token and openid, which are then used to fetch
 * the user's profile. The token is cached under "wxtoken" and the profile, as Gson JSON, under
 * "wxuser". An RxBus event keyed "WXEntryActivity" then reports success. Any other reply, any
 * incoming request and any network error just close the activity.
 */
package com.fenrelor.myworld.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.api.IWxApi;
import com.fenrelor.myworld.bean.WxCheckBean;
import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.utils.Constant;
import com.google.gson.Gson;
import com.fenrelor.myworld.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat's callback for the login that LoginPresenter.doWxLogin starts: swaps the code for a token
 * and the user's profile, caches both for LoginActivity and tells it through RxBus.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls onReq or onResp on this activity. The activity sets no content view
        // and exists only to receive that call.
        InitApp.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that arrive from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Share replies (not SendAuth.Resp), cancellations, error codes and a state other than the
        // one sent with the login all end here, with no network call.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK
                || !"diandi_wx_login".equals(((SendAuth.Resp) baseResp).state)) {
            finish();
            return;
        }
        final IWxApi wxApi = RetrofitFactory.getRetrofit().create(IWxApi.class);
        final ACache aCache = ACache.get(this);
        wxApi.getWxCheck(Constant.APP_PAY_ID, Constant.APP_SECRET, ((SendAuth.Resp) baseResp).code)
                .flatMap(new Function<WxCheckBean, ObservableSource<WxUserBean>>() {
                    @Override
                    public ObservableSource<WxUserBean> apply(@NonNull WxCheckBean wxCheckBean) throws Exception {
                        // The token is cached before the profile call, so it stays stored even if
                        // that call fails.
                        aCache.put("wxtoken", wxCheckBean.getAccess_token());
                        // The profile request needs both the token and the openid from the first
                        // reply.
                        return wxApi.getUserInfo(wxCheckBean.getAccess_token(), wxCheckBean.getOpenid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxUserBean>() {
                    @Override
                    public void accept(@NonNull WxUserBean wxUserBean) throws Exception {
                        LogUtils.i(TAG, "wxuser=====" + wxUserBean.getNickname());
                        aCache.put("wxuser", new Gson().toJson(wxUserBean));
                        // Posted only after "wxuser" is written, so a listener reading the cache
                        // finds the profile.
                        RxBus.getInstance().post("WXEntryActivity", true);
                        // Runs on the main thread because of observeOn.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are only logged. Nothing is posted on RxBus, so a screen
                        // waiting for the event gets no signal.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        finish();
                    }
                });
    }
}
