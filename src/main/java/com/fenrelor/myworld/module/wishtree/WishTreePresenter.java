/*
 * Drives a wish-tree view through four farm-API requests: listing seeds, planting one, and two
 * actions on a planted tree identified by its order_sn. Each method builds its payload and wraps
 * it with RequestUtil.createBody using the view's context and a request code. It runs the request
 * on the io scheduler, applies the view's bindToLife transformer and handles the reply on the
 * Android main thread. A zero code leads to a callback specific to the action. A non-zero code
 * goes to doShowNetError, which does nothing here, and a thrown failure is logged and reported
 * with view.onShowNetError.
 */
package com.fenrelor.myworld.module.wishtree;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.WishPlantBean;
import com.fenrelor.myworld.bean.farm.WishSeedBean;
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
 * Presenter for the wish tree: 12008 lists the wish seeds, 12009 plants one, 12010 blesses and
 * 12011 wishes on the tree of the given order_sn.
 */
public class WishTreePresenter implements IWishTree.Presenter {

    private static final String TAG = "WishTreePresenter";

    /**
     * Set in the constructor. It is used for the request context, for the bindToLife transformer
     * and for every callback.
     */
    private IWishTree.View view;

    public WishTreePresenter(IWishTree.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    /**
     * Empty, so a non-zero response code in any method here produces nothing beyond the log line.
     */
    @Override
    public void doShowNetError() {

    }

    @Override
    public void loadWishTreeList() {
        // This request passes an empty string as its payload, while the other three methods here
        // pass a JSON map.
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12008, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "loadWishTreeList=======" + baseBean.toString());
                        // Every non-zero code is handled the same way, whatever the server's info
                        // text says.
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // The body is parsed as a list, giving one WishSeedBean per array
                            // element.
                            view.initWishTree(JsonUtil.getObjectList(baseBean.getBody(), WishSeedBean.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        // Network and parse failures reach the view, unlike non-zero codes.
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void plantWishTree(int seed_id) {
        // For example, plantWishTree(3) sends seed_id=3 under request code 12009.
        Map<String, Object> map = new HashMap<>();
        map.put("seed_id", seed_id);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12009, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "plantWishTree=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // The body of a successful plant is parsed as a single WishPlantBean
                            // and shown.
                            view.showWishTree(JsonUtil.getObj(baseBean.getBody(), WishPlantBean.class));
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
    public void doBlessing(String order_sn) {
        // doBlessing and doWish send the same single field, order_sn. They differ only in request
        // code, 12010 versus 12011, and in the success callback.
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12010, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "doBlessing=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // Only the code is checked, and the body of a successful blessing is
                            // not read.
                            view.blessingSuccess();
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
    public void doWish(String order_sn) {
        // For example, doWish("A100") sends order_sn=A100 under request code 12011.
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12011, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "doWish=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // As with blessing, success passes no parsed data to the view.
                            view.wishSuccess();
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
