/*
 * Sends the warehouse requests through IFarmApi and passes results back to the view. Each method
 * builds a request body with RequestUtil.createBody from the view's context, a numeric request
 * code and an optional JSON payload. It runs the call on the io scheduler and handles the reply on
 * Android's main thread. A reply with code 0 and a body is parsed with JsonUtil into WarehouseBean
 * for a load or ExchangeBean for a sale, and a thrown error is logged and passed to
 * view.onShowNetError.
 */
package com.fenrelor.myworld.module.warehouse;

import android.text.TextUtils;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.ExchangeBean;
import com.fenrelor.myworld.bean.farm.WarehouseBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WarehousePresenter implements IWarehouse.Presenter {
    private static final String TAG = "WarehousePresenter";
    private IWarehouse.View view;
    /**
     * Cache built from the view's context, used only to store the raw warehouse body after a load.
     */
    private final ACache aCache;

    /**
     * The view must already return a usable context here, because the cache is fetched at
     * construction.
     */
    public WarehousePresenter(IWarehouse.View view) {
        this.view = view;
        aCache = ACache.get(view.getContext());
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void loadData() {
        // A fresh Retrofit service object is created for each call; the three request methods
        // share nothing else but the view and cache.
        IFarmApi iFarmApi = RetrofitFactory.getRetrofit().create(IFarmApi.class);
        // Request code 12018 with no payload asks for the warehouse contents.
        iFarmApi.getInfo(RequestUtil.createBody(view.getContext(), 12018, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "loadData=======" + baseBean.toString());
                        // Only code 0 counts as success; other codes take this class's
                        // doShowNetError path rather than view.onShowNetError.
                        if (baseBean.getCode()!=0) {
                            doShowNetError();
                        } else {
                            if (baseBean.getBody() != null) {
                                // The raw JSON body is stored under WarehouseActivity.TAG before
                                // parsing, so the cache keeps the server text whether or not it
                                // parses.
                                aCache.put(WarehouseActivity.TAG, baseBean.getBody());
                                WarehouseBean warehouseBean = JsonUtil.getObj(baseBean.getBody(), WarehouseBean.class);
                                // Loading checks only for a non-null body, while the sell methods
                                // also skip an empty one.
                                view.showData(warehouseBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parse failures are logged and the view is told.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void sellAllFruit() {
        // isall 1 asks the server to sell every fruit, so value_id and num go as empty strings.
        Map map = new HashMap<String, Object>();
        map.put("isall", 1);
        map.put("value_id", "");
        map.put("num", "");

        IFarmApi iFarmApi = RetrofitFactory.getRetrofit().create(IFarmApi.class);
        iFarmApi.getInfo(RequestUtil.createBody(view.getContext(), 12019, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "sellAllFruit=======" + baseBean.toString());
                        if (baseBean.getCode()!=0) {
                            doShowNetError();
                        } else {
                            // An empty or null body leaves the view untouched, so sellFinish is
                            // not called and the popup stays open.
                            if (!TextUtils.isEmpty(baseBean.getBody())) {
                                ExchangeBean exchangeBean = JsonUtil.getObj(baseBean.getBody(), ExchangeBean.class);
                                view.sellFinish(exchangeBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void sellSingleFruit(int id ,int num) {
        Map map = new HashMap<String, Object>();
        // isall 0 sells a single kind: value_id picks the ware and num the count.
        map.put("isall", 0);
        map.put("value_id", id);
        map.put("num", num);
        LogUtils.i(TAG, "num====" + num);

        IFarmApi iFarmApi = RetrofitFactory.getRetrofit().create(IFarmApi.class);
        // Uses the same request code 12019 as sellAllFruit; only the payload differs, and the
        // reply is handled the same way.
        iFarmApi.getInfo(RequestUtil.createBody(view.getContext(), 12019, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "sellSingleFruit=======" + baseBean.toString());
                        if (baseBean.getCode()!=0) {
                            doShowNetError();
                        } else {
                            if (!TextUtils.isEmpty(baseBean.getBody())) {
                                ExchangeBean exchangeBean = JsonUtil.getObj(baseBean.getBody(), ExchangeBean.class);
                                view.sellFinish(exchangeBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }
}
