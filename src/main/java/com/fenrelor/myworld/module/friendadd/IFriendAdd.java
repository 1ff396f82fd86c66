/*
 * Pairs the add-friend screen's presenter and view: the view triggers loadData, and the presenter
 * delivers results through showInvitationInfo.
 */
package com.fenrelor.myworld.module.friendadd;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.InvitationInfoBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IFriendAdd {

    interface Presenter extends IBasePresenter {
        void loadData();
    }

    interface View extends IBaseView<Presenter> {
        Context getContext();

        void showInvitationInfo(InvitationInfoBean invitationInfoBean);
    }
}
