/*
 * Pairs the steal screen with its presenter: each Presenter method starts one server request, and
 * the presenter reports each kind of reply through a matching View callback, such as the outcome
 * of seizePlayer through seizeResult. View also hands out its Context, which the presenter needs
 * before it can build any request body.
 */
package com.fenrelor.myworld.module.steal;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.HideActionBean;
import com.fenrelor.myworld.bean.farm.SeizeActionBean;
import com.fenrelor.myworld.bean.farm.SeizeTargetBean;
import com.fenrelor.myworld.bean.farm.StealPlayersBean;
import com.fenrelor.myworld.bean.farm.StealTargetInfoBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface ISteal  {
    interface View extends IBaseView<ISteal.Presenter>{
        void showErrorNotice(String info);
        void showData(SeizeTargetBean seizeTargetBean);
        void seizeResult(SeizeActionBean actionBean);
        void showStealPlayers(StealPlayersBean stealPlayersBean);
        void showEntryResult(HideActionBean hideActionBean);
        void showStealTarget(StealTargetInfoBean stealTargetInfo);
        Context getContext();
    }
    interface Presenter extends IBasePresenter{
        void loadData();
        public void changeStealPlayers();
        public void seizePlayer(int targetUid);
        void entryTarget(int targetUID);
        void stealTarget(int targetUID);
        void loadRobMeUser();
    }
}
