/*
 * Loads another player's farm and steals from it through the farm API. Both methods send a JSON
 * map via RequestUtil.createBody with the view's context, run on the io scheduler and handle the
 * reply on the Android main thread. Neither chain passes through a bindToLife transformer. On code
 * 0 the body is parsed into a single bean and handed to the view.
 */
package com.fenrelor.myworld.module.userfarm;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.PlayerFarmBean;
import com.fenrelor.myworld.bean.farm.StealResultBean;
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
 * Presenter for a visited farm: 12005 loads that player's farm, 12006 steals from it.
 */
public class UserFarmPresenter implements IUserFarm.Presenter {

    private static final String TAG = "UserFarmPresenter";

    /**
     * Set once in the constructor. It supplies the request context and receives both kinds of
     * result.
     */
    private IUserFarm.View view;

    public UserFarmPresenter(IUserFarm.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    /**
     * Left empty, so a non-zero response code in either method ends with the reply logged and no
     * view call.
     */
    @Override
    public void doShowNetError() {

    }

    @Override
    public void loadUserFarm(int uid, int is_win, int type) {
        // All three arguments go out unchanged. For example, loadUserFarm(9, 1, 2) sends uid=9,
        // is_win=1 and type=2 under request code 12005.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("is_win", is_win);
        map.put("type", type);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12005, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "loadUserFarm=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // The whole body is parsed as one PlayerFarmBean and passed to
                            // showPlayerFarm.
                            view.showPlayerFarm(JsonUtil.getObj(baseBean.getBody(), PlayerFarmBean.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are written with android.util.Log rather than LogUtils, and the
                        // view is not informed.
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doSteal(int userId) {
        Map<String, Object> map = new HashMap<>();
        // Only the target player's id is sent, as uid, under request code 12006.
        map.put("uid", userId);

        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12006, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "doSteal=======" + baseBean.toString());
                        if (baseBean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // The body of a successful steal is parsed as a StealResultBean for
                            // showStealResult.
                            view.showStealResult(JsonUtil.getObj(baseBean.getBody(), StealResultBean.class));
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
