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
        setHasOptionsMenu(true);
    }

    @Override
    public void setPresenter(final Object presenter) {
        // The cast fails unless the object passed is an UpdatePresenter.
        setPresenter((UpdatePresenter) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is set by the time this runs, because onCreate builds it through the factory.
        this.presenter.start();
    }

    @Override
    public void onStop() {
        this.presenter.stop();
        super.onStop();
    }

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // The view is inflated with no parent and then added with MATCH_PARENT params, since no
        // root supplies its layout params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_update, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.btn_update).setOnClickListener(v -> this.presenter.onUpdateClicked());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> this.presenter.onLaterClicked());
    }

    public void setPresenter(final UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openStore() {
        final KhlRouter router = KhlRouter.getInstance(getActivity());
        router.openApplicationPage();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Theme_DialogFragment);
        // Both the presenter's constructor and the factory call setPresenter on this fragment.
        // Both calls set the same object.
        UpdateScreenFactory.create(getContext(), this, this);
    }

    @Override
    public void dismiss() {
        // "Later" is routed through onCancel so the dismissal is recorded exactly as a cancel
        // would be, and only then does super.dismiss close the dialog.
        onCancel(getDialog());
        super.dismiss();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.presenter.onCancelled();
    }

    @Override
    public void onDestroyView() {
        // A retained dialog must not keep its dismiss message past the view's destruction
        final Dialog dialog = getDialog();
        if (dialog != null && getShowsDialog()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
