/*
 * Fetches the apprentice invitation and hands it to the view. loadData builds a request body with
 * code 11035, sends it through IUserApi on an IO thread and takes the reply on the main thread. A
 * reply code of 0 has its body parsed into an ApprenticeBean for showApprentice, and any other
 * code goes to the view's net-error display. A thrown error is only logged, so the view gets no
 * callback in that case.
 */
package com.fenrelor.myworld.module.apprentice;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.ApprenticeBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the player's apprentice invitation and its rules (11035).
 */
public class ApprenticePresenter implements IApprentice.Presenter {
    private static final String TAG = "ApprenticePresenter";
    /**
     * Held for the presenter's whole life and used from the subscribe callbacks, which run on the
     * main thread.
     */
    private IApprentice.View view;

    public ApprenticePresenter(IApprentice.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void loadData() {
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11035, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadData=======" + bean.toString());
                        // Only 0 counts as success; for example, code 1 goes straight to
                        // doShowNetError and no parse of the body is attempted.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            view.showApprentice(JsonUtil.getObj(bean.getBody(), ApprenticeBean.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }
}
