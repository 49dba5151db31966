/*
 * Wraps the Alipay SDK for payment and authorization. pay and auth first set the SDK's global
 * environment to online or sandbox according to ApiClient. They then run the SDK task and turn its
 * string map into a PayResult or an AuthResult. AuthResult also parses the nested result string
 * for the open id, auth code and result code.
 */
package com.ixrivo.ezu.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.ixrivo.ezu.http.api.ApiClient;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayHelper {

    /**
     * 同步调用
     */
    public static PayResult pay(Activity activity, final String rawOrder) {
        // EnvUtils holds the environment globally, so it is set again on every call to match the
        // current ApiClient mode.
        if (ApiClient.isProdEnv()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        PayTask alipay = new PayTask(activity);

        // Returns only once the SDK's payment flow ends.
        Map<String, String> result = alipay.payV2(rawOrder, true);
        PayResult payResult = new PayResult();
        // A key that is absent from the map leaves the matching field null.
        payResult.setResultStatus(result.get("resultStatus"));
        payResult.setResult(result.get("result"));
        payResult.setMemo(result.get("memo"));
        return payResult;
    }

    public static void cancelPay(Activity activity, final String rawOrder) {
    }

    /**
     * 授权
     *
     * @param rawSign 支付宝授权字串
     */
    public static AuthResult auth(Activity activity, final String rawSign) {
        if (ApiClient.isProdEnv()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        AuthTask authTask = new AuthTask(activity);
        Map<String, String> result = authTask.authV2(rawSign, true);
        // Passes true so that quotes around the parsed values are stripped.
        return new AuthResult(result, true);
    }


    /**
     * Lets a caller receive a pay outcome asynchronously, as either the thrown error or the
     * PayResult.
     */
    public interface PayCallback {
        void onFailure(Throwable throwable);

        void onSuccess(PayResult result);
    }

    public static class AuthResult {
        private String resultStatus;
        private String result;
        private String memo;
        private String resultCode;
        private String authCode;
        private String openId;

        /**
         * A null map leaves every field null. Otherwise the three known keys are copied, then
         * result is split on '&'. Each pair that starts with a known name has that name and its
         * '=' cut off, and quotes are optionally removed. Example: result
         * auth_code="ab12"&result_code="200" gives authCode ab12 and resultCode 200.
         */
        public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }

            String[] resultValue = result.split("&");
            for (String value : resultValue) {
                if (value.startsWith("alipay_open_id")) {
                    openId = stripBrackets(stripLeft("alipay_open_id=", value), removeBrackets);
                    continue;
                }

                if (value.startsWith("auth_code")) {
                    authCode = stripBrackets(stripLeft("auth_code=", value), removeBrackets);
                    continue;
                }

                if (value.startsWith("result_code")) {
                    resultCode = stripBrackets(stripLeft("result_code=", value), removeBrackets);
                    continue;
                }
            }
        }

        /**
         * Drops the first stripper.length() characters, which assumes source begins with stripper.
         */
        private String stripLeft(String stripper, String source) {
            return source.substring(stripper.length(), source.length());
        }

        /**
         * Removes at most one leading and one trailing double quote, so "\"x\"" becomes x. A null
         * or empty str, or removeBrackets false, returns str unchanged.
         */
        private String stripBrackets(String str, boolean removeBrackets) {
            if (removeBrackets && !TextUtils.isEmpty(str)) {
                if (str.startsWith("\"")) {
                    str = str.replaceFirst("\"", "");
                }
                if (str.endsWith("\"")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            return str;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }

    /**
     * Holds the three entries of the payV2 result map as given.
     */
    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
