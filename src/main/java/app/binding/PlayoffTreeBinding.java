/*
 * Gives typed access to the playoff_tree layout: two TileViews, three SmallScoreViews, a Guideline
 * and nine TreeTeamViews. Unlike a standalone item, the layout is inflated straight into a parent
 * the caller supplies, so the binding's root is that parent. inflate requires the parent, inflates
 * into it, and binds against it. bind can also be called directly on any view whose children carry
 * these ids. bind checks sixteen ids in a fixed order and throws on the first one absent, so a
 * returned binding never holds null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.table.TreeTeamView;
import ru.vellanix.apps.khl.widgets.TileView;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

public final class PlayoffTreeBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout went into. bind does no
   * cast, so any parent type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TileView homeTile;

  @NonNull
  public final TileView awayTile;

  @NonNull
  public final SmallScoreView scoreOne;

  @NonNull
  public final SmallScoreView scoreTwo;

  @NonNull
  public final SmallScoreView scoreThree;

  @NonNull
  public final Guideline guideline;

  /**
   * The nine team views are separate fields team1 to team9, matched to ids team_1 to team_9.
   */
  @NonNull
  public final TreeTeamView team1;

  @NonNull
  public final TreeTeamView team2;

  @NonNull
  public final TreeTeamView team3;

  @NonNull
  public final TreeTeamView team4;

  @NonNull
  public final TreeTeamView team5;

  @NonNull
  public final TreeTeamView team6;

  @NonNull
  public final TreeTeamView team7;

  @NonNull
  public final TreeTeamView team8;

  @NonNull
  public final TreeTeamView team9;

  private PlayoffTreeBinding(@NonNull View rootView, @NonNull TileView homeTile,
      @NonNull TileView awayTile, @NonNull SmallScoreView scoreOne,
      @NonNull SmallScoreView scoreTwo, @NonNull SmallScoreView scoreThree,
      @NonNull Guideline guideline, @NonNull TreeTeamView team1, @NonNull TreeTeamView team2,
      @NonNull TreeTeamView team3, @NonNull TreeTeamView team4, @NonNull TreeTeamView team5,
      @NonNull TreeTeamView team6, @NonNull TreeTeamView team7, @NonNull TreeTeamView team8,
      @NonNull TreeTeamView team9) {
    this.rootView = rootView;
    this.homeTile = homeTile;
    this.awayTile = awayTile;
    this.scoreOne = scoreOne;
    this.scoreTwo = scoreTwo;
    this.scoreThree = scoreThree;
    this.guideline = guideline;
    this.team1 = team1;
    this.team2 = team2;
    this.team3 = team3;
    this.team4 = team4;
    this.team5 = team5;
    this.team6 = team6;
    this.team7 = team7;
    this.team8 = team8;
    this.team9 = team9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayoffTreeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail here with the
    // message parent, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because parent is
    // non-null. The caller cannot opt out of attaching.
    inflater.inflate(R.layout.playoff_tree, parent);
    // Binds against parent rather than the inflater's result, because the views now sit under
    // parent. As a result, getRoot on the returned binding returns parent itself.
    return bind(parent);
  }

  @NonNull
  public static PlayoffTreeBinding bind(@NonNull View rootView) {
    int id;
    // id follows every lookup, so the message names the first missing view. For example, if only
    // team_5 is absent, the ten lookups before it succeed and id is R.id.team_5 at the break.
    missingId: {
      id = R.id.home_tile;
      TileView homeTile = ViewBindings.findChildViewById(rootView, id);
      if (homeTile == null) {
        break missingId;
      }

      id = R.id.away_tile;
      TileView awayTile = ViewBindings.findChildViewById(rootView, id);
      if (awayTile == null) {
        break missingId;
      }

      id = R.id.score_one;
      SmallScoreView scoreOne = ViewBindings.findChildViewById(rootView, id);
      if (scoreOne == null) {
        break missingId;
      }

      id = R.id.score_two;
      SmallScoreView scoreTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreTwo == null) {
        break missingId;
      }

      id = R.id.score_three;
      SmallScoreView scoreThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreThree == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper view. It is still required here and is exposed
      // like any other child.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The teams are checked team_1 through team_9 in numeric order, so when several are missing
      // only the lowest-numbered one is reported.
      id = R.id.team_1;
      TreeTeamView team1 = ViewBindings.findChildViewById(rootView, id);
      if (team1 == null) {
        break missingId;
      }

      id = R.id.team_2;
      TreeTeamView team2 = ViewBindings.findChildViewById(rootView, id);
      if (team2 == null) {
        break missingId;
      }

      id = R.id.team_3;
      TreeTeamView team3 = ViewBindings.findChildViewById(rootView, id);
      if (team3 == null) {
        break missingId;
      }

      id = R.id.team_4;
      TreeTeamView team4 = ViewBindings.findChildViewById(rootView, id);
      if (team4 == null) {
        break missingId;
      }

      id = R.id.team_5;
      TreeTeamView team5 = ViewBindings.findChildViewById(rootView, id);
      if (team5 == null) {
        break missingId;
      }

      id = R.id.team_6;
      TreeTeamView team6 = ViewBindings.findChildViewById(rootView, id);
      if (team6 == null) {
        break missingId;
      }

      id = R.id.team_7;
      TreeTeamView team7 = ViewBindings.findChildViewById(rootView, id);
      if (team7 == null) {
        break missingId;
      }

      id = R.id.team_8;
      TreeTeamView team8 = ViewBindings.findChildViewById(rootView, id);
      if (team8 == null) {
        break missingId;
      }

      id = R.id.team_9;
      TreeTeamView team9 = ViewBindings.findChildViewById(rootView, id);
      if (team9 == null) {
        break missingId;
      }

      // All sixteen children were found by now. rootView is passed on as is, with no cast.
      return new PlayoffTreeBinding(rootView, homeTile, awayTile, scoreOne, scoreTwo, scoreThree,
          guideline, team1, team2, team3, team4, team5, team6, team7, team8, team9);
    }
    // Reached only through a break. The resource name turns the integer id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
