/*
 * Anchored dialog that shows an event's name, start time and arena details under the nextIcon tab,
 * with a button that opens the event's ticket URL through the router. showEventInfo adds it to the
 * parent's fragment manager with the parent as target. onCreateView reads the event from that
 * target and binds it, and setAnchorPosition moves the pointer image and the content to the tab.
 * Closing reports RESULT_CANCELED with request code 21 to the target.
 */
package app.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.ImageButtonBinding;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;

public class EventInfoDialog extends AnchoredEventDialog {

    private ImageButtonBinding binding;
    private KhlRouter ticketOpener;

    private void bindEvent(final Event event) {

        final StringBuilder stateText = new StringBuilder();

        // Parts are joined with newlines and empty parts are skipped. For example, a name, a start
        // time, an arena name and an address give four lines; the city appears only when the
        // address is empty.
        stateText.append(event.getName());

        if (!TextUtils.isEmpty(event.getLocalizedStartAt())) {
            stateText.append("\n").append(event.getLocalizedStartAt());
        }

        if (event.getArena() != null) {
            String arenaName = event.getArena().getName();
            if (!TextUtils.isEmpty(arenaName)) {
                stateText.append("\n").append(arenaName);
            }
            if (!TextUtils.isEmpty(event.getArena().getAddress())) {
                stateText.append("\n").append(event.getArena().getAddress());
            } else if (!TextUtils.isEmpty(event.getArena().getCity())) {
                stateText.append("\n").append(event.getArena().getCity());
            }
        }

        binding.firstText.setText(stateText.toString());

        // A null or empty ticket value disables the button and sets no click listener.
        if (TextUtils.isEmpty(event.getTickets())) {
            binding.button.setEnabled(false);
        } else {
            binding.button.setEnabled(true);

            binding.button.setOnClickListener(v ->
                    ticketOpener.openUrl(event.getTickets()));
        }
    }

    /**
     * Does nothing when getFragmentManager() is null, isStateSaved() is true or getHost() is null. A new dialog is added unless
     * one with this tag is present and isAdded() is true. Request code 21 must match notifyParent.
     */
    public static void showEventInfo(final Fragment parentFragment) {
        final FragmentManager parentFragmentManager = parentFragment.getFragmentManager();
        if (null != parentFragmentManager && !parentFragmentManager.isStateSaved() && null != parentFragment.getHost()) {
            final String tag = EventInfoDialog.class.getName();
            Fragment fragment = parentFragmentManager.findFragmentByTag(tag);
            // Only an existing EventInfoDialog under the class-name tag that is already added
            // stops a new one, so repeated calls show a single dialog.
            if (!(fragment instanceof EventInfoDialog) || !fragment.isAdded()) {
                fragment = new EventInfoDialog();
                fragment.setTargetFragment(parentFragment, 21);
                final FragmentTransaction fragmentTransaction = parentFragmentManager.beginTransaction();
                fragmentTransaction.add(fragment, tag);
                // commit is asynchronous, so the dialog is added after this method returns.
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected int getAnchorViewId() {
        return R.id.nextIcon;
    }

    @Override
    protected void notifyParent(Fragment parent) {
        parent.onActivityResult(21, Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void setAnchorPosition(final int x, final int y) {
        // Subtracting half the image width centres the pointer on x; for example, x of 200 with a
        // 40-pixel-wide image gives a translation of 180.
        binding.imageView.setTranslationX(x - binding.imageView.getWidth() / 2);
        binding.imageView.setTranslationY(y);
        binding.relativeLayout.setTranslationY(y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketOpener = KhlRouter.getInstance(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = ImageButtonBinding.inflate(inflater, container, false);

        FrameLayout frame = binding.getRoot();
        binding.frameLayout.setOnClickListener(view -> dismissAllowingStateLoss());
        // The empty listener makes the content clickable, so taps on it are consumed there.
        binding.relativeLayout.setOnClickListener(view -> {
        });

        final Event event = getEvent();

        if (event != null) {
            bindEvent(event);
        } else {
            dismissAllowingStateLoss(); // Close the dialog if no event.
        }

        return frame;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ticketOpener = null;
    }

    @Override
    public void onDestroyView() {
        binding = null;

        super.onDestroyView();
    }
}
