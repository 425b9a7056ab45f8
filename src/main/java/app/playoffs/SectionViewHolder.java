/*
 * Clickable section header row for standings lists. Each click on the row hands the holder to the
 * supplied callback, which decides what to expand or collapse. Binding always sets the title, but
 * it swaps the title background and shows or hides both dividers only when the activated flag or
 * divider style differs from the previous bind.
 */
package app.playoffs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.list.BaseViewHolder;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class SectionViewHolder extends BaseViewHolder {

    /**
     * Only DEFAULT lets an activated header use the active background and hide its dividers;
     * PERSISTENT_DEVIDERS keeps the dividers visible whatever the activation.
     */
    enum DividerStyle {
        DEFAULT,
        PERSISTENT_DEVIDERS
    }

    private final FontTextView title = (FontTextView) findView(R.id.text);
    private final View rowView = findView(R.id.row);
    private final View topDivider = findView(R.id.divider);
    private final View bottomDivider = findView(R.id.divider_bottom);
    private final Drawable activeBackground;
    private final Drawable idleBackground;
    private Boolean activated;
    private DividerStyle style;

    SectionViewHolder(ViewGroup parent, final ViewHolderCallback callback) {
        super(2131558724, parent);

        int padding = (int) itemView.getResources().getDimension(2131165329);
        // Only the start padding is replaced; top, right and bottom padding are kept from the
        // inflated layout.
        itemView.setPadding(padding, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());

        rowView.setOnClickListener(v -> callback.onViewHolder(SectionViewHolder.this));

        Context context = itemView.getContext();
        activeBackground = ResourceUtils.resolveDrawable(context, R.attr.standingsSectionActiveBackground);
        idleBackground = ContextCompat.getDrawable(context, 2131230957);
    }

    void bindResource(@StringRes int text, boolean activated, DividerStyle style) {
        bind(itemView.getContext().getResources().getString(text), activated, style);
    }

    void bind(String text, boolean activated, DividerStyle style) {
        title.setText(text);

        // Text is always updated, but background and dividers are applied only when activation
        // or divider style changes. The first bind always applies them because activated starts null.
        if (this.activated != null && this.activated == activated && this.style == style) {
            return;
        }

        this.activated = activated;
        this.style = style;

        itemView.setActivated(activated);

        // Example: activated true with PERSISTENT_DEVIDERS gives active false, so the idle
        // background shows and both dividers stay visible.
        boolean active = activated && style == DividerStyle.DEFAULT;
        Drawable background = active ? activeBackground : idleBackground;

        title.setBackgroundDrawable(background);
        // INVISIBLE rather than GONE keeps the dividers' layout space when they are hidden.
        topDivider.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
        bottomDivider.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
    }
}
