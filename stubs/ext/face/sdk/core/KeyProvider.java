/*
 * Stand-in for the face SDK's key store (ext.face.sdk.core, a vendor library not in a registry reached
 * here): requests are signed with the device's RSA private key, the setting "identity.private.key"
 * (Base64 PKCS#8); this stand-in keeps no keys of its own per user.
 */
package ext.face.sdk.core;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeyProvider {

    public static PrivateKey getDefaultSignKey() throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            byte[] key = Base64.decode(System.getProperty("identity.private.key", ""), Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new UnrecoverableKeyException("签名密钥不可用: " + e.getMessage());
        }
    }

    /** The key a user's requests are signed with: the device's key. */
    public static PrivateKey getUserSignKey(String userId) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        return getDefaultSignKey();
    }
}
