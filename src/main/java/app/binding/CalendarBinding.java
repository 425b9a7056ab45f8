/*
 * Wraps the calendar layout's views as typed handles. inflate builds the layout and hands its root
 * to bind. bind looks up each child by ID and stores it in a public final field that callers read
 * alongside getRoot. Three of the views are required, and bind throws at the first one it cannot
 * find. firstRecycler is the only lookup allowed to return null, so callers must check it before
 * use.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

public final class CalendarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView firstRecycler;

  public final CalendarEventView calendarEventView;

  public final RecyclerView secondRecycler;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private CalendarBinding(LinearLayout rootView, RecyclerView firstRecycler,
      CalendarEventView calendarEventView, RecyclerView secondRecycler,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.firstRecycler = firstRecycler;
    this.calendarEventView = calendarEventView;
    this.secondRecycler = secondRecycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CalendarBinding bind(View rootView) {
    int id;
    // Every lookup sits inside this labeled block. A break leaves the block with id still set to
    // the view that failed, so the code after the block can name it. Lookups run in field order:
    // with both secondRecycler and swipeRefreshLayout absent, only secondRecycler is reported.
    missingId: {
      // Optional view: may be null.
      RecyclerView firstRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.firstRecycler);

      id = R.id.calendarEventView;
      CalendarEventView calendarEventView = (CalendarEventView) ViewBindings.findChildViewById(rootView, id);
      if (calendarEventView == null) {
        break missingId;
      }

      id = R.id.secondRecycler;
      RecyclerView secondRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every required view was found, so a root of another
      // type passes all lookups and then throws ClassCastException here.
      return new CalendarBinding((LinearLayout) rootView, firstRecycler, calendarEventView,
          secondRecycler, swipeRefreshLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout params without
    // attaching the root. attachToParent then decides whether addView runs, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CalendarBinding.bind(root);
  }
}
