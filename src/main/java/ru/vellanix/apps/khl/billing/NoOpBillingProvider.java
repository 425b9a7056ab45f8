/*
 * Meets the BillingProvider contract without doing any billing work. Every query emits an empty
 * list at once, purchase and updateBillingMessages return without acting, and cancellation
 * completes immediately.
 */
package ru.vellanix.apps.khl.billing;

import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.billing.placeholders.SkuDetails;
import ru.vellanix.apps.khl.model.Transaction;
import ru.vellanix.apps.khl.model.TransactionType;

import rx.Completable;
import rx.Single;

class NoOpBillingProvider implements BillingProvider {

    @Override
    public Single<List<SkuDetails>> getSkuDetails(List<String> skuList) {
        // Ignores the requested SKU list and emits one empty list, so callers get a success, not
        // an error.
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<TransactionType>> transactionTypes() {
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<Transaction>> transactions() {
        return Single.just(Collections.emptyList());
    }

    /**
     * Has no effect and reports nothing back.
     */
    @Override
    public void purchase(SkuDetails sku, Integer eventId, Integer teamId) {
    }

    @Override
    public void updateBillingMessages() {
    }

    @Override
    public Completable cancelSubscription(int userId) {
        // Completes at once without making any request for the given user.
        return Completable.complete();
    }
}
