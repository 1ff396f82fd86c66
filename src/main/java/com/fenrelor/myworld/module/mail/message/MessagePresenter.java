/*
 * Loads the private-message list for IMessage.View. doRefresh sends a map with type 1 under
 * request code 12023, parses the reply body as a list of MessageBean and passes it to
 * view.showData. A non-zero code and a failed request both go through doShowNetError to the view's
 * onShowNetError.
 */
package com.fenrelor.myworld.module.mail.message;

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

public class MessagePresenter implements IMessage.Presenter {
    private IMessage.View view;
    private static final String TAG = "MessagePresenter";

    public MessagePresenter(IMessage.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        RetrofitFactory.getRetrofit().create(IFarmApi.class).getInfo(RequestUtil.createBody( view.getContext(),12023, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "doRefresh=======" + bean.toString());
                        if (bean.getCode() == 0) {
                            // A null body with code 0 produces no callback at all.
                            if (bean.getBody() != null) {
                                // If parsing throws, RxJava hands the exception to the error
                                // consumer, so the view gets a net error instead of data.
                                List<MessageBean> messageBeanList = JsonUtil.getObjectList(bean.getBody(), MessageBean.class);
                                view.showData(messageBeanList);
                            }
                        } else {
                            doShowNetError();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are logged and the view is told; it keeps whatever it already shows.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });

    }

    /**
     * Tells the view, for a non-zero response code as for a failed request.
     */
    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
