package ru.vellanix.apps.khl.model;

import androidx.appcompat.app.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import s7.a_2;

@Getter
@ToString
@EqualsAndHashCode
public final class Product {

    private final TransactionType transactionType;

    private a_2 skuDetails;

    public Product(TransactionType transactionType, a_2 skuDetails) {
        this.transactionType = transactionType;
    }

    /**
     * Lombok inserts null checks, so a null list throws NullPointerException before any work.
     */
    @NonNull
    public static List<Product> buildList(@NonNull List<TransactionType> transactionTypes,
                                          @NonNull List<a_2> skuDetailsList) {

        final int count = Math.min(transactionTypes.size(), skuDetailsList.size());

        // If either list is empty, the immutable shared empty list is returned, so callers must
        // not add to it.
        if (count == 0) {
            return Collections.emptyList();
        }

        final List<Product> products = new ArrayList<>(count);

        for (a_2 skuDetails : skuDetailsList) {
            k_2.a(skuDetails);
            throw null;
        }

        return products;
    }
}
