/*
 * Builds and holds the single Retrofit implementation of Api. It chooses between two base URLs
 * using a Boolean stored in the env_pref SharedPreferences. The holder's static block builds the
 * service the first time getApi or setProdEnv touches the holder. setProdEnv rebuilds the service
 * and saves the choice, so later launches start in the same environment.
 */
package com.ixrivo.ezu.http.api;

import android.app.Activity;

import com.ixrivo.ezu.RentApplication;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * http请求client
 */

public class ApiClient {

    private static final String PROD_URL = "https://prod.rental.example:7004";
    private static final String TEST_URL = "https://prod2.rental.example:7002";

    public static Api getApi() {
        return ApiServiceHolder.apiService;
    }

    public static void setProdEnv(boolean isProd) {
        // Passing true as hasEnvKey makes initService follow isProd even before the preference
        // exists. Because calling into ApiServiceHolder first runs its static block, the service
        // may be built twice on first use.
        ApiServiceHolder.initService(true, isProd);
        RentApplication.instance.getSharedPreferences("env_pref", Activity.MODE_PRIVATE)
                .edit()
                .putBoolean("env_key", isProd)
                .apply();
    }

    public static boolean isProdEnv() {
        // Returns false when the key was never written, which leads to the test URL.
        return RentApplication.instance.getSharedPreferences("env_pref", Activity.MODE_PRIVATE)
                .getBoolean("env_key", false);
    }

    /**
     * 使用内部静态类，利用类加载的机制来保证初始化instance时只有一个线程
     */
    public static class ApiServiceHolder {

        private static Api apiService;

        static {
            boolean hasEnvKey = RentApplication.instance.getSharedPreferences("env_pref", Activity.MODE_PRIVATE).contains("env_key");
            // Production is chosen only when the key has been saved and is true, so a fresh
            // install with no key gets the test URL.
            initService(hasEnvKey, isProdEnv());
        }

        private static void initService(boolean hasEnvKey, boolean isProd) {
            String baseUrl;
            if (hasEnvKey && isProd) {
                baseUrl = PROD_URL;
            } else {
                baseUrl = TEST_URL;
            }
            // A non-null ezu.api.url system property replaces whichever URL was picked above.
            String override = System.getProperty("ezu.api.url");
            if (override != null) {
                baseUrl = override;
            }
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // 只记录请求行，避免把令牌、验证码等敏感数据写入日志
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Application interceptors run in the order they are added, so HeaderInterceptor
            // handles each request before the logging interceptor sees it.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(logging)
                    .build();
            // Converters are tried in order. Scalars only claims String and primitive types, so
            // the BaseEntity results declared in Api fall through to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Reassigns the shared field, so getApi returns the rebuilt service after any later
            // setProdEnv.
            apiService = retrofit.create(Api.class);
        }
    }
}
