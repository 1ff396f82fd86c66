package com.fenrelor.myworld;

import android.app.Application;
import android.content.Context;

import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.utils.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: holds the app context, the logged-in user and the WeChat API handle.
 */
public class InitApp extends Application {

    public static Context AppContext;
    /** Set by the login (11002); RequestUtil sends its token and uid in every packet. */
    public static LoginBean loginBean;
    /** Set by each 11003 reply. */
    public static UserInfoBean userInfoBean;
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.APP_PAY_ID, true);
        iwxapi.registerApp(Constant.APP_PAY_ID);
    }
}
