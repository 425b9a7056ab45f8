/*
 * Pairs each purchase transaction type with its store details, and builds those pairs from two
 * parallel lists.
 */
package ru.vellanix.apps.khl.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import ru.vellanix.apps.khl.billing.placeholders.SkuDetails;

@Getter
@ToString
@EqualsAndHashCode
public final class Product {

    private final TransactionType transactionType;

    private SkuDetails skuDetails;

    public Product(TransactionType transactionType, SkuDetails skuDetails) {
        this.transactionType = transactionType;
        this.skuDetails = skuDetails;
    }

    @NonNull
    public static List<Product> buildList(@NonNull List<TransactionType> transactionTypes,
                                          @NonNull List<SkuDetails> skuDetailsList) {

        // Items beyond the shorter list are dropped; for example, 3 types and 2 details give 2
        // products, and the third type is ignored.
        final int count = Math.min(transactionTypes.size(), skuDetailsList.size());

        // With either list empty, the shared immutable empty list is returned, so callers must not
        // add to the result; otherwise they get a new ArrayList.
        if (count == 0) {
            return Collections.emptyList();
        }

        final List<Product> products = new ArrayList<>(count);

        // The two lists are paired by position, up to the shorter one.
        for (int i = 0; i < count; i++) {
            products.add(new Product(transactionTypes.get(i), skuDetailsList.get(i)));
        }

        return products;
    }
}
