/*
 * Encrypts text with triple DES in CBC mode with PKCS5 padding, using the fixed key and IV
 * constants, then Base64-encodes and URL-encodes the ciphertext. Both methods run the same steps,
 * so they return the same string for the same input.
 */
package com.zennoria.yzjapplication.tools;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES3算法实例（加密）<br>
 */
public class Des3 {

    /**
     * Read with the platform default charset; DESedeKeySpec needs at least 24 bytes, otherwise
     * encoding fails and returns "".
     */
    private final static String secretKey = "YOUR_3DES_SECRET_KEY_PLACEHOLD";
    /**
     * The IV must be exactly 8 bytes, the DES block size.
     */
    private final static String iv = "12345678";
    private static final String encoding = "utf-8"; // 明文编码

    /**
     * 加密
     *
     * @param plainText 普通文本
     */
    public static String encode(String plainText) {
        try {
            DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());

            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");

            Key deskey = keyfactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);

            // A null plainText throws here and ends in the catch, giving "".
            byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));

            // Base64.DEFAULT adds line breaks, so newlines become %0A, and "+", "/" and "=" are
            // percent-escaped by the single-argument URLEncoder.encode.
            return URLEncoder.encode(Base64.encodeToString(encryptData, Base64.DEFAULT));

        } catch (Exception e) {
        }
        // Every failure is swallowed, so an empty string means encryption did not happen.
        return "";
    }

    /**
     * 加密（get）
     *
     * @param plainText 普通文本
     */
    public static String encode_get(String plainText) {
        // Same steps and result as encode.
        try {
            DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());

            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");

            Key deskey = keyfactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);

            byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));

            return  URLEncoder.encode(Base64.encodeToString(encryptData, Base64.DEFAULT));

        } catch (Exception e) {
        }
        return "";
    }
}
