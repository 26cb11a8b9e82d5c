/*
 * Wraps RSA for requests and returns Base64 on one line from both calls. encrypt builds a public
 * key from Base64 X.509 bytes and encrypts the UTF-8 text with PKCS#1 v1.5 padding. sign makes a
 * SHA-256 RSA signature with the given private key.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密与签名
 */
public class NewRSAUtils {

    /** RSA/ECB/PKCS1Padding of the UTF-8 text with a Base64 X.509 public key; Base64. */
    public static String encrypt(String data, String base64PublicKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
        // With PKCS1 padding the text can be at most the key size in bytes minus 11. Under a
        // 2048-bit key that is 245 bytes, and longer text makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** SHA256withRSA signature of the UTF-8 text; Base64. */
    public static String sign(String msg, PrivateKey key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        // The signature covers the UTF-8 bytes, so the verifier must hash the same encoding of the
        // message.
        signature.update(msg.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
