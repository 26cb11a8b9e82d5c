package com.wellenex.tposapp.util;

import com.wellenex.tposapp.http.base.Urls;

/**
 * Which server environment the app talks to, told by the base address Urls.URL holds.
 */
public class EnvironmentUtils {

    /** The production address Urls.URL is set to. */
    private static final String DEFAULT_URL = "https://www.pos-gateway.example/sjpos/api";
    /** The test address named in RsaKeyProvider. */
    private static final String ALTERNATE_URL = "http://staging.example:8890";

    public static boolean isDefaultEnv() {
        // This is an exact text match, so a trailing slash or a different scheme makes both checks
        // false.
        return DEFAULT_URL.equals(Urls.URL);
    }

    public static boolean isAlternateEnv() {
        return ALTERNATE_URL.equals(Urls.URL);
    }
}
