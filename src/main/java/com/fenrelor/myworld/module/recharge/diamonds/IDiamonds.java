/*
 * Contract between the diamond fragment and its presenter. The view shows the item list and
 * reports an exchange as either a server message or the returned balances, and it supplies the
 * Context used for requests. The presenter adds exchangeDiamonds(id) to the calls declared by
 * IBasePresenter.
 */
package com.fenrelor.myworld.module.recharge.diamonds;

import android.content.Context;

import com.fenrelor.myworld.bean.user.ExchangeDiamondsBean;
import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

/**
 * @file   com.fenrelor.myworld.module.recharge.diamonds
 * @Class  IDiamonds
 */

public interface IDiamonds {
    interface View extends IBaseView<Presenter> {
        void showData(RechargeBean rechargeBean);
        Context getContext();
        void exchangeError(String info);
        void exchangeSuccess(ExchangeDiamondsBean exchangeDiamondsBean);
    }

    interface Presenter extends IBasePresenter {
        void exchangeDiamonds(int id);
    }
}
