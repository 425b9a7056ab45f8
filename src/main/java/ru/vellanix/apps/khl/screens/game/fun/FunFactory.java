/*
 * Wires the fun screen together. It takes the repository from the activity's components and builds
 * the model with the callback as its navigator. It then builds a presenter over the view, model,
 * item factory, router and message maker. The view receives that presenter before create returns,
 * and the holder returned keeps only the model reachable.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.fragment.app.FragmentActivity;

import di.AppComponents;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class FunFactory {

    public static FunFactory create(FragmentActivity activity, FunView presenterView, FunCallback callback) {
        KhlRepository repository = AppComponents.from(activity).khlRepository();
        FunModelImpl model = new FunModelImpl(repository);
        model.setNavigator(callback);
        FunItemFactory factory = new FunItemFactory();
        KhlRouter funRouter = KhlRouter.getInstance(activity);
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(activity);
        FunPresenter presenter = new FunPresenter(presenterView, model, factory, funRouter, errorMapper);
        presenterView.setPresenter(presenter);

        return new FunFactory(presenterView, presenter, model);
    }

    private final FunView presenterView;
    private final FunPresenter2 presenter;
    private final FunModel model;

    private FunFactory(FunView presenterView, FunPresenter2 presenter, FunModel model) {
        this.presenterView = presenterView;
        this.presenter = presenter;
        this.model = model;
    }

    public FunModel getModel() {
        return model;
    }
}
