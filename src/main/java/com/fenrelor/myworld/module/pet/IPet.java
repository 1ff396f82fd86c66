/*
 * Sets out how the pet screen and its presenter talk. The presenter loads pets and foods and sends
 * feed requests, and answers through the view's show, success and skill-cover callbacks.
 * getContext supplies the context the presenter needs to build its requests.
 */
package com.fenrelor.myworld.module.pet;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.PetBean;
import com.fenrelor.myworld.bean.farm.PetFoodBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

/**
 * 描述 pet的V&P
 */

public interface IPet {

    interface View extends IBaseView<Presenter> {

        void showPets(List<PetBean> petDatas);

        void showPetFoods(List<PetFoodBean> petFoodBeanList);

        void successFeed();

        void showSkillCover(String info);

        Context getContext();
    }


    interface Presenter extends IBasePresenter {

        void loadPetData();

        void doLoadFoods();

        /**
         * The activity passes issure 0 on a first feed attempt and 1 when the player confirms from
         * the skill-cover popup.
         */
        void feedPet(int petid, int  foodId, int issure);


    }
}
