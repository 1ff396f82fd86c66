/*
 * Contract between a seed store screen and its presenter: the presenter loads task seeds and
 * package seeds and plants, and the view receives those lists and the planting result.
 */
package com.fenrelor.myworld.module.seedhouse;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.bean.farm.PlantActionBean;
import com.fenrelor.myworld.bean.farm.TimeLimitTaskBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

/**
 * 种子仓库
 *
 */

public interface ISeedHouse {
    /**
     * Every show and finish method takes a bean or list of beans, and getContext gives the
     * presenter an Android Context.
     */
    interface View extends IBaseView<Presenter>{

        Context getContext();
        //显示任务包裹中种子信息
        void showPackSeed(List<PackageSeedBean> packageSeedBean);
        //显示种子任务信息
        void showTimeLimitTask(List<TimeLimitTaskBean> timeLimitTaskBean);

        //展示种植结果
        void finishPlant(PlantActionBean plantActionBean);
    }
    /**
     * Every method returns void, so anything loaded or planted has to reach the screen through the
     * View methods; plant takes four int values.
     */
    interface Presenter extends IBasePresenter{
        //获取任务类种子信息
        void loadTaskSeed();
        //获得包裹里种子信息
        void loadPackageSeed();

        //种植
        void plant(int seed_id, int task_id, int field_id, int from);

    }
}
