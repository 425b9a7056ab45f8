/*
 * Holds the product-type string constants inside an annotation that is discarded at compile time
 * and serves only to mark String values.
 */
package ru.vellanix.apps.khl.billing.placeholders;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
