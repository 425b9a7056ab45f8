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

import navigation.AuthLogoutView;

import ru.vellanix.apps.khl.utils.HtmlUtils;

/**
 * Dialog whose message is HTML from getMessageText(). Only the negative and positive buttons are
 * shown.
 */
public abstract class DeviceIdHelperDialogFragment extends AppCompatDialogFragment {

    @BindView protected TextView mMessageTextView;
    @BindView protected Button mMessageNeutralButton;
    @BindView protected Button mMessageNegativeButton;
    @BindView protected Button mMessagePositiveButton;

    private Unbinder unbinder;
    private DeviceIdHelper dismissHelper;

    @Override
    public void j3(final Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        A4(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131951939);

        // The helper decides when sendResultAndDismiss runs. The positive button only hands the
        // click to it through confirm().
        dismissHelper = DeviceIdHelper.create(this, this::sendResultAndDismiss);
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
        // until q3() unbinds them.
        unbinder = ButterKnife.bind(this, view);

        // Makes links in the message clickable
        mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        HtmlUtils.setHtmlText(mMessageTextView, getMessageText(), linkHandler);

        mMessageNeutralButton.setVisibility(View.GONE);

        mMessagePositiveButton.setText(2131886405);
        mMessagePositiveButton.setOnClickListener(view1 -> dismissHelper.confirm());

        mMessageNegativeButton.setText(android.R.string.cancel);
        mMessageNegativeButton.setOnClickListener(view1 -> K4());
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        K4();
    }

    @Override
    public void G3() {
        super.G3();
        dismissHelper.checkState();
    }

    @Override
    public void o3() {
        dismissHelper = null;
        super.o3();
    }

    @Override
    public void q3() {
        if (M4() != null && B2()) {
            // Clear the dismiss message of a retained dialog
            M4().setDismissMessage(null);
        }

        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    protected abstract String getMessageText();

    /**
     * Z1() is called on each link click, not when this field is initialized.
     */
    private final HtmlUtils.UrlClickListener linkHandler = url -> AuthLogoutView.getNavigator(Z1()).openUrl(url);

    private void sendResultAndDismiss() {
        // The result is sent only when J2() returns a fragment. It is always RESULT_OK with no
        // data, and K4() runs either way.
        final Fragment target = J2();
        final int requestCode = L2();
        if (target != null) {
            target.onActivityResult(requestCode, Activity.RESULT_OK, null);
        }
        K4();
    }
}
