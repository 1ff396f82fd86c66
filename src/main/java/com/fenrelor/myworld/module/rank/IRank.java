package com.fenrelor.myworld.module.rank;

import android.content.Context;

import com.fenrelor.myworld.bean.user.RankBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

public interface IRank {
    interface View extends IBaseView<Presenter> {

        Context getContext();

        /**
         * tag takes the same 1 to 6 values as the type of loadRank and tells which ranking
         * rankBean belongs to.
         */
        void showData(RankBean rankBean, int tag);
    }

    interface Presenter extends IBasePresenter {


        /**
         * 加载排行榜
         * @param type   1 代表周榜，2 代表月榜，3 代表总榜，4 代表掠夺榜，5 代表偷窃榜，6 代表大师榜
         */
        void loadRank(int type);

        void loadWeekRank();

        void loadMonthRank();

        void loadTotalRank();

        void loadPlunderRank();

        void loadStealRank();

        void loadMasterRank();
    }
}
