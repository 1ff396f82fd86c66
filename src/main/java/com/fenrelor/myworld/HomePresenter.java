package com.fenrelor.myworld;

import android.text.TextUtils;
import android.util.Log;

import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the home screen. Each request runs on the io scheduler and delivers its result on
 * the main thread, so the callbacks can update the view directly.
 */
public class HomePresenter implements IHome.Presenter {
    private static String TAG = "HomePresenter";
    private IHome.View view;// 全局的成员变量

    public HomePresenter(IHome.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doLoadData() {
        Retrofit retrofit = RetrofitFactory.getRetrofit();
        IUserApi userApi = retrofit.create(IUserApi.class);
        /***************************保存用户的基础数据********************************/
        Observable<BaseBean> observable = userApi.getInfo(RequestUtil.createBody(view.getContext(), 11003, null));
        // Request 11003 carries no payload. A success body is the user's profile as a JSON string.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "baseBean=====" + baseBean.toString());
                        // Only code 0 counts as success. Any other code is dropped without notice,
                        // and the view keeps the values it already shows.
                        if (baseBean.getCode() == 0) {
                            ACache aCache = ACache.get(view.getContext());
                            // The raw JSON is cached under MainActivity.USERINFO before it is
                            // parsed, so the cache holds the server text as received.
                            aCache.put(MainActivity.USERINFO, baseBean.getBody());
                            UserInfoBean userInfoBean = JsonUtil.getObj(baseBean.getBody(), UserInfoBean.class);
                            // The shared InitApp.userInfoBean is replaced on every successful
                            // load.
                            InitApp.userInfoBean = userInfoBean;
                            view.onInitData(userInfoBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Stream errors are only logged. The view is not told, so the screen stays
                        // on its current data.
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doLoadMoreData() {

    }

    /**
     * 最后关闭的时间
     * {"last_time":1234}
     */
    @Override
    public void requestClose() {
        // The cache must hold a Long under "nowtime"; the cast unboxes it into a primitive long.
        long nowtime = (Long) ACache.get(view.getContext()).getAsObject("nowtime");
        Map<String, Object> map = new HashMap<String, Object>();
        // The body is built from this map. For example, nowtime 1234 gives {"last_time":1234}.
        map.put("last_time", nowtime);
        Retrofit retrofit = RetrofitFactory.getRetrofit();
        IFarmApi iFarmApi = retrofit.create(IFarmApi.class);
        Observable<BaseBean> observable = iFarmApi.getInfo(RequestUtil.createBody(view.getContext(), 12000, JsonUtil.createJson(map)));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "requestClose=====" + bean.toString());
                        // A non-zero code is passed to the view as a network error. Stream errors
                        // below are only logged.
                        if (bean.getCode() != 0) {
                            view.onShowNetError();

                        } else { //成功
                            if (!TextUtils.isEmpty(bean.getBody())) {
                            }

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
