// Stand-in for the Aliyun number-auth AuthUIConfig (no registry serves it): only what this app calls.
package com.mobile.auth.gatewayauth;

/** Look of the one-key login page; held only, since this stand-in never shows the page. */
public class AuthUIConfig {

    private final int statusBarColor;
    private final int navColor;
    private final int navTextColor;
    private final String navReturnImgPath;
    private final String logBtnBackgroundPath;
    private final String logBtnText;
    private final String logoImgPath;

    private AuthUIConfig(Builder b) {
        statusBarColor = b.statusBarColor;
        navColor = b.navColor;
        navTextColor = b.navTextColor;
        navReturnImgPath = b.navReturnImgPath;
        logBtnBackgroundPath = b.logBtnBackgroundPath;
        logBtnText = b.logBtnText;
        logoImgPath = b.logoImgPath;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getNavColor() {
        return navColor;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public static class Builder {
        private int statusBarColor;
        private int navColor;
        private int navTextColor;
        private String navReturnImgPath;
        private String logBtnBackgroundPath;
        private String logBtnText;
        private String logoImgPath;

        public Builder setStatusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder setNavColor(int color) {
            navColor = color;
            return this;
        }

        public Builder setNavTextColor(int color) {
            navTextColor = color;
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            navReturnImgPath = path;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            logBtnBackgroundPath = path;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
