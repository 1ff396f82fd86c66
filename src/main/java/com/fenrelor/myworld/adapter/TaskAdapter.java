/*
 * Binds task rows in a list, casting each item to TaskBean. Each row shows the task title, a
 * progress bar with a "done/total" label and a count for each non-zero reward. The action button's
 * image comes from done_status. The type field picks a yellow or green colour set (title, progress
 * drawable, right-hand text) and alternates the row background by adapter position. Taps on the
 * action button go to the adapter's child-click listener, so the caller reads the tapped task
 * there.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.TaskBean;

import java.util.List;

public class TaskAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * 1 selects the yellow resources and 2 the green ones; any other value keeps the layout's own
     * colours and progress drawable.
     */
    private int type;

    /**
     * Only stores the value, so only rows bound after this call take the new colours; rows already
     * on screen keep theirs until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public TaskAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Every item must be a TaskBean; any other type throws ClassCastException when its row is
        // bound.
        TaskBean task = (TaskBean) item;


        ProgressBar pb_item_task = helper.getView(R.id.pb_item_task);
        // Drives the striping below: odd positions get the tinted colour, even ones colorWrite, so
        // position 3 is tinted and position 4 is not.
        int position = helper.getAdapterPosition();

        helper.setText(R.id.tv_item_title, task.getTask_desc());
        // Steps are passed as progress and max, so 2 done of 5 fills two fifths of the bar and the
        // label below reads "2/5".
        helper.setProgress(R.id.pb_item_task, task.getDone_steps(), task.getSteps());
        helper.setText(R.id.tv_item_task_value, task.getDone_steps() + "/" + task.getSteps());

        int intergral = task.getIntergral();
        int diamond = task.getDiamond();
        int exp = task.getExp();
        // A zero reward hides its icon and count with GONE, which frees their space in the row;
        // a non-zero one shows them again on a recycled row.
        helper.setGone(R.id.iv_gold_icon, intergral != 0);
        helper.setGone(R.id.tv_gold_text, intergral != 0);

        helper.setGone(R.id.iv_diamond_icon, diamond != 0);
        helper.setGone(R.id.tv_diamond_text, diamond != 0);

        helper.setGone(R.id.iv_experience_icon, exp != 0);
        helper.setGone(R.id.tv_experience_text, exp != 0);

        // Counts are written even when hidden, so a row that later gets a reward already has its
        // text set.
        helper.setText(R.id.tv_gold_text, "x" + intergral);
        helper.setText(R.id.tv_diamond_text, "x" + diamond);
        helper.setText(R.id.tv_experience_text, "x" + exp);

        // Status 3 shows btn_get1 and status 8 shows btn_already_get. Status 5 shows btn_go only
        // when opt_code is 1 and otherwise hides the button. Any other status leaves the button as
        // that row last had it.
        int done_status = task.getDone_status();
        if (done_status == 3) {
            helper.setVisible(R.id.ib_item_task, true);
            helper.setImageResource(R.id.ib_item_task, R.mipmap.btn_get1);
        } else if (done_status == 5) {
            if (task.getOpt_code() == 1) {
                helper.setVisible(R.id.ib_item_task, true);
                helper.setImageResource(R.id.ib_item_task, R.mipmap.btn_go);
            } else {
                // setVisible(false) makes the button invisible but keeps its space, unlike the
                // setGone calls above.
                helper.setVisible(R.id.ib_item_task, false);
            }
        } else if (done_status == 8) {
            helper.setVisible(R.id.ib_item_task, true);
            helper.setImageResource(R.id.ib_item_task, R.mipmap.btn_already_get);
        }

        switch (type) {
            case 1:
                helper.setTextColor(R.id.tv_item_title, InitApp.AppContext.getResources().getColor(R.color.colorYelloFrame));//文本颜色
                // The drawable is set on the ProgressBar itself because the holder has no helper
                // for it; each theme supplies its own drawable.
                pb_item_task.setProgressDrawable(ContextCompat.getDrawable(InitApp.AppContext, R.drawable.progress_bar_drawable));//进度条样式
                helper.setTextColor(R.id.tv_right_text, InitApp.AppContext.getResources().getColor(R.color.colorYelloFrame));//文本颜色

                if (position % 2 == 1) {
                    helper.setBackgroundColor(R.id.cl_item_task, InitApp.AppContext.getResources().getColor(R.color.colorcolorYelloSmall));
                } else {
                    helper.setBackgroundColor(R.id.cl_item_task, InitApp.AppContext.getResources().getColor(R.color.colorWrite));
                }

                break;
            case 2:
                helper.setTextColor(R.id.tv_item_title, InitApp.AppContext.getResources().getColor(R.color.colorGreenFrame));//文本颜色
                pb_item_task.setProgressDrawable(ContextCompat.getDrawable(InitApp.AppContext, R.drawable.progress_bar_drawable1));//进度条样式
                helper.setTextColor(R.id.tv_right_text, InitApp.AppContext.getResources().getColor(R.color.colorGreenFrame));//文本颜色
                if (position % 2 == 1) {
                    helper.setBackgroundColor(R.id.cl_item_task, InitApp.AppContext.getResources().getColor(R.color.colorGreenSmall));
                } else {
                    helper.setBackgroundColor(R.id.cl_item_task, InitApp.AppContext.getResources().getColor(R.color.colorWrite));
                }

                break;
            default:
                break;
        }
        // Registers the button with the adapter's child-click handling on every bind, so a
        // recycled row still reports taps.
        helper.addOnClickListener(R.id.ib_item_task);
    }
}
