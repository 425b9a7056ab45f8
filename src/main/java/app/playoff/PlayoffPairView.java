/*
 * Shows one playoff pair as a card with both teams' logos and names and the series score, and adds
 * one game row per game below it. The inflated card always stays child 0, and every later child is
 * a game row. Bind adds or removes rows until their count matches the pair's games, then binds
 * them in reverse array order. A missing team clears its logo, name and tap handlers, and the
 * score then reads 0 and 0.
 */
package app.playoff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.router.KhlRouter;

import app.club.screens.TeamArgs;

import app.binding.GameCardBinding;

import image.ImageLoader;
import ru.vellanix.apps.khl.R;

import ui.BackgroundUtils;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffEvent;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;

public class PlayoffPairView extends LinearLayout {

    private GameCardBinding binding;

    /**
     * Both drawables are fetched in the constructor before initLayout, which applies the default
     * one.
     */
    private final Drawable defaultBackground;
    private final Drawable highlightBackground;

    public PlayoffPairView(Context context) {
        super(context);
        defaultBackground = getContext().getDrawable(android.R.color.white);
        highlightBackground = getContext().getDrawable(2131231529);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        binding = GameCardBinding.inflate(LayoutInflater.from(getContext()), this, true);
        BackgroundUtils.setBackground(binding.getRoot(), defaultBackground);
    }

    private static View.OnClickListener createTeamClickListener(Team team) {
        return v -> {
            // Resolves the activity from the tapped view's context; when none is found, the tap
            // does nothing.
            final FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(v.getContext());
            if (activity != null) {
                KhlRouter.getInstance(activity).open(new TeamArgs(team));
            }
        };
    }

    public void bind(PlayoffPair pair, EventStateProvider eventStateProvider) {

        // First team

        if (pair.getTeamA() == null) {
            ImageLoader.loadImage(binding.firstLogo, null);
            binding.scoreText.setOnClickListener(null);
            binding.firstLogo.setOnClickListener(null);
            binding.scoreText.setText(null);
        } else {
            ImageLoader.loadImage(binding.firstLogo, pair.getTeamA().getImage());
            binding.scoreText.setText(pair.getTeamA().getName());
            binding.scoreText.setOnClickListener(createTeamClickListener(pair.getTeamA()));
            binding.firstLogo.setOnClickListener(createTeamClickListener(pair.getTeamA()));
        }

        // Second team

        if (pair.getTeamB() == null) {
            ImageLoader.loadImage(binding.secondLogo, null);
            binding.footerText.setText(null);
            binding.footerText.setOnClickListener(null);
            binding.secondLogo.setOnClickListener(null);
        } else {
            ImageLoader.loadImage(binding.secondLogo, pair.getTeamB().getImage());
            binding.footerText.setText(pair.getTeamB().getName());
            binding.footerText.setOnClickListener(createTeamClickListener(pair.getTeamB()));
            binding.secondLogo.setOnClickListener(createTeamClickListener(pair.getTeamB()));
        }

        // Score

        if (pair.getTeamA() == null || pair.getTeamB() == null) {
            binding.dateText.setFontFamily(2131296259);
            binding.statusText.setFontFamily(2131296259);
            binding.dateText.setText(String.valueOf(0));
            binding.statusText.setText(String.valueOf(0));
        } else {
            final int[] score = pair.getScore();
            // Only the side with more wins gets the second font family; a tie such as {2, 2} keeps
            // both sides on the first.
            if (score[0] > score[1]) {
                binding.dateText.setFontFamily(2131296260);
                binding.statusText.setFontFamily(2131296259);
            } else if (score[0] < score[1]) {
                binding.dateText.setFontFamily(2131296259);
                binding.statusText.setFontFamily(2131296260);
            } else {
                binding.dateText.setFontFamily(2131296259);
                binding.statusText.setFontFamily(2131296259);
            }

            binding.dateText.setText(String.valueOf(score[0]));
            binding.statusText.setText(String.valueOf(score[1]));
        }

        // Create children from resolutions array
        final PlayoffEvent[] resolutions = pair.getGames();

        // Minus one because child 0 is the inflated card; for example, 3 children mean 2 game
        // rows.
        final int childCount = getChildCount() - 1;
        if (resolutions.length != childCount) {
            // For example, 5 games and 2 rows give a delta of 3 and three new rows. With 1 game
            // and 4 rows, the delta is also 3, and removal starts at index 2, which keeps the card
            // and one row.
            final int delta = Math.abs(resolutions.length - childCount);
            if (resolutions.length > childCount) {
                for (int i = 0; i < delta; ++i) {
                    final View view = new PlayoffGameView(getContext());
                    // Add layout params
                    final int height = (int) getResources().getDimension(2131165513);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    // Highlight Even views
                    view.setSelected((getChildCount() % 2) == 0);
                    addView(view);
                }
            } else {
                removeViews(resolutions.length + 1, delta);
            }
        }

        // Recounted after the adjustment, so it now equals the number of games.
        final int gameViewCount = getChildCount() - 1;
        for (int i = 0; i < gameViewCount; ++i) {
            final View child = getChildAt(i + 1);
            if (child instanceof PlayoffGameView) {
                // Row i shows the game counted from the end of the array, numbered length minus i:
                // with 3 games, the first row shows games[2] as 3 and the last shows games[0] as
                // 1.
                final PlayoffEvent event = resolutions[resolutions.length - i - 1];
                // True only when the provider reports the game as in progress; this drives the
                // row's icon level.
                final boolean highlight = eventStateProvider.getEventState(event.getEventId()) == Event.State.IN_PROGRESS;
                ((PlayoffGameView) child).bind(event, resolutions.length - i, highlight);
            }
        }
    }

    /**
     * Swaps only the card background between the highlight drawable and plain white; the game rows
     * keep their own backgrounds.
     */
    public void setOverlineBackground(boolean overline) {
        if (overline) {
            BackgroundUtils.setBackground(binding.getRoot(), highlightBackground);
        } else {
            BackgroundUtils.setBackground(binding.getRoot(), defaultBackground);
        }
    }
}
