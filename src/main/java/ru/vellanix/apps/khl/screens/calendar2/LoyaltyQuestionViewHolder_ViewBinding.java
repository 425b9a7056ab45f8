/*
 * Binds a LoyaltyQuestionViewHolder's title and two buttons from its row and routes each button's
 * clicks to the holder's onLeftButtonClick and onRightButtonClick. The button views are kept in
 * this object so unbind can detach their click listeners as well as null the holder's fields.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class LoyaltyQuestionViewHolder_ViewBinding implements Unbinder {

    private LoyaltyQuestionViewHolder target;

    private View leftButtonView;
    private View rightButtonView;

    public LoyaltyQuestionViewHolder_ViewBinding(LoyaltyQuestionViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitle'", TextView.class);

        View view;
        // The description names both the field and the handler, so a missing id reports which
        // binding failed. The view is found first and cast afterwards because it serves both as
        // the Button field and as the click source.
        view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onLeftButtonClick'");
        target.mLeftButton = Utils.castView(view, R.id.left_button, "field 'mLeftButton'", Button.class);
        leftButtonView = view;
        // DebouncingOnClickListener ignores a repeated click in quick succession, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor's target parameter, not the field, so it
                // keeps calling the holder until unbind removes it.
                target.onLeftButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.right_button, "field 'mRightButton' and method 'onRightButtonClick'");
        target.mRightButton = Utils.castView(view, R.id.right_button, "field 'mRightButton'", Button.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        final LoyaltyQuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitle = null;
        target.mLeftButton = null;
        target.mRightButton = null;

        // The listeners hold the holder, so they must be removed explicitly; nulling only the
        // fields would leave clicks still calling into it.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
