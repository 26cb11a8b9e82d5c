package com.sdk.interaction.interactionidentity.sdk;

/**
 * Result of an identity SDK call: the server's JSON reply on success, or an SDK error code and text.
 */
public interface IUPCallback {

    void onSuccess(String json);

    /**
     * code is a string, e.g. "0000011" for a network failure or "-1" for a user cancel.
     */
    void onError(String code, String msg);
}
