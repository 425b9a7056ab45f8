/*
 * Inflates voting_buttons_view and wires its two image buttons. Each button grows to 1.2x while
 * pressed and returns to normal size on release or cancel. Clicks are forwarded to a listener that
 * may be null, set through the Lombok-generated setter.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import lombok.Setter;
import ru.vellanix.apps.khl.R;

public final class VotingButtonsView extends ConstraintLayout {

    interface VotingButtonsListener {

        void onTeamAVote();

        void onTeamBVote();
    }

    private final ImageButton buttonA;
    private final ImageButton buttonB;
    @Setter
    private VotingButtonsListener buttonClickListner;

    public VotingButtonsView(Context context) {
        super(context);

        inflate(getContext(), R.layout.voting_buttons_view, this);

        buttonA = findViewById(R.id.team_a);
        buttonB = findViewById(R.id.team_b);

        setupListeners();
    }

    private void setupListeners() {
        // The minimum height comes from the voting_buttons_min_height dimension.
        setMinimumHeight((int) getResources().getDimension(R.dimen.voting_buttons_min_height));

        buttonA.setOnTouchListener(createTouchListener());
        buttonB.setOnTouchListener(createTouchListener());
        // Clicking the team_a button calls onTeamBVote, and clicking team_b calls onTeamAVote.
        buttonA.setOnClickListener(view -> {
            if (buttonClickListner != null) {
                buttonClickListner.onTeamBVote();
            }
        });
        buttonB.setOnClickListener(view -> {
            if (buttonClickListner != null) {
                buttonClickListner.onTeamAVote();
            }
        });
    }

    /**
     * Every event is first passed to the view's own onTouchEvent, so the pressed state and click
     * delivery still happen. The listener then returns true for all actions.
     */
    private static OnTouchListener createTouchListener() {
        return (view, motionEvent) -> {
            int action = motionEvent.getAction();
            view.onTouchEvent(motionEvent);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    animatePress(view);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    animateRelease(view);
                    return true;
                default:
                    return true;
            }
        };
    }

    private static void animatePress(View view) {
        // Cancelling first means a release during the 200ms press animation scales back from the
        // current size instead of running alongside it.
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
    }

    private static void animateRelease(View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).scaleX(1).scaleY(1).setDuration(200).start();
    }
}
