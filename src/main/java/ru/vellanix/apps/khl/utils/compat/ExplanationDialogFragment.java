package ru.vellanix.apps.khl.utils.compat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import system.SystemUtils;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.utils.HtmlUtils;

/**
 * Shows an HTML message with tappable links and an optional neutral button that opens the app's
 * system settings. The negative and positive buttons are always hidden.
 */
@Deprecated
public final class ExplanationDialogFragment extends AppCompatDialogFragment {

    @BindView
    protected TextView mMessageTextView;

    @BindView
    protected Button mMessageNeutralButton;

    @BindView
    protected Button mMessageNegativeButton;

    @BindView
    protected Button mMessagePositiveButton;

    private Unbinder unbinder;
    private boolean neutralButtonEnabled;
    /**
     * Link taps in the message go through KhlRouter instead of being handled by the TextView
     * itself.
     */
    private final HtmlUtils.UrlClickListener linkClickListener = (url) ->
            KhlRouter.getInstance(Z1()).openUrl(url);
    private String message;

    /**
     * Does nothing until the views are bound and M4() is non-null, so it is safe to call before or
     * after the view exists.
     */
    private void updateButtons() {
        if (mMessageTextView != null && M4() != null) {
            HtmlUtils.setHtml(mMessageTextView, message, linkClickListener);
            mMessageNegativeButton.setVisibility(View.GONE);
            if (neutralButtonEnabled) {
                mMessageNeutralButton.setVisibility(View.VISIBLE);
                mMessageNeutralButton.setText(2131886659);
                mMessageNeutralButton.setOnClickListener((view) -> SystemUtils.openAppSettings(view.getContext()));
            } else {
                mMessageNeutralButton.setVisibility(View.GONE);
                // Text and listener are cleared too, so a previously enabled neutral button keeps
                // no action.
                mMessageNeutralButton.setText(null);
                mMessageNeutralButton.setOnClickListener(null);
            }
            mMessagePositiveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void d3(final Bundle savedInstanceState) {
        super.d3(savedInstanceState);
        SystemUtils.setupDialogWindow(M4().getWindow());
    }

    @Override
    public void j3(final Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        A4(true);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 2131951939);
    }

    @Override
    public View n3(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558492, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Without LinkMovementMethod, link spans in the TextView do not receive taps.
        mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must come after binding, because updateButtons returns early while mMessageTextView is
        // null.
        updateButtons();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        K4();
    }

    @Override
    public void q3() {
        if (M4() != null && B2()) {
            M4().setDismissMessage(null);
        }
        // Clears all bound fields, so a later updateButtons call does nothing.
        this.unbinder.unbind();
        this.unbinder = null;
        super.q3();
    }

}
