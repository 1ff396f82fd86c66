/*
 * Sends two user-API requests for a recommend-friend view and routes each reply back to it. Each
 * method builds a small map, turns it into text with JsonUtil.createJson, and wraps it with
 * RequestUtil.createBody using the view's context and a request code. It then posts the result
 * through IUserApi.getInfo. Work runs on the io scheduler, replies are handled on the Android main
 * thread, and both chains pass through the view's bindToLife transformer. A response code of 0
 * means success, and each method takes its own path for other codes and for thrown failures.
 */
package com.fenrelor.myworld.module.social.recommendfriend;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.BookBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the phone's contacts (11018) and friend applications (11030) through the user API.
 */
public class RecommendFriendPresenter implements IRecommendFriend.Presenter {
    private static final String TAG = "RecommendFriendPresenter";
    /**
     * Set once in the constructor. Every request reads its context from this view and every reply
     * is handed back to it.
     */
    private IRecommendFriend.View view;

    public RecommendFriendPresenter(IRecommendFriend.View view) {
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
    public void loadBooks(String book) {
        // For example, loadBooks("abc") sends the single field book=abc under request code 11018.
        Map<String, Object> map = new HashMap<>();
        map.put("book", book);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11018, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadBooks=======" + bean.toString());
                        // Any non-zero code goes through doShowNetError, which forwards to
                        // view.onShowNetError. On code 0 the body is parsed as a BookBean, and
                        // only its books list reaches the view.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            BookBean bookBean = JsonUtil.getObj(bean.getBody(), BookBean.class);
                            view.showBooks(bookBean.getBooks());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or parse failure in loadBooks is only logged, and the view is
                        // not told.
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void applyAdd(int uid) {
        Map<String, Object> map = new HashMap<>();
        // For example, applyAdd(42) sends fuid=42 under request code 11030.
        map.put("fuid", uid);
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 11030, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "applyAdd=======" + bean.toString());
                        // A non-zero code shows the server's info text, while a thrown failure
                        // below shows the network error instead, so the view can tell a refused
                        // application from a failed request.
                        if (bean.getCode() != 0) {
                            view.showErrorInfo(bean.getInfo());
                        } else {
                            view.showApplyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });
    }
}
