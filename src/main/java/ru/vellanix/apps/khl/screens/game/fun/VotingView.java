/*
 * A layout with left and right vote buttons that run an animation chain while pressed and report
 * clicks to a VoteListener. init inflates item_fun_game_vote into this view, sets the minimum
 * height, binds both buttons and then attaches the listeners. Each button's touch listener passes
 * the event on to the button's own onTouchEvent, so normal click handling still reaches the click
 * listeners.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import lombok.Setter;

import ru.vellanix.apps.khl.R;

public final class VotingView extends ConstraintLayout {

    @BindView(R.id.left_vote_button)
    protected ImageButton mLeftVoteButton;
    @BindView(R.id.right_vote_button)
    protected ImageButton mRightVoteButton;

    @Setter
    private VoteListener buttonClickListner;

    public VotingView(@NonNull final Context context) {
        super(context);
        init();
    }

    private static void resetScale(final View button) {
        // resetScale and enlarge run the same ViewCompat chain and differ only in the two values
        // passed, 1.0f here and 1.2f in enlarge.
        ViewCompat.e(button).c();
        ViewCompat.e(button).e(1.0f).f(1.0f).g(200).m();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fun_game_vote, this, true);
        // The dimension is truncated to whole pixels, for example 47.5 becomes 47.
        final int minButtonHeight = (int) getResources().getDimension(R.dimen.vote_button_height);
        setMinimumHeight(minButtonHeight);
        ButterKnife.bind(this);

        // Each button gets its own listener instance from createTouchListener.
        mLeftVoteButton.setOnTouchListener(createTouchListener());
        mRightVoteButton.setOnTouchListener(createTouchListener());
        mLeftVoteButton.setOnClickListener(view -> {
            if (buttonClickListner != null) {
                buttonClickListner.onLeftButtonClick();
            }
        });
        mRightVoteButton.setOnClickListener(view -> {
            if (buttonClickListner != null) {
                buttonClickListner.onRightButtonClick();
            }
        });
    }

    private static View.OnTouchListener createTouchListener() {
        return (final View view, final MotionEvent motionEvent) -> {
            final int action = motionEvent.getAction();
            // The event is handed to the button first so its click handling runs, then it is
            // consumed: every path returns true.
            view.onTouchEvent(motionEvent);
            if (action == MotionEvent.ACTION_DOWN) {
                enlarge(view);
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                resetScale(view);
                return true;
            }

            return true;
        };
    }

    private static void enlarge(final View button) {
        ViewCompat.e(button).c();
        ViewCompat.e(button).e(1.2f).f(1.2f).g(200).m();
    }

    interface VoteListener {
        void onRightButtonClick();
        void onLeftButtonClick();
    }
}
