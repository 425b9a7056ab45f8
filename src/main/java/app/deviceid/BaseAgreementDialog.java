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

import app.router.EventBus2;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.HtmlLinks;

/**
 * OK asks the helper to assign a device id. Once the helper reports assignment, the target
 * fragment gets RESULT_OK with request code M2() and the dialog calls L4(). Subclasses supply only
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
        linkClickListener = s -> EventBus2.get(a2()).open(s);
    }

    protected abstract String getLinkUrl();

    /**
     * With no target fragment only L4() runs, and no result is delivered.
     */
    private void sendResultAndDismiss() {
    	final Fragment targetFragment = K2();
    	final int requestCode = M2();

    	if (targetFragment != null) {
    		targetFragment.f3(requestCode , Activity.RESULT_OK, null);
		}

        L4();
    }

    @Override
    public void H3() {
        super.H3();
        deviceIdHelper.hasDeviceId();
    }

    @Override
    public void J3(View view, Bundle savedInstanceState) {
        super.J3(view, savedInstanceState);

		messageView = view.findViewById(R.id.message);
		neutralButton = view.findViewById(android.R.id.button3);
		cancelButton = view.findViewById(android.R.id.button2);
		okButton = view.findViewById(android.R.id.button1);

		// Without LinkMovementMethod the links in the HTML text would not respond to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		HtmlLinks.setClickableHtml(messageView, getLinkUrl(), linkClickListener);

		neutralButton.setVisibility(View.GONE);

		okButton.setText(R.string.agreements_agree);
		// Success is reported through the callback registered in k3, not by this click.
		okButton.setOnClickListener(view1 -> deviceIdHelper.assignDeviceId());

		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(view12 -> L4());
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);

        B4(true);
        W4(STYLE_NO_TITLE, R.style.AgreementsDialogTheme);

        // The helper is set in k3 and cleared in p3, and the button listeners and H3 need it set
        // between those calls.
        deviceIdHelper = DeviceIdHelper.attach(this, () -> sendResultAndDismiss());
    }

    @Override
    public View o3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_layout, container, false);
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		L4();
	}

	@Override
	public void p3() {
        deviceIdHelper = null;

		super.p3();
	}

    @Override
    public void r3() {

        if ((null != N4()) && C2()) {
            // The dismiss message is cleared before the views are dropped.
            N4().setDismissMessage(null);
        }

        messageView = null;
        neutralButton = null;
        cancelButton = null;
        okButton = null;

        super.r3();
    }
}
