/*
 * Loads the activity list for IActivities.View. A request body is built from the view's context
 * and sent through the Retrofit IFarmApi service. Network work runs on the io scheduler, and
 * results are delivered on the Android main thread. A zero response code with a body is parsed
 * into ActivityBean items and passed to view.showActivities. A non-zero code or any error shows
 * the network-error message.
 */
package com.fenrelor.myworld.module.activities;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.ActivityBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActivitiesPresenter implements IActivities.Presenter {
    private static final String TAG = "ActivitiesPresenter";
    private IActivities.View view;
    private final ACache aCache;

    public ActivitiesPresenter(IActivities.View view) {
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

    @Override
    public void loadActivity() {
        // RequestUtil.createBody combines the context and the request id 12049 with no extra
        // parameters.
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody(view.getContext(), 12049, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadActivity======="+baseBean.toString());

                        // A non-zero code is shown as a network error; a zero code with a null
                        // body does nothing and leaves the list as it was.
                        if (baseBean.getCode()!=0){
                            doShowNetError();
                        }else {
                            if (baseBean.getBody()!=null){
                               // The body is JSON text holding an array of activity objects, which
                               // is parsed into a list before it reaches the view.
                               List<ActivityBean>  activityBeans = JsonUtil.getObjectList(baseBean.getBody(), ActivityBean.class);
                                view.showActivities(activityBeans);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                        // Network failures land here, and so do exceptions thrown inside the
                        // success consumer, because RxJava routes those to the error consumer.
                        doShowNetError();
                    }
                });
    }


}
