/*
 * Shows a loyalty question with two answer buttons. bind picks the message and button texts from
 * the item's mode and stores the listener. Each button click then reports that mode to onIncrement
 * or onDecrement. run clears the listener, after which clicks do nothing.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.binding.ButtonsBinding;
import app.list.BindingViewHolder;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.ActionCallback;

public final class LoyaltyQuestionViewHolder extends BindingViewHolder implements ActionCallback {

    private Listener listener;
    /**
     * Saved by bind so the click handlers report the mode of the item that is currently bound.
     */
    private int mode;

    public LoyaltyQuestionViewHolder(@NonNull final ViewGroup parent) {
        super(ButtonsBinding::inflate, parent);
        ((ButtonsBinding) binding).firstButton.setOnClickListener(this::onIncrementClick);
        ((ButtonsBinding) binding).secondButton.setOnClickListener(this::onDecrementClick);
    }

    private void onIncrementClick(final View view) {
        if (listener != null) {
            listener.onIncrement(mode);
        }
    }

    private void onDecrementClick(final View view) {
        if (listener != null) {
            listener.onDecrement(mode);
        }
    }

    @Override
    public void run() {
        listener = null;
    }

    public void bind(@NonNull final LoyaltyItemData data, final Listener listener) {
        @StringRes final int title;
        @StringRes final int first;
        @StringRes final int second;
        final int mode = data.getMode();
        // Only modes 0, 1 and 2 are handled; any other value throws before any view or field
        // changes, so the holder keeps its previous texts, listener and mode.
        switch (mode) {
            case 0:
                title = 2131886416;
                first = 2131886414;
                second = 2131886415;
                break;
            case 1:
                title = 2131886419;
                first = 2131886417;
                second = 2131886418;
                break;
            case 2:
                title = 2131886422;
                first = 2131886420;
                second = 2131886421;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        ((ButtonsBinding) binding).messageText.setText(title);
        ((ButtonsBinding) binding).firstButton.setText(first);
        ((ButtonsBinding) binding).secondButton.setText(second);
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Receives the bound mode on each click: firstButton calls onIncrement and secondButton calls
     * onDecrement.
     */
    public interface Listener {

        void onIncrement(int mode);

        void onDecrement(int mode);
    }
}
