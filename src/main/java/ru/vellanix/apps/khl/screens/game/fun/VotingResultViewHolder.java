/*
 * Shows a VotingResultItem in the score_item binding. The progress bar and the title show team A's
 * percentage, and the subtitle shows the rest. Another label shows the total number of votes. The
 * user's choice bolds that side's label and reveals either the logo or the arrow icon. Both fonts
 * are loaded once per holder and reused on every bind.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import app.binding.ScoreItemBinding;
import app.list.BindingViewHolder;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class VotingResultViewHolder extends BindingViewHolder {

    private final Typeface regularTypeface;
    private final Typeface boldTypeface;

    VotingResultViewHolder(ViewGroup parent) {
        super(ScoreItemBinding::inflate, parent);

        Context ctx = itemView.getContext();
        regularTypeface = ResourcesCompat.getFont(ctx, R.font.google_roboto_regular);
        boldTypeface = ResourcesCompat.getFont(ctx, R.font.google_roboto_bold);
    }

    void bind(VotingResultItem item) {
        int totalVotes = item.getVotesForTeamA() + item.getVotesForTeabB();

        // The A share is cut down to a whole percent, and B gets 100 minus that, so the two always
        // add up to 100. For example, 1 vs 2 votes gives 33.3, which becomes 33, and B gets 67.
        // When there are no votes at all, both show 0 and no division happens.
        int aPercent = totalVotes == 0 ? 0 : (int) ((float) item.getVotesForTeamA() / totalVotes * 100);
        int bPercent = totalVotes == 0 ? 0 : 100 - aPercent;

        ((ScoreItemBinding) binding).progressBar.setMax(100);
        ((ScoreItemBinding) binding).progressBar.setProgress(aPercent);

        ((ScoreItemBinding) binding).titleText.setText(String.format("%d%%", aPercent));
        ((ScoreItemBinding) binding).subtitleText.setText(String.format("%d%%", bPercent));

        // The total vote count is formatted into the voting_result_voted_count string.
        Resources res = itemView.getResources();

        ((ScoreItemBinding) binding).valueText.setText(res.getString(R.string.voting_result_voted_count, totalVotes));

        int logoVisibility, iconVisibility;
        Typeface titleTypeface, subtitleTypeface;
        // Every branch sets all four values. This matters because a recycled holder would
        // otherwise keep the previous item's visibility and fonts. NONE hides both markers, TEAM_A
        // shows the logo and bolds the title, and TEAM_B shows the arrow and bolds the subtitle.
        switch (item.getUserVote()) {
            case NONE:
                logoVisibility = View.GONE;
                iconVisibility = View.GONE;
                titleTypeface = regularTypeface;
                subtitleTypeface = regularTypeface;
                break;
            case TEAM_A:
                logoVisibility = View.VISIBLE;
                iconVisibility = View.GONE;
                titleTypeface = boldTypeface;
                subtitleTypeface = regularTypeface;
                break;
            case TEAM_B:
                logoVisibility = View.GONE;
                iconVisibility = View.VISIBLE;
                titleTypeface = regularTypeface;
                subtitleTypeface = boldTypeface;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }

        ((ScoreItemBinding) binding).logoImage.setVisibility(logoVisibility);
        ((ScoreItemBinding) binding).arrowIcon.setVisibility(iconVisibility);
        ((ScoreItemBinding) binding).titleText.setTypeface(titleTypeface);
        ((ScoreItemBinding) binding).subtitleText.setTypeface(subtitleTypeface);
    }
}
