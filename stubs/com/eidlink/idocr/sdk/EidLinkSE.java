/*
 * Stands in for the eidlink SE SDK's ID-card reader (com.eidlink.idocr.sdk), a device SDK that is not served: it
 * reads the card's text file over IsoDep (SELECT of the file, READ BINARY of it) and has the eID server at the
 * setting "eidlink.server" check it, which answers a request id or an error code.
 */
package com.eidlink.idocr.sdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class EidLinkSE {

    /** Messages to the handler: a read began, succeeded (obj: the request id), failed (arg1: the code). */
    static final int READ_CARD_START = 10000001;
    static final int READ_CARD_SUCCESS = 30000003;
    static final int READ_CARD_FAILED = 90000009;
    /** Failure codes: the card answered wrongly, no server is set, the server was not reached. */
    static final int CARD_ABNORMAL = -93006;
    static final int NETWORK_UNAVAILABLE = -13010;
    static final int CONNECT_FAILED = -20001;

    /** SELECT of the card's text file (EF 0101), and READ BINARY of up to 256 bytes from its start. */
    private static final byte[] SELECT_TEXT = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x01, 0x01};
    private static final byte[] READ_TEXT = {0x00, (byte) 0xB0, 0x00, 0x00, 0x00};

    private final Handler handler;
    private final String appId;
    private final int readTimes;
    private final int keynum;
    private volatile boolean released;

    EidLinkSE(Handler handler, String appId, int readTimes, int keynum) {
        this.handler = handler;
        this.appId = appId;
        this.readTimes = readTimes;
        this.keynum = keynum;
    }

    /** Reads the ID card of the tag that NFC dispatch delivered, on a worker thread. */
    public void NFCreadCard(Intent intent) {
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(tag);
            }
        }).start();
    }

    /** Reports nothing more to the handler. */
    public void release() {
        released = true;
    }

    private void read(Tag tag) {
        post(READ_CARD_START, 0, null);
        byte[] text = null;
        for (int i = 0; text == null && i < readTimes; i++) {
            text = readText(tag);
        }
        String server = System.getProperty("eidlink.server");
        if (text == null) {
            post(READ_CARD_FAILED, CARD_ABNORMAL, null);
        } else if (server == null) {
            post(READ_CARD_FAILED, NETWORK_UNAVAILABLE, null);
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("appId", appId);
                body.put("keynum", keynum);
                body.put("card", Base64.encodeToString(text, Base64.NO_WRAP));
                JSONObject answer = ask(server + "/card", body);
                if (answer.getInt("code") == 200) {
                    post(READ_CARD_SUCCESS, 0, answer.getJSONObject("data").getString("reqId"));
                } else {
                    post(READ_CARD_FAILED, answer.getInt("code"), null);
                }
            } catch (IOException | JSONException e) {
                post(READ_CARD_FAILED, CONNECT_FAILED, null);
            }
        }
    }

    /** The card's text file, or null when the card is not reached or refuses a command. */
    private static byte[] readText(Tag tag) {
        IsoDep card = IsoDep.get(tag);
        if (card == null) {
            return null;
        }
        try {
            card.connect();
            if (!ok(card.transceive(SELECT_TEXT))) {
                return null;
            }
            byte[] answer = card.transceive(READ_TEXT);
            return ok(answer) ? Arrays.copyOf(answer, answer.length - 2) : null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                card.close();
            } catch (IOException ignored) {
                // the link is gone either way
            }
        }
    }

    /** Whether the answer ends in the status word 9000. */
    private static boolean ok(byte[] answer) {
        int n = answer.length;
        return n >= 2 && answer[n - 2] == (byte) 0x90 && answer[n - 1] == 0;
    }

    private static JSONObject ask(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private void post(int what, int code, Object obj) {
        if (!released) {
            handler.obtainMessage(what, code, 0, obj).sendToTarget();
        }
    }
}
