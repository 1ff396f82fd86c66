/*
 * Contract between the asset screen and its presenter: the view supplies a Context for building
 * requests and receives parsed record data through showData.
 */
package com.fenrelor.myworld.module.withdrawals.assetsinfo;

import android.content.Context;

import com.fenrelor.myworld.bean.user.WithdrawalsRecordBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IAssetsinfo {

    interface  View extends IBaseView<Presenter>{
        Context getContext();

        void showData(WithdrawalsRecordBean withdrawalsRecordBean);
    }

    interface Presenter extends IBasePresenter{

    }
}
