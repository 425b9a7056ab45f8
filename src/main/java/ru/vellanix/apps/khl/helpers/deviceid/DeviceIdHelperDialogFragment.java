/*
 * Base dialog that shows an HTML message with clickable links and lets the user assign a device id
 * or cancel. Subclasses supply only the message, through getMessageText(). A DeviceIdHelper
 * attached in onCreate drives the flow. The positive button asks it to assign an id, and onStart
 * calls hasDeviceId() on it. sendResultAndDismiss() is its callback and reports RESULT_OK to the
 * target fragment. Bound views exist only between onViewCreated and onDestroyView; the helper
 * lives from onCreate to onDestroy.
 */
package ru.vellanix.apps.khl.helpers.deviceid;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.utils.HtmlLinks;
import ru.vellanix.apps.khl.R;
import app.deviceid.DeviceIdHelper;

public abstract class DeviceIdHelperDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.message_text_view) protected TextView mMessageTextView;
    @BindView(android.R.id.button3) protected Button mMessageNeutralButton;
    @BindView(android.R.id.button2) protected Button mMessageNegativeButton;
    @BindView(android.R.id.button1) protected Button mMessagePositiveButton;

    private Unbinder unbinder;
    private DeviceIdHelper dismissHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131951939);

        // Created once per fragment instance before any view exists, so it outlives view
        // recreation.
        dismissHelper = DeviceIdHelper.attach(this, this::sendResultAndDismiss);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558492, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here rather than in onCreateView. They are usable only from this point
        // until onDestroyView() unbinds them.
        unbinder = ButterKnife.bind(this, view);

        // Makes links in the message clickable
        mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Each tapped link in the message goes to linkHandler.
        HtmlLinks.setClickableHtml(mMessageTextView, getMessageText(), linkHandler);

        // Only two actions are offered, so the neutral button stays hidden.
        mMessageNeutralButton.setVisibility(View.GONE);

        mMessagePositiveButton.setText(2131886405);
        // The dialog does not close here; closing comes from the helper's callback given in
        // onCreate.
        mMessagePositiveButton.setOnClickListener(view1 -> dismissHelper.assignDeviceId());

        mMessageNegativeButton.setText(android.R.string.cancel);
        // Cancelling closes without sending any result to the target fragment.
        mMessageNegativeButton.setOnClickListener(view1 -> dismissAllowingStateLoss());
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Back press or an outside touch ends the same way as the negative button: no result is
        // sent.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The return value is not used; the call runs each time the dialog becomes visible again.
        dismissHelper.hasDeviceId();
    }

    @Override
    public void onDestroy() {
        // Nothing may use dismissHelper after this point.
        dismissHelper = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // getShowsDialog() is false when the fragment is embedded as a plain view, and then the
        // dialog is left alone.
        if (getDialog() != null && getShowsDialog()) {
            // Clear the dismiss message of a retained dialog
            getDialog().setDismissMessage(null);
        }

        // Must pair with the bind in onViewCreated; a second unbind() throws.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    /**
     * Text is passed to HtmlLinks.setClickableHtml each time the view is created, so it may
     * contain links.
     */
    protected abstract String getMessageText();

    /**
     * getActivity() is called on each link click, not when this field is initialized.
     */
    private final HtmlLinks.OnLinkClickListener linkHandler = url -> KhlRouter.getInstance(getActivity()).openUrl(url);

    private void sendResultAndDismiss() {
        // The result is sent only when getTargetFragment() returns a fragment. It is always RESULT_OK with no
        // data, and dismissAllowingStateLoss() runs either way.
        final Fragment target = getTargetFragment();
        final int requestCode = getTargetRequestCode();
        if (target != null) {
            target.onActivityResult(requestCode, Activity.RESULT_OK, null);
        }
        dismissAllowingStateLoss();
    }
}
