/*
 * Contract for the task screen: the presenter loads the main and the daily task list and claims a
 * reward by task id. The view takes each list through its own callback, and a claim's outcome as
 * either success or an error message.
 */
package com.fenrelor.myworld.module.task;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.TaskBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface ITask {
    interface View extends IBaseView<Presenter>{
        Context getContext();
        void showData();
        void showMainTaskList(List<TaskBean> taskBeanList);
        void showDailyTaskList(List<TaskBean> taskBeanList);
        void onErrorGetReward(String info);
        void onSuccessGetReward();
    }
    interface Presenter extends IBasePresenter{
        void loadMainTask();
        void loadDailyTask();
        void getReward(int task_sys_id);
    }
}
