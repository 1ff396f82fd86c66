/*
 * Sends the pet screen's three farm API requests and hands the results to the view. Each request
 * body is built by RequestUtil.createBody from the view's context and the numeric code that the
 * method passes, runs on the IO scheduler and is observed on the Android main thread. A reply with
 * code 0 and a non-null body is parsed by JsonUtil into beans or counts as a successful feed; a
 * non-zero code from a feed opens the skill-cover popup with the reply's info text. Other failures
 * are logged, or routed to doShowNetError, which is empty here.
 */
package com.fenrelor.myworld.module.pet;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.PetBean;
import com.fenrelor.myworld.bean.farm.PetFoodBean;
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

/**
 * 描述 宠物的P层
 */

public class PetPresenter implements IPet.Presenter {
    private final static String TAG = "PetPresenter";
    /**
     * The view gives each request its context and receives every result.
     */
    private IPet.View view;

    public PetPresenter(IPet.View view) {
        this.view = view;
    }



    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }


    @Override
    public void loadPetData() {
        // A new IFarmApi service is created from the shared Retrofit on every call.
        RetrofitFactory.getRetrofit().create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12061, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadPetData=======" + bean.toString());
                        // A non-zero code goes to doShowNetError, which is empty, so the screen
                        // keeps whatever it showed before.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else {
                            // A null body is ignored, so showPets is not called.
                            if (bean.getBody() != null) {

                                List<PetBean> petBean = JsonUtil.getObjectList(bean.getBody(), PetBean.class);
                                // An empty list reaches showPets, which then returns without
                                // changing the screen.
                                view.showPets(petBean);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parse failures are only logged; the view is not told.
                        Log.i(TAG,"异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doLoadFoods() {

            RetrofitFactory.getRetrofit().create(IFarmApi.class)
                    .getInfo(RequestUtil.createBody(view.getContext(), 12062, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean bean) throws Exception {
                            LogUtils.i(TAG, "doLoadFoods=======" + bean.toString());
                            if (bean.getCode() != 0) {
                                doShowNetError();
                            } else {
                                if (bean.getBody() != null) {

                                    List<PetFoodBean> petFoodBeanList = JsonUtil.getObjectList(bean.getBody(), PetFoodBean.class);
                                    // showPetFoods writes to the popup views, so the food popup
                                    // must already have been built.
                                    view.showPetFoods(petFoodBeanList);
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            Log.i(TAG,"异常----------" + throwable.toString());
                        }
                    });

    }

    @Override
    public void feedPet(int petid, int foodId, int issure) {
        // These keys form the JSON body, sent together with the code passed to createBody.
        Map<String, Object> map = new HashMap<>();
        map.put("food_id",foodId);
        map.put("petid",petid);
        // 0 is sent on a first attempt and 1 after the player confirms in the skill-cover popup.
        map.put("issure",issure);
        RetrofitFactory.getRetrofit().create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12063, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "feedPet=======" + bean.toString());
                        // Any non-zero code, whatever its meaning, opens the skill-cover popup
                        // with the server's info text.
                        if (bean.getCode() != 0) {
                            view.showSkillCover(bean.getInfo());
                        } else {
                            // Success also needs a non-null body; without one, no callback reaches
                            // the view.
                            if (bean.getBody() != null) {
                                view.successFeed();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG,"异常----------" + throwable.toString());
                        // Unlike the two load requests, a failed feed also calls doShowNetError,
                        // which is empty here.
                        doShowNetError();
                    }
                });
    }


}
