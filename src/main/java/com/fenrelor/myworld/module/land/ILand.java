/*
 * Defines the contract between the land screen and its presenter. The view passes each plot action
 * to a Presenter call that takes the tapped LandView, and the presenter answers through the
 * matching View callback with the result and the same LandView, so the view knows which plot to
 * update.
 */
package com.fenrelor.myworld.module.land;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.FarmInfoBean;
import com.fenrelor.myworld.bean.farm.FertilizeActionBean;
import com.fenrelor.myworld.bean.farm.FertilizerBean;
import com.fenrelor.myworld.bean.farm.HarvestActionBean;
import com.fenrelor.myworld.bean.farm.UprootActionBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;
import com.fenrelor.myworld.widget.LandView;

import java.util.List;

public interface ILand {

    interface Presenter extends IBasePresenter {
        void loadFarmInfo();

        void harvest(LandView land);

        void clearPlant(LandView land);

        void openUpLand(LandView land);

        void loadFertilizer(LandView landView);

        /**
         * prop_id selects the fertilizer type; the fragment passes 1 or 2, the same ids it reads
         * back in refreshFertilizer.
         */
        void fertilize(LandView landView, int prop_id);
    }

    interface View extends IBaseView<Presenter> {
        /**
         * Declared to throw InterruptedException because the fragment pauses the calling thread
         * before it draws the fields.
         */
        void initInfo(FarmInfoBean bean) throws InterruptedException;

        void harvestUpdate(HarvestActionBean result, LandView land);

        void refreshClean(UprootActionBean result, LandView land);

        Context getContext();

        void openUpSuccess(LandView land);

        void refreshFertilizer(List<FertilizerBean> beanArray, LandView landView);

        void finishFertilize(FertilizeActionBean result, LandView landView);
    }
}
