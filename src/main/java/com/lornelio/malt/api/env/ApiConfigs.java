/*
 * Groups per-environment endpoints: each nested config sets its gateway and base URLs in its
 * constructor, and every static getter returns a new instance on each call.
 */
package com.lornelio.malt.api.env;

public class ApiConfigs {


    static class BaseConfig {
        String gatewayUrl;
        String baseUrl;
    }

    static class DevConfig extends BaseConfig {
        DevConfig() {
            gatewayUrl = "https://devgw.api.example";
            baseUrl = "https://devgw.api.example";
        }
    }

    static class PreConfig extends BaseConfig {
        PreConfig() {
            // Pre-release and production hold the same URLs; only the dev config points elsewhere.
            gatewayUrl = "https://gw.api.example";
            baseUrl = "https://gw.api.example";
        }
    }

    static class ProdConfig extends BaseConfig {
        ProdConfig() {
            gatewayUrl = "https://gw.api.example";
            baseUrl = "https://gw.api.example";
        }
    }

    public static DevConfig getDevConfig(){
        return new DevConfig();
    }

    public static PreConfig getPreConfig(){
        return new PreConfig();
    }

    public static ProdConfig getProdConfig(){
        return new ProdConfig();
    }
}
