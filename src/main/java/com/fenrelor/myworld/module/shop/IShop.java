/*
 * Contract between the shop screen and its presenter. The presenter loads the seed, prop and
 * exchange-goods lists and sends purchases. It answers through the view's show methods, with
 * showBuyInfo for messages and buySuccess once a purchase goes through.
 */
package com.fenrelor.myworld.module.shop;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.ShopGoodBean;
import com.fenrelor.myworld.bean.farm.ShopPropBean;
import com.fenrelor.myworld.bean.farm.ShopSeedBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface IShop {
    interface View extends IBaseView<Presenter> {

        Context getContext();


        void showShopSeed(List<ShopSeedBean> shopSeedBeanList);

        void showShopProp(List<ShopPropBean> shopPropBeanList);

        void showShopGood(List<ShopGoodBean> shopGoodBeanList);

        void showBuyInfo(String info);

        void buySuccess();
    }

    interface Presenter extends IBasePresenter {
        void loadShopSeed();
        void loadShopProp();
        void loadShopGood();

        /**
         * reqType picks what is bought: ShopActivity sends 1 for seeds, 3 for goods and a prop's
         * own type id otherwise.
         */
        void buySeedOrProp(int reqType, int propID, int buyNum);
    }
}
