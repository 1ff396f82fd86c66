/*
 * Fetches rankings for an IRank.View and hands each parsed RankBean back with a tab tag. Each
 * request posts a body built by RequestUtil from the view's Context, an action id and a JSON map
 * asking for page 1. It runs on the RxJava IO scheduler and delivers its results on the Android
 * main thread. loadRank picks the action id for a tag through getActId, while the six named load
 * methods each send one fixed id and report the matching RankActivity tag. A zero code with a body
 * reaches view.showData, and a non-zero code or a thrown error reaches view.onShowNetError through
 * doShowNetError.
 */
package com.fenrelor.myworld.module.rank;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.RankBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RankPresenter implements IRank.Presenter {
    /**
     * Log tag used for both the LogUtils and the android.util.Log output.
     */
    private static final String TAG = "RankPresenter";

    /**
     * Every request reads its Context and bindToLife transformer from this view, and every result
     * is delivered back to it.
     */
    private IRank.View view;
    /**
     * The view is stored as given. Every load method reads it, so it must be non-null before any
     * of them is called.
     */
    public RankPresenter(IRank.View view) {

        this.view = view;
    }


    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        // Single route for failures, shared by the non-zero-code branch and the error consumer of
        // every request.
        view.onShowNetError();
    }


    @Override
    public void loadRank(final int type) {
        // Maps the tag to an id; for example, type 4 gives 11025, and a type outside 1 to 6 sends
        // id 0.
        int actid = getActId(type);
        Map<String, Object> map = new HashMap<>();
        // Every request in this class puts page 1, so only the first page is fetched.
        map.put("page", 1);
        // Retrofit creates the IUserApi service on each call. The network call is subscribed on
        // Schedulers.io() and observed on the main thread, so showData and onShowNetError touch
        // the views on the UI thread. The view's bindToLife transformer is applied to the stream
        // before subscribing.
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), actid, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadRank=======" + bean.toString());
                        // A non-zero code goes to doShowNetError, which tells the view. A null
                        // body is dropped without telling the view, so the cached field stays
                        // null.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                // JsonUtil parses the body into a RankBean.
                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // type is final so this callback can return it as the tag, which
                                // RankActivity compares with loadingTag and uses to pick the cache
                                // field.
                                view.showData(rankBean, type);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are logged and the view is told. Because the cached bean
                        // stays null, selecting that tab again sends a new request.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();

                    }
                });
    }

    private int getActId(int type) {
        // Starts at 0, which is what an unmatched type returns.
        int actid = 0;
        // The ids do not follow tag order: steal, plunder and master use 11024 to 11026, while
        // week, month and total use 11027 to 11029.
        switch (type) {
            case RankActivity.WEEKRANKTAG:
                actid = 11027;
                break;
            case RankActivity.MONTHRANKTAG:
                actid = 11028;

                break;
            case RankActivity.TOTALRANKTAG:
                actid = 11029;

                break;
            case RankActivity.PLUNDERRANKTAG:
                actid = 11025;

                break;
            case RankActivity.STEALRANKTAG:
                actid = 11024;

                break;
            case RankActivity.MASTERRANKTAG:
                actid = 11026;
                break;
        }
        // The id is only passed to RequestUtil.createBody, and nothing here checks it.
        return actid;
    }

    /**
     * Sends the same request as loadRank(WEEKRANKTAG), with id 11027 and page 1, and tags the
     * answer WEEKRANKTAG. RankActivity calls it from initData.
     */
    @Override
    public void loadWeekRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // The request is built, scheduled and bound to the view the same way as in loadRank.
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11027, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadWeekRank=======" + bean.toString());
                        // A non-zero code goes to doShowNetError, which lets RankActivity empty
                        // the list if a tab is still waiting.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // The answer is tagged WEEKRANKTAG whichever tab is checked, so
                                // showData discards it unless loadingTag is still 1.
                                view.showData(rankBean, RankActivity.WEEKRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A thrown error leaves weekRank null in the activity, so checking the
                        // week tab again sends a new request through loadRank.
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });

    }

    /**
     * Sends the same request as loadRank(MONTHRANKTAG), with id 11028, and tags the answer
     * MONTHRANKTAG.
     */
    @Override
    public void loadMonthRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11028, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadMonthRank=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // Accepted by showData only while the month tab is waiting, that
                                // is, while loadingTag is 2.
                                view.showData(rankBean, RankActivity.MONTHRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });

    }

    /**
     * Sends the same request as loadRank(TOTALRANKTAG), with id 11029, and tags the answer
     * TOTALRANKTAG.
     */
    @Override
    public void loadTotalRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11029, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadTotalRank=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // Accepted by showData only while loadingTag is 3, and then cached
                                // in totalRank.
                                view.showData(rankBean, RankActivity.TOTALRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });

    }

    /**
     * Sends the same request as loadRank(PLUNDERRANKTAG), with id 11025, and tags the answer
     * PLUNDERRANKTAG.
     */
    @Override
    public void loadPlunderRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11025, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadPlunderRank=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // Accepted by showData only while loadingTag is 4, and then cached
                                // in plunderRank.
                                view.showData(rankBean, RankActivity.PLUNDERRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });

    }

    /**
     * Sends the same request as loadRank(STEALRANKTAG), with id 11024, and tags the answer
     * STEALRANKTAG.
     */
    @Override
    public void loadStealRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11024, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadStealRank=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // Accepted by showData only while loadingTag is 5, and then cached
                                // in stealRank.
                                view.showData(rankBean, RankActivity.STEALRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        doShowNetError();
                    }
                });
    }

    /**
     * Sends the same request as loadRank(MASTERRANKTAG), with id 11026, and tags the answer
     * MASTERRANKTAG.
     */
    @Override
    public void loadMasterRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        RetrofitFactory.getRetrofit().create(IUserApi.class).getInfo(RequestUtil.createBody(view.getContext(), 11026, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadMasterRank=======" + bean.toString());
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            if (bean.getBody() != null) {

                                RankBean rankBean = JsonUtil.getObj(bean.getBody(), RankBean.class);
                                // Accepted by showData only while loadingTag is 6, and then cached
                                // in masterRank.
                                view.showData(rankBean, RankActivity.MASTERRANKTAG);
                            }


                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                        // As in the other error consumers, the view is told, and the master cache
                        // stays null so that the next check of the tab requests it again.
                        doShowNetError();
                    }
                });
    }
}
