/*
 * Binds the list_screen layout, which has a ConstraintLayout root holding a RecyclerView, an
 * ErrorMessenger, a ProgressWheel and a ToolbarLayout, each found by resource ID. inflate()
 * inflates the layout and passes the view to bind(). bind() looks up the four children in a fixed
 * order and builds the binding only when all of them are present; otherwise it throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListScreenBinding4 implements ViewBinding {

    private final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final ErrorMessenger errorMessenger;

    public final ProgressWheel progressWheel;

    public final ToolbarLayout toolbar;

    private ListScreenBinding4(ConstraintLayout root, RecyclerView recyclerView, ErrorMessenger errorMessenger, ProgressWheel progressWheel, ToolbarLayout toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.errorMessenger = errorMessenger;
        this.progressWheel = progressWheel;
        this.toolbar = toolbar;
    }

    public static ListScreenBinding4 bind(View view) {
        // id is set before each lookup, so a null lookup puts the first missing view's ID in the
        // exception; e.g. if recycler_view and errorMessenger are found but progressWheel is not,
        // the message carries progressWheel's resource name.
        int id = R.id.recycler_view;
        RecyclerView recycler_view = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recycler_view != null) {
            id = R.id.errorMessenger;
            ErrorMessenger errorMessenger = ViewBindings.findChildViewById(view, R.id.errorMessenger);
            if (errorMessenger != null) {
                id = R.id.progressWheel;
                ProgressWheel progressWheel = ViewBindings.findChildViewById(view, R.id.progressWheel);
                if (progressWheel != null) {
                    id = R.id.toolbar;
                    ToolbarLayout toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The cast requires the passed view to be the layout's ConstraintLayout
                        // root; any other view type fails here with ClassCastException.
                        return new ListScreenBinding4((ConstraintLayout) view, recycler_view, errorMessenger, progressWheel, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ListScreenBinding4 inflate(LayoutInflater layoutInflater, ViewGroup container, boolean addToParent) {
        // The inflater is given attachToParent false, so it does not attach the view; when
        // addToParent is true the view is added explicitly, which needs a non-null container.
        View view = layoutInflater.inflate(R.layout.list_screen, container, false);
        if (addToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
