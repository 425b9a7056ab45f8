/*
 * Lets the user choose a date, a set of clubs and, in feed mode only, event types, then posts the
 * choice as a FilterEvent on the EventBus and leaves the screen. j3 reads the arguments, builds
 * the calendar and clubs holders and seeds them. onCreateView binds those holders and the type
 * holder to the inflated views, and q3 releases them. The two pickers reset each other: choosing
 * clubs clears the date, and choosing a date empties the club selection.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import arguments.ArgumentsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import collection.ClubSet;

import filtering.FilterEvent;
import filtering.SelectionListener;

import java.util.Date;
import java.util.Set;

import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.SelectionUtils;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class Filters extends BaseFragment {

  enum FilterMode {
    FEED,
    CALENDAR
  }

  private final EventTypeHolder typeHolder = new EventTypeHolder();
  /**
   * One set instance is used throughout: readArguments fills it, the listeners clear and refill
   * it, and onOk posts it.
   */
  private final Set selectedClubs = new ClubSet();

  @BindView(R.id.calendar)
  protected View mCalendarView;
  @BindView(R.id.clubs)
  protected View mClubsView;
  @BindView(R.id.error_messenger)
  protected ErrorMessenger mErrorMessenger;

  @BindView(R.id.type)
  protected ViewGroup mTypeView;
  @BindView(R.id.toolbar_layout)
  protected ToolbarLayout mToolbarLayout;

  private FilterMode mode;

  private Date date;

  private String title;
  private String subtitle;

  private CalendarHolder calendarHolder;

  private ClubsHolder clubsHolder;

  /**
   * Stays null outside feed mode, because readArguments reads it only in FEED.
   */
  private Set selectedTypes;

  private Unbinder unbinder;

  private void readArguments(Bundle bundle) {
    FiltersArguments pArguments = (FiltersArguments) ArgumentsUtils.fromBundle(bundle, FiltersArguments.class);
    date = pArguments.getDate();
    Set clubs = pArguments.getSelectedClubs();
    // A null club set in the arguments leaves the selection empty.
    if(clubs != null) {
      selectedClubs.addAll(clubs);
    }
    mode = pArguments.getMode();
    title = pArguments.getTitle();
    subtitle = pArguments.getSubtitle();

    if (mode == FilterMode.FEED) {
      selectedTypes = pArguments.getSelectedTypes();
    }
  }

  private static boolean isFeedMode(Filters.FilterMode pMode) {
    return pMode == Filters.FilterMode.FEED;
  }

  @Override
  protected Toolbar createToolbar() {
    return null;
  }

  @Override
  public void j3(Bundle savedInstanceState) {
    super.j3(savedInstanceState);
    A4(true);

    // Arguments must be read before the holders are built, since configure, setDate and
    // setSelectedClubs use mode, date and selectedClubs.
    readArguments(d2());
    calendarHolder = new CalendarHolder(f2());
    // The second flag is true only in feed mode.
    calendarHolder.configure(true, mode == FilterMode.FEED);
    calendarHolder.setDateSelectionListener(calendarListener);
    calendarHolder.setDate(date);

    clubsHolder = new ClubsHolder(f2());
    clubsHolder.setSelectedClubs(selectedClubs);
    clubsHolder.setClubsListener(clubsListener);

    if (isFeedMode(mode) && this.selectedTypes != null) {
      typeHolder.setSelectedTypes(this.selectedTypes);
    }
  }

  @Override
  public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
    // Binding must come before the visibility and toolbar calls, because mTypeView and
    // mToolbarLayout stay null until ButterKnife fills them.
    View view = pInflater.inflate(2131558513, pContainer, false);
    unbinder = ButterKnife.bind(this, view);

    // Outside feed mode the type section is hidden, but the type holder is still bound to it.
    mTypeView.setVisibility(isFeedMode(mode) ? View.VISIBLE : View.GONE);
    typeHolder.bindView(mTypeView);

    mToolbarLayout.getToolbar().setTitle(title);
    mToolbarLayout.getToolbar().setSubtitle(subtitle);

    calendarHolder.bindView(mCalendarView);
    calendarHolder.setErrorMessenger(mErrorMessenger);
    clubsHolder.bindView(mClubsView);
    clubsHolder.setErrorMessenger(mErrorMessenger);

    return view;
  }

  @Override
  public void o3() {
    calendarHolder.onDestroyView();
    super.o3();
  }

  /* pickers */

  private final SelectionListener clubsListener = (clubs, wasAllOrNothingSelected) -> {
    // All
    if (wasAllOrNothingSelected) {
      // An all-or-nothing pick is stored as an empty club set, and the calendar's selected date is
      // cleared as well.
      calendarHolder.setSelectedDate(null);
      selectedClubs.clear();
    }
    else {
      selectedClubs.clear();
      selectedClubs.addAll(clubs);
    }

    // After any club change the date is dropped, so only the club choice remains set.
    date = null;
    calendarHolder.setDate(null);
  };

  private final CalendarHolder.DateSelectionListener calendarListener = date -> {
    // Picking a date empties the club selection and pushes an empty id set to the clubs holder.
    this.date = date;
    selectedClubs.clear();
    clubsHolder.setSelectedClubs(SelectionUtils.toIds (selectedClubs));
  };

  @OnClick
  void onCancel() {
    // Just close
    Z1().onBackPressed();
  }

  @OnClick
  void onOk() {
    // Types are sent only in feed mode; e.g. in CALENDAR mode with a date picked, the event
    // carries that date, the empty club set and null types.
    Set types = isFeedMode(mode) ? typeHolder.getSelectedTypes() : null;
    // The field's own club set is passed to the event.
    EventBus.post(new FilterEvent(this.date, selectedClubs, types));
    Z1().onBackPressed();
  }

  @Override
  public void q3() {
    // Holders are released before unbinding, and unbinder is nulled afterwards so it is not
    // reused.
    calendarHolder.onDestroy();
    clubsHolder.onDestroy();
    typeHolder.onDestroy();
    unbinder.unbind();
    unbinder = null;
    super.q3();
  }
}
