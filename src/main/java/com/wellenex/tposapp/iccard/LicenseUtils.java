package com.wellenex.tposapp.iccard;

import com.baidu.aip.ocr.AipOcr;

public class LicenseUtils {

    /**
     * Lazily created and not synchronized, so two threads calling at once could each build a
     * client.
     */
    private static AipOcr aipOcr = null;

    private static final String appid = "YOUR_APP_ID";
    private static final String apiKey = "YOUR_API_KEY";
    private static final String secretKey = "YOUR_SECRET_KEY";

    public static AipOcr getInstance() {
        if (aipOcr == null) {
            aipOcr = new AipOcr(appid, apiKey, secretKey);
            // 2 s to connect, but 60 s for the socket read, since OCR replies can be slow.
            aipOcr.setConnectionTimeoutInMillis(2000);
            aipOcr.setSocketTimeoutInMillis(60000);
        }
        return aipOcr;
    }
}
