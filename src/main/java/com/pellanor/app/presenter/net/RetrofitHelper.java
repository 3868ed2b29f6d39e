/*
 * Builds Retrofit proxies of Apis and wraps request payloads for them. Each create method takes
 * its base URL either from SnzApplication's server index or from the caller. It pairs a new
 * OkHttpClient from getOkHttpClientWithHeader, which fixes the current user's id and token into
 * headers, with an MGson-based or scalars converter. The create*Body and Map methods wrap caller
 * data in a BaseResultBean packet with optional credentials. The singleton's constructor fills the
 * static gson used for logging, and all clients share the static disk Cache.
 */
package com.pellanor.app.presenter.net;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.presenter.api.Apis;
import com.pellanor.app.presenter.api.RequestConfig;
import com.pellanor.app.presenter.bean.BaseResultBean;
import com.pellanor.app.presenter.net.interceptor.CacheInterceptor;
import com.pellanor.app.presenter.net.interceptor.UserAgentInterceptor;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation guarantees that happens once.
     */
    public static class SingletonHolder {
        private static final RetrofitHelper INSTANCE= new RetrofitHelper();
    }

    public static final String LOG_TAG = "retrofit_tag";

    /**
     * Seconds; the same 10 s is applied to connect, read and write at the end of client
     * construction.
     */
    private static final int DEFAULT_TIME_OUT = 10;
    private static final int DEFAULT_CONNECT_TIME = DEFAULT_TIME_OUT;
    private static final int DEFAULT_READ_TIME_OUT = DEFAULT_TIME_OUT;
    private static final int DEFAULT_WRITE_TIME_OUT = DEFAULT_TIME_OUT;
    /**
     * Reassigned on every getOkHttpClientWithHeader call, so it holds whichever client was built
     * last.
     */
    private static OkHttpClient okHttpClient;
    // One Cache for all the clients built on a directory: OkHttp's cache breaks when two write to one directory.
    private static Cache cache;

    /**
     * Non-null once the singleton exists, because the constructor assigns it.
     */
    private static Gson gson;

    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RetrofitHelper() {
        // Sets the shared static gson through buildGson, so it carries the default adapters
        // whether getInstance or buildGson runs first.
        gson = buildGson();
    }

    public Apis createWithHeader() {
        // The index must lie within Apis.SERVICE_IPS or the array access throws. User id and token
        // are read when the client is built, so a proxy made before login keeps sending userId 0
        // and an empty token until this is called again.
        int index = SnzApplication.getInstance().getServiceIpId();
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader())
                .baseUrl(Apis.SERVICE_IPS[index].ip)
                .addConverterFactory(ResponseConverterFactory.create(MGson.newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
         return retrofit.create(Apis.class);
    }

    /**
     * Caller headers are added after the default ones on every request made through this proxy.
     */
    public Apis createWithHeader(Map<String, String> header) {
        int index = SnzApplication.getInstance().getServiceIpId();
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader(header))
                .baseUrl(Apis.SERVICE_IPS[index].ip)
                .addConverterFactory(ResponseConverterFactory.create(MGson.newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Apis.class);
    }


    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the argument must include the
     * trailing slash.
     */
    public Apis createWithHeaderAndNewURL(String URL) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader())
                .baseUrl(URL)
                .addConverterFactory(ResponseConverterFactory.create(MGson.newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(Apis.class);
    }

    /**
     * Builds the same configuration as createWithHeader() with no extra headers.
     */
    public Apis create215ApiRequest() {
        int index = SnzApplication.getInstance().getServiceIpId();
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader())
                .baseUrl(Apis.SERVICE_IPS[index].ip)
                .addConverterFactory(ResponseConverterFactory.create(MGson.newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Apis.class);
    }

    /**
     * Builds the same configuration as createWithHeaderAndNewURL.
     */
    public Apis createWithWithHeaderAndNewUrl(String URL) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader())
                .baseUrl(URL)
                .addConverterFactory(ResponseConverterFactory.create(MGson.newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Apis.class);
    }

    public Apis createWithHeaderString(Context context) {
        int index = SnzApplication.getInstance().getServiceIpId();
        // The scalars converter hands response bodies back as String or primitive values instead
        // of binding them to beans with MGson.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClientWithHeader())
                .baseUrl(Apis.SERVICE_IPS[index].ip)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Apis.class);
    }




    /**
        用户id和token用header加
    */
    private OkHttpClient getOkHttpClientWithHeader() {
        return getOkHttpClientWithHeader(null);
    }

    private OkHttpClient getOkHttpClientWithHeader(Map<String, String> header){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoginInfoBean user = UserController.getCurrentUserInfo();
        // With no logged-in user, requests go out with userId "0" and empty token and
        // Authorization headers.
        String token = "";
        int userId = 0;
        if (null != user) {
            token = user.getToken();
            userId = user.getUserId();
        }
        final String tokenStr = token;
        final int newUserId = userId;
        // Runs on every request, so each call made through this client carries the credentials
        // captured above.
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .addHeader("userId", String.valueOf(newUserId))
                        .addHeader("token", tokenStr)
                        .addHeader("Authorization", tokenStr)
                        ;
                // addHeader appends rather than replaces, so a caller key such as "token" makes
                // the request carry two values for that name.
                if (null != header) {
                    for (Map.Entry head : header.entrySet()) {
                        requestBuilder = requestBuilder.addHeader((String)head.getKey(), (String)head.getValue());
                    }
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("userId=").append(String.valueOf(newUserId)).append("||")
                        .append("token=").append(tokenStr).append("|||")
                        .append("Authorization=").append(tokenStr);
                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }
        });

        builder.addInterceptor(new UserAgentInterceptor());

        File cacheFile = new File(PathUtils.getInternalAppCachePath() + "/okHttpCache");
        // One Cache is kept for the app's okHttpCache directory; a new one is made only on first
        // use or when the cache path no longer matches. The limit is 1024 × 1024 × 30 = 31,457,280
        // bytes (30 MiB).
        if (cache == null || !cache.directory().equals(cacheFile)) cache = new Cache(cacheFile, 1024 * 1024 * 30);
        Interceptor cacheInterceptor = new CacheInterceptor();
        // The same CacheInterceptor is registered both as a network interceptor, which sees
        // responses before they are cached, and as an application interceptor, which also sees
        // responses served from the cache.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);
        builder.cache(cache);

        builder.connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS);
        // Lets OkHttp retry silently on connection-level failures before the 10 s timeouts report
        // an error.
        builder.retryOnConnectionFailure(true);

        // Each client gets a new CookieJarImpl over a PersistentCookieStore built from the
        // application context.
        builder.cookieJar(new CookieJarImpl(new PersistentCookieStore(SnzApplication.getInstance())));
        // The stored client and the returned one are two separate builds from the same configured
        // builder.
        okHttpClient = builder.build();
        return builder.build();
    }

    /**
     * 创建请求参数
     */
    public RequestBody createJsonRequestBody(Object requestBody) {
        // Uses a plain Gson, not buildGson or MGson, so fields that are null are left out of the
        // JSON body.
        String body = new Gson().toJson(requestBody);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
    }

    /**
     * 创建请求参数
     */
    public Map<String, Object> createMapRequestBody(Object requestBody, boolean addUserIdAndToekn) {
        // Credentials are filled only when the flag is true and a user is logged in; otherwise the
        // packet carries userId 0 and token "".
        int userId = 0;
        String token = "";
        LoginInfoBean loginInfo = UserController.getCurrentUserInfo();
        if (null != loginInfo && addUserIdAndToekn) {
            userId = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        BaseResultBean body = new BaseResultBean();
        // methodCode "0", reqTime and versionNo "3.1.0" are fixed for every packet built by these
        // helpers.
        body.setMethodCode("0");
        body.setToken(token);
        body.setUserId(userId);
        body.setReqTime(RequestConfig.REQ_TIME);
        body.setVersionNo("3.1.0");
        body.setRecData(requestBody);

        Map<String, Object> params = new HashMap<>();
        // The packet is put as an object, so the Retrofit converter serialises it together with
        // the "sign" entry.
        params.put("sign", "123");
        params.put("packet", body);

        // Logs only the caller's recData, not the wrapped packet; the static gson is non-null here
        // because this method needs an instance, whose constructor set it.
        LogNewUtils.e(RetrofitHelper.LOG_TAG, gson.toJson(requestBody));
        return params;
    }

    /**
     * 创建请求参数（不含sign）
     */
    public Map<String, Object> createCiviMapRequestBody(Object requestBody, boolean addUserIdAndToekn) {
        int userId = 0;
        String token = "";
        LoginInfoBean loginInfo = UserController.getCurrentUserInfo();
        if (null != loginInfo && addUserIdAndToekn) {
            userId = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        BaseResultBean body = new BaseResultBean();
        body.setMethodCode("0");
        body.setToken(token);
        body.setUserId(userId);
        body.setReqTime(RequestConfig.REQ_TIME);
        body.setVersionNo("3.1.0");
        body.setRecData(requestBody);

        Map<String, Object> params = new HashMap<>();
        // Same packet as createMapRequestBody, but the map carries no "sign" key.
        params.put("packet", body);

        LogNewUtils.e(RetrofitHelper.LOG_TAG, gson.toJson(requestBody));
        return params;
    }
    /**
     * 创建请求参数
     */
    public Map<String, Object> createQueryMap(Object requestBody, boolean addUserIdAndToekn) {
        int userId = 0;
        String token = "";
        LoginInfoBean loginInfo = UserController.getCurrentUserInfo();
        if (null != loginInfo && addUserIdAndToekn) {
            userId = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        BaseResultBean body = new BaseResultBean();
        body.setMethodCode("0");
        body.setToken(token);
        body.setUserId(userId);
        body.setReqTime(RequestConfig.REQ_TIME);
        body.setVersionNo("3.1.0");
        body.setRecData(requestBody);

        Map<String, Object> params = new HashMap<>();
        // This local Gson hides the static field, so the adapters from buildGson play no part in
        // serialising the packet or the log.
        Gson gson = new Gson();
        String bodyStr = gson.toJson(body);
        params.put("sign", "123");
        // The packet is pre-serialised to a JSON string, so each map value is already text when
        // used as query parameters.
        params.put("packet", bodyStr);

        Log.e("params_tag", "params:\n" + gson.toJson(requestBody));
        return params;
    }


    /**
     * 创建请求参数(返回时没有userId)
     */
    public Map<String, Object> createMapRequestBodyNoUserId(Object requestBody, boolean addUserIdAndToekn) {
        String token = "";
        LoginInfoBean loginInfo = UserController.getCurrentUserInfo();
        if (null != loginInfo && addUserIdAndToekn) {
            token = loginInfo.getToken();
        }

        // setUserId is never called, so the packet keeps BaseResultBean's own default for that
        // field even when the flag is true.
        BaseResultBean body = new BaseResultBean();
        body.setMethodCode("0");
        body.setToken(token);
        body.setReqTime(RequestConfig.REQ_TIME);
        body.setVersionNo("3.1.0");
        body.setRecData(requestBody);

        Map<String, Object> params = new HashMap<>();
        params.put("sign", "123");
        params.put("packet", body);

        return params;
    }

    /**
     * 用户处理data为“”等导致crash
     */
    public static Gson buildGson() {

        // Built once and then reused; this Gson is separate from the MGson instances that the
        // Retrofit converters use.
        if (null == gson) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
        }
        return  gson;
    }
}
