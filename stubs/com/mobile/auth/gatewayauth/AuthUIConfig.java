/* Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth, not served by any registry): the host has no SIM or carrier gateway, so every token request fails with 600008 and the caller falls back to password sign-in. */
package com.mobile.auth.gatewayauth;

/** The look of the authorisation page; the stand-in only keeps the values. */
public class AuthUIConfig {
    /**
     * Each builder setter only puts its arguments into this map, keyed by the setter's own name,
     * with two-argument setters stored as an Object array. Nothing reads them to draw a page,
     * while in the SDK these values style its authorisation page.
     */
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        /**
         * A repeated call to the same setter overwrites the earlier entry under that name.
         */
        public Builder setAppPrivacyOne(String a, String b) {
            config.values.put("setAppPrivacyOne", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            config.values.put("setAppPrivacyTwo", new Object[]{a, b});
            return this;
        }

        public Builder setPrivacyBefore(String a) {
            config.values.put("setPrivacyBefore", a);
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            config.values.put("setPrivacyTextSize", a);
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            config.values.put("setAppPrivacyColor", new Object[]{a, b});
            return this;
        }

        public Builder setNavHidden(boolean a) {
            config.values.put("setNavHidden", a);
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            config.values.put("setLogoHidden", a);
            return this;
        }

        public Builder setSloganHidden(boolean a) {
            config.values.put("setSloganHidden", a);
            return this;
        }

        public Builder setSwitchAccHidden(boolean a) {
            config.values.put("setSwitchAccHidden", a);
            return this;
        }

        public Builder setLightColor(boolean a) {
            config.values.put("setLightColor", a);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean a) {
            config.values.put("setLogBtnToastHidden", a);
            return this;
        }

        public Builder setProtocolGravity(int a) {
            config.values.put("setProtocolGravity", a);
            return this;
        }

        public Builder setCheckBoxHeight(int a) {
            config.values.put("setCheckBoxHeight", a);
            return this;
        }

        public Builder setCheckBoxWidth(int a) {
            config.values.put("setCheckBoxWidth", a);
            return this;
        }

        public Builder setUncheckedImgPath(String a) {
            config.values.put("setUncheckedImgPath", a);
            return this;
        }

        public Builder setCheckedImgPath(String a) {
            config.values.put("setCheckedImgPath", a);
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            config.values.put("setPrivacyState", a);
            return this;
        }

        public Builder setStatusBarColor(int a) {
            config.values.put("setStatusBarColor", a);
            return this;
        }

        public Builder setStatusBarUIFlag(int a) {
            config.values.put("setStatusBarUIFlag", a);
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            config.values.put("setNumFieldOffsetY", a);
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            config.values.put("setLogBtnOffsetY", a);
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            config.values.put("setLogBtnHeight", a);
            return this;
        }

        public Builder setNumberSize(int a) {
            config.values.put("setNumberSize", a);
            return this;
        }

        public Builder setNumberColor(int a) {
            config.values.put("setNumberColor", a);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String a) {
            config.values.put("setVendorPrivacyPrefix", a);
            return this;
        }

        public Builder setVendorPrivacySuffix(String a) {
            config.values.put("setVendorPrivacySuffix", a);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a) {
            config.values.put("setLogBtnBackgroundPath", a);
            return this;
        }

        public Builder setLogBtnText(String a) {
            config.values.put("setLogBtnText", a);
            return this;
        }

        public Builder setScreenOrientation(int a) {
            config.values.put("setScreenOrientation", a);
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
