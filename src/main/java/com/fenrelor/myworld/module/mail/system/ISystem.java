/*
 * Contract between a system-mail list view and its presenter. The view supplies a Context and
 * renders a list of MessageBean. The presenter adds nothing to the base presenter.
 */
package com.fenrelor.myworld.module.mail.system;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.MessageBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface ISystem {
    interface View extends IBaseView<Presenter> {
        Context getContext();
        void showData(List<MessageBean> systemList);
    }

    interface Presenter extends IBasePresenter {
    }
}
