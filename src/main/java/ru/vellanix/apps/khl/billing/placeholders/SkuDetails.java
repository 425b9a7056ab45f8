/*
 * Product details that always report an empty SKU, the in-app type and a price of zero.
 */
package ru.vellanix.apps.khl.billing.placeholders;

public class SkuDetails {

    public String getSku() {
        return "";
    }

    @BillingClient.SkuType
    public String getType() {
        return BillingClient.SkuType.INAPP;
    }

    public int getPrice() {
        return 0;
    }
}
