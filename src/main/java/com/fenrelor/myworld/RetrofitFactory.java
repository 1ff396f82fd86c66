package com.fenrelor.myworld;

import com.fenrelor.myworld.api.IBaseApi;
import com.fenrelor.myworld.converter.JsonConverterFactory;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Every endpoint is an absolute URL, so the base URL only fills
 * Retrofit's requirement. Game replies (BaseBean) go through the packet converter, WeChat's plain
 * JSON through Gson.
 * Server setting: when the JVM system property myworld.server holds a base URL (such as
 * http://127.0.0.1:8080), every request, WeChat's API included, goes to that scheme, host and port
 * with its path and query kept.
 */
public class RetrofitFactory {

    public static final String SERVER_PROPERTY = "myworld.server";
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new Gson();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read per request, so a changed setting applies at once.
                            String server = System.getProperty(SERVER_PROPERTY);
                            HttpUrl base = server == null ? null : HttpUrl.parse(server);
                            if (base != null) {
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(IBaseApi.USER + "/")
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create(gson))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
