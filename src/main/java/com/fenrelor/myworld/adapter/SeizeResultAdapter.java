/*
 * Shows one seize reward per row, with an "x" count and an icon chosen by goods type. Every item
 * is cast to SeizeActionBean.Info, so the data list must hold only that type. Types 1, 2 and 6 use
 * fixed background images. Any other type loads the item's own image through ImageLoader.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.SeizeActionBean;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

public class SeizeResultAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public SeizeResultAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        SeizeActionBean.Info info = (SeizeActionBean.Info)item;
        helper.setText(R.id.tv_seize_num, "x"+info.getGoodscount()); // 数量
        // A recycled row may still hold the other kind of icon, or a seed image still loading.
        Glide.with(InitApp.AppContext).clear((ImageView) helper.getView(R.id.iv_seize_icon));
        // The image source and the background are both emptied, so only the icon style chosen
        // below is left on the view.
        helper.setImageDrawable(R.id.iv_seize_icon, null);
        helper.setBackgroundRes(R.id.iv_seize_icon, 0);
        // Diamonds, coins and experience are drawn as the view's background, with the image source
        // left empty.
        if (info.getGoods()== 1) { // 钻石
           helper.setBackgroundRes(R.id.iv_seize_icon, R.mipmap.icon_zs);
        } else if (info.getGoods() == 2) { // 金币
            helper.setBackgroundRes(R.id.iv_seize_icon, R.mipmap.icon_jb);
        } else if (info.getGoods() == 6) { // 经验
            helper.setBackgroundRes(R.id.iv_seize_icon, R.mipmap.icon_experience);
        }  else { //  种子
            // Seed images go in as the image source while the background stays cleared; a goods
            // value outside 1, 2 and 6 lands here.
            ImageLoader.load(InitApp.AppContext, info.getGoodsimg(), (ImageView) helper.getView(R.id.iv_seize_icon));
        }
    }
}
