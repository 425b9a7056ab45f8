/*
 * Holds the fifteen child views of the fragment_match_list layout under a RelativeLayout root.
 * They include a toolbar, header views, a list, progress and error views, date, time, status and
 * count texts, and several layout containers. inflate produces the tree, and bind fills the holder
 * by looking up each child in a fixed order that differs from both the field order and the
 * constructor order. The first id that comes back null stops binding and is named in a
 * NullPointerException, so a holder exists only with every reference set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class MatchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final FontTextView countText;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FontTextView headerTitle;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final FontTextView timeText;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final FontTextView statusText;

  /**
   * There are five FontTextView, two ConstraintLayout and two LinearLayout parameters, so a
   * swapped pair of same-typed arguments still compiles. The call in bind must pass them in
   * exactly this order, for example countText before dateText and footerLayout before
   * headerLayout.
   */
  private MatchListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonsLayout,
      @NonNull FontTextView countText, @NonNull FontTextView dateText, @NonNull View divider,
      @NonNull ErrorMessenger errorMessenger, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull FontTextView headerTitle, @NonNull ProgressWheel progressWheel,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout tabsContainer,
      @NonNull FontTextView timeText, @NonNull ToolbarLayout toolbar,
      @NonNull FontTextView statusText) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.countText = countText;
    this.dateText = dateText;
    this.divider = divider;
    this.errorMessenger = errorMessenger;
    this.frame = frame;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
    this.tabsContainer = tabsContainer;
    this.timeText = timeText;
    this.toolbar = toolbar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent supplies layout params for the root without receiving
    // it. Adding the root is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_match_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_title;
      FontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The ErrorMessenger comes from R.id.messenger and is stored as errorMessenger.
      id = R.id.messenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.count_text;
      FontTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Several ids carry a match_ prefix that the fields drop: match_date, match_time,
      // match_progress, match_status and match_divider fill dateText, timeText, progressWheel,
      // statusText and divider.
      id = R.id.match_date;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.match_time;
      FontTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.match_progress;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.match_status;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Each lookup searches the whole tree below the root through its children. Views such as
      // match_date are found even if they sit inside the header or footer containers.
      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.match_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is stored as a RelativeLayout, so any other root type throws ClassCastException
      // here, and only after all fifteen lookups have succeeded.
      return new MatchListBinding((RelativeLayout) rootView, buttonsLayout, countText, dateText,
          divider, errorMessenger, frame, footerLayout, headerLayout, headerTitle, progressWheel,
          recyclerView, tabsContainer, timeText, toolbar, statusText);
    }
    // Because lookups run in order, a tree lacking both R.id.frame and R.id.toolbar reports only
    // frame, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
