/*
 * Drives the farm plot screen by sending each action on a plot to the server and handing the
 * parsed reply back to the view. Every method builds a small parameter map and turns it into JSON.
 * RequestUtil.createBody then wraps it under the method's own command number, and the result is
 * posted through the single IFarmApi.getInfo call. Requests run on the io scheduler, and results
 * arrive on the Android main thread. bindToLife ties each subscription to the view's lifecycle.
 * The LandView a call starts from is captured by its callbacks and passed back, so the view learns
 * which plot each result belongs to.
 */
package com.fenrelor.myworld.module.land;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.FarmInfoBean;
import com.fenrelor.myworld.bean.farm.FertilizeActionBean;
import com.fenrelor.myworld.bean.farm.FertilizerBean;
import com.fenrelor.myworld.bean.farm.HarvestActionBean;
import com.fenrelor.myworld.bean.farm.UprootActionBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.widget.LandView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state, only the view, so several requests can be in flight at once and each
 * answers through its own callbacks.
 */
public class LandPresenter implements ILand.Presenter {

    private final static String TAG = "LandPresenter";

    /**
     * Set once in the constructor. It supplies the Context for request bodies and the lifecycle
     * binding, and it receives every result.
     */
    private ILand.View view;


    public LandPresenter(ILand.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }


    /**
     * Empty, so a reply with a nonzero code in any callback below ends without feedback. Only
     * failures that reach an error consumer call view.onShowNetError.
     */
    @Override
    public void doShowNetError() {

    }

    @Override
    public void loadFarmInfo() {
        Map<String,Object> map = new HashMap<>();
        // Asks for all plots in one request: idstr is a comma-separated list of the ids 0 through
        // 8, nine in total.
        map.put("idstr","0,1,2,3,4,5,6,7,8");

        // This is the pipeline every method here repeats. The body is built with the view's
        // Context and a command number, fetched on io, observed on the main thread, and dropped
        // when the view's lifecycle ends.
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12001, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadFarmInfo======="+baseBean.toString());
                        // The body is read only when the code is 0 and the body is present. A code
                        // of 0 with a null body reaches neither the view nor the error path.
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody() != null) {
                                FarmInfoBean farmInfoBean = JsonUtil.getObj(baseBean.getBody(),FarmInfoBean.class);
                                view.initInfo(farmInfoBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Catches network and parsing failures anywhere in the chain. In RxJava 2,
                        // an exception thrown inside the success consumer, such as a failed
                        // JsonUtil parse, is also routed here.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void harvest(@NonNull final LandView land) {
        // Harvest is keyed by the plot's order serial. getFieldInfo() must not return null here,
        // or this throws before any request is made.
        String order_sn = land.getFieldInfo().getOrder_sn();
        Map<String,Object> map = new HashMap<>();
        map.put("order_sn",order_sn);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12015,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"harvest======"+baseBean.toString());
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody() != null) {

                                HarvestActionBean harvestActionBean = JsonUtil.getObj(baseBean.getBody(),HarvestActionBean.class);

                                // The parsed harvest result travels with the same LandView, so the
                                // view knows which plot it belongs to.
                                view.harvestUpdate(harvestActionBean, land);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void openUpLand(final LandView land) {
        // Opening land is keyed by the int field_id, unlike harvest and clearing, which send the
        // order serial.
        int fieldId = land.getFieldInfo().getField_id();
        Map<String,Object> map = new HashMap<>();
        map.put("field_id",fieldId);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12002,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"openUpLand====="+baseBean.toString());
                        // No body is parsed here: a zero code alone counts as success, and
                        // openUpSuccess receives only the plot.
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            view.openUpSuccess(land);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });

    }

    @Override
    public void clearPlant(final LandView land) {
        // Clearing a plot uses the same order_sn key as harvest, and its reply parses into
        // UprootActionBean.
        String orderSn = land.getFieldInfo().getOrder_sn();
        Map<String,Object> map = new HashMap<>();
        map.put("order_sn",orderSn);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12013,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"clearPlant====="+baseBean.toString());
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody() != null) {

                                UprootActionBean uprootAction = JsonUtil.getObj(baseBean.getBody(),UprootActionBean.class);

                                view.refreshClean(uprootAction, land);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void loadFertilizer(final LandView landView) {
        Map<String,Object> map = new HashMap<>();

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12032,""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadFertilizer====="+baseBean.toString());
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody() != null) {

                                // The body here is a JSON array, so getObjectList is used instead
                                // of getObj to build the list of FertilizerBean.
                                List<FertilizerBean> fertilizerList = JsonUtil.getObjectList(baseBean.getBody(),FertilizerBean.class);

                                view.refreshFertilizer(fertilizerList,landView);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }


    @Override
    public void fertilize(final LandView land, int propId) {
        // Fertilizing sends two keys: the plot's field_id and the chosen propId.
        int field_id = land.getFieldInfo().getField_id();
        Map<String,Object> map = new HashMap<>();
        map.put("field_id",field_id);
        map.put("prop_id",propId);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12016,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"fertilize====="+baseBean.toString());
                        if(baseBean.getCode() != 0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody() != null) {

                                FertilizeActionBean fertilizeAction = JsonUtil.getObj(baseBean.getBody(),FertilizeActionBean.class);

                                // The parsed result is handed over together with the plot it was
                                // applied to.
                                view.finishFertilize(fertilizeAction,land);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });

    }
}
