/*
 * Lists steal targets from SeizeTargetBean.Userinfo items, showing a label, an optional diamond
 * price and an avatar or a placeholder. diamonds and stealNum are shared by all rows and read at
 * each bind. The setters only store the values, so rows already on screen change only when they
 * are bound again.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.SeizeTargetBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StealAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The diamond price shown on each row once the steal count reaches 3.
     */
    private int diamonds;
    /**
     * Decides whether rows show a price; see the check in convert.
     */
    private int stealNum;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getStealNum() {
        return stealNum;
    }

    public void setStealNum(int stealNum) {
        this.stealNum = stealNum;
    }

    public StealAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        SeizeTargetBean.Userinfo userinfo = (SeizeTargetBean.Userinfo)item;
        StrokeTextView ttv_steal_username = helper.getView(R.id.ttv_steal_username);
        ttv_steal_username.setTexts(userinfo.getTipe()); // title name 标号

        // A stealNum of 0 to 2 hides the price and currency icon; 3 or more shows diamonds. For
        // example, stealNum 2 hides them and stealNum 3 shows them.
        if (stealNum < 3) { // 付费方式
            helper.setVisible(R.id.stv_stealitem_diamond, false);
            helper.setVisible(R.id.iv_stealitem_cointype, false);
        } else {
            helper.setVisible(R.id.stv_stealitem_diamond, true);
            helper.setText(R.id.stv_stealitem_diamond, diamonds+"");
            helper.setVisible(R.id.iv_stealitem_cointype, true);
        }

        RoundedImageView riv_steal_icon = helper.getView(R.id.riv_steal_icon);
        // Only isrob equal to 1 shows the robbed marker and the user's image; any other value
        // shows the props_brand placeholder.
        if (userinfo.getIsrob() == 1) {
            helper.setVisible(R.id.iv_stealitem_issteal, true);
            ImageLoader.loadCenterCrop(InitApp.AppContext, userinfo.getUserimg(), riv_steal_icon, null);
        } else { // icon  未偷盗
            helper.setVisible(R.id.iv_stealitem_issteal, false);
            helper.setImageDrawable(R.id.riv_steal_icon, ContextCompat.getDrawable(InitApp.AppContext, R.mipmap.props_brand));
        }
    }
}
