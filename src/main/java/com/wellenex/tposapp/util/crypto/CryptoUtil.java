package com.wellenex.tposapp.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the identity SDK's card data with the AES key and IV kept by ICCardHelper.
 */
public class CryptoUtil {

    /**
     * AES/CBC/PKCS5Padding: data is Base64, key the Base64 of the AES key, random the 16-character
     * IV; gives the UTF-8 text.
     */
    public static String decrypt(String data, String key, String random) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The decoded key must be 16, 24 or 32 bytes and the IV exactly 16 UTF-8 bytes, so
        // non-ASCII characters in random change its length.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(random.getBytes(StandardCharsets.UTF_8)));
        // A wrong key or IV usually shows up as BadPaddingException, which is a
        // GeneralSecurityException.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
