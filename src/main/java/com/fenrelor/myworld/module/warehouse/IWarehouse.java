/*
 * Declares the warehouse contract: the presenter loads and sells, and the view receives the loaded
 * WarehouseBean or the sale's ExchangeBean.
 */
package com.fenrelor.myworld.module.warehouse;

import android.content.Context;

import com.fenrelor.myworld.bean.farm.ExchangeBean;
import com.fenrelor.myworld.bean.farm.WarehouseBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

/**
 * 仓库模块的MVP接口
 */

public interface IWarehouse {
    interface View extends IBaseView<IWarehouse.Presenter> {

        Context getContext();

        void showData(WarehouseBean warehouseBean);

        void sellFinish(ExchangeBean exchangeBean);
    }

    interface Presenter extends IBasePresenter {
        void loadData();

        void sellAllFruit();

        /**
         * id is sent as the ware's value_id and num as the count to sell.
         */
        void sellSingleFruit(int id, int num);
    }
}
