/*
 * Contract for fetching product details, transaction types and transactions as Rx Singles,
 * starting a purchase tied to an event and team, refreshing billing messages and cancelling a
 * user's subscription.
 */
package ru.vellanix.apps.khl.billing;

import java.util.List;

import ru.vellanix.apps.khl.billing.placeholders.SkuDetails;
import ru.vellanix.apps.khl.model.Transaction;
import ru.vellanix.apps.khl.model.TransactionType;

import rx.Completable;
import rx.Single;

public interface BillingProvider {

    Single<List<SkuDetails>> getSkuDetails(List<String> skuList);

    Single<List<TransactionType>> transactionTypes();

    Single<List<Transaction>> transactions();

    /**
     * Returns nothing, so any purchase result must reach callers by some other path.
     */
    void purchase(SkuDetails sku, Integer eventId, Integer teamId);

    void updateBillingMessages();

    Completable cancelSubscription(int userId);

}
