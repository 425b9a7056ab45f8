/*
 * Shows an agreement dialog for a target fragment, keeping at most one tagged instance, and points
 * its link at a string resource.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.deviceid.BaseAgreementDialog;
import ru.vellanix.apps.khl.R;

public final class EventSubscriptionDeviceIdHelperDialogFragment extends BaseAgreementDialog {

    public static void show(Fragment target, int requestCode) {
        final FragmentManager fm = target.getFragmentManager();
        // Shows nothing once state is saved, since commitNow would throw, or when the target has
        // no host.
        if (fm.isStateSaved()) return;
        if (target.getHost() == null) return;
        Fragment fragment = fm.findFragmentByTag("EventSubscriptionDeviceIdHelperDialogFragment");
        // A tagged fragment that is not visible is removed and replaced with a new one, while a
        // visible one is reused; either way it receives the target and request code.
        if (fragment == null || !fragment.isVisible()) {
            FragmentTransaction tr = fm.beginTransaction();
            if (fragment != null) {
                tr.remove(fragment);
            }
            fragment = new EventSubscriptionDeviceIdHelperDialogFragment();
            tr.add(fragment, "EventSubscriptionDeviceIdHelperDialogFragment");
            tr.commitNow();
        }
        fragment.setTargetFragment(target, requestCode);
    }

    @Override
    protected String getLinkUrl() {
        return getString(R.string.trends_test_link_url);
    }
}
