/*
 * Builds and caches one Retrofit-backed ApiService per base-URL id. The constructor assembles an
 * OkHttp client with a 100 MiB disk cache, a cache interceptor installed both as an application
 * and as a network interceptor, an interceptor carrying terminal type, app name and app version,
 * and a logger, then pairs the client with a Gson that writes whole-number doubles as integers.
 * getService creates a client the first time an id is requested and returns the same service
 * afterwards; getDefaultService uses id 4. getCacheControl picks a Cache-Control value from
 * current connectivity.
 */
package com.taldeza.remember.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.taldeza.common.baseapp.BaseApplication;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.LogUtils;
import com.taldeza.common.util.NetworkUtils;
import com.taldeza.remember.BuildConfig;
import com.taldeza.remember.app.AppConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 实例化
 */
public class ApiClient {

    public static final int READ_TIMEOUT_MS = 10 * 1000;

    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;

    /**
     * Two days: 60 * 60 * 24 * 2 = 172800 seconds, which makes the offline value "only-if-cached,
     * max-stale=172800".
     */
    private static final long CACHE_MAX_STALE_SECONDS = 60*60*24*2;

    /**
     * Lets a request be answered only from the cache, accepting entries up to two days past
     * freshness; when nothing is cached, OkHttp answers with a 504 instead of going to the
     * network.
     */
    private static final String CACHE_CONTROL_OFFLINE = "only-if-cached, max-stale=" + CACHE_MAX_STALE_SECONDS;

    /**
     * Marks cached data as stale at once, so OkHttp revalidates it with the server.
     */
    private static final String CACHE_CONTROL_ONLINE = "max-age=0";

    public Retrofit retrofit;

    public ApiService apiService;

    //多个baseUrl，做缓存处理，避免新建对象过多
    private static SparseArray<ApiClient> instances = new SparseArray<>(3);

    /**
     * 一个baseUrl对应一个Service
     */
    private ApiClient(int baseUrlId) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 仅在调试版本中记录请求体，避免敏感数据写入日志
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Responses are stored in a "cache" folder under the app cache directory, capped at 100 *
        // 1024 * 1024 = 104857600 bytes.
        File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        int cacheSize = 100 * 1024 * 1024;// 100 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);


        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String method = request.method();
                    Request.Builder builder = request.newBuilder();

                    Map<String, String> mParamMap = new HashMap<String, String>();
                    if ("POST".equals(method)) {
                        Map<String, String> mParamFormMap = new HashMap<String, String>();
                        if (request.body() instanceof FormBody) {
                            FormBody formBody = (FormBody) request.body();
                            for (int i = 0; i < formBody.size(); i++) {
                                mParamFormMap.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i)));
                            }
                        }
                        mParamMap = AppUtils.buildRequestParams(mParamFormMap);
                    } else if ("GET".equals(method)) {
                        LogUtils.log(request.url().query());
                        String paramUrl = request.url().query();
                        if (!TextUtils.isEmpty(paramUrl)) {
                            if (paramUrl.contains("&")) {
                                String[] p = paramUrl.split("&");
                                for (String params : p) {
                                    mParamMap.put(params.split("=")[0], params.split("=")[1]);
                                }
                            } else {
                                if (paramUrl.contains("=")) {
                                    mParamMap.put(paramUrl.split("=")[0], paramUrl.split("=")[1]);
                                }
                            }
                        }
                        mParamMap = AppUtils.buildRequestParams(mParamMap);
                    }
                    builder.addHeader("Content-Type", "application/json");
                    builder.addHeader("terminal_type", AppConfig.TERMINAL_TYPE);
                    for (String key : mParamMap.keySet()) {
                        builder.addHeader(key,mParamMap.get(key));
                    }
                    return chain.proceed(builder.build());
            }
        };

        // Registers terminal type, app name and app version under both addQueryParam and
        // addFormParam. It is added after cacheInterceptor and before the logger, and OkHttp runs
        // application interceptors in the order they are added, so the logger sees the request
        // after the earlier interceptors have run.
        HeaderInterceptor commonParamsInterceptor = new HeaderInterceptor.HeaderInterceptorBuilder()
                                                              .addQueryParam("terminal_type",
                                                                             AppConfig.TERMINAL_TYPE)
                                                              .addQueryParam("app_name",
                                                                             AppConfig.APP_NAME)
                                                              .addQueryParam("app_version",
                                                                             AppUtils.getVersionName())

                                                              .addFormParam("terminal_type",
                                                                            AppConfig.TERMINAL_TYPE)
                                                              .addFormParam("app_name",
                                                                             AppConfig.APP_NAME)
                                                              .addFormParam("app_version",
                                                                             AppUtils.getVersionName())

                                                              .build();


        //设置超时，缓存
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(commonParamsInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();

        // Example for the Double adapter: 3.0 equals its longValue 3 and is written as 3, while
        // 2.5 differs from 2 and stays 2.5. serializeNulls keeps null fields as explicit JSON
        // nulls.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                //整数值的double按long输出，避免出现：3为3.0
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double value, Type type, JsonSerializationContext context) {
                        return value == value.longValue() ? new JsonPrimitive(value.longValue()) : new JsonPrimitive(value);
                    }
                })
                .create();

        // The base URL comes from BaseUrls.getBaseUrl, so a "remember.server" system property
        // replaces the id-based choice for every client.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)) // 把json字符串转换成bean对象
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 把响应转换成Observable对象
                .baseUrl(BaseUrls.getBaseUrl(baseUrlId))
                .build();

        //其实就是动态代理
        apiService = retrofit.create(ApiService.class);

    }


    /**
     * Instances are kept in a SparseArray keyed by id, so each id builds its client, cache and
     * Gson once, and later calls for that id reuse them.
     */
    public static ApiService getService(int baseUrlId){
        ApiClient apiClient = instances.get(baseUrlId);
        if(apiClient == null){
            apiClient = new ApiClient(baseUrlId);
            instances.put(baseUrlId, apiClient);
        }
        return apiClient.apiService;
    }

    public static ApiService getDefaultService(){
        return getService(4);
    }

    @NonNull
    public static String getCacheControl() {
        // Returns max-age=0 when a network is connected, so cached data is revalidated. Otherwise
        // it returns the only-if-cached value, so the answer comes from the cache.
        return NetworkUtils.isNetworkConnected(BaseApplication.getAppContext()) ?
                CACHE_CONTROL_ONLINE : CACHE_CONTROL_OFFLINE;
    }


    /**
     * okhttp的缓存策略
     */
    private final Interceptor cacheInterceptor = new Interceptor() {
        // This field initializer runs before the constructor body, so the interceptor already
        // exists when the constructor adds it to the client. It leaves the request unchanged: it
        // proceeds first and then rewrites only the response headers.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            Response finalResponse;
            if (NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                String cacheControl = request.cacheControl().toString();
                finalResponse = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked public and may be served from the cache for up
                // to two days past freshness.
                String cacheControl = "public, " + CACHE_CONTROL_OFFLINE;
                finalResponse = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
            return finalResponse;
        }
    };

}
