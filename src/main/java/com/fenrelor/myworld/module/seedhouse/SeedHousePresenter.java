package com.fenrelor.myworld.module.seedhouse;

import android.util.Log;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.bean.farm.PlantActionBean;
import com.fenrelor.myworld.bean.farm.TimeLimitTaskBean;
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

import org.json.JSONObject;

/**
 * 种子仓库接口
 *
 */

public class SeedHousePresenter implements  ISeedHouse.Presenter{


    private static final String TAG ="SeedHousePresenter";
    private ISeedHouse.View view;
    /**
     * Cache for raw response bodies, keyed by the tags defined on SeedHouseActivity.
     */
    private final ACache aCache;

    public SeedHousePresenter(ISeedHouse.View seedHouseActivity) {
        this.view = seedHouseActivity;
        // The view must already return a usable Context at construction, because the cache is
        // opened from it here.
        aCache = ACache.get(view.getContext());
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    /**
     * 获取包裹种子数据
     */
    @Override
    public void loadPackageSeed() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12004, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG,"loadPackageSeed======="+bean.toString());

                        // A non-zero code reaches doShowNetError, which does nothing in this
                        // class, so the view is left as it was.
                        if (bean.getCode()!= 0){
                            doShowNetError();
                        }else {
                            if (bean.getBody() != null){
                                // The raw body is cached before parsing, so it is stored even if
                                // parsing then throws.
                                aCache.put(SeedHouseActivity.SEEDHOUSETAG,bean.getBody());
                                List<PackageSeedBean> packageSeedBean = JsonUtil.getObjectList(bean.getBody(),PackageSeedBean.class);
                                view.showPackSeed(packageSeedBean);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    /**
     * 获取限时任务列表
     */
    @Override
    public void loadTaskSeed() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12007, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG,"loadTaskSeed======="+bean.toString());
                        if (bean.getCode()!= 0){
                            doShowNetError();
                        }else {
                            if (bean.getBody() != null){
                                // The body is an object whose tasks field holds the list.
                                // getString throws if tasks is missing, and that throw ends in the
                                // error consumer, which logs it and tells the view.
                                JSONObject jsonObject = new JSONObject(bean.getBody());
                                String tasks = jsonObject.getString("tasks");
                                // Only the list is cached, as SeedHouseActivity reads it.
                                aCache.put(SeedHouseActivity.LIMITTASKTAG,tasks);
                                List<TimeLimitTaskBean> timeLimitTaskBean = JsonUtil.getObjectList(tasks,TimeLimitTaskBean.class);
                                view.showTimeLimitTask(timeLimitTaskBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                        view.onShowNetError();
                    }
                });
    }

    /**
     * 种植
     * @param seed_id
     * @param task_id
     * @param field_id
     * @param from
     */
    @Override
    public void plant(int seed_id, int task_id, int field_id, int from) {

        // The keys match the parameter names, and values are sent as given, with no range check.
        Map<String,Object> maps = new HashMap<>();
        maps.put("seed_id",seed_id);
        maps.put("task_id",task_id);
        maps.put("field_id",field_id);
        maps.put("from",from);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), 12012,JsonUtil.createJson(maps)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"plant======="+bean.toString());
                        // Only code 0 with a non-null body reaches the view. Other codes produce
                        // no message at all.
                        if (bean.getCode() == 0){
                            if (bean.getBody()!=null){
                                PlantActionBean plantActionBean = JsonUtil.getObj(bean.getBody(),PlantActionBean.class);
                                view.finishPlant(plantActionBean);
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
}
