/*
 * Fills one table row for a goal: its time and status, the scorer, the assistants, the running
 * score, and an optional quote icon. The row inflates TextImageBinding into itself. bind rewrites
 * every field on each call, so a reused row carries nothing over from an earlier goal. The
 * scorer's team decides which score cell gets the medium font. A goal with a quote makes the whole
 * row open the player screen on click.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventAction;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.TextImageBinding;

import ru.vellanix.apps.khl.screens.player.PlayerScreen;

final class GoalRowView extends TableRow {

    private TextImageBinding binding;

    public GoalRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        binding = TextImageBinding.inflate(LayoutInflater.from(getContext()), this);
        setMinimumHeight((int) getResources().getDimension(R.dimen.text_row_height));
    }

    private static View.OnClickListener createQuoteClickListener(final Quote quote) {
        return v -> PlayerScreen.play(v.getContext(), quote);
    }

    public void bind(EventAction goal, Event event) {
        // The time is in seconds: 125 gives minutes 2 and seconds 5, shown as 2’05” with the
        // status abbreviation on the next line.
        long minutes = goal.getTime() / 60;
        long seconds = goal.getTime() % 60;
        // A null or empty abbreviation becomes an empty string, so the text "null" is never
        // printed.
        String status = TextUtils.isEmpty(goal.getStatusAbbr()) ? "" : goal.getStatusAbbr();
        binding.firstText.setText(String.format("%d\u2019%02d\u201d\n%s  ", minutes, seconds, status));
        Player creditedGoal = goal.getAuthor();
        // Without a scorer the text is cleared, so a reused row does not keep an earlier name.
        if (creditedGoal == null) {
            binding.secondText.setText(null);
        } else {
            String author = creditedGoal.getName();
            String s1 = String.format("%d. %s", creditedGoal.getShirtNumber(), AppUtils.abbreviateName(author));
            binding.secondText.setText(s1);
        }
        Player[] assists = goal.getAssistants();
        // Each assistant takes one slot. A null entry becomes an empty string, and the slots are
        // then joined with a comma and line break.
        String[] s2Array = new String[assists.length];
        for (int i = 0; i < assists.length; i++) {
            if (assists[i] == null) {
                s2Array[i] = "";
            } else {
                s2Array[i] = String.format("%d. %s", assists[i].getShirtNumber(), AppUtils.abbreviateName(assists[i].getName()));
            }
        }
        binding.thirdText.setText(TextUtils.join(",\n", s2Array));
        // A missing score shows 0 and 0; otherwise a score such as "2:1" splits into cells "2" and
        // "1".
        String[] score = TextUtils.isEmpty(goal.getScore()) ? AppUtils.arrayOf("0", "0") : goal.getScore().split(":");
        binding.fourthText.setText(score[0]);
        binding.fifthText.setText(score[1]);
        // If the scorer belongs to team A, the left score cell gets the medium font; any other
        // team id gives it to the right cell; with no scorer both stay regular. Each branch sets
        // both cells because the rows are reused.
        if (creditedGoal == null) {
            binding.fourthText.setFontFamily(R.font.roboto_regular);
            binding.fifthText.setFontFamily(R.font.roboto_regular);
        } else if (creditedGoal.getTeamId() == event.getTeamA().getId()) {
            binding.fourthText.setFontFamily(R.font.roboto_medium);
            binding.fifthText.setFontFamily(R.font.roboto_regular);
        } else {
            binding.fifthText.setFontFamily(R.font.roboto_medium);
            binding.fourthText.setFontFamily(R.font.roboto_regular);
        }
        // The click listener and icon are set or cleared in both branches, again because the row
        // may be reused.
        if (goal.getQuote() == null) {
            setOnClickListener(null);
            binding.imageView.setVisibility(View.GONE);
        } else {
            setOnClickListener(createQuoteClickListener(goal.getQuote()));
            binding.imageView.setVisibility(View.VISIBLE);
        }
    }

}
