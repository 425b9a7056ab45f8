/*
 * Binds a merged layout of two image views and three font text views into a parent that the caller
 * already owns. inflate requires that parent, adds the layout's children to it and binds against
 * it, so getRoot returns the caller's container. bind resolves icon, badge, title, subtitle and
 * value in that order. The first one absent aborts with a NullPointerException carrying its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.vellanix.apps.khl.widgets.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The inflated {@code merge} root this class is bound to cannot be {@code null}.
 */
public final class ImageTextBinding implements ViewBinding {
    /**
     * The caller's parent, not a view created by this class.
     */
    private final View root;

    public final ImageView icon;

    public final ImageView badge;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final FontTextView valueText;

    private ImageTextBinding(View root, ImageView icon, ImageView badge, FontTextView titleText,
            FontTextView subtitleText, FontTextView valueText) {
        this.root = root;
        this.icon = icon;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * @param parent The view {@code merge} inflates its layout to.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Merged content needs a container to attach to, so a missing parent fails here before
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the merged children to it.
        inflater.inflate(2131558534, parent);
        return bind(parent);
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // id is overwritten before every lookup, so when the block is left early it names exactly
        // the view that failed; e.g. a missing subtitle leaves the fourth ID in id.
        missingId: {
            id = 2131362223;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362263;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131362264;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362481;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362845;
            FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // All five children are present. rootView is kept as the root without any cast, so any
            // View type is accepted here.
            return new ImageTextBinding(rootView, icon, badge, titleText, subtitleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
