/*
 * Signs a UTF-8 string with an RSA private key supplied as Base64 PKCS#8 bytes. It uses
 * SHA256withRSA when rsa2 is true and SHA1withRSA otherwise, and returns the signature as Base64.
 */
package com.ixrivo.ezu.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SHA1_SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String SHA256_SIGN_ALGORITHM = "SHA256WithRSA";

    private static final String CHARSET = "UTF-8";


    /**
     * RSA签名
     *
     * @param content 待签名数据
     * @param priKey  商户私钥
     * @param rsa2    是否使用rsa2加密方式
     * @return 签名值
     */
    public static String sign(String content, String priKey, boolean rsa2) {
        try {
            // priKey must be the Base64 form of a PKCS#8-encoded key; any other format makes
            // generatePrivate throw.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(priKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKeyResult = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature
                    .getInstance(getSignAlgorithm(rsa2));

            signature.initSign(priKeyResult);

            signature.update(content.getBytes(CHARSET));

            byte[] signed = signature.sign();

            // Base64.DEFAULT wraps lines and ends with a newline, so the returned string contains
            // line breaks.
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getSignAlgorithm(boolean rsa2) {
        if (rsa2) {
            return SHA256_SIGN_ALGORITHM;
        }
        return SHA1_SIGN_ALGORITHM;
    }

}
