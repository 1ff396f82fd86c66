package com.fenrelor.myworld;

import android.content.Context;

import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

/**
 * Contract between the home screen and its presenter.
 */
public interface IHome {
    interface View extends IBaseView<Presenter>{
        void onLoadData();

        void onRefresh();


        void onInitData(UserInfoBean userInfoBean);

        /**
         * The presenter uses this Context for cache access and for building requests.
         */
        Context getContext();
    }


    interface Presenter extends IBasePresenter{
        void doLoadData();

        void doLoadMoreData();

        /**
         * 请求关闭游戏
         * 参数，自己最后一次打开游戏的时间
         */
        void requestClose();

    }
}
