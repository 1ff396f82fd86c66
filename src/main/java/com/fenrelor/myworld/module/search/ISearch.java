/*
 * Pairs the friend search screen with its presenter: the view gives a Context and shows results,
 * add outcomes or error text, while the presenter runs searches, sends add requests by uid and
 * loads data.
 */
package com.fenrelor.myworld.module.search;

import android.content.Context;

import com.fenrelor.myworld.bean.user.FriendBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface ISearch {
    interface View extends IBaseView<Presenter>{

        Context getContext();

        void showSearchResult(List<FriendBean> myFriends);

        void showAddResult();

        void showErrorInfo(String info);
    }
    interface Presenter extends IBasePresenter{

        void doSearch(String searchKey);
        //申请添加
        void applyAdd(int uid);

        void loadData();
    }
}
