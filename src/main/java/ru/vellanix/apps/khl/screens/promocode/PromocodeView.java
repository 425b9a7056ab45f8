/*
 * Passive view for the promo-code dialog: user taps and text edits go to the presenter, and the
 * presenter's enable and error calls are applied to the bound widgets.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The promo-code form of PromocodeScreen: a code field, an OK button and an error line. Its views
 * are bound by PromocodeView_ViewBinding when the dialog's content is created.
 */
public class PromocodeView implements PromocodeContract.View {

    View okButton;
    EditText editText;
    TextView errorText;

    private PromocodeContract.Presenter presenter;

    @Override
    public void setPresenter(PromocodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The binding constructor fills the three widget fields from contentView.
     */
    void onViewCreated(View contentView) {
        new PromocodeView_ViewBinding(this, contentView);
    }

    /**
     * After this the setters below do nothing, because each one checks its widget for null.
     */
    void onDestroyView() {
        okButton = null;
        editText = null;
        errorText = null;
    }

    /**
     * setPresenter must have been called first, otherwise this throws NullPointerException.
     */
    void onOkButtonClick() {
        presenter.onOkClick();
    }

    /**
     * The full text is forwarded on every change, including an empty one.
     */
    void onSectorTextChanged(Editable text) {
        presenter.onPromocodeChanged(text.toString());
    }

    @Override
    public void setEnabledOkButton(boolean enabled) {
        if (okButton != null) {
            okButton.setEnabled(enabled);
        }
    }

    @Override
    public void setEnabledPromocode(boolean enabled) {
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }

    @Override
    public void showError(String text) {
        if (errorText != null) {
            errorText.setText(text);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the line from the layout and keeps its old text until the next showError.
     */
    @Override
    public void hideError() {
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
    }
}
