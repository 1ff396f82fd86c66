/*
 * Defines the contract for the private-message list: the presenter refreshes it, and the view
 * supplies a Context for requests and receives the parsed messages.
 */
package com.fenrelor.myworld.module.mail.message;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.MessageBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface IMessage {
    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseView<Presenter> {

        Context getContext();

        void showData(List<MessageBean> messageBeanList);
    }
}
