/*
 * Binds a relative-layout screen with a linear container, a title text, a button, a toolbar layout
 * and a ViewPager. inflate inflates against the parent without attaching, optionally adds the
 * root, then calls bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first missing one. Every field of a returned binding is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabsBinding implements ViewBinding {
    /**
     * Cast from the bound view, so the layout's root must be a RelativeLayout.
     */
    private final RelativeLayout root;

    public final LinearLayout container;

    public final FontTextView title;

    public final FontButton button;

    public final ToolbarLayout toolbar;

    public final ViewPager pager;

    private TabsBinding(RelativeLayout root, LinearLayout container, FontTextView title,
            FontButton button, ToolbarLayout toolbar, ViewPager pager) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.button = button;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout parameters here; with attachToParent true it must also
        // be non-null for addView.
        View root = inflater.inflate(2131558710, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabsBinding bind(View rootView) {
        int id;
        // The lookups go container, title, button, toolbar, pager; the pager is checked last, so
        // it is reported only when everything before it was found.
        missingId: {
            id = 2131362525;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362612;
            FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This button ID is the one ErrorScreenBinding binds as its retry button and
            // ToolbarButtonBinding as its button.
            id = 2131362718;
            FontButton button = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362865;
            ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so a pager that is itself the root
            // would not match.
            id = 2131362921;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new TabsBinding((RelativeLayout) rootView, container, title, button, toolbar,
                    pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
