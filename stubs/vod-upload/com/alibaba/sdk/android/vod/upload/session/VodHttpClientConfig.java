// Stand-in for the Aliyun VOD upload SDK's VodHttpClientConfig (the SDK is not served by any registry).
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {

    public static class Builder {

        public Builder setMaxRetryCount(int maxRetryCount) {
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            return this;
        }

        /**
         * Every setting is dropped here, so the config holds none of them.
         */
        public VodHttpClientConfig build() {
            return new VodHttpClientConfig();
        }
    }
}
