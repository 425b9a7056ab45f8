/*
 * Binds a layout whose top-level element is merged into a caller-supplied parent, exposing a title
 * text, two drawee image views and a score view. inflate adds the layout's children to the parent
 * and then hands that same parent to bind. bind looks up each child by ID and fails fast on the
 * first one not found. The binding's root is therefore the parent itself, not a newly created
 * view.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.screens.calendar.CalendarScoreView;
import ru.vellanix.apps.khl.widgets.FontTextView;

/**
 * The inflated {@code merge} root this class is bound to cannot be {@code null}.
 */
public final class CalendarItemBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; for this merged layout it is the container the children were
     * added into.
     */
    private final View root;

    public final FontTextView title;

    public final SimpleDraweeView image;

    public final SimpleDraweeView logo;

    public final CalendarScoreView scoreView;

    private CalendarItemBinding(View root, FontTextView title, SimpleDraweeView image,
            SimpleDraweeView logo, CalendarScoreView scoreView) {
        this.root = root;
        this.title = title;
        this.image = image;
        this.logo = logo;
        this.scoreView = scoreView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * @param parent The view {@code merge} inflates its layout to.
     */
    public static CalendarItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Merged children cannot exist without a container, so a null parent is rejected before
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the layout's children become parent's
        // children and the returned view is not needed.
        inflater.inflate(2131558527, parent);
        return bind(parent);
    }

    public static CalendarItemBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of this block leaves
        // id naming the first view that was not found. The checks run in the order title, image,
        // logo, score view.
        missingId: {
            id = 2131362066;
            FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131362304;
            SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362629;
            SimpleDraweeView logo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = 2131362646;
            CalendarScoreView scoreView = (CalendarScoreView) ViewBindings.findChildViewById(rootView, id);
            if (scoreView == null) {
                break missingId;
            }

            return new CalendarItemBinding(rootView, title, image, logo, scoreView);
        }
        // Turns the missing ID into its resource name for the message; e.g. a null image lookup
        // reports the second ID rather than the first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
