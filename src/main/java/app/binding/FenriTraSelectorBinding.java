/*
 * Binds a LinearLayout holding three FenriTraCellView cells: the first, second and third team
 * cells. Only bind is offered. ScreenListBinding calls it with the root of its included selector,
 * so a failure here surfaces while that outer screen is being bound. bind finds the cells in order
 * first, second, third and throws on the first one missing; otherwise it returns a binding whose
 * fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.favteamsselector.FenriTraCellView;

public final class FenriTraSelectorBinding implements ViewBinding {
  /**
   * Root kept with its LinearLayout type. bind casts the passed view, so a root of another layout
   * class fails with ClassCastException once all three cells were found.
   */
  private final LinearLayout rootView;

  @NonNull
  public final FenriTraCellView firstTeamCell;

  @NonNull
  public final FenriTraCellView secondTeamCell;

  @NonNull
  public final FenriTraCellView thirdTeamCell;

  private FenriTraSelectorBinding(@NonNull LinearLayout rootView,
                                  @NonNull FenriTraCellView firstTeamCell,
                                  @NonNull FenriTraCellView secondTeamCell,
                                  @NonNull FenriTraCellView thirdTeamCell) {
    this.rootView = rootView;
    this.firstTeamCell = firstTeamCell;
    this.secondTeamCell = secondTeamCell;
    this.thirdTeamCell = thirdTeamCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenriTraSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.firstTeamCell;
      FenriTraCellView firstTeamCell = (FenriTraCellView) ViewBindings.findChildViewById(rootView, id);
      if (firstTeamCell == null) {
        break missingId;
      }

      id = R.id.secondTeamCell;
      FenriTraCellView secondTeamCell = (FenriTraCellView) ViewBindings.findChildViewById(rootView, id);
      if (secondTeamCell == null) {
        break missingId;
      }

      id = R.id.thirdTeamCell;
      FenriTraCellView thirdTeamCell = (FenriTraCellView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTeamCell == null) {
        break missingId;
      }

      // All three cells share one type, so the arguments must stay in the constructor's first,
      // second, third order or the cells would be silently swapped.
      return new FenriTraSelectorBinding((LinearLayout) rootView, firstTeamCell, secondTeamCell,
          thirdTeamCell);
    }
    // Example: with firstTeamCell present and secondTeamCell absent, id still holds
    // R.id.secondTeamCell here and the exception message names that id; thirdTeamCell is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
