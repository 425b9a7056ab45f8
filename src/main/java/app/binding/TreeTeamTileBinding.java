/*
 * Gives typed access to the five views of tree_team_tile: two tiles, a score view and two team
 * views. inflate adds the layout's content directly to a caller's parent and binds that parent, so
 * the binding's root is the parent, typed as plain View. bind can also wrap any view that already
 * holds these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.table.TreeTeamView;
import ru.vellanix.apps.khl.widgets.TileView;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

/**
 * View binding for {@code R.layout.tree_team_tile}.
 */
public final class TreeTeamTileBinding implements ViewBinding {
  private final View root;

  /**
   * leftTile and rightTile share a class and differ only by id. Swapping left_tile and right_tile
   * in bind would therefore swap the two fields without any compile error.
   */
  public final TileView leftTile;

  public final SmallScoreView scoreView;

  public final TreeTeamView homeTeamView;

  public final TreeTeamView awayTeamView;

  public final TileView rightTile;

  private TreeTeamTileBinding(View root, TileView leftTile, SmallScoreView scoreView,
      TreeTeamView homeTeamView, TreeTeamView awayTeamView, TileView rightTile) {
    this.root = root;
    this.leftTile = leftTile;
    this.scoreView = scoreView;
    this.homeTeamView = homeTeamView;
    this.awayTeamView = awayTeamView;
    this.rightTile = rightTile;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * All five ids are required and checked in order. The first absent one throws
   * NullPointerException naming its resource, and a view of the wrong class throws
   * ClassCastException.
   */
  public static TreeTeamTileBinding bind(View root) {
    TileView leftTile = (TileView) ViewBindings.findChildViewById(root, R.id.left_tile);
    if (leftTile == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.left_tile)));
    SmallScoreView scoreView = (SmallScoreView) ViewBindings.findChildViewById(root, R.id.score_view);
    if (scoreView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.score_view)));
    TreeTeamView homeTeamView = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.home_team_view);
    if (homeTeamView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.home_team_view)));
    TreeTeamView awayTeamView = (TreeTeamView) ViewBindings.findChildViewById(root, R.id.away_team_view);
    if (awayTeamView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.away_team_view)));
    TileView rightTile = (TileView) ViewBindings.findChildViewById(root, R.id.right_tile);
    if (rightTile == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.right_tile)));
    return new TreeTeamTileBinding(root, leftTile, scoreView, homeTeamView, awayTeamView, rightTile);
  }

  // Inflates the layout into the parent, which then serves as the binding's root.
  public static TreeTeamTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Fails with the message parent before inflating, since adding the content to a container
    // requires one.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(R.layout.tree_team_tile, parent, true);
    // bind searches all of parent, not only the newly inflated views.
    return bind(parent);
  }
}
