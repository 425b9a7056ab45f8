/*
 * Connects a PlayersSearchFragment to its layout. The constructor finds each required view by id,
 * checks its type and stores it in the fragment. It attaches click listeners to the clear and team
 * buttons and a text watcher to the query field, each forwarding to a fragment method. The raw
 * views and the watcher are also kept in this binding's own fields, so unbind can detach exactly
 * those listeners after clearing the fragment's references. unbind may run only once; a null
 * target marks that it already has.
 */
package ru.vellanix.apps.khl.screens.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class PlayersSearchFragment_ViewBinding implements Unbinder {
  private PlayersSearchFragment target;

  /**
   * Kept so unbind can remove the clear button's click listener.
   */
  private View view2131362007;

  private View view2131362678;

  /**
   * removeTextChangedListener matches by instance, so the exact watcher object must be held to
   * detach it later.
   */
  private TextWatcher view2131362678TextWatcher;

  private View view2131362805;

  public PlayersSearchFragment_ViewBinding(final PlayersSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_players_search_clear, "field 'mClearButton' and method 'onClear'");
    target.mClearButton = view;
    view2131362007 = view;
    // Debounced, so rapid repeated taps on clear call onClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fragment_players_search_list, "field 'mContentView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.players_search_query, "field 'mSearchView' and method 'onSearchQueryChanged'");
    target.mSearchView = Utils.castView(view, R.id.players_search_query, "field 'mSearchView'", EditText.class);
    view2131362678 = view;
    view2131362678TextWatcher = new TextWatcher() {
      // The query is forwarded from onTextChanged with the full current text, once per edit such
      // as a keystroke, paste or deletion; the other two callbacks do nothing.
      @Override
      public void onTextChanged(CharSequence c, int start, int count, int after) {
        target.onSearchQueryChanged(c);
      }

      @Override
      public void beforeTextChanged(CharSequence c, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable c) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362678TextWatcher);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.fragment_players_search_progress, "field 'mProgressWheel'", ProgressWheel.class);
    // Stored as a plain View, so no type check is applied to the empty-state view.
    target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_players_search_empty, "field 'mEmptyView'");
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.fragment_players_search_error, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.players_search_team_btn, "field 'mTeamButton' and method 'onTeamButtonClick'");
    target.mTeamButton = Utils.castView(view, R.id.players_search_team_btn, "field 'mTeamButton'", SimpleDraweeView.class);
    view2131362805 = view;
    // Same debounced click handling as the clear button, forwarding to onTeamButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeamButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayersSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any repeated unbind fail at the check above.
    this.target = null;

    // The fragment's view fields are nulled so it holds no references to views from the torn-down
    // layout.
    target.mClearButton = null;
    target.mContentView = null;
    target.mSearchView = null;
    target.mProgressWheel = null;
    target.mEmptyView = null;
    target.mErrorMessenger = null;
    target.mToolbarLayout = null;
    target.mTeamButton = null;

    // Listeners are detached from the stored views so they stop calling into the fragment after
    // unbinding.
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
    ((TextView) view2131362678).removeTextChangedListener(view2131362678TextWatcher);
    view2131362678TextWatcher = null;
    view2131362678 = null;
    view2131362805.setOnClickListener(null);
    view2131362805 = null;
  }
}
