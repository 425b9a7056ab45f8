/*
 * Collects the twenty-one child views of the playoff_tree layout into one immutable object: a
 * final view, three pair views, three tiles, four score views, eight team views and two
 * separators. bind resolves each child by id in a fixed order and passes them all to the private
 * constructor. inflate puts the layout's content into a given parent and binds that parent, so the
 * root is the parent itself. The root is never type-checked, which is why it is stored as plain
 * View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.table.PlayoffTreeFinalView;
import ru.vellanix.apps.khl.screens.table.PlayoffTreePairView;
import ru.vellanix.apps.khl.screens.table.TreeTeamView;
import ru.vellanix.apps.khl.widgets.TileView;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

/**
 * View binding for {@code R.layout.playoff_tree}.
 */
public final class PlayoffTreeBinding2 implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind received, and getRoot returns it
   * unchanged.
   */
  private final View root;

  public final PlayoffTreeFinalView finalView;

  public final PlayoffTreePairView pairView;

  /**
   * The three tiles come from ids with mixed prefixes: firstTile and secondTile from
   * playoff_first_tile and playoff_second_tile, and thirdTile from third_tile.
   */
  public final TileView firstTile;

  public final TileView secondTile;

  public final TileView thirdTile;

  /**
   * firstScore to fourthScore map in order to first_score through fourth_score. Nothing in this
   * class ties a score to a team view.
   */
  public final SmallScoreView firstScore;

  public final SmallScoreView secondScore;

  public final SmallScoreView thirdScore;

  public final SmallScoreView fourthScore;

  /**
   * The eight team views likewise map one to one onto first_team through eighth_team.
   */
  public final TreeTeamView firstTeam;

  public final TreeTeamView secondTeam;

  public final TreeTeamView thirdTeam;

  public final TreeTeamView fourthTeam;

  public final TreeTeamView fifthTeam;

  public final TreeTeamView sixthTeam;

  public final TreeTeamView seventhTeam;

  public final TreeTeamView eighthTeam;

  /**
   * Both separators are kept as plain View with no cast, so the layout may use any view class for
   * them and only their presence is checked.
   */
  public final View separatorTop;

  public final View separatorBottom;

  /**
   * semiFinalPairView and otherPairView share pairView's class but come from their own ids, so the
   * three fields hold distinct views.
   */
  public final PlayoffTreePairView semiFinalPairView;

  public final PlayoffTreePairView otherPairView;

  /**
   * Takes every view in the same order bind resolves them. Many parameters share a type, so
   * swapping two same-typed arguments would still compile and bind the wrong views.
   */
  private PlayoffTreeBinding2(View root, PlayoffTreeFinalView finalView,
      PlayoffTreePairView pairView, TileView firstTile, TileView secondTile, TileView thirdTile,
      SmallScoreView firstScore, SmallScoreView secondScore, SmallScoreView thirdScore,
      SmallScoreView fourthScore, TreeTeamView firstTeam, TreeTeamView secondTeam,
      TreeTeamView thirdTeam, TreeTeamView fourthTeam, TreeTeamView fifthTeam,
      TreeTeamView sixthTeam, TreeTeamView seventhTeam, TreeTeamView eighthTeam,
      View separatorTop, View separatorBottom, PlayoffTreePairView semiFinalPairView,
      PlayoffTreePairView otherPairView) {
    this.root = root;
    this.finalView = finalView;
    this.pairView = pairView;
    this.firstTile = firstTile;
    this.secondTile = secondTile;
    this.thirdTile = thirdTile;
    this.firstScore = firstScore;
    this.secondScore = secondScore;
    this.thirdScore = thirdScore;
    this.fourthScore = fourthScore;
    this.firstTeam = firstTeam;
    this.secondTeam = secondTeam;
    this.thirdTeam = thirdTeam;
    this.fourthTeam = fourthTeam;
    this.fifthTeam = fifthTeam;
    this.sixthTeam = sixthTeam;
    this.seventhTeam = seventhTeam;
    this.eighthTeam = eighthTeam;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.semiFinalPairView = semiFinalPairView;
    this.otherPairView = otherPairView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Fails on the first missing id with a NullPointerException naming that id's resource, so only
   * one missing view is reported per call. Each lookup is cast to its expected class, and a view
   * of another class under a right id throws ClassCastException instead.
   */
  public static PlayoffTreeBinding2 bind(View root) {
    PlayoffTreeFinalView finalView = (PlayoffTreeFinalView) ViewBindings.findChildViewById(root, R.id.final_view);
    // getResourceName turns the numeric id into its full name, in the form package:id/final_view,
    // so the message names the view directly.
    if (finalView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.final_view)));
    PlayoffTreePairView pairView = (PlayoffTreePairView) ViewBindings.findChildViewById(root, R.id.pair_view);
    if (pairView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.pair_view)));
    TileView firstTile = (TileView) ViewBindings.findChildViewById(root, R.id.playoff_first_tile);
    if (firstTile == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.playoff_first_tile)));
    TileView secondTile = (TileView) ViewBindings.findChildViewById(root, R.id.playoff_second_tile);
    if (secondTile == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.playoff_second_tile)));
    TileView thirdTile = (TileView) ViewBindings.findChildViewById(root, R.id.third_tile);
    if (thirdTile == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.third_tile)));
    SmallScoreView firstScore = (SmallScoreView) ViewBindings.findChildViewById(root, R.id.first_score);
    if (firstScore == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.first_score)));
    SmallScoreView secondScore = (SmallScoreView) ViewBindings.findChildViewById(root, R.id.second_score);
    if (secondScore == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.second_score)));
    SmallScoreView thirdScore = (SmallScoreView) ViewBindings.findChildViewById(root, R.id.third_score);
    if (thirdScore == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.third_score)));
    SmallScoreView fourthScore = (SmallScoreView) ViewBindings.findChildViewById(root, R.id.fourth_score);
    if (fourthScore == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fourth_score)));
    TreeTeamView firstTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.first_team);
    if (firstTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.first_team)));
    TreeTeamView secondTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.second_team);
    if (secondTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.second_team)));
    TreeTeamView thirdTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.third_team);
    if (thirdTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.third_team)));
    TreeTeamView fourthTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.fourth_team);
    if (fourthTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fourth_team)));
    TreeTeamView fifthTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.fifth_team);
    if (fifthTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fifth_team)));
    TreeTeamView sixthTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.sixth_team);
    if (sixthTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.sixth_team)));
    TreeTeamView seventhTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.seventh_team);
    if (seventhTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.seventh_team)));
    TreeTeamView eighthTeam = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.eighth_team);
    if (eighthTeam == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.eighth_team)));
    View separatorTop = ViewBindings.findChildViewById(root, R.id.separator_top);
    if (separatorTop == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.separator_top)));
    View separatorBottom = ViewBindings.findChildViewById(root, R.id.separator_bottom);
    if (separatorBottom == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.separator_bottom)));
    PlayoffTreePairView semiFinalPairView = (PlayoffTreePairView) ViewBindings.findChildViewById(root, R.id.semi_final_pair_view);
    if (semiFinalPairView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.semi_final_pair_view)));
    PlayoffTreePairView otherPairView = (PlayoffTreePairView) ViewBindings.findChildViewById(root, R.id.other_pair_view);
    if (otherPairView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.other_pair_view)));
    // Construction happens only after all twenty-one lookups pass, so a partly bound object is
    // never returned.
    return new PlayoffTreeBinding2(root, finalView, pairView, firstTile, secondTile, thirdTile,
        firstScore, secondScore, thirdScore, fourthScore, firstTeam, secondTeam, thirdTeam,
        fourthTeam, fifthTeam, sixthTeam, seventhTeam, eighthTeam, separatorTop, separatorBottom,
        semiFinalPairView, otherPairView);
  }

  // Inflates the layout into the parent, which then serves as the binding's root.
  public static PlayoffTreeBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checked up front so that a null parent fails with the message parent before any inflation,
    // since inflating with attach true needs a container.
    if (parent == null) throw new NullPointerException("parent");
    // With attach true the content goes straight into parent and inflate returns parent, so its
    // result is not kept. bind then searches all of parent, including any views it held before.
    inflater.inflate(R.layout.playoff_tree, parent, true);
    return bind(parent);
  }
}
