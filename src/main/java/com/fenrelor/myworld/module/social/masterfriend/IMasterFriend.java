/*
 * Defines the contract between the friend-list screen and its presenter: the presenter refreshes,
 * pages and deletes friends, then reports through the view's refresh, load-more and delete
 * callbacks, using the view's Context to build requests.
 */
package com.fenrelor.myworld.module.social.masterfriend;

import android.content.Context;

import com.fenrelor.myworld.bean.user.FriendListBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IMasterFriend {

    interface View extends IBaseView<Presenter> {

        void showRefresh(FriendListBean friendListBean);

        void showLoadMoreFriends(FriendListBean friendListBean);

        void deleteSuccess(String info);

        void showDeleteError(String info);

        Context getContext();
    }


    interface Presenter extends IBasePresenter {

        void loadMoreFriends(int currentPage);

        void deleteFriend(int fuid);
    }
}
