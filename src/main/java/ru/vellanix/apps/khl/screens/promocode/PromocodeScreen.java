/*
 * Shows the promocode screen as a dialog and serves as its router. onCreate reads the event from
 * the arguments and builds the component, and setupDialog inflates the layout and hands it to the
 * view. The presenter is started and stopped with the fragment, and onDestroy closes the
 * repository.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.promocode.PromocodeDataSource;

public class PromocodeScreen extends AppCompatDialogFragment implements PromocodeContract.Router {

    private final PromocodeView mView = new PromocodeView();
    private PromocodeContract.Presenter mPresenter;
    private PromocodeDataSource mPromocodeDataSource;

    public static class Builder {

        public PromocodeScreen build(@NonNull Event event) {
            PromocodeScreen fragment = new PromocodeScreen();
            fragment.setArguments(new PromocodeParams(event).toBundle());

            return fragment;
        }
    }

    public PromocodeScreen() {
        // A retained instance keeps the view, presenter and repository across configuration
        // changes, so onCreate and onDestroy run once for them.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PromocodeParams params = PromocodeParams.fromBundle(getArguments());
        PromocodeComponent component = PromocodeComponent.build(getContext(),
                mView,
                this,
                params);

        mPresenter = component.getPresenter();
        mPromocodeDataSource = component.getPromocodeDataSorce();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflating with a null parent drops the layout's root parameters, so MATCH_PARENT
        // parameters are supplied when the view is added.
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.promocode_screen, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mView.onViewCreated(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();

        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        mPresenter.stop();
    }

    @Override
    public void onDestroyView() {
        mView.onDestroyView();

        final Dialog dialog = getDialog();
        // Clearing the dismiss message keeps the dialog's teardown from reporting a dismissal to
        // the retained fragment, so only the view is lost here.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPromocodeDataSource.close();
        mPromocodeDataSource = null;
        mPresenter = null;
    }

    @Override
    public void closeScreen() {
        // Unlike dismiss, this does not throw when called after the fragment's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    public static Builder builder() {
        return new Builder();
    }
}
