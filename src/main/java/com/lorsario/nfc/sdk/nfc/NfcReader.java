package com.lorsario.nfc.sdk.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * ISO-DEP link to the card in the field, shared by the whole app.
 */
public class NfcReader {

    /**
     * Made on the first getInstance call.
     */
    private static NfcReader instance;

    private IsoDep isoDep;

    private NfcReader() {
    }

    /**
     * Synchronized, so concurrent first calls get the same instance.
     */
    public static synchronized NfcReader getInstance() {
        if (instance == null) {
            instance = new NfcReader();
        }
        return instance;
    }

    /**
     * Opens the ISO-DEP link of the tag: 0 when connected, -1 when the tag has no ISO-DEP or the
     * connection fails.
     */
    public int connect(Tag tag) {
        // Replaced on every connect, and null when the tag has no ISO-DEP.
        isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            return -1;
        }
        try {
            isoDep.connect();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Sends one command APDU and returns the card's answer as upper-case hex, status word included.
     */
    public String transceive(byte[] apdu) throws IOException {
        // Requires a connect that returned 0; otherwise isoDep is null.
        return TlvEncoder.bytesToHex(isoDep.transceive(apdu));
    }

    public void disconnect() {
        if (isoDep == null) {
            return;
        }
        try {
            isoDep.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when close fails, so a second disconnect returns at once.
        isoDep = null;
    }
}
