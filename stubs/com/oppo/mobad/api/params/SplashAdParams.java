/*
 * Stand-in for the OPPO ad SDK's splash settings (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.params;

public class SplashAdParams {

    public static class Builder {

        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
