package com.wellenex.tposapp.http.async;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A screen's side of a request made through AsyncTaskManager.
 */
public interface OnDataListener {

    /**
     * Runs off the main thread; what it returns goes to onSuccess.
     */
    Object doInBackground(int requestCode, String taskCode) throws Exception;

    /**
     * Runs on the main thread. The exceptions it declares are all IOException or
     * GeneralSecurityException, so they reach onFailure as REQUEST_ERROR_CODE.
     */
    void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * state is one of AsyncTaskManager's codes. result is the error message, or null when there is
     * no network.
     */
    void onFailure(int requestCode, int state, Object result);

    /**
     * The session errors every screen handles alike: "-1001", "-1002" and "非法访问".
     */
    void onPublicFailure(int requestCode, int state, Object result);
}
