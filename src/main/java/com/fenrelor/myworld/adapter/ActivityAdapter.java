/*
 * Binds each ActivityBean to a row of the given layout. The row shows the title, and shows the
 * join button only when status_code is 1. That button is registered as a child click, so the
 * host's item-child listener hears its taps.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.ActivityBean;

import java.util.List;

/**
 * One row per event: its title, and the join button while the event is open (status_code 1).
 */
public class ActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    public ActivityAdapter(@LayoutRes int layoutResId, @Nullable List<ActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_item_activity_title, item.getTitle());
        helper.setVisible(R.id.ib_item_activity, item.getStatus_code() == 1);
        helper.addOnClickListener(R.id.ib_item_activity);
    }
}
