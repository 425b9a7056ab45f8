/*
 * Returns a fresh NoOpBillingProvider on each call; the activity argument is not used.
 */
package ru.vellanix.apps.khl.billing;

import androidx.fragment.app.FragmentActivity;

public final class BillingProviderFactory {

    public static BillingProvider createBillingProvider(FragmentActivity activity) {
        return new NoOpBillingProvider();
    }
}
