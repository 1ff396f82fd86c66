package com.fenrelor.myworld.module.friendadd;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.InvitationInfoBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the player's friend invitation (11034) for the add-friend screen.
 */
public class FriendAddPresenter implements IFriendAdd.Presenter {
    private static final String TAG = "FriendAddPresenter";
    private IFriendAdd.View view;

    public FriendAddPresenter(IFriendAdd.View view) {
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
                .getInfo(RequestUtil.createBody(view.getContext(), 11034, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadData=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            view.showInvitationInfo(JsonUtil.getObj(bean.getBody(), InvitationInfoBean.class));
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
