package results;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Hands an activity result to the screens shown in the activity (fragments with a view), so a
 * screen whose request was started through its activity gets the answer too. Headless workers
 * such as AuthFragment get theirs from their own static forwarder.
 */
public final class ResultDispatcher {

    private final FragmentActivity activity;

    private ResultDispatcher(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ResultDispatcher forActivity(FragmentActivity activity) {
        return new ResultDispatcher(activity);
    }

    @SuppressWarnings("deprecation")
    public void dispatch(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && fragment.getView() != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
