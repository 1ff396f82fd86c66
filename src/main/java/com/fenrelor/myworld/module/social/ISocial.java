/*
 * Defines how the social screen and its presenter talk: the view asks the presenter to load,
 * accept or refuse friend applications, and the presenter replies with the loaded list or a
 * finished answer.
 */
package com.fenrelor.myworld.module.social;

import android.content.Context;

import com.fenrelor.myworld.bean.user.FriendApplyBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface ISocial {

    public interface View extends IBaseView<Presenter>{

        Context getContext();

        void showFriendApply(List<FriendApplyBean> friendApplyBeans);

        /**
         * Called after an accept or refuse succeeds, so the view can reload the applications.
         */
        void showApplyResult();


    }

    interface Presenter extends IBasePresenter{

        void loadApplyFriends();

        void refuseFriend(int uid);

        void addFriend(int uid);

    }

}
