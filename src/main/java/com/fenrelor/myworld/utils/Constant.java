package com.fenrelor.myworld.utils;

public class Constant {
    public static final int MSGID = 100;
    public static final int APPID = 1;
    /**
     * MSGID and APPID open every packet built by RequestUtil.createBody.
     */
    public static final String APP_PAY_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_PAY = "YOUR_WECHAT_PAY_KEY";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
