package com.lornelio.malt.api.env;

public class ApiEnvironment {

    private enum Env {
        DEV(ApiConfigs.getDevConfig()),
        PRE(ApiConfigs.getPreConfig()),
        PRODUCTION(ApiConfigs.getProdConfig());

        ApiConfigs.BaseConfig config;
        Env(ApiConfigs.BaseConfig config) {
            this.config = config;
        }
    }

    private static Env currentEnv;
    public static String appKey;

    /**
     * Must run before getBaseUrl (unless sjhw.api.url is set) or getGatewayUrl, which throw a
     * NullPointerException while currentEnv is null. PRE is never chosen; version and channel are not stored.
     */
    public static void configure(boolean debug, int version, String appKey, String channel) {
        currentEnv = debug ? Env.DEV : Env.PRODUCTION;
        ApiEnvironment.appKey = appKey;
    }

    /**
     * Java system property that, when set, replaces the configured base URL (tests and the start
     * runner point the app at a local server with it, e.g. http://127.0.0.1:8080/).
     */
    public static final String BASE_URL_PROPERTY = "sjhw.api.url";

    /**
     * The sjhw.api.url system property when it is set, otherwise the configured environment's
     * base URL.
     */
    public static String getBaseUrl() {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.trim().isEmpty()) {
            return override.trim();
        }
        return currentEnv.config.baseUrl;
    }

    public static String getGatewayUrl() {
        return currentEnv.config.gatewayUrl;
    }
}
