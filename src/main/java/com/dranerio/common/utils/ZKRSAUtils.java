/*
 * Encrypts a string with RSA using a public key read from local preferences, and returns Base64
 * ciphertext or an empty string on any exception.
 */
package com.dranerio.common.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class ZKRSAUtils {
    /**
     * 用本地保存的公钥进行RSA加密
     * @param string                    数据
     * @return Base64编码的密文，失败时返回空字符串
     */
    public static String encryptByPublicKey(String string) {
        try {
            String publicKeyString= ZKSpUtil.getInstance().getStringValue("publicKey");
            // The stored value must be Base64 of an X.509 public-key encoding.
            X509EncodedKeySpec encPubKeySpec = new X509EncodedKeySpec(ZKBase64Util.decode(publicKeyString));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(encPubKeySpec);
            Cipher desCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            desCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding caps input at key size minus 11 bytes, for example 245 bytes for a
            // 2048-bit key. Longer input throws here.
            return ZKBase64Util.encode(desCipher.doFinal(string.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
