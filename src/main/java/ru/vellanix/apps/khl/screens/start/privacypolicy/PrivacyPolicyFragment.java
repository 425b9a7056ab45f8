/*
 * Shows the privacy policy step: a styled two-part text and an accept button, with a progress
 * wheel and an error bar that the presenter switches between through showLoading, showContent and
 * showError. Accepting asks the presenter to record acceptance and load common data. Once the load
 * succeeds, the presenter calls openNextStep, which hands over to the setup activity. The
 * presenter is built in onCreate and is started and stopped with the fragment, and the binding
 * exists only while the view does.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.binding.ErrorScreenBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;

/**
 * A Privacy Policy dialog.
 */
public final class PrivacyPolicyFragment extends ToolbarFragment implements PrivacyPolicyView {

    private PrivacyPolicyPresenterContract presenter;

    private ErrorScreenBinding binding;
    /**
     * Read from resources in onViewCreated and used as the label of the error bar's button.
     */
    private String policyText;

    @Override
    public void setPresenter(Object presenter) {
        this.setPresenter((PrivacyPolicyPresenterContract) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter renders only while it is started, and it is started here after the view
        // exists, so its show calls find a non-null binding.
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        policyText = getString(R.string.privacy_policy);
        SpannableStringBuilder text = SpannableStringBuilder.valueOf(getText(R.string.privacy_policy_error_text_1))
                .append(getText(R.string.privacy_policy_error_text_2));
        binding.titleText.setText(text);
        // The view bound as retryButton triggers acceptance, not retry; retry is reached only from
        // the error bar's button.
        binding.retryButton.setOnClickListener(v -> presenter.onAcceptClicked());
    }

    @Override
    public void showContent() {
        binding.errorMessenger.dismiss();
        binding.progressWheel.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.VISIBLE);
    }

    public void setPresenter(PrivacyPolicyPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String errorMessage) {
        binding.progressWheel.setVisibility(View.GONE);
        binding.errorMessenger.showWithButton(errorMessage, policyText, presenter::retry);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the error is shown.
        binding.retryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        binding.errorMessenger.dismiss();
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.retryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        PrivacyPolicyPresenterBinder.bind(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ErrorScreenBinding.inflate(inflater, container, false);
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
