package ru.vellanix.apps.khl.screens.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;

public class UpdateDialogFragment extends AppCompatDialogFragment implements UpdateScreenView, UpdateScreenListener {

    static final String TAG = AppUtils.simpleNameOf(UpdateDialogFragment.class);

    private UpdatePresenter presenter;

    public UpdateDialogFragment() {
        B4(true);
    }

    @Override
    public void attachPresenter(final Object presenter) {
        // The cast fails unless the object passed is an UpdatePresenter.
        setPresenter((UpdatePresenter) presenter);
    }

    @Override
    public void H3() {
        super.H3();
        // presenter is set by the time this runs, because k3 builds it through the factory.
        this.presenter.start();
    }

    @Override
    public void I3() {
        this.presenter.stop();
        super.I3();
    }

    @Override
    public void X4(final Dialog dialog, final int style) {
        super.X4(dialog, style);
        // The view is inflated with no parent and then added with MATCH_PARENT params, since no
        // root supplies its layout params.
        final View view = LayoutInflater.from(g2()).inflate(R.layout.dialog_fragment_update, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.btn_update).setOnClickListener(v -> this.presenter.onUpdateClicked());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> this.presenter.onLaterClicked());
    }

    public void setPresenter(final UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openStore() {
        final KhlRouter router = KhlRouter.getInstance(a2());
        router.openApplicationPage();
    }

    @Override
    public void k3(final Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        W4(1, R.style.Theme_DialogFragment);
        // Both the presenter's constructor and the factory call attachPresenter on this fragment.
        // Both calls set the same object.
        UpdateScreenFactory.create(g2(), this, this);
    }

    @Override
    public void dismiss() {
        // "Later" is routed through onCancel so the dismissal is recorded exactly as a cancel
        // would be, and only then does K4 close the dialog.
        onCancel(N4());
        K4();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.presenter.onCancelled();
    }

    @Override
    public void r3() {
        // A retained dialog must not keep its dismiss message past the view's destruction
        final Dialog dialog = N4();
        if (dialog != null && C2()) {
            dialog.setDismissMessage(null);
        }
        super.r3();
    }
}
