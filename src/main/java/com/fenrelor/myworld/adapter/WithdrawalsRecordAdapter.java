/*
 * Binds withdrawal history rows, casting each item to WithdrawalsRecordBean.Log. Each row shows
 * the creation time, the amount label and a coloured status text chosen by status_code.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.WithdrawalsRecordBean;

import java.util.List;

public class WithdrawalsRecordAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {


    public WithdrawalsRecordAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        WithdrawalsRecordBean.Log record = (WithdrawalsRecordBean.Log) item;
        helper.setText(R.id.item_record_time,record.getCreated_at());
        // The division is integer division, so an intergral of 250 shows as 2 and the remainder is
        // dropped.
        helper.setText(R.id.item_record_money,"提现"+record.getIntergral()/100);
        // Code 1 shows "in progress" in red, 2 "succeeded" in green and 0 "failed" in gray; any
        // other code leaves the status text and colour as the row last had them.
        if (record.getStatus_code() ==1){
            helper.setTextColor(R.id.item_record_status,InitApp.AppContext.getResources().getColor(R.color.colorRedFrame1));
            helper.setText(R.id.item_record_status,"提现中");
        }else if (record.getStatus_code() ==2){
            helper.setTextColor(R.id.item_record_status,InitApp.AppContext.getResources().getColor(R.color.colorGreenFrame));
            helper.setText(R.id.item_record_status,"提现成功");
        }else if (record.getStatus_code() ==0){
            helper.setTextColor(R.id.item_record_status,InitApp.AppContext.getResources().getColor(R.color.colorGrayText));
            helper.setText(R.id.item_record_status,"提现失败");
        }

    }
}
