package app.interaction.identity.sdk;

/**
 * Settings of the identity SDK.
 */
public class Config {

    /**
     * Base address of the identity SDK's server, taken from the system property
     * "identity.sdk.server.url"; the default is a placeholder host.
     */
    public static String SERVER_URL = System.getProperty("identity.sdk.server.url", "https://identity-sdk.example");
}
