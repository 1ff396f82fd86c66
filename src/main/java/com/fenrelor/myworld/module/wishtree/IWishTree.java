/*
 * Defines the view and presenter contracts for the wish tree screen. The presenter loads the seed
 * list, plants a chosen seed, and sends a blessing or a wish for an order number. The view gets
 * back the seed list, the planted tree and the success callbacks.
 */
package com.fenrelor.myworld.module.wishtree;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.WishPlantBean;
import com.fenrelor.myworld.bean.farm.WishSeedBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

public interface IWishTree {
    interface View extends IBaseView<Presenter>{
        /**
         * 上下文
         */
        Context getContext();

        void initWishTree(List<WishSeedBean> wishSeedBeanList);

        void showWishTree(WishPlantBean wishPlantBean);

        void blessingSuccess();

        void wishSuccess();
    }

    interface Presenter extends IBasePresenter{
        void loadWishTreeList();

        void plantWishTree(int seed_id);

        void doBlessing(String order_sn);

        void doWish(String order_sn);
    }
}
