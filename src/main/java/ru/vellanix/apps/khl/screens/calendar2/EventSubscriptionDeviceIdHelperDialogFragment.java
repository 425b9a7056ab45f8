package ru.vellanix.apps.khl.screens.calendar2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.deviceid.BaseAgreementDialog;
import ru.vellanix.apps.khl.R;

public final class EventSubscriptionDeviceIdHelperDialogFragment extends BaseAgreementDialog {

    public static void show(Fragment target, int requestCode) {
        final FragmentManager fm = target.o2();
        if (fm.J0()) return;
        if (target.p2() == null) return;
        // The tag must match the one used when adding the dialog below, or a second dialog is
        // added.
        Fragment fragment = fm.l0("EventSubscriptionDeviceIdHelperDialogFragment");
        if (fragment == null || !fragment.c3()) {
            FragmentTransaction tr = fm.p();
            if (fragment != null) {
                tr.o(fragment);
            }
            fragment = new EventSubscriptionDeviceIdHelperDialogFragment();
            tr.d(fragment, "EventSubscriptionDeviceIdHelperDialogFragment");
            tr.k();
        }
        // The reused dialog and a newly added one both receive the target and request code.
        fragment.D4(target, requestCode);
    }

    @Override
    protected String getLinkUrl() {
        return I2(R.string.trends_test_link_url);
    }
}
