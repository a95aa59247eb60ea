/*
 * Stand-in for the OPPO game-center SDK's payment order (a billing service, not rebuilt here).
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {

    private final String order;
    private final int amount;
    private String productName;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Stub drops attach and callback URL; OPPO's PayInfo keeps them.
     */
    public void setAttach(String attach) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }
}
