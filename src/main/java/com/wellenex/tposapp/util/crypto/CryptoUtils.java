package com.wellenex.tposapp.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * RSA key unwrapping and PIN encryption.
 */
public class CryptoUtils {

    /**
     * RSA/ECB/PKCS1Padding with the encoded key, read as a PKCS#8 private key or else as an X.509
     * public key.
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // data must be exactly one RSA block, the key's size in bytes, e.g. 256 for a 2048-bit
        // key.
        cipher.init(Cipher.DECRYPT_MODE, rsaKey(key));
        return cipher.doFinal(data);
    }

    private static Key rsaKey(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        try {
            // A private key is tried first. Only its InvalidKeySpecException leads to the
            // public-key attempt, and a failure there propagates.
            return factory.generatePrivate(new PKCS8EncodedKeySpec(key));
        } catch (InvalidKeySpecException e) {
            return factory.generatePublic(new X509EncodedKeySpec(key));
        }
    }

    /**
     * AES/ECB/PKCS5Padding with the key text's UTF-8 bytes as the AES key; gives the Base64 text
     * of the result as bytes.
     */
    public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key text must be 16, 24 or 32 UTF-8 bytes long, otherwise init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // NO_WRAP keeps the Base64 on one line.
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
