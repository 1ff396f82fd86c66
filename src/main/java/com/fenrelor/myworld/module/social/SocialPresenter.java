/*
 * Sends friend-application requests for the social view and passes the results back to it. Each
 * request goes through the same IUserApi.getInfo call, with a body built by RequestUtil.createBody
 * from the view's context, a request code and an optional JSON string. Loading sends no payload
 * and turns the response body into a FriendApplyBean list for showFriendApply. Accepting and
 * refusing share one request code and differ only in their optid value, 1 or -1; on success both
 * call showApplyResult, which makes the view load again. A non-zero response code goes to
 * doShowNetError, and a thrown error is only logged.
 */
package com.fenrelor.myworld.module.social;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.FriendApplyBean;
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

public class SocialPresenter implements ISocial.Presenter {

    private static final String TAG = "SocialPresenter";
    /**
     * Supplies the context for every request body and the lifecycle each request is bound to.
     */
    private ISocial.View view;

    public SocialPresenter(ISocial.View view){
        this.view = view;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void loadApplyFriends() {
        // The request runs on an IO thread and its result arrives on the main thread, so the view
        // can be updated directly. bindToLife ties the subscription to the view's lifecycle.
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),11032,null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadApplyFriends======="+baseBean.toString());
                        // Only code 0 counts as success.
                        if (baseBean.getCode() != 0){
                            doShowNetError();

                        }else {
                            // A null body calls nothing on the view, so the popup keeps its
                            // earlier rows. A body that parses to an empty list reaches
                            // showFriendApply and shows the no-data view.
                            if (baseBean.getBody() != null){
                                List<FriendApplyBean> friendApplyBeans = JsonUtil.getObjectList(baseBean.getBody(), FriendApplyBean.class);
                                view.showFriendApply(friendApplyBeans);

                            }

                        }


                    }
                }, new Consumer<Throwable>() {
                    // Network or parse failures are logged only; the view gets no callback.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                    }
                });

    }

    @Override
    public void refuseFriend(int uid) {
        // The applicant's uid goes under fuid, and optid -1 sets this request apart from
        // addFriend, which sends the same request code. JsonUtil.createJson turns the map into the
        // payload string.
        Map<String, Object> map = new HashMap<>();
        map.put("fuid",uid);
        map.put("optid",-1);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),11031, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"refuseFriend======="+baseBean.toString());
                        if (baseBean.getCode() != 0){
                            doShowNetError();

                        }else {
                            // On success the view reloads the list, which drops the answered
                            // application.
                            view.showApplyResult();

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                    }
                });

    }

    @Override
    public void addFriend(int uid) {
        // Same request as refuseFriend except optid is 1.
        Map<String, Object> map = new HashMap<>();
        map.put("fuid",uid);
        map.put("optid",1);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),11031, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"addFriend======="+baseBean.toString());
                        if (baseBean.getCode() != 0){
                            doShowNetError();

                        }else {
                            // On success the view reloads, so the accepted applicant's row goes
                            // away.
                            view.showApplyResult();

                        }


                    }
                }, new Consumer<Throwable>() {
                    // As with the other requests, a failure is logged and the view is not told.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                    }
                });

    }
}
