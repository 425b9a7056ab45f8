/*
 * Binds a lineup panel rooted at a header linear layout, holding twelve player slot views, a
 * separator and two team logo images. inflate inflates detached, optionally adds the result to the
 * parent, and passes it to bind. bind walks the children in a fixed order: the first eight slots
 * and the separator are required, the two logos are fetched without a check, and the last four
 * slots are required again. A missing required child ends the walk with a NullPointerException
 * that names its resource; a missing logo just leaves that field null.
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

import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

public final class LineUpBinding implements ViewBinding {
    /**
     * The header layout the whole panel is inflated as; bind casts the root rather than looking it
     * up.
     */
    private final HeaderLinearLayout root;

    /**
     * Slot fields are numbered in the order bind looks up their IDs.
     */
    public final LineUpPlayerView playerSlot1;

    public final LineUpPlayerView playerSlot2;

    public final LineUpPlayerView playerSlot3;

    public final LineUpPlayerView playerSlot4;

    public final LineUpPlayerView playerSlot5;

    public final LineUpPlayerView playerSlot6;

    /**
     * Typed as a plain View, so bind takes it without a cast; it is still required.
     */
    public final View separator;

    public final LineUpPlayerView playerSlot7;

    public final LineUpPlayerView playerSlot8;

    /**
     * Unlike the other child fields, this can be null, so code using either logo must check it
     * first.
     */
    public final SimpleDraweeView teamLogo1;

    public final SimpleDraweeView teamLogo2;

    public final LineUpPlayerView playerSlot9;

    public final LineUpPlayerView playerSlot10;

    public final LineUpPlayerView playerSlot11;

    public final LineUpPlayerView playerSlot12;

    private LineUpBinding(HeaderLinearLayout root, LineUpPlayerView playerSlot1,
            LineUpPlayerView playerSlot2, LineUpPlayerView playerSlot3,
            LineUpPlayerView playerSlot4, LineUpPlayerView playerSlot5,
            LineUpPlayerView playerSlot6, View separator, LineUpPlayerView playerSlot7,
            LineUpPlayerView playerSlot8, SimpleDraweeView teamLogo1, SimpleDraweeView teamLogo2,
            LineUpPlayerView playerSlot9, LineUpPlayerView playerSlot10,
            LineUpPlayerView playerSlot11, LineUpPlayerView playerSlot12) {
        this.root = root;
        this.playerSlot1 = playerSlot1;
        this.playerSlot2 = playerSlot2;
        this.playerSlot3 = playerSlot3;
        this.playerSlot4 = playerSlot4;
        this.playerSlot5 = playerSlot5;
        this.playerSlot6 = playerSlot6;
        this.separator = separator;
        this.playerSlot7 = playerSlot7;
        this.playerSlot8 = playerSlot8;
        this.teamLogo1 = teamLogo1;
        this.teamLogo2 = teamLogo2;
        this.playerSlot9 = playerSlot9;
        this.playerSlot10 = playerSlot10;
        this.playerSlot11 = playerSlot11;
        this.playerSlot12 = playerSlot12;
    }

    @Override
    public HeaderLinearLayout getRoot() {
        return root;
    }

    public static LineUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null for the addView call.
        View root = inflater.inflate(2131558531, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LineUpBinding bind(View rootView) {
        int id;
        // Required lookups set id before searching so the exit path can report it. The logo
        // lookups skip this, so id still holds the eighth slot's ID while they run, and it is
        // reassigned before the next required check.
        missingId: {
            id = 2131361932;
            LineUpPlayerView playerSlot1 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot1 == null) {
                break missingId;
            }

            id = 2131361933;
            LineUpPlayerView playerSlot2 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot2 == null) {
                break missingId;
            }

            id = 2131361935;
            LineUpPlayerView playerSlot3 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot3 == null) {
                break missingId;
            }

            id = 2131361936;
            LineUpPlayerView playerSlot4 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot4 == null) {
                break missingId;
            }

            id = 2131361989;
            LineUpPlayerView playerSlot5 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot5 == null) {
                break missingId;
            }

            id = 2131361990;
            LineUpPlayerView playerSlot6 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot6 == null) {
                break missingId;
            }

            id = 2131361993;
            // A separator of any view type satisfies this check, since no cast is applied.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = 2131362221;
            LineUpPlayerView playerSlot7 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot7 == null) {
                break missingId;
            }

            id = 2131362222;
            LineUpPlayerView playerSlot8 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot8 == null) {
                break missingId;
            }

            // The team logos are optional and may be null.
            SimpleDraweeView teamLogo1 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, 2131362304);

            // These two IDs are the same ones CalendarItemBinding requires for its image and logo,
            // but here a missing match just yields null.
            SimpleDraweeView teamLogo2 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, 2131362629);

            // Past the logos, required lookups resume; a missing ninth slot reports this ID even
            // though the logos before it were not checked.
            id = 2131362878;
            LineUpPlayerView playerSlot9 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot9 == null) {
                break missingId;
            }

            id = 2131362879;
            LineUpPlayerView playerSlot10 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot10 == null) {
                break missingId;
            }

            id = 2131362881;
            LineUpPlayerView playerSlot11 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot11 == null) {
                break missingId;
            }

            id = 2131362882;
            LineUpPlayerView playerSlot12 = (LineUpPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerSlot12 == null) {
                break missingId;
            }

            // Reaching here means all thirteen required children were found; only teamLogo1 and
            // teamLogo2 may be null.
            return new LineUpBinding((HeaderLinearLayout) rootView, playerSlot1, playerSlot2,
                    playerSlot3, playerSlot4, playerSlot5, playerSlot6, separator, playerSlot7,
                    playerSlot8, teamLogo1, teamLogo2, playerSlot9, playerSlot10, playerSlot11,
                    playerSlot12);
        }
        // getResourceName turns the int ID back into its resource name for the message; e.g. a
        // missing separator reports the seventh ID looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
