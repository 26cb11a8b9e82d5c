package com.unionpay.fasteid.utils;

/**
 * An SDK failure with the status code reported for it.
 */
public class UPException extends Exception {

    /**
     * For example, "9999999" when AES encryption fails. The message holds the text.
     */
    private final String status;

    public UPException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
