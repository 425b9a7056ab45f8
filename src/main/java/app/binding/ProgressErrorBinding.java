/*
 * Binds a relative-layout screen that combines an error messenger, a progress wheel, two frames
 * and a toolbar layout. Besides bind, the only entry point is the three-argument inflate: it
 * inflates against the parent without attaching, adds the root when asked, and binds it. bind
 * checks the five children in a fixed order and throws on the first absent one, naming its
 * resource, so a returned binding never holds a null child.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressErrorBinding implements ViewBinding {
    /**
     * Cast from the bound view in bind; the layout's root must be a RelativeLayout.
     */
    private final RelativeLayout root;

    public final ErrorMessenger errorMessenger;

    public final ProgressWheel progressWheel;

    public final FrameLayout contentFrame;

    public final FrameLayout overlayFrame;

    public final ToolbarLayout toolbar;

    private ProgressErrorBinding(RelativeLayout root, ErrorMessenger errorMessenger,
            ProgressWheel progressWheel, FrameLayout contentFrame, FrameLayout overlayFrame,
            ToolbarLayout toolbar) {
        this.root = root;
        this.errorMessenger = errorMessenger;
        this.progressWheel = progressWheel;
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ProgressErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here; the root is added explicitly below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(2131558432, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressErrorBinding bind(View rootView) {
        int id;
        // Each failed lookup leaves this labeled block via break, and id keeps the value assigned
        // just before it; e.g. with no progress wheel the message names the second ID.
        missingId: {
            id = 2131362151;
            ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
            if (errorMessenger == null) {
                break missingId;
            }

            id = 2131362329;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }

            // The content frame is resolved before the overlay frame, so a layout missing both
            // reports this ID.
            id = 2131362330;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131362778;
            FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            // The toolbar ID matches the one ErrorScreenBinding, TabsBinding and
            // ToolbarButtonBinding look up for their toolbar layout.
            id = 2131362865;
            ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Both frames are passed in lookup order, content frame before overlay frame, matching
            // the constructor's parameter order.
            return new ProgressErrorBinding((RelativeLayout) rootView, errorMessenger, progressWheel,
                    contentFrame, overlayFrame, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
