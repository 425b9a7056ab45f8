/*
 * Shows a full-screen transparent dialog whose content points at one tab of the target
 * GameFragment. When the dialog is shown, and again after a configuration change, positionDialog
 * selects the anchor tab, reads its rectangle and passes the tab's horizontal centre and bottom
 * edge to the subclass; a missing rectangle dismisses the dialog. Cancelling or dismissing reports
 * back through notifyParent when a target is set. The dialog also dismisses itself when its state
 * is saved.
 */
package app.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import ui.BackgroundUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;

/**
 * Dialog anchored to a tab of the fragment returned by getTargetFragment(). positionDialog casts it without a
 * check, so it must be a GameFragment.
 */
abstract class AnchoredEventDialog extends AppCompatDialogFragment {

    public AnchoredEventDialog() {
        setHasOptionsMenu(false);
    }

    private void notifyParentDismissed() {
        final Fragment parent = getTargetFragment();
        if (null != parent) {
            notifyParent(parent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Dismissing before the state is saved keeps the dialog from being recreated after
        // restoration.
        dismissAllowingStateLoss();
        super.onSaveInstanceState(savedState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialog1 -> positionDialog());

        return dialog;
    }

    protected Event getEvent() {
        final Fragment parent = getTargetFragment();
        // Returns null when there is no target or the target is not a GameFragment;
        // EventInfoDialog then dismisses itself.
        if (parent instanceof GameFragment) {
            return ((GameFragment) parent).getEvent();
        }

        return null;
    }

    protected abstract int getAnchorViewId();

    protected abstract void notifyParent(Fragment parent);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Dialog dialog = getDialog();

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings; only width and
        // height are then forced to MATCH_PARENT.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        BackgroundUtils.applyBackground(dialog.getWindow());
    }

    protected abstract void setAnchorPosition(final int x, final int y);

    void positionDialog() {
        final GameFragment gameFragment = (GameFragment) getTargetFragment();
        gameFragment.selectTab(getAnchorViewId());
        Rect rect = gameFragment.getTabRect(getAnchorViewId());
        if (rect == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Example: a tab spanning left 100 to right 300 gives an anchor x of 200, and y is the
        // tab's bottom edge.
        final int anchorPosition = rect.left + (rect.right - rect.left) / 2;
        final int yPosition = rect.bottom;
        setAnchorPosition(anchorPosition, yPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_TransparentDialogTheme);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // Cancelling a dialog also dismisses it, so notifyParent is reached from both this
        // callback and onDismiss.
        notifyParentDismissed();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Repositioning is deferred with post and skipped when getView() is null.
        if (null != getView()) {
            getView().post(this::positionDialog);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        notifyParentDismissed();
    }

    @Override
    public void onDestroyView() {

        if ((null != getDialog()) && getShowsDialog()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
