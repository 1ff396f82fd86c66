package com.fenrelor.myworld.module.social.recommendfriend;

import android.content.Context;

import com.fenrelor.myworld.bean.user.BookBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.util.List;

/**
 * Contract between the recommended-friends tab (the phone's contacts matched by the server) and
 * its presenter.
 */
public interface IRecommendFriend {

    interface View extends IBaseView<Presenter> {

        Context getContext();

        void showBooks(List<BookBean.Book> books);

        void showApplyResult();

        void showErrorInfo(String info);
    }

    interface Presenter extends IBasePresenter {

        /**
         * book is the contacts as "name::number:::name::number".
         */
        void loadBooks(String book);

        void applyAdd(int uid);
    }
}
