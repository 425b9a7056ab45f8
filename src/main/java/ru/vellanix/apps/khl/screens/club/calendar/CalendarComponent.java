/*
 * Builds the calendar screen's object graph from the activity's app component: a model over the
 * event repository and clock, an error message maker on the application context, an item factory
 * and the router. The presenter receives all of them and is handed to the view before create
 * returns the component, which keeps the view, presenter and model together.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import androidx.fragment.app.FragmentActivity;

import di.AppComponents;
import di.AppComponent;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

import app.events.EventRepository;

import ru.vellanix.apps.khl.router.KhlRouter;

import time.Clock;

final class CalendarComponent {

    private final CalendarView view;

    private final CalendarPresenter2 presenter;

    private final CalendarViewModel viewModel;

    private CalendarComponent(CalendarView view, CalendarPresenter2 presenter, CalendarViewModel viewModel) {
        this.view = view;
        this.presenter = presenter;
        this.viewModel = viewModel;
    }

    public static CalendarComponent create(FragmentActivity activity, CalendarView view) {
        AppComponent appComponent = AppComponents.from(activity);
        EventRepository eventRepository = appComponent.eventRepository();
        Clock clock = appComponent.clock();

        CalendarModel model = new CalendarModel(eventRepository, clock);
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(activity.getApplicationContext());
        CalendarItemFactory factory = new CalendarItemFactory();
        KhlRouter closeable = KhlRouter.getInstance(activity);

        CalendarPresenter presenter = new CalendarPresenter(view, model, factory, errorMapper, closeable);

        view.setPresenter(presenter);

        return new CalendarComponent(view, presenter, model);
    }
}
