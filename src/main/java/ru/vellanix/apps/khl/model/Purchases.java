/*
 * Immutable purchase data; the transaction type, transaction and info message lists read back as
 * an empty list when absent, while Lombok's @Value supplies the constructor and remaining getters.
 */
package ru.vellanix.apps.khl.model;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class Purchases {

    List<TransactionType> transactionTypes;
    List<Transaction> transactions;
    List<Team> teams;
    List<BillingMessage> infoMessages;
    String ptda;

    /**
     * The shared empty list is immutable, so callers must not add to it; the teams getter has no
     * such null guard.
     */
    public List<TransactionType> getTransactionTypes() {
        return transactionTypes == null ? Collections.EMPTY_LIST : transactionTypes;
    }

    public List<Transaction> getTransactions() {
        return transactions == null ? Collections.EMPTY_LIST : transactions;
    }

    public List<BillingMessage> getInfoMessages() {
        return infoMessages == null ? Collections.EMPTY_LIST : infoMessages;
    }
}
