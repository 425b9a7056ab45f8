package finalsetup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.screens.start.SetupActivity;

/**
 * The last setup step. It has no successor, so handing it to SetupActivity.navigateNext marks
 * setup completed and opens the main screen.
 */
public final class FinalSetupFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity instanceof SetupActivity) {
            ((SetupActivity) activity).navigateNext(this);
        }
    }
}
