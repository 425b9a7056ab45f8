/*
 * Displays a match's total score as two numbers with a separator, styled by game state. It swaps
 * the separator for an overtime or shootout label when the per-period data calls for one. Theme
 * colours are resolved once in initView; bind restyles the digits, splits the score string and
 * picks the label on every call.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Scores;
import ru.vellanix.apps.khl.widgets.FontTextView;

@Deprecated
public class CalendarScoreView extends LinearLayout {

    /**
     * separatorText and endLabelText share one slot: showEndLabel and hideEndLabel always leave
     * exactly one of them visible.
     */
    private final FontTextView scoreAText;
    private final FontTextView separatorText;
    private final TextView endLabelText;
    private final FontTextView scoreBText;

    private @ColorInt int primaryColor;
    private @ColorInt int accentColor;

    public CalendarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.khl_calendar__view_score, this);
        scoreAText = (FontTextView) findViewById(R.id.khl_calendar__score_home);
        separatorText = (FontTextView) findViewById(R.id.khl_calendar__score_live_separator);
        endLabelText = (TextView) findViewById(R.id.khl_calendar__score_end_label);
        scoreBText = (FontTextView) findViewById(R.id.khl_calendar__score_guest);

        initView();
    }

    private void hideEndLabel() {
        endLabelText.setVisibility(GONE);
        separatorText.setVisibility(VISIBLE);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        primaryColor = ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimary);
        accentColor = ResourceUtils.resolveColor(getContext(), R.attr.accentColor);
    }

    private void showEndLabel(@StringRes int labelResId) {
        endLabelText.setText(labelResId);
        endLabelText.setVisibility(VISIBLE);
        separatorText.setVisibility(GONE);
    }

    /**
     * isCurrentScreen decides whether a running game can show the end label. CalendarEventView
     * passes true, so its running games always show the separator.
     */
    public void bind(Event event, boolean isCurrentScreen) {

        Event.State gameStateKey = event.getGameStateKey();

        int color;
        // Finished games and games with no state get the round_900 font in the primary colour;
        // running games get round_800 in the accent colour. For any other state, the fonts and
        // colours from the previous bind stay in place.
        if (gameStateKey == null || gameStateKey == Event.State.FINISHED) {

            scoreBText.setFontFamily(R.font.round_900);
            separatorText.setFontFamily(R.font.round_900);
            scoreAText.setFontFamily(R.font.round_900);

            color = primaryColor;
            scoreBText.setTextColor(color);
            separatorText.setTextColor(color);
            scoreAText.setTextColor(color);
        } else if (gameStateKey == Event.State.IN_PROGRESS) {

            scoreBText.setFontFamily(R.font.round_800);
            separatorText.setFontFamily(R.font.round_800);
            scoreAText.setFontFamily(R.font.round_800);

            color = accentColor;
            scoreBText.setTextColor(color);
            separatorText.setTextColor(color);
            scoreAText.setTextColor(color);
        }

        // The score string is split at each colon, with the first part going to team A and the
        // second to team B; for example "3:2" shows 3 and 2.
        String[] score = event.getScore().split(":");

        scoreAText.setText(score[0]);
        scoreBText.setText(score[1]);

        Scores scores = event.getScores();
        if (isCurrentScreen) {
            // Shootout is checked before overtime, so a game whose scores hold both shows the
            // shootout label.
            if (gameStateKey != Event.State.IN_PROGRESS && scores != null && scores.getBullitt() != null) {
                showEndLabel(R.string.calendar__buller);
            } else if (gameStateKey != Event.State.IN_PROGRESS && scores != null && scores.getOvertime() != null) {
                showEndLabel(R.string.calendar__overtime);
            } else {
                hideEndLabel();
            }
        } else {
            // Without isCurrentScreen, the label is shown whatever the game state, including while
            // the game is running.
            if (scores != null && scores.getBullitt() != null) {
                showEndLabel(R.string.calendar__buller);
            } else if (scores != null && scores.getOvertime() != null) {
                showEndLabel(R.string.calendar__overtime);
            } else {
                hideEndLabel();
            }
        }
    }

}
