/*
 * Holds typed references to the four child views of the standings_header layout, which sits under
 * a ConstraintLayout root. inflate creates the layout and hands its root to bind. bind looks up
 * each child by id and either builds the holder or throws, naming the first id it could not find.
 * The references are set once at construction, so a holder stays tied to one inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.review.ChampionshipView;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ChampionshipTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChampionshipView championshipView;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FontTextView titleText;

  private ChampionshipTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FontTextView titleText, @NonNull ChampionshipView championshipView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.championshipView = championshipView;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChampionshipTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater can still take layout params from the parent without
    // adding the root to it. Attaching is a separate step below, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.standings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChampionshipTabsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // When a lookup fails, the break leaves id holding that lookup's id. For example, with divider
    // present but standings_title absent, the message names standings_title. The block ends in a
    // return, so the throw below runs only after a break.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.standings_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.championship_view;
      ChampionshipView championshipView = ViewBindings.findChildViewById(rootView, id);
      if (championshipView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ChampionshipTabsBinding((ConstraintLayout) rootView, divider, titleText,
          championshipView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
