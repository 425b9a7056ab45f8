/*
 * Ties sixteen views of the bracket layout to PlayoffTreeView's fields: one final-of-finals view,
 * three pair views, eight quarter-final team slots and four quarter-final scores. The constructor
 * looks up each id under source and writes the view straight into the target's field, so those
 * fields must stay reachable from this package and keep the listed types. unbind nulls the same
 * fields and drops the target, after which this binding can't be used again.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

/**
 * Binds PlayoffTreeView's bracket slots from its inflated layout and clears them on unbind.
 */
public final class PlayoffTreeView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also makes a second unbind fail.
     */
    private PlayoffTreeView target;

    /**
     * For a view bound to itself, the ids are searched among its own children.
     */
    public PlayoffTreeView_ViewBinding(PlayoffTreeView target) {
        this(target, target);
    }

    /**
     * findRequiredViewAsType throws when an id is absent under source or the view found is not of
     * the given class, and the quoted field name goes into that error message.
     */
    public PlayoffTreeView_ViewBinding(PlayoffTreeView target, View source) {
        this.target = target;

        // The final-of-finals slot is a PlayoffTreeFinalView, unlike the pair views bound after
        // it.
        target.mFinalOfFinalsView = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_final_of_finals, "field 'mFinalOfFinalsView'", PlayoffTreeFinalView.class);
        target.mFinalPair = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_final_pair, "field 'mFinalPair'", PlayoffTreePairView.class);
        target.mSemiFinalPair1 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_semi_final_pair_1, "field 'mSemiFinalPair1'", PlayoffTreePairView.class);
        target.mSemiFinalPair2 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_semi_final_pair_2, "field 'mSemiFinalPair2'", PlayoffTreePairView.class);
        // Quarter-final teams are eight single TreeTeamViews rather than pair views like the later
        // rounds.
        target.mQuarterFinalTeam1 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_1, "field 'mQuarterFinalTeam1'", TreeTeamView.class);
        target.mQuarterFinalTeam2 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_2, "field 'mQuarterFinalTeam2'", TreeTeamView.class);
        target.mQuarterFinalTeam3 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_3, "field 'mQuarterFinalTeam3'", TreeTeamView.class);
        target.mQuarterFinalTeam4 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_4, "field 'mQuarterFinalTeam4'", TreeTeamView.class);
        target.mQuarterFinalTeam5 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_5, "field 'mQuarterFinalTeam5'", TreeTeamView.class);
        target.mQuarterFinalTeam6 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_6, "field 'mQuarterFinalTeam6'", TreeTeamView.class);
        target.mQuarterFinalTeam7 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_7, "field 'mQuarterFinalTeam7'", TreeTeamView.class);
        target.mQuarterFinalTeam8 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_team_8, "field 'mQuarterFinalTeam8'", TreeTeamView.class);
        // Only the quarter-finals get separate score views here, four of them.
        target.mQuarterScore1 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_score_1, "field 'mQuarterScore1'", SmallScoreView.class);
        target.mQuarterScore2 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_score_2, "field 'mQuarterScore2'", SmallScoreView.class);
        target.mQuarterScore3 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_score_3, "field 'mQuarterScore3'", SmallScoreView.class);
        target.mQuarterScore4 = Utils.findRequiredViewAsType(source, R.id.widget_playoff_tree_view_qf_score_4, "field 'mQuarterScore4'", SmallScoreView.class);
    }

    @Override
    public void unbind() {
        PlayoffTreeView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so the binding keeps no reference to the view once unbind
        // returns.
        this.target = null;

        // After this the view must not touch these fields, since each one is null.
        target.mFinalOfFinalsView = null;
        target.mFinalPair = null;
        target.mSemiFinalPair1 = null;
        target.mSemiFinalPair2 = null;
        target.mQuarterFinalTeam1 = null;
        target.mQuarterFinalTeam2 = null;
        target.mQuarterFinalTeam3 = null;
        target.mQuarterFinalTeam4 = null;
        target.mQuarterFinalTeam5 = null;
        target.mQuarterFinalTeam6 = null;
        target.mQuarterFinalTeam7 = null;
        target.mQuarterFinalTeam8 = null;
        target.mQuarterScore1 = null;
        target.mQuarterScore2 = null;
        target.mQuarterScore3 = null;
        target.mQuarterScore4 = null;
    }
}
