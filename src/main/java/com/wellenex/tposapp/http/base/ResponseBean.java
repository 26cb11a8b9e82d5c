/*
 * Envelope holding the server's status code, message and raw data.
 */
package com.wellenex.tposapp.http.base;

public class ResponseBean {
    public int code = -1;
    public String msg;
    public String data;

}
