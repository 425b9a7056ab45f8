/*
 * Vertical panel that inflates a layout into itself and shows its message as clickable HTML taken
 * from a styleable attribute. Link clicks pass through a fixed internal listener to whichever
 * listener was set last. The action button's click listener is set from outside. The background is
 * the theme's colorBackground, or transparent when absent.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.HtmlLinks;

public final class PermissionExplanationView extends LinearLayout {

    /**
     * Single-entry attribute array, so the colour is read at index 0.
     */
    private static final int[] backgroundAttrs = {android.R.attr.colorBackground};

    private final TextView messageView;

    private final Button actionButton;

    private HtmlLinks.OnLinkClickListener textLinkListener;

    /**
     * This fixed listener is what HtmlLinks receives at construction. The indirection lets
     * setOnTextLinkClickClickListener replace or clear the target later, and clicks with no target
     * are ignored.
     */
    private final HtmlLinks.OnLinkClickListener linkClickListener = link -> {
        if (textLinkListener != null) {
            textLinkListener.onLinkClick(link);
        }
    };

    public PermissionExplanationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionExplanationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        setBaselineAligned(false);

        // The inflated layout must contain android.R.id.text1 and button1, or the lookups below
        // return null.
        inflate(getContext(), 2131558591, this);

        messageView = findViewById(android.R.id.text1);
        // Link spans only respond to taps with LinkMovementMethod set.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        actionButton = findViewById(android.R.id.button1);

        // Without attributes no message text is set.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PermissionExplanationView, defStyle, 0);
            HtmlLinks.setClickableHtml(messageView, a.getString(0), linkClickListener);
            a.recycle();
        }

        setBackground(createBackground());
    }

    private Drawable createBackground() {
        // Resolved against the context's theme. The finally block recycles the array even if
        // reading fails.
        final TypedArray a = getContext().obtainStyledAttributes(backgroundAttrs);
        try {
            return new ColorDrawable(a.getColor(0, Color.TRANSPARENT));
        } finally {
            a.recycle();
        }
    }

    public void setButtonOnClickListener(OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    public void setOnTextLinkClickClickListener(HtmlLinks.OnLinkClickListener listener) {
        textLinkListener = listener;
    }
}
