/*
 * Binds a frame-rooted layout holding one error messenger view. The one-argument inflate delegates
 * with no parent and no attachment. bind then requires the messenger child and throws a
 * NullPointerException naming its resource when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorMessengerBinding implements ViewBinding {
    private final FrameLayout root;

    public final ErrorMessenger errorMessenger;

    private ErrorMessengerBinding(FrameLayout root, ErrorMessenger errorMessenger) {
        this.root = root;
        this.errorMessenger = errorMessenger;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ErrorMessengerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ErrorMessengerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it
        // next.
        View root = inflater.inflate(2131558431, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ErrorMessengerBinding bind(View rootView) {
        int id;
        // With a single lookup, leaving this block means the messenger is missing and id still
        // holds its ID.
        missingId: {
            id = 2131362151;
            ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
            if (errorMessenger == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other view type makes this cast fail even though
            // the child was found.
            return new ErrorMessengerBinding((FrameLayout) rootView, errorMessenger);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
