/*
 * Declares the calls the login screen makes on its presenter and the two results reported back:
 * server time through computeTime and the login outcome through finishLogin.
 */
package com.fenrelor.myworld.module.login;

import android.content.Context;

import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.bean.farm.OpenScreenBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.module.base.IBasePresenter;
import com.fenrelor.myworld.module.base.IBaseView;

import java.io.UnsupportedEncodingException;

public interface ILogin {

    interface Presenter extends IBasePresenter {

        /**
         * Declares UnsupportedEncodingException, so every caller must catch it.
         */
        void doLogin(String wxToken, WxUserBean wxUser) throws UnsupportedEncodingException;

        void doWxLogin();

        void loadServiceTime(long time);
    }

    interface View extends IBaseView<Presenter> {
        Context getContext();

        void computeTime(OpenScreenBean openScreenBean);

        void finishLogin(LoginBean loginBean);
    }
}
