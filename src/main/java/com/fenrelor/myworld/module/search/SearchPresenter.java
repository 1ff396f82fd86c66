/*
 * Runs the search screen's two server calls, a search by key and an add by uid. Each builds a
 * request body with RequestUtil.createBody from the view's Context, a fixed number and a JSON map
 * under "fuid", subscribes on an IO thread and handles the reply on the main thread. Search
 * replies are parsed into FriendBean lists for the view, while a successful add tells the view,
 * which searches again. A non-zero response code gives the network-error toast for searches but
 * the server's info text for adds.
 */
package com.fenrelor.myworld.module.search;

import android.text.TextUtils;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.FriendBean;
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

public class SearchPresenter implements ISearch.Presenter {
    /**
     * Held for the presenter's lifetime and called only from main-thread callbacks.
     */
    private ISearch.View view;

    private static final String TAG = "SearchPresenter";
    public SearchPresenter(ISearch.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        // Both request flows report failures through this, ending in the view's network-error
        // toast.
        view.onShowNetError();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void doSearch(String searchKey) {
        Map<String,Object> map = new HashMap<>();
        // The key goes in as the raw string from the search field, while applyAdd puts an int
        // under the same "fuid" name.
        map.put("fuid",searchKey);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11017, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"doSearch======="+bean.toString());
                        // Any non-zero code is reported like a network failure, without the
                        // server's info text.
                        if (bean.getCode()!=0){
                            doShowNetError();
                        }else {
                            // A success with an empty body shows nothing; a non-empty body is
                            // parsed, and even an empty parsed list reaches the view, which then
                            // toasts that the user does not exist.
                            if (!TextUtils.isEmpty(bean.getBody())) {
                                List<FriendBean> friendBeans = JsonUtil.getObjectList(bean.getBody(), FriendBean.class);
                                view.showSearchResult(friendBeans);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport and parse errors are logged and reported through
                        // doShowNetError, as in applyAdd.
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                        doShowNetError();
                    }
                });
    }

    @Override
    public void applyAdd(int uid) {
        Map<String,Object> map = new HashMap<>();
        map.put("fuid",uid);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11030, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"doSearch======="+bean.toString());
                        // A non-zero code passes the server's info text to the view, which toasts
                        // it only when it is non-empty; code 0 calls showAddResult.
                        if (bean.getCode()!=0){
                            view.showErrorInfo(bean.getInfo());
                        }else {
                            view.showAddResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                        doShowNetError();
                    }
                });
    }
}
