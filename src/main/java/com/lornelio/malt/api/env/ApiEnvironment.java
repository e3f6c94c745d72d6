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
     * Must run before getBaseUrl or getGatewayUrl, which throw a NullPointerException while
     * currentEnv is null. PRE is never chosen; version and channel are not stored.
     */
    public static void configure(boolean debug, int version, String appKey, String channel) {
        currentEnv = debug ? Env.DEV : Env.PRODUCTION;
        ApiEnvironment.appKey = appKey;
    }

    public static String getBaseUrl() {
        return currentEnv.config.baseUrl;
    }

    public static String getGatewayUrl() {
        return currentEnv.config.gatewayUrl;
    }
}
