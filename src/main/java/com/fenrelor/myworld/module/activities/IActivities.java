/*
 * Contract between the activities screen and its presenter: the view supplies a Context and
 * receives the list to show, and the presenter loads that list.
 */
package com.fenrelor.myworld.module.activities;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.ActivityBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface IActivities {

    interface View extends IBaseView<IActivities.Presenter>{

        Context  getContext();

        void showActivities(List<ActivityBean> activityBeans);

    }

    interface Presenter extends IBasePresenter{
        void loadActivity();

    }
}
