/*
 * Lists players who can be stolen from, one StealPlayersBean.Player per row. Each row shows
 * avatar, level, hatred, time, name and a status badge, plus a strip of pet skill icons built at
 * bind time. Taps on the enter button are throttled and then reported through the adapter's item
 * child click listener with the row's current adapter position.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.StealPlayersBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StealPlayerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public StealPlayerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, T item) {
        StealPlayersBean.Player player = (StealPlayersBean.Player) item;
        RoundedImageView riv_stealplayer_icon = helper.getView(R.id.riv_stealplayer_icon);
        ImageLoader.loadCenterCrop(InitApp.AppContext, player.getImg(), riv_stealplayer_icon, null);
        helper.setText(R.id.ttv_stealplayer_lv, "LV."+player.getLv()); // 等级
        helper.setText(R.id.tv_stealplayer_hatred, "仇恨值:"+ player.getHatred()); // 仇恨值
        helper.setText(R.id.tv_stealplayer_time, player.getTime()); // 时间
        helper.setText(R.id.tv_stealplayer_name, player.getNickname()); // 名字
        int ifSteal = player.getIfSteal(); // 可以进入
        int iscooling = player.getIscooling(); // 保护中
        // ifSteal 0 hides the badge and 1 shows the can-steal image; any other value leaves the
        // badge as the previous bind left it.
        if (ifSteal == 0) {
            helper.setVisible(R.id.iv_stealplayer_cansteal, false);
        } else if (ifSteal == 1) {
            helper.setBackgroundRes(R.id.iv_stealplayer_cansteal, R.mipmap.prompt_can_steal);
            helper.setVisible(R.id.iv_stealplayer_cansteal, true);
        }
        // Runs after the ifSteal check, so cooling replaces the badge image and shows it even when
        // ifSteal is 0.
        if (iscooling == 1) {
            helper.setBackgroundRes(R.id.iv_stealplayer_cansteal, R.mipmap.into_failure_prompt);
            helper.setVisible(R.id.iv_stealplayer_cansteal, true);
        }

        LinearLayout ll_pet_skill = helper.getView(R.id.ll_pet_skill);
        List<String> icons = player.getIcon();
        // Clears the icons from the row's previous bind so that a recycled row does not collect
        // extra skill icons.
        ll_pet_skill.removeAllViews();
        if (icons != null && icons.size() > 0) {
            for (int i=0; i<icons.size(); i++) {
                ImageView imageView = new ImageView(InitApp.AppContext);
                // Each icon is square; getDimension returns pixels as a float, which is cut down
                // to an int.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int)InitApp.AppContext.getResources().getDimension(R.dimen.width_pet_skill),
                        (int)InitApp.AppContext.getResources().getDimension(R.dimen.width_pet_skill)
                );
                // Every icon after the first gets a 15 pixel left gap, in raw pixels and not dp.
                if (i != 0) {
                    params.leftMargin = 15;
                }
                imageView.setLayoutParams(params);
                ImageLoader.loadCenterCrop(InitApp.AppContext, icons.get(i), imageView, null);
                ll_pet_skill.addView(imageView);
            }
        }
        final ImageButton ib_stealplayer_enter = helper.getView(R.id.ib_stealplayer_enter);

        // throttleFirst lets the first click through and drops any further clicks within the next
        // second.
        RxView.clicks(ib_stealplayer_enter)
                .throttleFirst(1, TimeUnit.SECONDS) // 1 秒内，只能点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (getOnItemChildClickListener() != null) {
                            // The position is read at click time, so it follows the row after
                            // items move; for a removed row RecyclerView gives -1.
                            getOnItemChildClickListener().onItemChildClick(StealPlayerAdapter.this, ib_stealplayer_enter, helper.getAdapterPosition());
                        }
                    }
                });
    }
}
