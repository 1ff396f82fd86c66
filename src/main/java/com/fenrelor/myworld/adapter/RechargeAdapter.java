/*
 * Binds recharge offer rows from RechargeBean.Award. A row shows the item icon, the price with a
 * "¥" prefix and the item amount. The price view is a child-click target for the host. The type
 * given at construction applies to every row of this adapter.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

public class RechargeAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * The type is fixed for the adapter's lifetime; only the value 2 shows the
     * iv_recharge_dianquan image.
     */
    private int type;

    public RechargeAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        RechargeBean.Award recharge = (RechargeBean.Award) item;


        ImageLoader.load(InitApp.AppContext, recharge.getItemicon(), (ImageView) helper.getView(R.id.iv_recharge_bg));
        helper.setVisible(R.id.iv_recharge_dianquan, type == 2);
        helper.setText(R.id.stv_recharge_diamond, "¥  " + recharge.getItemprice());
        // Appending "" turns the amount into text, so it is displayed rather than looked up as a
        // string resource id.
        helper.setText(R.id.stv_recharge_num, recharge.getItemnum() + "");

        // Taps on the price view reach the host's child-click listener.
        helper.addOnClickListener(R.id.stv_recharge_diamond);
    }


}
