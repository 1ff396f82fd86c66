/*
 * Loads two task lists and claims task rewards for a task view through the farm API. Each of the
 * three methods builds a request with RequestUtil.createBody from the view's context and a request
 * code, runs it on the io scheduler, and applies the view's bindToLife transformer. The reply is
 * then handled on the Android main thread. The two list loaders differ only in request code and in
 * which view method receives the parsed TaskBean list. Every thrown failure calls
 * view.onShowNetError directly.
 */
package com.fenrelor.myworld.module.task;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.TaskBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the main (12056) and daily (12057) task lists and claims a task's reward (12058).
 */
public class TaskPresenter implements ITask.Presenter {
    private static final String TAG = "TaskPresenter";
    /**
     * Set once in the constructor. It supplies the context for each request and receives every
     * result.
     */
    private ITask.View view;

    public TaskPresenter(ITask.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    /**
     * Left empty. The callbacks below call view.onShowNetError themselves rather than this method.
     */
    @Override
    public void doShowNetError() {

    }

    @Override
    public void loadMainTask() {
        // No payload is needed, so null is passed as the JSON argument.
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody(view.getContext(), 12056, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadMainTask=======" + bean.toString());
                        // Both a zero code and a non-null body are required. Otherwise the reply
                        // is only logged, and the view receives nothing, not even an error.
                        if (bean.getCode() == 0 && bean.getBody() != null) {
                            // The body is parsed as a JSON array, giving one TaskBean per element.
                            List<TaskBean> taskBeanList = JsonUtil.getObjectList(bean.getBody(), TaskBean.class);
                            view.showMainTaskList(taskBeanList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        // Only thrown failures, such as network or parse errors, reach this
                        // handler and the view's error display.
                        view.onShowNetError();
                    }
                });
    }

    @Override
    public void loadDailyTask() {
        // Same flow as loadMainTask, but with request code 12057 and ending in showDailyTaskList.
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody(view.getContext(), 12057, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadDailyTask=======" + bean.toString());
                        if (bean.getCode() == 0 && bean.getBody() != null) {
                            List<TaskBean> taskBeanList = JsonUtil.getObjectList(bean.getBody(), TaskBean.class);
                            view.showDailyTaskList(taskBeanList);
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
    public void getReward(int task_sys_id) {
        // For example, getReward(5) sends task_sys_id=5 under request code 12058.
        Map<String, Object> map = new HashMap<>();
        map.put("task_sys_id", task_sys_id);
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody(view.getContext(), 12058, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "getReward=======" + bean.toString());
                        // A non-zero code is reported through onErrorGetReward with the server's
                        // info text, so a refused claim is shown differently from a network
                        // failure. A successful claim ignores the body.
                        if (bean.getCode() == 0) {
                            view.onSuccessGetReward();
                        } else {
                            view.onErrorGetReward(bean.getInfo());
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
