/*
 * Draws one playoff pair as a vertical list: a header row with both teams' logos, names and series
 * score, followed by one PlayoffItemView row per game. bindPair fills the header, grows or trims
 * the game rows to match the pair's game count, then binds each row with the game's number and
 * whether the EventStateProvider reports that game in progress. Team names and logos open the team
 * screen through KhlRouter. setOverlineBackground swaps the whole view's background between two
 * bound drawables.
 */
package ru.vellanix.apps.khl.widgets.playoff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ui.BackgroundUtils;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import events.EventStateProvider;

import image.ImageLoader;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffEvent;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import app.club.screens.TeamArgs;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class PlayoffTableView extends LinearLayout {

    @BindView(R.id.left_title)
    protected TextView mLeftTitleTextView;
    @BindView(R.id.left_logo)
    protected SimpleDraweeView mLeftLogoView;
    @BindView(R.id.left)
    protected FontTextView mLeftScoreTextView;

    @BindView(R.id.right_title)
    protected TextView mRightTitleTextView;
    @BindView(R.id.right_logo)
    protected SimpleDraweeView mRightLogoView;
    @BindView(R.id.right)
    protected FontTextView mRightScoreTextView;

    /**
     * Set by the binding from the platform white color; used as the normal background.
     */
    @BindDrawable
    protected Drawable mDefaultDrawable;

    /**
     * Set by the binding from bg_champ_table; used when setOverlineBackground gets true.
     */
    @BindDrawable
    protected Drawable mOverlineDrawable;


    /**
     * inflate with attachToRoot true returns the root, so this holds the table view itself.
     */
    private View backgroundView;

    public PlayoffTableView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        backgroundView = LayoutInflater.from(getContext()).inflate(R.layout.layout_champ_table, this, true);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, which is what assigns mDefaultDrawable.
        BackgroundUtils.setBackground(backgroundView, mDefaultDrawable);
    }


    private static OnClickListener teamClickListener(Team team) {
        return view -> {
            // Clicks do nothing when no activity is found from the view's context.
            FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(view.getContext());
            if (activity != null) {
                KhlRouter.getInstance(activity).open(new TeamArgs(team));
            }
        };
    }

    public void bindPair(PlayoffPair pair, EventStateProvider eventStateProvider) {
        // A missing team clears its logo, name and click listeners, so a reused view shows nothing
        // left over from an earlier pair.
        if(pair.getTeamA() == null){
            ImageLoader.loadImage(mLeftLogoView,null);
            mLeftTitleTextView.setOnClickListener(null);
            mLeftLogoView.setOnClickListener(null);
            mLeftTitleTextView.setText(null);
        } else{
            ImageLoader.loadImage(mLeftLogoView, pair.getTeamA().getImage());
            mLeftTitleTextView.setText(pair.getTeamA().getName());
            mLeftTitleTextView.setOnClickListener(teamClickListener(pair.getTeamA()));
            mLeftLogoView.setOnClickListener(teamClickListener(pair.getTeamA()));
        }
        if( pair.getTeamB() == null){
            ImageLoader.loadImage(mRightLogoView,null);
            mRightTitleTextView.setText(null);
            mRightTitleTextView.setOnClickListener(null);
            mRightLogoView.setOnClickListener(null);
        } else{
            ImageLoader.loadImage(mRightLogoView, pair.getTeamB().getImage());
            mRightTitleTextView.setText(pair.getTeamB().getName());
            mRightTitleTextView.setOnClickListener(teamClickListener(pair.getTeamB()));
            mRightLogoView.setOnClickListener(teamClickListener(pair.getTeamB()));

        }

        if (pair.getTeamA() != null && pair.getTeamB() != null) {
            // The side with the higher score gets the semibold font and the other mediumheavy,
            // while a tie uses mediumheavy on both; for example {4, 2} makes the left score
            // semibold.
            int[] score = pair.getScore();
            if (score[0] > score[1]) {
                mLeftScoreTextView.setFontFamily(R.font.controlasemibold);
                mRightScoreTextView.setFontFamily(R.font.controlamediumheavy);
            } else if (score[0] < score[1]) {
                mLeftScoreTextView.setFontFamily(R.font.controlamediumheavy);
                mRightScoreTextView.setFontFamily(R.font.controlasemibold);
            } else {
                mLeftScoreTextView.setFontFamily(R.font.controlamediumheavy);
                mRightScoreTextView.setFontFamily(R.font.controlamediumheavy);
            }
            mLeftScoreTextView.setText(String.valueOf(score[0]));
            mRightScoreTextView.setText(String.valueOf(score[1]));

        } else {
            // Without both teams the score shows 0 and 0 in the mediumheavy font.
            mLeftScoreTextView.setFontFamily(R.font.controlamediumheavy);
            mRightScoreTextView.setFontFamily(R.font.controlamediumheavy);
            mLeftScoreTextView.setText(String.valueOf(0));
            mRightScoreTextView.setText(String.valueOf(0));
        }
        PlayoffEvent[] games = pair.getGames();
        // The first child is the pair header; the remaining children are game rows.
        int v = getChildCount() - 1;
        // Rows are added or removed only when the count differs: with a header and two rows, four
        // games add two rows, and one game calls removeViews(2, 1), dropping the last row.
        if( games.length != v){
            int aDifference = Math.abs(games.length - v);
            if( games.length > v){
                for (int i = 0; i < aDifference; i++) {
                    PlayoffItemView itemView = new PlayoffItemView(getContext());
                    int minimumHeight = (int) getResources().getDimension(R.dimen.listRowHeight);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,minimumHeight));
                    // The child count before adding decides selection, so rows alternate: the
                    // first row added after the header is not selected, the next one is.
                    itemView.setSelected(getChildCount() % 2 == 0);
                    addView(itemView);
                }
            }else{
                removeViews((games.length + 1),aDifference);
            }
        }


        // Rows are filled from the end of the games array: with three games, the first row gets
        // games[2] numbered 3 and the last row gets games[0] numbered 1.
        for (int i = 0, t = getChildCount() - 1; i < t; i++) {
            View child = getChildAt(i + 1);
            if (child instanceof PlayoffItemView) {
                PlayoffEvent game = games[games.length - i - 1];
                // A row is live only when the provider reports IN_PROGRESS for that game's event
                // id.
                boolean isLive = eventStateProvider.getState(game.getEventId()) == Event.State.IN_PROGRESS;
                ((PlayoffItemView) child).bind(game, games.length - i, isLive);
            }
        }
    }

    /**
     * True shows the overline drawable on the whole view, false the default white one.
     */
    public void setOverlineBackground(boolean flag) {
        if (flag) {
            BackgroundUtils.setBackground(backgroundView, mOverlineDrawable);
        } else {
            BackgroundUtils.setBackground(backgroundView, mDefaultDrawable);
        }
    }
}
