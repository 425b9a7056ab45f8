/*
 * Shows the user agreement screen with a styled two-part description, an accept button and a
 * decline button, and sends both clicks to a presenter. The presenter is created in onCreate and
 * is started and stopped with the fragment. After acceptance it calls back openNextStep, which
 * hands control to the hosting setup activity. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.binding.ToolbarButtonBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;

/**
 * A user agreement dialog.
 */
public final class AgreementFragment extends ToolbarFragment implements AgreementView {

    private AgreementPresenterContract presenter;
    private ToolbarButtonBinding binding;

    @Override
    public void setPresenter(Object presenter) {
        // Casts to the contract type, so a presenter of any other type throws ClassCastException
        // here.
        this.setPresenter((AgreementPresenterContract) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the superclass's own stop handling, the reverse of
        // onStart, where it starts after it.
        presenter.stop();
        super.onStop();
    }

    @Override
    protected Toolbar getToolbar() {
        // binding is set only between onCreateView and onDestroyView, so this must not be called outside that
        // window.
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getText keeps any styling spans of the two string resources, and the builder carries
        // them into the joined text.
        final SpannableStringBuilder description = SpannableStringBuilder.valueOf(getText(R.string.user_agreement_description_1))
                .append(getText(R.string.user_agreement_description_2));
        binding.primaryText.setText(description);

        view.findViewById(R.id.decline_button).setOnClickListener(
                v -> presenter.onDeclineClicked());
        binding.button.setOnClickListener(v -> presenter.onAcceptClicked());
    }

    public void setPresenter(AgreementPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Builds a new presenter on every onCreate and passes it in through setPresenter, so it is
        // in place before onStart; the returned binder is not kept.
        AgreementPresenterBinder.bind(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolbarButtonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void openNextStep() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof SetupActivity) {
            ((SetupActivity) activity).navigateNext(this);
        }
    }
}
