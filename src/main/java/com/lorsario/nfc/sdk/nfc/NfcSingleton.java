/*
 * Stateless single instance, created lazily on the first getInstance call and returned on every
 * later call.
 */
package com.lorsario.nfc.sdk.nfc;

public class NfcSingleton {

    private static NfcSingleton instance;

    private NfcSingleton() {
    }

    public static NfcSingleton getInstance() {
        if (instance == null) {
            instance = new NfcSingleton();
        }
        return instance;
    }

}
