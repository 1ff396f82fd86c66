/*
 * Pairs the apprentice screen's presenter and view: the view triggers loadData, and results come
 * back through showApprentice.
 */
package com.fenrelor.myworld.module.apprentice;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.ApprenticeBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IApprentice {

    interface Presenter extends IBasePresenter {
        void loadData();
    }

    interface View extends IBaseView<Presenter> {
        Context getContext();

        void showApprentice(ApprenticeBean apprenticeBean);
    }
}
