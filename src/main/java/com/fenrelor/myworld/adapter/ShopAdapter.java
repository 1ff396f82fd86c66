/*
 * Shows shop entries of three bean types (seeds, props and goods) in one list and keeps a single
 * highlighted selection across taps. convert fills the name, price, currency icon and picture
 * according to the item's runtime type. It then draws the row unselected and installs a click
 * handler. The handler highlights the tapped row, returns the previously highlighted view to the
 * plain look, and then forwards the tap to BaseQuickAdapter's item click listener. The selection
 * lives in lastSelectedPos and lastSelectedView, which all rows share.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.ShopGoodBean;
import com.fenrelor.myworld.bean.farm.ShopPropBean;
import com.fenrelor.myworld.bean.farm.ShopSeedBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

public class ShopAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public ShopAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Stays -1 until the first tap; after that it holds the last tapped layout position.
     */
    int lastSelectedPos = -1;
    /**
     * The row view last highlighted; because it is a view and not a position, after recycling it
     * refers to whichever item that view now shows.
     */
    View lastSelectedView = null;
    View newSelectedView = null;

    @Override
    protected void convert(final BaseViewHolder helper, T item) {
        helper.getLayoutPosition();
        if (item instanceof ShopSeedBean) {
            ShopSeedBean shopSeed = (ShopSeedBean)item;
            helper.setText(R.id.stv_shopitem_name, shopSeed.getSeed_name());
            // Seed and prop prices go through StrokeTextView.setTexts, while goods prices use the
            // helper's setText.
            StrokeTextView stv_shopitem_diamond = helper.getView(R.id.stv_shopitem_diamond);
            stv_shopitem_diamond.setTexts(shopSeed.getDiamond_need()+ "");
            // Only seeds show a stock label; it is set VISIBLE here because a recycled row may
            // still be INVISIBLE from a prop or goods item.
            helper.getView(R.id.tv_shopitem_propnum).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_shopitem_propnum, getNumStr(shopSeed.getNum()));
            helper.setBackgroundRes(R.id.iv_shopitem_cointype, R.mipmap.icon_zs);
            ImageLoader.load(InitApp.AppContext, shopSeed.getIcon(), (ImageView) helper.getView(R.id.iv_shopitem_prop));
        } else if (item instanceof ShopPropBean) {
            ShopPropBean shopProp = (ShopPropBean)item;
            helper.setText(R.id.stv_shopitem_name, shopProp.getProp_name());
            StrokeTextView stv_shopitem_diamond = helper.getView(R.id.stv_shopitem_diamond);
            stv_shopitem_diamond.setTexts(shopProp.getDiamond_need() + "");
            helper.getView(R.id.tv_shopitem_propnum).setVisibility(View.INVISIBLE);
            helper.setBackgroundRes(R.id.iv_shopitem_cointype, R.mipmap.icon_zs);
            ImageLoader.load(InitApp.AppContext, shopProp.getProp_icon(), (ImageView) helper.getView(R.id.iv_shopitem_prop));
        } else if (item instanceof ShopGoodBean) {
            ShopGoodBean shopGood = (ShopGoodBean)item;
            helper.setText(R.id.stv_shopitem_name, shopGood.getGoods_name());
            helper.setText(R.id.stv_shopitem_diamond, shopGood.getIntergral() + "");
            helper.getView(R.id.tv_shopitem_propnum).setVisibility(View.INVISIBLE);
            // Goods are priced with the coin icon; seeds and props use the diamond icon.
            helper.setBackgroundRes(R.id.iv_shopitem_cointype, R.mipmap.icon_jb);
            ImageLoader.load(InitApp.AppContext, shopGood.getGoods_img(), (ImageView) helper.getView(R.id.iv_shopitem_prop));
        }

        // Every bind draws the row unselected, whatever lastSelectedPos holds.
        helper.setBackgroundRes(R.id.cl_shopitem, R.mipmap.wp_show_bg1_2);
        helper.setImageResource(R.id.iv_shopitem_bg, R.mipmap.wp_show_bg1_1);
        helper.setVisible(R.id.iv_shopitem_select, false);
        StrokeTextView stv_shopitem_name = helper.getView(R.id.stv_shopitem_name);
        stv_shopitem_name.setStrokeColorRes(R.color.colorBrown);
        // Taps on the info button reach the adapter's item child click listener, not the row
        // handler below.
        helper.addOnClickListener(R.id.ib_shopitem_info);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSelectedView = helper.itemView;
                int position = helper.getLayoutPosition();
                View view = helper.itemView;
                // First tap since the adapter was created: highlight this row; there is no earlier
                // view to restore.
                if (lastSelectedPos < 0) {
                    lastSelectedPos = position;
                    helper.setBackgroundRes(R.id.cl_shopitem, R.mipmap.wp_show_bg3_2);
                    helper.setImageResource(R.id.iv_shopitem_bg, R.mipmap.wp_show_bg3_1);
                    helper.setVisible(R.id.iv_shopitem_select, true);
                    StrokeTextView stv_shopitem_name = view.findViewById(R.id.stv_shopitem_name);
                    stv_shopitem_name.setStrokeColorRes(R.color.colorGreenTextStroke);
                } else if (lastSelectedView != newSelectedView) {
                    lastSelectedPos = helper.getLayoutPosition();
                    helper.setBackgroundRes(R.id.cl_shopitem, R.mipmap.wp_show_bg3_2);
                    helper.setImageResource(R.id.iv_shopitem_bg, R.mipmap.wp_show_bg3_1);
                    helper.setVisible(R.id.iv_shopitem_select, true);
                    StrokeTextView stv_shopitem_name = view.findViewById(R.id.stv_shopitem_name);
                    stv_shopitem_name.setStrokeColorRes(R.color.colorGreenTextStroke);
                    lastSelectedView.findViewById(R.id.cl_shopitem).setBackgroundResource(R.mipmap.wp_show_bg1_2);
                    ((ImageView)lastSelectedView.findViewById(R.id.iv_shopitem_bg)).setImageResource(R.mipmap.wp_show_bg1_1);
                    lastSelectedView.findViewById(R.id.iv_shopitem_select).setVisibility(View.INVISIBLE);
                    StrokeTextView stv_shopitem_name_last = lastSelectedView.findViewById(R.id.stv_shopitem_name);
                    stv_shopitem_name_last.setStrokeColorRes(R.color.colorBrown);
                }else {
                    helper.setBackgroundRes(R.id.cl_shopitem, R.mipmap.wp_show_bg3_2);
                    helper.setImageResource(R.id.iv_shopitem_bg, R.mipmap.wp_show_bg3_1);
                    helper.setVisible(R.id.iv_shopitem_select, true);
                    StrokeTextView stv_shopitem_name = view.findViewById(R.id.stv_shopitem_name);
                    stv_shopitem_name.setStrokeColorRes(R.color.colorGreenTextStroke);
                }
                lastSelectedView = view;
                // Forwards to the item click listener, which must be set on the adapter before
                // rows are tapped.
                getOnItemClickListener().onItemClick(ShopAdapter.this, newSelectedView, position);
            }
        });
    }

    /**
     * Turns a stock count into a label: above 100 gives "不限购", 0 gives "抢光了", and anything else
     * gives "剩余:n"; for example 101 gives "不限购", while 100 gives "剩余:100".
     */
    private String getNumStr(int num) {
        String numStr;
        if (num > 100) {
            numStr = "不限购";
        } else if (num == 0) {
            numStr = "抢光了";
        } else {
            numStr = "剩余:" + num;
        }
        return numStr;
    }
}
