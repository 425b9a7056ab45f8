package app.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.BackgroundUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;

/**
 * Dialog anchored to a tab of the fragment returned by K2(). positionDialog casts it without a
 * check, so it must be a GameFragment.
 */
abstract class AnchoredEventDialog extends AppCompatDialogFragment {

    public AnchoredEventDialog() {
        B4(false);
    }

    private void notifyParentDismissed() {
        final Fragment parent = K2();
        if (null != parent) {
            notifyParent(parent);
        }
    }

    @Override
    public void G3(Bundle savedState) {
        L4();
        super.G3(savedState);
    }

    @Override
    public Dialog P4(Bundle savedInstanceState) {
        final Dialog dialog = super.P4(savedInstanceState);

        // Positioning runs each time the dialog is shown, and again after configuration changes.
        dialog.setOnShowListener(dialog1 -> positionDialog());

        return dialog;
    }

    protected Event getEvent() {
        final Fragment parent = K2();
        if (parent instanceof GameFragment) {
            return ((GameFragment) parent).getEvent();
        }

        return null;
    }

    protected abstract int getAnchorViewId();

    protected abstract void notifyParent(Fragment parent);

    @Override
    public void e3(final Bundle savedInstanceState) {
        super.e3(savedInstanceState);

        final Dialog dialog = N4();

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The window fills the screen in both directions, and setAnchorPosition gets the tab
        // coordinates unchanged.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        BackgroundUtils.applyBackground(dialog.getWindow());
    }

    protected abstract void setAnchorPosition(final int x, final int y);

    /**
     * With no tab rect the dialog closes instead of being placed.
     */
    void positionDialog() {
        final GameFragment gameFragment = (GameFragment) K2();
        gameFragment.selectTab(getAnchorViewId());
        Rect rect = gameFragment.getTabRect(getAnchorViewId());
        if (rect == null) {
            L4();
            return;
        }
        // The anchor is the horizontal center and bottom edge of the tab. Example: left 100, right
        // 300, bottom 80 gives (200, 80).
        final int anchorPosition = rect.left + (rect.right - rect.left) / 2;
        final int yPosition = rect.bottom;
        setAnchorPosition(anchorPosition, yPosition);
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        W4(STYLE_NO_FRAME, R.style.AppTheme_TransparentDialogTheme);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // On a cancel that also dismisses, both onCancel and onDismiss reach notifyParent, so the
        // parent can be told twice.
        notifyParentDismissed();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Repositioning is deferred with post and skipped when O2() is null.
        if (null != O2()) {
            O2().post(this::positionDialog);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        notifyParentDismissed();
    }

    @Override
    public void r3() {

        if ((null != N4()) && C2()) {
            N4().setDismissMessage(null);
        }

        super.r3();
    }
}
