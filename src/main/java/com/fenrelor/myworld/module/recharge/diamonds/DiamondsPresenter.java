/*
 * Loads the diamond item list and performs coupon-to-diamond exchanges for IDiamonds.View. Both
 * requests follow the same path: a parameter map is serialised to JSON and wrapped by
 * RequestUtil.createBody with a command number and the view's context. The body is posted through
 * IUserApi.getInfo on an IO thread, and the reply is handled on the main thread. The list reply is
 * handled as in CouponsPresenter. The exchange reply differs: a nonzero code passes the server's
 * info string to exchangeError, and code 0 is parsed and passed to exchangeSuccess.
 */
package com.fenrelor.myworld.module.recharge.diamonds;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.ExchangeDiamondsBean;
import com.fenrelor.myworld.bean.user.RechargeBean;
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
 * @file   com.fenrelor.myworld.module.recharge.diamonds
 * @Class  DiamondsPresenter
 */

public class DiamondsPresenter implements IDiamonds.Presenter {
    private static final String TAG = "DiamondsPresenter";
    private IDiamonds.View view;

    public DiamondsPresenter(IDiamonds.View view) {
        this.view = view;
    }

    /*刷新数据*/
    @Override
    public void doRefresh() {
        Map<String, Object> map = new HashMap<>();
        //币种类型 1:点券 2：钻石
        map.put("type_id", 2);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11020, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "doRefresh=======" + baseBean.toString());
                        // doShowNetError is empty, so a nonzero code leaves the grid unchanged.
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
                        // Request failures, and exceptions thrown in the success consumer such as
                        // a failed parse, are only logged.
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void exchangeDiamonds(int id) {
        Map<String, Object> map = new HashMap<>();
        // The id of the award the user confirmed in the popup.
        map.put("itemid", id);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11039, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "exchangeDiamonds=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            // The server's info text, which the fragment shows as a toast.
                            view.exchangeError(baseBean.getInfo());
                        } else {
                            // There is no body null check on this path; exchangeSuccess skips a
                            // null bean.
                            ExchangeDiamondsBean exchangeDiamondsBean = JsonUtil.getObj(baseBean.getBody(), ExchangeDiamondsBean.class);
                            view.exchangeSuccess(exchangeDiamondsBean);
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
