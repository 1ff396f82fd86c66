/*
 * Requests the coupon item list and a WeChat payment order for ICoupons.View. Each request puts
 * its parameters in a map and serialises it to JSON. RequestUtil.createBody wraps that JSON with a
 * command number and the view's context, and the body is posted through IUserApi.getInfo on an IO
 * thread. The reply is handled on the main thread: code 0 with a body is parsed and passed to the
 * view. A nonzero code goes to doShowNetError, which does nothing, and thrown errors are only
 * logged.
 */
package com.fenrelor.myworld.module.recharge.coupons;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.bean.user.WXRechargeBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @file   com.fenrelor.myworld.module.recharge.coupons
 * @Class  CouponsPresenter
 */

public class CouponsPresenter implements ICoupons.Presenter {
    private static final String TAG = "CouponsPresenter";
    /**
     * Set once by the constructor; every reply callback reports to it.
     */
    private ICoupons.View view;
    public CouponsPresenter(ICoupons.View view) {
        this.view = view;
    }

    /*进行网络请求获取充值商品列表*/
    @Override
    public void doRefresh() {
        Map<String, Object> map = new HashMap<>();
        //币种类型 1:点券 2：钻石
        map.put("type_id", 1);
        // DiamondsPresenter sends the same command 11020; only the type_id differs.
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11020, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "doRefresh=======" + baseBean.toString());
                        // Code 0 with a null body does nothing, so the view keeps its old list.
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else if (baseBean.getBody() != null) {
                            RechargeBean rechargeBean = JsonUtil.getObj(baseBean.getBody(), RechargeBean.class);
                            view.showData(rechargeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Receives request failures, and also exceptions thrown inside the success
                        // consumer, such as a failed parse, because RxJava routes those to
                        // onError. The view is never told.
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doShowNetError() {

    }

    /*获取购买信息*/
    @Override
    public void loadBuyInfo(int itemprice) {
        Map<String, Object> map = new HashMap<>();
        // The price of the clicked award, passed down from CouponsFragment.
        map.put("paymoney", itemprice);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11023, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "loadBuyInfo=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else if (baseBean.getBody() != null) {
                            WXRechargeBean wxRechargeBean = JsonUtil.getObj(baseBean.getBody(), WXRechargeBean.class);
                            view.showWxData(wxRechargeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }
}
