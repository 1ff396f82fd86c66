/*
 * Binds pet skill rows from PetBean.Skill. A row shows the skill name, a count label whose
 * background and text depend on whether the count is zero, an overlay image shown only at zero,
 * and the skill icon. The icon is registered as a long-click target for the host.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.PetBean;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

public class PetSkillAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public PetSkillAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        PetBean.Skill skillBean = (PetBean.Skill) item;

        helper.setText(R.id.stv_item_petskill, skillBean.getSkill_name());
        int times = skillBean.getTimes();
        // Any nonzero count takes the first branch, so 3 shows "3次". A count of 0 shows "未激活" with
        // the alternate background and makes the overlay visible.
        if (times != 0) {
            helper.setBackgroundRes(R.id.tv_pet_skillnum, R.drawable.textview_background_pet_skill);
            helper.setText(R.id.tv_pet_skillnum, times + "次");
            helper.setVisible(R.id.iv_item_peticonbg, false);
        } else {
            helper.setBackgroundRes(R.id.tv_pet_skillnum, R.drawable.textview_background_pet_skill1);
            helper.setText(R.id.tv_pet_skillnum, "未激活");
            helper.setVisible(R.id.iv_item_peticonbg, true);
        }

        ImageLoader.load(InitApp.AppContext, skillBean.getIcon(), (ImageView) helper.getView(R.id.iv_item_peticon));

        // Long presses on the skill icon reach the host's child long-click listener.
        helper.addOnLongClickListener(R.id.iv_item_peticon);
    }

}
