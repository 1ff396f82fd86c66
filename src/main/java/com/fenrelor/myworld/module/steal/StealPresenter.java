/*
 * Sends the steal screen's requests to the server and routes each reply to one view callback.
 * Every method runs the same pipeline: most turn a small map into a JSON string,
 * RequestUtil.createBody wraps it with the view's Context and a numeric request code, and
 * IFarmApi.getInfo posts it. The reply must have code 0 and a non-empty body before JsonUtil
 * parses it into the bean that the callback expects. Stream failures in all six requests end in
 * view.onShowNetError. The only state is the view given to the constructor, and no request depends
 * on another, so they may be called in any order.
 */
package com.fenrelor.myworld.module.steal;

import android.text.TextUtils;
import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.HideActionBean;
import com.fenrelor.myworld.bean.farm.SeizeActionBean;
import com.fenrelor.myworld.bean.farm.SeizeTargetBean;
import com.fenrelor.myworld.bean.farm.StealPlayersBean;
import com.fenrelor.myworld.bean.farm.StealTargetInfoBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StealPresenter implements ISteal.Presenter {
    private static final String TAG = "StealPresenter";
    /**
     * Fixed at construction; every request reads its Context, and every reply is reported back to
     * it.
     */
    private ISteal.View view;
    public StealPresenter(ISteal.View view) {
        this.view = view;
    }

    /**
     * Left empty. Replies with a non-zero code in loadRobMeUser, stealTarget and entryTarget end
     * in doShowNetError, also empty, so for those replies the view gets no callback.
     */
    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    /**
     * Loads the seize targets with request code 12037; a good reply is parsed into a
     * SeizeTargetBean for showData.
     */
    @Override
    public void loadData() {
        Map<String, Object> map = new HashMap<>();
        // ifcache is 1 here and 0 in changeStealPlayers, which is the only difference between the
        // two requests.
        map.put("ifcache",1);
        // subscribeOn moves the request to an io thread and observeOn brings the reply back to the
        // main thread, so the callbacks below may touch the UI; compose then passes the stream
        // through the view's bindToLife transformer.
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12037,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadData======="+baseBean.toString());
                        // A non-zero code means the server refused the call: its info text goes to
                        // showErrorNotice and the body is never read.
                        if(baseBean.getCode()!=0){
                            view.showErrorNotice(baseBean.getInfo());
                        }else{
                            // A zero code with a null or empty body ends here without any view
                            // callback.
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                SeizeTargetBean seizeTargetBean = JsonUtil.getObj(baseBean.getBody(),SeizeTargetBean.class);
                                view.showData(seizeTargetBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Transport failures land here rather than in the code check. Under RxJava 2,
                    // an exception thrown by the success consumer, such as one from parsing or
                    // from showData, also ends here. Either way it is only logged and reported as
                    // the view's generic onShowNetError.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });

    }
    /**
     * Uses the same request code and reply handling as loadData, with ifcache 0. Both end in
     * showData, so the view cannot tell which of the two calls produced a given SeizeTargetBean.
     */
    @Override
    public void changeStealPlayers() {
        Map<String, Object> map = new HashMap<>();
        map.put("ifcache",0);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12037,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"changeStealPlayers======="+baseBean.toString());
                        if(baseBean.getCode()!=0){
                            view.showErrorNotice(baseBean.getInfo());
                        }else{
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                SeizeTargetBean seizeTargetBean = JsonUtil.getObj(baseBean.getBody(),SeizeTargetBean.class);
                                view.showData(seizeTargetBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });

    }

    /**
     * Sends the chosen uid under the key robuid with request code 12038; the parsed
     * SeizeActionBean goes to seizeResult.
     */
    @Override
    public void seizePlayer(int targetUid) {
        Map<String, Object> map = new HashMap<>();
        map.put("robuid",targetUid);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12038,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // Logged as stealPlayer, so that is the word to search the log for.
                        LogUtils.i(TAG,"stealPlayer======="+baseBean.toString());
                        if(baseBean.getCode()!=0){
                            view.showErrorNotice(baseBean.getInfo());
                        }else{
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                SeizeActionBean actionBean = JsonUtil.getObj(baseBean.getBody(),SeizeActionBean.class);
                                view.seizeResult(actionBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });

    }

    /**
     * Request code 12040. This is the only method here that passes null instead of a JSON string,
     * so it builds no parameter map. The parsed StealPlayersBean goes to showStealPlayers.
     */
    @Override
    public void loadRobMeUser() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12040,null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"loadRobMeUser======="+baseBean.toString());
                        // The server's info text is dropped on this path, unlike in loadData.
                        if(baseBean.getCode()!=0){
                            doShowNetError();
                        }else{
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                StealPlayersBean stealPlayersBean = JsonUtil.getObj(baseBean.getBody(),StealPlayersBean.class);
                                view.showStealPlayers(stealPlayersBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A network failure still reaches the view here, although a refusal above does
                    // not.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    /**
     * The parameter uid is sent under the key targetuid with request code 12041; the reply becomes
     * a StealTargetInfoBean for showStealTarget.
     */
    @Override
    public void stealTarget(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetuid",uid);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12041,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"stealTarget======="+baseBean.toString());
                        if(baseBean.getCode()!=0){
                            doShowNetError();
                        }else{
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                // This parse runs on the main thread, because observeOn switched
                                // threads before the consumer.
                                StealTargetInfoBean stealTargetInfoBean = JsonUtil.getObj(baseBean.getBody(),StealTargetInfoBean.class);
                                view.showStealTarget(stealTargetInfoBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    /**
     * Sends uid under the key uid with request code 12043; the reply, parsed as HideActionBean,
     * goes to showEntryResult.
     */
    @Override
    public void entryTarget(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid",uid);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12043,JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG,"entryTarget======="+baseBean.toString());
                        if(baseBean.getCode()!=0){
                            doShowNetError();
                        }else{
                            if(!TextUtils.isEmpty(baseBean.getBody())){
                                HideActionBean hideActionBean = JsonUtil.getObj(baseBean.getBody(),HideActionBean.class);
                                view.showEntryResult(hideActionBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // As in every method here, the throwable is logged with Log.i rather than
                        // LogUtils before onShowNetError.
                        Log.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });
    }
}
