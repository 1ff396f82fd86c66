/*
 * Retrofit interface that posts a raw request body straight to the farm server address and emits
 * the reply as a BaseBean.
 */
package com.fenrelor.myworld.api;

import com.fenrelor.myworld.bean.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IFarmApi {

    @POST(IBaseApi.FARM)
    Observable<BaseBean> getInfo(@Body RequestBody body);

}
