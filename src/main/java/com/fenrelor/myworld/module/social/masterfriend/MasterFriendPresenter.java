/*
 * Loads the friend list page by page and deletes friends, sending every request through
 * IUserApi.getInfo with a body built from the view's Context, a request number and a JSON map of
 * parameters. Work runs on the io scheduler, results arrive on the Android main thread, and
 * bindToLife ties each stream to the view. A code 0 reply goes to showRefresh, showLoadMoreFriends
 * or deleteSuccess, while a nonzero code or a thrown error goes to the view's error methods. The
 * presenter keeps no paging state; the page number always comes from the caller.
 */
package com.fenrelor.myworld.module.social.masterfriend;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.FriendListBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MasterFriendPresenter implements IMasterFriend.Presenter {
    private static final String TAG = "MasterFriendPresenter";
    private IMasterFriend.View view;

    public MasterFriendPresenter(IMasterFriend.View view) {
        this.view = view;
    }

    /**
     * Always asks for page 1. A code 0 reply with a body is parsed and passed to showRefresh, and
     * a code 0 reply without a body calls nothing on the view.
     */
    @Override
    public void doRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).
                getInfo(RequestUtil.createBody(view.getContext(), 11019, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "plantWishTree=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {
                                FriendListBean friendListBean = JsonUtil.getObj(bean.getBody(), FriendListBean.class);
                                view.showRefresh(friendListBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed refresh is logged and the view is told, which stops its spinner.
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });
    }

    /**
     * In MasterFriendFragment this rolls back paging, stops both loaders and shows a network
     * toast.
     */
    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void loadMoreFriends(int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", currentPage);
        RetrofitFactory.getRetrofit().create(IUserApi.class).
                getInfo(RequestUtil.createBody(view.getContext(), 11019, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "plantWishTree=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {
                                FriendListBean friendListBean = JsonUtil.getObj(bean.getBody(), FriendListBean.class);
                                view.showLoadMoreFriends(friendListBean);
                            }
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

    /**
     * Sends fuid as the only parameter, under its own request number. On code 0 the body text goes
     * to deleteSuccess, which the fragment shows and follows with a refresh; otherwise the info
     * text goes to showDeleteError.
     */
    @Override
    public void deleteFriend(int fuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("fuid", fuid);
        RetrofitFactory.getRetrofit().create(IUserApi.class).
                getInfo(RequestUtil.createBody(view.getContext(), 11033, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "deleteFriend=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            view.showDeleteError(bean.getInfo());
                        } else {
                            view.deleteSuccess(bean.getBody());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A thrown error goes to the general network handler rather than
                        // showDeleteError, so the popups stay open.
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        view.onShowNetError();
                    }
                });
    }
}
