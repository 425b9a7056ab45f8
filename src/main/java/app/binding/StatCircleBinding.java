/*
 * Binds a linear layout holding a stat circle and a font text view showing its value. inflate
 * inflates against the parent without attaching, adds the root only on request and hands it to
 * bind. bind requires both children and throws a NullPointerException naming the first ID not
 * found.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.StatCircle;

public final class StatCircleBinding implements ViewBinding {
    /**
     * Obtained by casting the bound view, so the layout's root must be a LinearLayout.
     */
    private final LinearLayout root;

    public final StatCircle circle;

    public final FontTextView valueText;

    private StatCircleBinding(LinearLayout root, StatCircle circle, FontTextView valueText) {
        this.root = root;
        this.circle = circle;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static StatCircleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131558715, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatCircleBinding bind(View rootView) {
        int id;
        // The circle is checked before the value text, so if both are missing the circle's ID is
        // reported.
        missingId: {
            id = 2131362006;
            StatCircle circle = (StatCircle) ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = 2131362477;
            FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Both children are non-null here; the root must be a LinearLayout for this cast to
            // succeed.
            return new StatCircleBinding((LinearLayout) rootView, circle, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
