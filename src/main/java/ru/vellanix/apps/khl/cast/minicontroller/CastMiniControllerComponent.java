/*
 * Assembles the cast mini-controller pieces for one activity. It picks a live model backed by the
 * cast context or an empty one when that context cannot be obtained. It then creates the router
 * and presenter, hands the presenter to the view and keeps all three for the caller.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.CastContext;

final class CastMiniControllerComponent {

    private final CastMiniControllerContract.View view;
    private final CastMiniControllerContract.Presenter presenter;
    private final CastMiniControllerContract.Model model;

    private CastMiniControllerComponent(CastMiniControllerContract.View view,
                                        CastMiniControllerContract.Presenter presenter,
                                        CastMiniControllerContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public CastMiniControllerContract.View getView() {
        return view;
    }

    public CastMiniControllerContract.Presenter getPresenter() {
        return presenter;
    }

    public CastMiniControllerContract.Model getModel() {
        return model;
    }

    /**
     * The view must exist beforehand; this method only attaches the new presenter to it.
     */
    public static CastMiniControllerComponent build(FragmentActivity activity, CastMiniControllerContract.View view) {
        CastContext context = getCastContext(activity.getApplicationContext());

        CastMiniControllerContract.Model model;
        // A null context means the cast framework was unavailable, so the empty model keeps the
        // controller working with no data.
        if (context == null) {
            model = new EmptyCastMiniControllerModel();
        } else {
            model = new CastMiniControllerModel(context);
        }

        CastMiniControllerContract.Router router = new CastMiniControllerRouter(activity);
        CastMiniControllerPresenter presenter = new CastMiniControllerPresenter(view, model, router);
        // The view receives its presenter before the component is returned, so callers get a fully
        // wired view.
        view.setPresenter(presenter);
        return new CastMiniControllerComponent(view, presenter, model);
    }

    /**
     * Any throwable from getting the shared cast context, including errors as well as exceptions,
     * is swallowed and yields null.
     */
    private static CastContext getCastContext(Context context) {
        try {
            return CastContext.getSharedInstance(context.getApplicationContext());
        } catch (Throwable exc) {
            // Do nothing
        }
        return null;
    }
}
