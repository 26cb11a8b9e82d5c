package com.wellenex.tposapp.iccard;

import com.baidu.aip.ocr.AipOcr;

import java.net.URI;

public class LicenseUtils {

    /**
     * Lazily created and not synchronized, so two threads calling at once could each build a
     * client.
     */
    private static AipOcr aipOcr = null;

    private static final String appid = "YOUR_APP_ID";
    private static final String apiKey = "YOUR_API_KEY";
    private static final String secretKey = "YOUR_SECRET_KEY";
    /** An HTTP proxy for the OCR service (http://host:port), from the Java system property "tposapp.ocr.proxy" when one is set. */
    private static final String PROXY = System.getProperty("tposapp.ocr.proxy");

    public static AipOcr getInstance() {
        if (aipOcr == null) {
            aipOcr = new AipOcr(appid, apiKey, secretKey);
            // 2 s to connect, but 60 s for the socket read, since OCR replies can be slow.
            aipOcr.setConnectionTimeoutInMillis(2000);
            aipOcr.setSocketTimeoutInMillis(60000);
            if (PROXY != null) {
                aipOcr.setHttpProxy(URI.create(PROXY).getHost(), URI.create(PROXY).getPort());
            }
        }
        return aipOcr;
    }
}
