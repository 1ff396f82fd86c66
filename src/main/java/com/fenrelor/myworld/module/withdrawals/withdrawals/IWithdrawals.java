/*
 * Contract between the withdrawal screen and its presenter. The presenter loads the rule and
 * submits a withdrawal of a whole amount. The view shows the rule, an error message, or success,
 * which opens the share popup.
 */
package com.fenrelor.myworld.module.withdrawals.withdrawals;

import android.content.Context;

import com.fenrelor.myworld.bean.user.WithdrawalsRuleBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IWithdrawals {

    interface View extends IBaseView<Presenter>{
        Context getContext();

        void showData(WithdrawalsRuleBean withdrawalsRuleBean);

        void showSharePop();

        void showErrorInfo(String errorInfo);

        void showSuccess();
    }

    interface Presenter extends IBasePresenter{

        void loadWithdrawalsRule();

        void doWithdrawals(int withdrawals);
    }
}
