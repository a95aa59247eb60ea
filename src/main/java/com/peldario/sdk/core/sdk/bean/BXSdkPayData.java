/*
 * Payment request that BXSDKHandler.pay builds from its JSON argument and hands to paySdk. It
 * bundles an order string, a pay name and a nested BXSdkPayItemData.
 */
package com.peldario.sdk.core.sdk.bean;

public class BXSdkPayData {

    private BXSdkPayItemData itemData;
    private String order;

    private String payName;

    public BXSdkPayItemData getItemData() {
        return itemData;
    }

    public String getOrder() {
        return order;
    }

    public String getPayName() {
        return payName;
    }

    public void setItemData(BXSdkPayItemData itemData) {
        this.itemData = itemData;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

}
