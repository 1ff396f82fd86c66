/*
 * Fetches the withdrawal record for the asset screen over Retrofit and hands it to the view. The
 * request runs on the io scheduler and the result is handled on the main thread, so all view calls
 * happen on the UI thread. A non-zero response code or any thrown error goes through
 * doShowNetError, which forwards to the view's onShowNetError.
 */
package com.fenrelor.myworld.module.withdrawals.assetsinfo;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.WithdrawalsRecordBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AssetsinfoPresenter implements IAssetsinfo.Presenter {

    private static final String TAG = "AssetsinfoPresenter";

    private IAssetsinfo.View view;

    public AssetsinfoPresenter(IAssetsinfo.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        // The request body is built from the view's Context, so the view must still be attached
        // when doRefresh runs.
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11010, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG,"doRefresh======="+bean.toString());
                        // Code 0 counts as success; any other code is reported as a network error.
                        if(bean.getCode() != 0){
                            doShowNetError();
                        }else {
                            // A successful response with no body updates nothing on the view.
                            if(bean.getBody() != null){
                                WithdrawalsRecordBean withdrawalsRecordBean = JsonUtil.getObj(bean.getBody(), WithdrawalsRecordBean.class);
                                view.showData(withdrawalsRecordBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        doShowNetError();
                    }
                });
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
