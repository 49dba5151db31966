/*
 * An OkHttp interceptor that reads the current access token and sets it as the X-Access-Token
 * header before passing the request down the chain. When the token is null or empty, the request
 * goes on unchanged.
 */
package com.ixrivo.ezu.http.api;

import android.text.TextUtils;

import com.ixrivo.ezu.manager.UserCenter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上登录令牌
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a login or logout applies to the next call.
        String token = UserCenter.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            // header replaces any existing value under that name instead of adding a second one,
            // and newBuilder leaves the original request untouched.
            request = request.newBuilder()
                    .header("X-Access-Token", token)
                    .build();
        }
        return chain.proceed(request);
    }
}
