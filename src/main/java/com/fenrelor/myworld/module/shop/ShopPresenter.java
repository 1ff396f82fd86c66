package com.fenrelor.myworld.module.shop;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.farm.ShopGoodBean;
import com.fenrelor.myworld.bean.farm.ShopPropBean;
import com.fenrelor.myworld.bean.farm.ShopSeedBean;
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
 * Loads the three shop lists and sends purchases. Each request runs on the io scheduler and its
 * result is handled on the main thread, so the view callbacks may touch widgets directly.
 */
public class ShopPresenter implements IShop.Presenter {

    private static final String TAG = "ShopPresenter";
    private ACache aCache;
    private IShop.View view;

    public ShopPresenter(IShop.View view) {
        this.view = view;
        // Same cache the activity reads at start, so the seed list stored here can be shown before
        // the next request returns.
        aCache = ACache.get(view.getContext());
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void loadShopSeed() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12025,""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"loadShopSeed======="+bean.toString());
                        // A non-zero code goes to doShowNetError, which does nothing here, so the
                        // view keeps its current list.
                        if (bean.getCode()!=0){
                            doShowNetError();
                        }else {
                            if(bean.getBody()!=null){
                                // The raw body is cached before parsing so ShopActivity.initData
                                // can show the seed list on its next start.
                                aCache.put(ShopActivity.SEEDTAG,bean.getBody());
                                List<ShopSeedBean> shopSeedBeanList= JsonUtil.getObjectList(bean.getBody(), ShopSeedBean.class);
                                view.showShopSeed(shopSeedBeanList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request is only logged; the view keeps whatever list it already
                        // shows.
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                    }
                });
    }
    /**
     * 加载道具
     * */
    @Override
    public void loadShopProp() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12026,""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"loadShopSeed======="+bean.toString());
                        // Same rule as the seed list: a non-zero code or a null body leaves the
                        // view unchanged.
                        if (bean.getCode()!=0){
                            doShowNetError();
                        }else {
                            if (bean.getBody()!=null){
                                aCache.put(ShopActivity.PROPTAG,bean.getBody());
                                List<ShopPropBean> shopPropBeanList=JsonUtil.getObjectList(bean.getBody(),ShopPropBean.class);
                                view.showShopProp(shopPropBeanList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are only logged and the view is not told.
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                    }
                });

    }

    /**
     * 加载用户兑换的物品
     * */
    @Override
    public void loadShopGood() {
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12027,""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"loadShopGood======="+bean.toString());
                        if (bean.getCode()!=0){
                            doShowNetError();
                        }else {
                            if (bean.getBody()!=null){
                            aCache.put("goodtag",bean.getBody());
                            List<ShopGoodBean> shopGoodBeanList=JsonUtil.getObjectList(bean.getBody(),ShopGoodBean.class);
                            view.showShopGood(shopGoodBeanList);
                        }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                    }
                });

    }

    @Override
    public void buySeedOrProp(int reqType,int propID,int buyNum) {
        // The request body is the JSON of these three keys. reqType is 1 for seeds, the prop's
        // type id (2 or 4) or 3 for exchange goods.
        Map<String,Object> map=new HashMap<>();
        map.put("type",reqType);
        map.put("value_id",propID);
        map.put("num",buyNum);
        LogUtils.i(TAG,"buySeedOrProp==========type===="+reqType+"====value_id==="+propID+"====buyNum==="+buyNum);
        RetrofitFactory.getRetrofit()
                .create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(),12028, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {

                        LogUtils.i(TAG,"buySeedOrProp======="+bean.toString());
                        if (bean.getCode()!=0){
                            // A refusal shows the server's info text; buySuccess is not called, so
                            // the count, the diamonds and the stock stay as they were.
                            view.showBuyInfo(bean.getInfo());
                        }else {
                           view.buySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a network failure neither showBuyInfo nor buySuccess runs, so the
                        // screen keeps the selected item and count.
                        LogUtils.i(TAG,"异常----------"+throwable.toString());
                    }
                });

    }
}
