/*
 * Encrypts request fields with AES under a key made from a per-request seed. The calls run in
 * order: generateSeed draws a 16-character seed, generateKey hashes it into a Base64 key, and
 * encrypt decodes that key and returns Base64 ciphertext. The same seed always gives the same key.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

import com.unionpay.fasteid.utils.UPException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求字段的AES加密：每次请求一个随机种子，密钥由种子导出
 */
public class AesUtil {

    private static final String SEED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 16 random letters and digits. */
    public static String generateSeed() {
        StringBuilder seed = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // nextInt(62) gives an index from 0 to 61, so each character is one of SEED_CHARS with
            // equal chance.
            seed.append(SEED_CHARS.charAt(RANDOM.nextInt(SEED_CHARS.length())));
        }
        return seed.toString();
    }

    /** The AES-128 key of a seed: the first 16 bytes of its SHA-256, as Base64. */
    public static String generateKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            // SHA-256 gives 32 bytes, and only the first 16 are kept, which makes an AES-128 key.
            System.arraycopy(digest, 0, key, 0, key.length);
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding of the UTF-8 text with a key from generateKey; Base64. */
    public static String encrypt(String data, String key) throws UPException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of text give 32 bytes of
            // ciphertext, which is 44 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any cipher failure becomes a UPException with this status and the library's message,
            // for example a key that does not decode to 16, 24 or 32 bytes.
            throw new UPException("9999999", "加密失败: " + e.getMessage());
        }
    }
}
