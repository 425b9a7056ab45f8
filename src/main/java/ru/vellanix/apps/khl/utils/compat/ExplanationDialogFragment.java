/*
 * Shows a dialog whose message is rendered as HTML with clickable links, plus an optional neutral
 * button. show packs the message and button flag into fragment arguments and onCreate reads them
 * back. onCreateView binds the views and calls updateButtons to apply them; updateButtons also
 * hides the positive and negative buttons. Cancelling dismisses with state loss allowed, and
 * onDestroyView unbinds the views.
 */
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
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import system.SystemUtils;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.HtmlLinks;

@Deprecated
public final class ExplanationDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.message)
    protected TextView mMessageTextView;

    @BindView(android.R.id.button3)
    protected Button mMessageNeutralButton;

    @BindView(android.R.id.button2)
    protected Button mMessageNegativeButton;

    @BindView(android.R.id.button1)
    protected Button mMessagePositiveButton;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreate; stays false when there are no arguments.
     */
    private boolean neutralButtonEnabled;
    /**
     * Link taps in the message go through KhlRouter instead of being handled by the TextView
     * itself.
     */
    private final HtmlLinks.OnLinkClickListener linkClickListener = (url) ->
            KhlRouter.getInstance(getActivity()).openUrl(url);
    /**
     * HTML text from the arguments, null when none was passed.
     */
    private String message;

    /**
     * Shows the explanation over the activity; the neutral button, when enabled, opens the app's
     * system settings.
     */
    public static void show(FragmentActivity activity, int requestCode, String message,
                            boolean neutralButtonEnabled, String... permissions) {
        // The values go through arguments rather than fields so they survive the system recreating
        // the fragment.
        ExplanationDialogFragment fragment = new ExplanationDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("neutralButtonEnabled", neutralButtonEnabled);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "ExplanationDialogFragment");
    }

    /**
     * Does nothing until the views are bound and getDialog() is non-null, so it is safe to call before or
     * after the view exists.
     */
    private void updateButtons() {
        if (mMessageTextView != null && getDialog() != null) {
            HtmlLinks.setClickableHtml(mMessageTextView, message, linkClickListener);
            mMessageNegativeButton.setVisibility(View.GONE);
            if (neutralButtonEnabled) {
                mMessageNeutralButton.setVisibility(View.VISIBLE);
                mMessageNeutralButton.setText(2131886659);
                mMessageNeutralButton.setOnClickListener((view) -> SystemUtils.openAppSettings(view.getContext()));
            } else {
                mMessageNeutralButton.setVisibility(View.GONE);
                mMessageNeutralButton.setText(null);
                mMessageNeutralButton.setOnClickListener(null);
            }
            mMessagePositiveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the dialog already exists here, since getDialog() is used without a check.
        SystemUtils.setupDialogWindow(getDialog().getWindow());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("message");
            neutralButtonEnabled = args.getBoolean("neutralButtonEnabled");
        }
        setHasOptionsMenu(true);
        // STYLE_NO_TITLE drops the dialog's title area; the second argument is a theme resource.
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 2131951939);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558492, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Link movement must be set for taps on the rendered links to reach the click listener.
        mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        updateButtons();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // dismissAllowingStateLoss lets cancelling work even after the activity saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // With a null dismiss message the dialog sends nothing when it is later dismissed; the
        // check skips this when there is no dialog or the fragment is not shown as one.
        if (getDialog() != null && getShowsDialog()) {
            getDialog().setDismissMessage(null);
        }
        this.unbinder.unbind();
        this.unbinder = null;
        super.onDestroyView();
    }

}
