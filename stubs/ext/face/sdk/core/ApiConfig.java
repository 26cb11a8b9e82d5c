/*
 * Stand-in for the face SDK's server settings (ext.face.sdk.core, a vendor library not in a registry
 * reached here): its server is the Java system property "face.sdk.server.url", by default a placeholder
 * host.
 */
package ext.face.sdk.core;

public class ApiConfig {

    private static final String SERVER = System.getProperty("face.sdk.server.url", "https://face-sdk.example");

    /** Token check: {appId, token} answered by {respCode, respMsg}. */
    public static String tokenVerifyUrl = SERVER + "/token/verify";

    /** Face authentication: a signed {sign, msg, version} answered by {status, msg}. */
    public static String authUrl = SERVER + "/auth";
}
