/*
 * Binds warehouse rows, casting each item to WarehouseBean.Wares. Each row shows the ware's name,
 * its count as "x" plus the number, a marker that appears only for openable wares, and its icon
 * loaded through ImageLoader into the prop image.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.WarehouseBean;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

public class WarehouseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public WarehouseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        WarehouseBean.Wares wares = (WarehouseBean.Wares) item;
        helper.setText(R.id.ttv_warehouseitem_name, wares.getValue_name());
        helper.setText(R.id.tv_warehouseitem_num, "x" + wares.getNumber());
        // The marker is visible only when use_type is 2; for any other value it is invisible but
        // keeps its space.
        helper.setVisible(R.id.iv_wareshouseitem_canopen, wares.getUse_type() == 2);
        ImageLoader.load(InitApp.AppContext, wares.getIcon(), (ImageView) helper.getView(R.id.iv_warehouseitem_prop));
    }
}
