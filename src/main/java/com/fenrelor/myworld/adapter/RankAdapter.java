/*
 * Binds leaderboard rows from RankBean.TopRank. Ranks 1 to 3 get medal images with the number text
 * cleared; other ranks show the number on a plain badge. The row whose uid matches
 * InitApp.userInfoBean gets the highlighted backgrounds. The cache is opened lazily on the first
 * bind and kept for later rows.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.RankBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RankAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private ACache acache;
    private String userinfo;
    private UserInfoBean userInfoBean;

    public RankAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        RankBean.TopRank rankBean = (RankBean.TopRank) item;
        int rank = rankBean.getRank();
        // The text is cleared for the top three so that a recycled row does not show an earlier
        // number over the medal. For example, rank 12 shows "12" on number_bg1.
        if (rank == 1) {
            helper.setBackgroundRes(R.id.tv_rank_ranking, R.mipmap.icon_ranking_first_name);
            helper.setText(R.id.tv_rank_ranking, "");
        } else if (rank == 2) {
            helper.setBackgroundRes(R.id.tv_rank_ranking, R.mipmap.icon_ranking_second);
            helper.setText(R.id.tv_rank_ranking, "");

        } else if (rank == 3) {
            helper.setBackgroundRes(R.id.tv_rank_ranking, R.mipmap.icon_ranking_third);
            helper.setText(R.id.tv_rank_ranking, "");
        } else {
            // Concatenating with "" makes this a CharSequence, so the text overload is chosen
            // rather than the string-resource one.
            helper.setText(R.id.tv_rank_ranking, "" + rank);
            helper.setBackgroundRes(R.id.tv_rank_ranking, R.mipmap.number_bg1);
        }


        // The cache is opened only when the first row is bound and then reused.
        if (acache == null) {
            acache = ACache.get(InitApp.AppContext);
            userinfo = acache.getAsString("userinfo");
        }
        // This requires InitApp.userInfoBean to be set before the list is bound. On the user's own
        // row, a rank above 3 swaps the number badge to number_bg2, while ranks 1 to 3 keep their
        // medal.
        if (rankBean.getUid() == InitApp.userInfoBean.getUid()) {
            if (rankBean.getRank() > 3) {
                helper.setBackgroundRes(R.id.tv_rank_ranking, R.mipmap.number_bg2);
            }
            helper.setBackgroundRes(R.id.view_bg, R.drawable.ranking_content_show_bg2);
            helper.setBackgroundRes(R.id.ttv_rank_num, R.drawable.textview_rank_my);

        } else {
            // Both branches set view_bg and ttv_rank_num, so a recycled row loses the own-row
            // highlight.
            helper.setBackgroundRes(R.id.ttv_rank_num, R.drawable.textview_rank_other);
            helper.setBackgroundRes(R.id.view_bg, R.drawable.ranking_content_show_bg1);

        }

        RoundedImageView riv_myicon = helper.getView(R.id.riv_myicon);
        ImageLoader.loadCenterCrop(InitApp.AppContext, rankBean.getImg(), riv_myicon, null);
        helper.setText(R.id.ttv_username, rankBean.getUsername());
        // The empty-string prefix selects the text overload rather than the resource-id overload.
        helper.setText(R.id.ttv_rank_num, "" + rankBean.getNum());

    }


}
