/*
 * Stand-in for the OPPO ad SDK's reward video load settings (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {

        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
