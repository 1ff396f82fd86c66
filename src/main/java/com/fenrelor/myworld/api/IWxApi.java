/*
 * Retrofit calls to the WeChat OAuth service. getWxCheck exchanges an authorization code, sent
 * with the app id and secret, for a WxCheckBean. getUserInfo then takes the access token and
 * openid from that first step to fetch the profile as a WxUserBean.
 */
package com.fenrelor.myworld.api;

import com.fenrelor.myworld.bean.WxCheckBean;
import com.fenrelor.myworld.bean.WxUserBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IWxApi {

    /**
     * grant_type is fixed in the path, and Retrofit appends appid, secret and code after it as
     * further query parameters.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code")
    Observable<WxCheckBean> getWxCheck(@Query("appid") String appid,
                                       @Query("secret") String secret,
                                       @Query("code") String code);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxUserBean> getUserInfo(@Query("access_token") String access_token,
                                       @Query("openid") String openid);

}
