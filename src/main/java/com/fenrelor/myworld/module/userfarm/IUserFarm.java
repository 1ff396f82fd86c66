/*
 * Declares the contract between the user-farm screen and its presenter: the presenter loads a
 * player's farm and performs steals, and the view renders the farm data and the steal outcome.
 */
package com.fenrelor.myworld.module.userfarm;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.PlayerFarmBean;
import com.fenrelor.myworld.bean.farm.StealResultBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IUserFarm {
    interface Presenter extends IBasePresenter {

        /**
         * The activity passes its intent extras here, with isdiamonds given as is_win.
         */
        void loadUserFarm(int uid, int is_win, int type);

        void doSteal(int userId);
    }

    interface View extends IBaseView<Presenter> {
        void showPlayerFarm(PlayerFarmBean playerFarmBean);

        Context getContext();

        void onLoadData();

        void onRefresh();

        void showStealResult(StealResultBean stealResultBean);
    }
}
