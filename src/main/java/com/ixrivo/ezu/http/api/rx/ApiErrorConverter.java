/*
 * Maps any throwable from a request chain to an ApiException with a numeric code and a fixed
 * message, keeping the throwable as its cause. Business failures keep the ServerException's own
 * code and message, while transport, parse and unknown errors get codes 1000 to 1005.
 */
package com.ixrivo.ezu.http.api.rx;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiErrorConverter {
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TIMEOUT = 408;
    private static final int HTTP_SERVER_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_SERVICE_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    /**
     * Checks run top to bottom and the first matching type wins. It never returns null.
     */
    public static ApiException toApiException(Throwable throwable){
        ApiException ex;
        if(throwable instanceof HttpException){//网络错误
            HttpException httpException = (HttpException) throwable;
            // Only status 401 gets its own code, 1005. Every other HTTP status, 404 or 500 alike,
            // falls to 1003.
            if(httpException.code()==HTTP_UNAUTHORIZED){
                ex = new ApiException(throwable, 1005);
                ex.setMsg("登录状态过期");
            }else {
                ex = new ApiException(throwable, 1003);
                ex.setMsg("网络错误");
            }
        }else if(throwable instanceof ServerException){//业务错误
            ServerException serverException = (ServerException) throwable;
            // The server's code passes through unchanged, so it may be -1 when BaseEntityUnwrapper
            // could not parse it.
            ex=new ApiException(serverException,serverException.getCode());
            ex.setMsg(serverException.getMsg());
        }else if(throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException){//解析错误
            ex = new ApiException(throwable, 1001);
            ex.setMsg("解析错误");
        }else if(throwable instanceof ConnectException){
            ex = new ApiException(throwable, 1002);
            ex.setMsg("连接失败");
        }else if(throwable instanceof SocketTimeoutException){
            ex = new ApiException(throwable, 1004);
            ex.setMsg("请求超时");
        }else {
            // Anything unmatched, including a null throwable, lands here with code 1000.
            ex = new ApiException(throwable, 1000);
            ex.setMsg("未知错误");
        }
        return ex;
    }
}
