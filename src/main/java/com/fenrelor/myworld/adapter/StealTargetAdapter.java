/*
 * Shows each crop on a steal target's farm as an icon with a status label. Every item is cast to
 * StealTargetInfoBean.Info. The label's text and background depend on the status code: 2, 99, 5
 * and 3 each have a branch. Any other code leaves the label as the row's previous bind left it.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.StealTargetInfoBean;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

public class StealTargetAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public StealTargetAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        StealTargetInfoBean.Info info = (StealTargetInfoBean.Info)item;
        int status = info.getStatus();
        // Status 2 shows the time string from the bean as it is, with no formatting here.
        if (status == 2) { // 显示时间
            helper.setText(R.id.tv_stealtarget_text, info.getTime());
            helper.setBackgroundRes(R.id.tv_stealtarget_text, R.drawable.textview_background_steal_targetgood2);
        } else if (status == 99) { // 已成熟
            helper.setText(R.id.tv_stealtarget_text, "已成熟");
            helper.setBackgroundRes(R.id.tv_stealtarget_text, R.drawable.textview_background_steal_targetgood3);
        } else if (status == 5) { // 被偷光
            helper.setText(R.id.tv_stealtarget_text, "被偷光");
            helper.setBackgroundRes(R.id.tv_stealtarget_text, R.drawable.textview_background_steal_targetgood1);
        } else if (status == 3) { // 已枯萎
            helper.setText(R.id.tv_stealtarget_text, "已枯萎");
            helper.setBackgroundRes(R.id.tv_stealtarget_text, R.drawable.textview_background_steal_targetgood1);
        }
        // The crop icon is loaded for every status, including codes that match no branch above.
        ImageLoader.loadCenterCrop(InitApp.AppContext, info.getImg(), (ImageView)helper.getView(R.id.iv_stealtarget_goodicon), null);
    }
}
