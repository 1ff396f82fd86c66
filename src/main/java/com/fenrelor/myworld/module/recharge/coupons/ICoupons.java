/*
 * Contract between the coupon fragment and its presenter. The view receives the item list and the
 * payment order and supplies the Context used to build requests. The presenter adds loadBuyInfo to
 * the calls declared by IBasePresenter.
 */
package com.fenrelor.myworld.module.recharge.coupons;

import android.content.Context;

import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.bean.user.WXRechargeBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

/**
 * @file   com.fenrelor.myworld.module.recharge.coupons
 * @Class  ICoupons
 * @Desc   充值点券碎片
 */

public interface ICoupons {
    interface View extends IBaseView<Presenter> {
        void showData(RechargeBean rechargeBean);
        void showWxData(WXRechargeBean wxRechargeBean);
        Context getContext();
    }

    interface Presenter extends IBasePresenter {
        void loadBuyInfo(int itemprice);
    }
}
