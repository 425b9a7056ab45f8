/*
 * Wires the line-up screen together. It builds the model around the given reloader, and a mapper
 * that uses the application context and the app clock. It then builds the presenter from the view,
 * model, router and mapper, and hands that presenter back to the view. The component only keeps
 * the parts, so the caller can fetch the model and presenter.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import time.Clock;

import ru.vellanix.apps.khl.router.KhlRouter;

import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class LineUpComponent {

    private final LineUpModel model;
    private final LineUpPresenterContract presenter;
    private final LineUpView view;


    private LineUpComponent(LineUpView view, LineUpPresenterContract presenter, LineUpModel model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public LineUpModel getModel() {
        return model;
    }

    public LineUpPresenterContract getPresenter() {
        return presenter;
    }

    public static LineUpComponent create(FragmentActivity activity, LineUpView view, Reloader reloader) {

        Context context = activity.getApplicationContext();
        Clock dataSource = AppComponents.from(context).clock();

        LineUpModel model = new LineUpModelImpl(reloader);

        LineUpItemMapperApi itemMapper = new LineUpItemMapper(context, dataSource);
        KhlRouter router = KhlRouter.getInstance(activity);

        LineUpPresenterContract presenter = new LineUpPresenter(view, model, router, itemMapper);
        // The view's click listeners read this presenter when a click happens, so it must be set
        // before any click can reach them.
        view.setPresenter(presenter);

        return new LineUpComponent(view, presenter, model);
    }

}
