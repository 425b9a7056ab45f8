/*
 * Renders one playoff pair as a row of two team names with their series scores, bolds the higher
 * score, and makes each name open that team's screen. Backgrounds for the plain and overline looks
 * are loaded once at construction. The row starts with the overline look, and
 * setOverlineBackground swaps between the two.
 */
package app.playoffs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.binding.FiveTextItemBinding;
import app.club.screens.TeamArgs;
import ru.vellanix.apps.khl.router.KhlRouter;
import androidx.core.view.ViewCompat;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;

public final class PlayoffPairView extends RelativeLayout {

    /**
     * Looks up the hosting activity from the clicked view's context at click time and does nothing
     * when none is found.
     */
    private static View.OnClickListener createTeamClickListener(Team team) {
        return (view) -> {
            final FragmentActivity parentActivity = (FragmentActivity)AppUtils.findActivity(view.getContext());
            if(parentActivity != null) {
                KhlRouter.getInstance(parentActivity).open(new TeamArgs(team));
            }
        };
    }

    private final Drawable defaultBackground;
    private final Drawable overlineBackground;

    private FiveTextItemBinding binding;

    public PlayoffPairView(Context context) {
        super(context);

        defaultBackground = getContext().getDrawable(R.drawable.playoff_match_background);
        overlineBackground = getContext().getDrawable(R.drawable.playoff_match_overline_backgroud);

        initViews();
    }

    private void initViews() {
        binding = FiveTextItemBinding.inflate(LayoutInflater.from(getContext()), this);
        // Minimum height uses the same tree item dimension that CollapsibleStageView gives this
        // row.
        setMinimumHeight((int)getResources().getDimension(R.dimen.table_tree_item_height));
        ViewCompat.setBackground(this, overlineBackground);
    }

    public void bindPair(PlayoffPair pair) {
        // With either team missing, all four texts and both click listeners are cleared, so a
        // reused view keeps nothing from an earlier pair.
        if (pair.getTeamA() == null || pair.getTeamB() == null) {
            binding.subtitle.setFontFamily(R.font.roboto);
            binding.textRight.setFontFamily(R.font.roboto);
            binding.subtitle.setText(null);
            binding.textRight.setText(null);
            binding.title.setText(null);
            binding.text.setText(null);
            binding.title.setOnClickListener(null);
            binding.text.setOnClickListener(null);
        } else {
            final int scoreA;
            final int scoreB;
            // The score array is read as team A at index 0 and team B at index 1, so it needs at
            // least two entries. Example: {4, 2} bolds team A's score in subtitle, {2, 4} bolds
            // team B's in textRight, and {3, 3} leaves both regular.
            final int[] pairScore = pair.getScore();
            scoreA = pairScore[0];
            scoreB = pairScore[1];
            if (scoreA > scoreB) {
                binding.subtitle.setFontFamily(R.font.roboto_bold);
                binding.textRight.setFontFamily(R.font.roboto);
            } else if (scoreA < scoreB) {
                binding.subtitle.setFontFamily(R.font.roboto);
                binding.textRight.setFontFamily(R.font.roboto_bold);
            } else {
                binding.subtitle.setFontFamily(R.font.roboto);
                binding.textRight.setFontFamily(R.font.roboto);
            }
            binding.subtitle.setText(String.valueOf(pairScore[0]));
            binding.textRight.setText(String.valueOf(pairScore[1]));
            binding.title.setText(pair.getTeamA().getName());
            binding.text.setText(pair.getTeamB().getName());
            // Listeners capture the team objects of this bind, so rebinding replaces them.
            binding.title.setOnClickListener(createTeamClickListener(pair.getTeamA()));
            binding.text.setOnClickListener(createTeamClickListener(pair.getTeamB()));
        }
    }

    public void setOverlineBackground(boolean active) {
        if (active) {
            ViewCompat.setBackground(this, overlineBackground);
        } else {
            ViewCompat.setBackground(this, defaultBackground);
        }
    }
}
