// Stand-in for Tencent COS's com.tencent.cos.xml.CosXmlServiceConfig (the COS SDK is served by no
// registry), written from the app's callers: the region and scheme of the object store.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private CosXmlServiceConfig(Builder builder) {
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
