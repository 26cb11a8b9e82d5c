/*
 * Stands in for the eidlink SE SDK's factory (com.eidlink.idocr.sdk), a device SDK that is not served; see EidLinkSE.
 */
package com.eidlink.idocr.sdk;

import android.content.Context;
import android.os.Handler;

public class EidLinkSEFactory {

    /**
     * An ID-card reader for NFC that reports to the handler. The host and port name the vendor's eID server,
     * which the stand-in never calls: it asks the server at the setting "eidlink.server" instead.
     */
    public static EidLinkSE getEidLinkSEForNfc(Handler handler, Context context, String appId, String host,
                                               int port, int readTimes, int keynum) {
        return new EidLinkSE(handler, appId, readTimes, keynum);
    }
}
