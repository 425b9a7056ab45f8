/*
 * Binds a LinearLayoutCompat-rooted layout with a font button, two text views and a toolbar
 * layout. inflate inflates without attaching, adds the root to the parent only when attachToParent
 * is true, and binds it. bind requires all four children in order and throws a
 * NullPointerException naming the resource of the first absent one.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonBinding implements ViewBinding {
    /**
     * Exposed through getRoot as the compat linear layout type, so callers need no cast.
     */
    private final LinearLayoutCompat root;

    public final FontButton button;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ToolbarLayout toolbar;

    private ToolbarButtonBinding(LinearLayoutCompat root, FontButton button,
            TextView primaryText, TextView secondaryText, ToolbarLayout toolbar) {
        this.root = root;
        this.button = button;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static ToolbarButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent may be null only when attachToParent is false, because the add step calls it
        // directly.
        View root = inflater.inflate(2131558709, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarButtonBinding bind(View rootView) {
        int id;
        // id tracks the current lookup so the exit path can name it; with the button missing, the
        // first ID is reported.
        missingId: {
            id = 2131362718;
            FontButton button = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // These are the same two IDs ErrorScreenBinding binds as its title and message text.
            id = 2131362820;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131362829;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = 2131362865;
            ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All four children exist here; the root cast needs a LinearLayoutCompat.
            return new ToolbarButtonBinding((LinearLayoutCompat) rootView, button, primaryText,
                    secondaryText, toolbar);
        }
        // The message joins a fixed prefix with the resource name; e.g. a missing toolbar yields
        // the prefix followed by the toolbar ID's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
