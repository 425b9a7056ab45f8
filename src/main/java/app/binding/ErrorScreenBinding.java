/*
 * Binds a constraint-rooted error screen with seven required children: an error messenger, a
 * progress wheel, a retry button, a title and a message text, a scroll view and a toolbar layout.
 * Only the three-argument inflate exists here, so callers always supply a parent and an attach
 * flag. It inflates detached, optionally adds the root, and passes it to bind. bind resolves the
 * children in a fixed ID order and stops at the first one missing, reporting that ID by resource
 * name.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorScreenBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ErrorMessenger errorMessenger;

    public final ProgressWheel progressWheel;

    public final FontButton retryButton;

    public final TextView titleText;

    public final ScrollView scrollView;

    public final TextView messageText;

    public final ToolbarLayout toolbar;

    private ErrorScreenBinding(ConstraintLayout root, ErrorMessenger errorMessenger,
            ProgressWheel progressWheel, FontButton retryButton, TextView titleText,
            ScrollView scrollView, TextView messageText, ToolbarLayout toolbar) {
        this.root = root;
        this.errorMessenger = errorMessenger;
        this.progressWheel = progressWheel;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ErrorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, since addView is called on it next.
        View root = inflater.inflate(2131558712, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ErrorScreenBinding bind(View rootView) {
        int id;
        // The lookups run in a fixed sequence; if two children are missing, only the earlier one
        // in this sequence is reported.
        missingId: {
            // This is the same ID that ErrorMessengerBinding, FrameErrorBinding and
            // ProgressErrorBinding look up for their messenger.
            id = 2131362151;
            ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
            if (errorMessenger == null) {
                break missingId;
            }

            id = 2131362566;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }

            id = 2131362718;
            FontButton retryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The title and message IDs here are the same two that ToolbarButtonBinding binds as
            // its primary and secondary text views.
            id = 2131362820;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362828;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362829;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The toolbar is checked last, so it is reported only when all six earlier children
            // were found.
            id = 2131362865;
            ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Every child is non-null by this point; the root cast requires a ConstraintLayout.
            return new ErrorScreenBinding((ConstraintLayout) rootView, errorMessenger,
                    progressWheel, retryButton, titleText, scrollView, messageText, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
