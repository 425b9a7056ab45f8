/*
 * Binds a frame-rooted layout that holds an error messenger and an inner frame container. The root
 * is exposed twice, as getRoot and as content, because bind reuses the root view for the content
 * field instead of looking it up. inflate either runs detached or adds the root to the given
 * parent, then delegates to bind. bind throws, naming the first missing child ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameErrorBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Always the same object as root.
     */
    public final FrameLayout content;

    public final ErrorMessenger errorMessenger;

    public final FrameLayout container;

    private FrameErrorBinding(FrameLayout root, FrameLayout content, ErrorMessenger errorMessenger,
            FrameLayout container) {
        this.root = root;
        this.content = content;
        this.errorMessenger = errorMessenger;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FrameErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameErrorBinding bind(View rootView) {
        int id;
        missingId: {
            // The root doubles as content; a root that is not a FrameLayout fails this cast before
            // any child lookup.
            FrameLayout content = (FrameLayout) rootView;

            id = 2131362151;
            ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
            if (errorMessenger == null) {
                break missingId;
            }

            // This is the ID DrawerBinding looks up as its inset frame; here the same ID is
            // expected on a FrameLayout.
            id = 2131362637;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new FrameErrorBinding((FrameLayout) rootView, content, errorMessenger, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
