/*
 * Lists pet foods and keeps one row highlighted as the current choice. The selection is tracked by
 * position (lastSelectedPos), by the food id chosen there (lastSelectedId) and by the view that
 * shows it (lastSelectedView). convert draws the highlight only where both position and food id
 * still match; otherwise it moves the selection back to row 0 through the remembered
 * firstItemView. Taps on the food icon update this state directly on the views and then go to the
 * item click listener. getLastSelectedPos lets the host read the chosen row.
 */
package com.fenrelor.myworld.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.PetFoodBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.List;

/**
 * 宠物食物适配器
 */

public class PetFoodAdapter extends BaseQuickAdapter<PetFoodBean, BaseViewHolder> {
    /**
     * This is the row view bound at position 0, or null once that view is recycled for another row.
     * It is the fallback target when the selection has to be reset to the first row.
     */
    private  View firstItemView;

    /**
     * The row view currently drawn as selected; the next tap on another row clears its highlight
     * directly.
     */
    private View lastSelectedView;
    /**
     * Both start at 0. When row 0 is first bound with a food id other than 0, the id check fails
     * and the reset branch repaints that same view with food_show_bg2, so row 0 starts out
     * highlighted.
     */
    private int lastSelectedPos =0;
    private int lastSelectedId =0;
    /**
     * This is the same list handed to the base adapter; the click handler reads the tapped bean
     * from it by position.
     */
    private final List<PetFoodBean> data;
    private CommonPopupWindow commonPop;
    private final Activity context;
    public PetFoodAdapter(@LayoutRes int layoutResId, @Nullable List<PetFoodBean> data,Activity context) {
        super(layoutResId, data);
        this.data=data;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PetFoodBean petFoodBean) {
        // The adapter position is needed to recognise row 0 and to compare this row with the
        // stored selection.
        int position = helper.getAdapterPosition();
        // The view bound at position 0 is remembered. When that view is later rebound to another
        // position, the reference is dropped so that a reset never paints a row that no longer
        // shows item 0.
        if(position==0){
            firstItemView=helper.itemView;
        } else if (firstItemView == helper.itemView) {
            firstItemView = null;
        }

        // The row is highlighted only if both the position and the food id match. If the list
        // changes and a different food now sits at the selected position, the id check fails and
        // the selection falls back to row 0.
        if (position == lastSelectedPos) {
            int food_id = petFoodBean.getFood_id();
            if(food_id== lastSelectedId){
                helper.setBackgroundRes(R.id.iv_item_pet_foodicon, R.mipmap.food_show_bg2);
                helper.setVisible(R.id.iv_item_food_select, true);
                lastSelectedView = helper.itemView;
            }else{
                helper.setBackgroundRes(R.id.iv_item_pet_foodicon, R.mipmap.food_show_bg);
                helper.setVisible(R.id.iv_item_food_select, false);


                // Without a view bound at position 0, row 0 takes the highlight when it is bound.
                if (firstItemView != null) {
                    ImageView firstFoodIcon = firstItemView.findViewById(R.id.iv_item_pet_foodicon);
                    ImageView firstSelectIcon = firstItemView.findViewById(R.id.iv_item_food_select);
                    firstFoodIcon.setBackgroundResource(R.mipmap.food_show_bg2);
                    firstSelectIcon.setVisibility(View.VISIBLE);
                    lastSelectedView=firstItemView;
                }

                // The position resets even when no row-0 view is bound, so the next bind of row 0
                // is treated as selected by position.
                lastSelectedPos =0;



            }
        } else {
            helper.setBackgroundRes(R.id.iv_item_pet_foodicon, R.mipmap.food_show_bg);
            helper.setVisible(R.id.iv_item_food_select, false);
        }


        // This handles a stored position past the end of a shrunken list. For example, with the
        // selection at 5 and only 3 items left, 5 > 2, so row 0 is highlighted if it is bound and
        // the position becomes 0.
        if(lastSelectedPos>data.size()-1){
            if (firstItemView != null) {
                ImageView firstFoodIcon = firstItemView.findViewById(R.id.iv_item_pet_foodicon);
                ImageView firstSelectIcon = firstItemView.findViewById(R.id.iv_item_food_select);
                firstFoodIcon.setBackgroundResource(R.mipmap.food_show_bg2);
                firstSelectIcon.setVisibility(View.VISIBLE);
                lastSelectedView=firstItemView;
            }

            lastSelectedPos =0;

        }


        ImageView iv_item_pet_foodicon = helper.getView(R.id.iv_item_pet_foodicon);
        StrokeTextView stv_item_pet_food_name = helper.getView(R.id.stv_item_pet_food_name);
        stv_item_pet_food_name.setTexts(petFoodBean.getFood_name());
        helper.setText(R.id.tv_pet_recovery_num, "恢复" + petFoodBean.getSatiety_add());

        helper.setText(R.id.tv_item_pet_num, "剩余" + petFoodBean.getNum());

        ImageLoader.loadCenterCrop(InitApp.AppContext,petFoodBean.getIcon(),iv_item_pet_foodicon,null);

        // A plain click listener is used, rather than a library child-click, so that the selection
        // can be updated before the host is notified. Each bind replaces the icon's previous
        // listener.
        iv_item_pet_foodicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View currentView = helper.itemView;
                // The layout position is read at click time because the holder may have been
                // rebound since convert ran. It indexes data for the tapped bean.
                int position = helper.getLayoutPosition();

                PetFoodBean petFoodBean = data.get(position);
                // The food id is recorded on every tap, including a tap on the row that is already
                // selected.
                lastSelectedId = petFoodBean.getFood_id();
                // A repeat tap on the selected row skips the redraw and only refreshes the stored
                // view and notifies the host.
                if (lastSelectedPos != position) {
                    lastSelectedPos = position;

                    // The old highlight is cleared first: a recycled row may show it in this view.
                    ImageView lastFoodIcon = lastSelectedView.findViewById(R.id.iv_item_pet_foodicon);
                    ImageView lastSelectIcon = lastSelectedView.findViewById(R.id.iv_item_food_select);
                    lastFoodIcon.setBackgroundResource(R.mipmap.food_show_bg);
                    lastSelectIcon.setVisibility(View.INVISIBLE);

                    helper.setBackgroundRes(R.id.iv_item_pet_foodicon, R.mipmap.food_show_bg2);
                    helper.setVisible(R.id.iv_item_food_select, true);
                }
                lastSelectedView=currentView;

                // The host's item click listener receives the tap only after the selection state
                // has been updated, so it can read getLastSelectedPos.
                getOnItemClickListener().onItemClick(PetFoodAdapter.this, currentView, position);

            }
        });


        // Long presses on the icon go through the library's child long-click callback rather than
        // the selection logic.
        helper.addOnLongClickListener(R.id.iv_item_pet_foodicon);
    }



    /**
     * Returns the selected row's position; after any reset this is 0.
     */
    public int getLastSelectedPos() {
        return lastSelectedPos;
    }
}
