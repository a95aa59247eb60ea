/*
 * Stand-in for the OPPO ad SDK's init settings (an ad service, not rebuilt here).
 */
package com.oppo.mobad.api;

public class InitParams {

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
