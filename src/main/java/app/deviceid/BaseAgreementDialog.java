package app.deviceid;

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
import androidx.fragment.app.Fragment;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.HtmlLinks;

/**
 * OK asks the helper to assign a device id. Once the helper reports assignment, the target
 * fragment gets RESULT_OK with request code getTargetRequestCode() and the dialog calls dismissAllowingStateLoss(). Subclasses supply only
 * the link URL.
 */
public abstract class BaseAgreementDialog extends AppCompatDialogFragment {

    protected TextView messageView;
    protected Button neutralButton;
    protected Button cancelButton;
    protected Button okButton;

    private DeviceIdHelper deviceIdHelper;
    private final HtmlLinks.OnLinkClickListener linkClickListener;

    public BaseAgreementDialog() {
        linkClickListener = s -> KhlRouter.getInstance(getActivity()).openUrl(s);
    }

    protected abstract String getLinkUrl();

    /**
     * With no target fragment only dismissAllowingStateLoss() runs, and no result is delivered.
     */
    private void sendResultAndDismiss() {
    	final Fragment targetFragment = getTargetFragment();
    	final int requestCode = getTargetRequestCode();

    	if (targetFragment != null) {
    		targetFragment.onActivityResult(requestCode , Activity.RESULT_OK, null);
		}

        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        deviceIdHelper.hasDeviceId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		messageView = view.findViewById(R.id.message);
		neutralButton = view.findViewById(android.R.id.button3);
		cancelButton = view.findViewById(android.R.id.button2);
		okButton = view.findViewById(android.R.id.button1);

		// Without LinkMovementMethod the links in the HTML text would not respond to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		HtmlLinks.setClickableHtml(messageView, getLinkUrl(), linkClickListener);

		neutralButton.setVisibility(View.GONE);

		okButton.setText(R.string.agreements_agree);
		// Success is reported through the callback registered in onCreate, not by this click.
		okButton.setOnClickListener(view1 -> deviceIdHelper.assignDeviceId());

		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(view12 -> dismissAllowingStateLoss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setStyle(STYLE_NO_TITLE, R.style.AgreementsDialogTheme);

        // The helper is set in onCreate and cleared in onDestroy, and the button listeners and onStart need it set
        // between those calls.
        deviceIdHelper = DeviceIdHelper.attach(this, () -> sendResultAndDismiss());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_layout, container, false);
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		dismissAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
        deviceIdHelper = null;

		super.onDestroy();
	}

    @Override
    public void onDestroyView() {

        if ((null != getDialog()) && getShowsDialog()) {
            // The dismiss message is cleared before the views are dropped.
            getDialog().setDismissMessage(null);
        }

        messageView = null;
        neutralButton = null;
        cancelButton = null;
        okButton = null;

        super.onDestroyView();
    }
}
