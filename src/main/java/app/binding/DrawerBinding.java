/*
 * Inflates a drawer screen layout and binds its root drawer plus two required children, a linear
 * content column and an inset frame. inflate inflates detached and adds the root to the parent
 * itself only when asked. bind then casts the root and looks up the children by ID, throwing with
 * the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.vellanix.apps.khl.widgets.InsetFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerBinding implements ViewBinding {
    private final DrawerLayout root;

    /**
     * Same object as root; bind casts the root view itself instead of searching for it.
     */
    public final DrawerLayout drawerLayout;

    public final LinearLayout content;

    public final InsetFrameLayout insets;

    private DrawerBinding(DrawerLayout root, DrawerLayout drawerLayout,
            LinearLayout content, InsetFrameLayout insets) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.content = content;
        this.insets = insets;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    public static DrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false uses the parent only for layout parameters; attaching is done explicitly
        // below, so the returned view is the layout's own root.
        View root = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerBinding bind(View rootView) {
        int id;
        missingId: {
            // The root must be a DrawerLayout or this cast throws ClassCastException. It is not
            // found through findChildViewById, which only searches the root's children.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // The content column is checked before the inset frame, so if both are absent this ID
            // is the one reported.
            id = 2131362636;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131362637;
            InsetFrameLayout insets = (InsetFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (insets == null) {
                break missingId;
            }

            return new DrawerBinding((DrawerLayout) rootView, drawerLayout, content, insets);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
