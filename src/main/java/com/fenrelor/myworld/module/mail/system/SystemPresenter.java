/*
 * Loads system mail for the fragment. doRefresh serialises a map with type 0, wraps it with
 * request code 12023 and the view's Context, and sends it through the farm API. The request runs
 * on the IO scheduler and the reply is handled on the main thread, composed with the view's
 * bindToLife transformer. A zero code with a body is parsed into MessageBean objects and passed to
 * showData. A nonzero code or any stream error goes to doShowNetError, which reports back through
 * the view.
 */
package com.fenrelor.myworld.module.mail.system;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.MessageBean;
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

public class SystemPresenter implements ISystem.Presenter {
    private static final String TAG = "SystemPresenter";
    /**
     * Held for the presenter's lifetime. Its Context builds each request body, and results and
     * errors are pushed back to it.
     */
    private ISystem.View view;

    public SystemPresenter(ISystem.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        // Parameters are serialised to JSON as the request payload, and type is always 0 here.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12023, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean bean) throws Exception {
                                   LogUtils.i(TAG, "doRefresh=======" + bean.toString());
                                   // Only code 0 counts as success. Any other code takes the same
                                   // path as a transport failure.
                                   if (bean.getCode() != 0) {
                                       doShowNetError();
                                   } else {
                                       // A successful reply with a null body is dropped, so the
                                       // view keeps what it already shows.
                                       if (bean.getBody() != null) {
                                           List<MessageBean> messageBeanList = JsonUtil.getObjectList(bean.getBody(), MessageBean.class);
                                           view.showData(messageBeanList);
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            // Failures are logged and the view is told; no retry is made.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Log.i(TAG, "异常----------" + throwable.toString());
                                doShowNetError();
                            }
                        }
                );
    }

    /**
     * Routes to the view's onShowNetError, which in SystemFragment shows a toast.
     */
    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
