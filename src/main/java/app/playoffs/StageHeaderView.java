/*
 * Displays a stage title with an indicator, resolving its colors and indicator drawable from theme
 * attributes once at construction. bind sets the title and activates the indicator when the item
 * is not collapsed. It switches to the accent text color and the active tint when the item is
 * highlighted.
 */
package app.playoffs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.playoff.EventStateProvider;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class StageHeaderView extends FrameLayout implements StageItem.StageItemBindable {

    private final FontTextView titleView;
    private final View indicator;

    private ColorStateList activeTintList;
    private int textColor;
    private int activeTextColor;

    public StageHeaderView(Context context) {
        super(context);

        inflate(getContext(), R.layout.viewitem_stage_header_comp, this);
        indicator = findViewById(R.id.indicator);
        titleView = findViewById(R.id.footer);

        loadStyle();
    }

    private void loadStyle() {
        final Context ctx = getContext();

        // The indicator drawable becomes the title's background, which is the layer the tint in
        // bind colors.
        final Drawable indicatorDrawable = ResourceUtils.resolveDrawable(ctx, R.attr.playoffStageIndicatorDrawable);
        ViewCompat.setBackground(titleView, indicatorDrawable);
        textColor = ResourceUtils.resolveColor(ctx, R.attr.playoffStageTextColor);
        activeTextColor = ResourceUtils.resolveColor(ctx, R.attr.colorAccent);
        activeTintList = ColorStateList.valueOf(ResourceUtils.resolveColor(ctx, R.attr.playoffStageIndicatorActive));
    }

    @Override
    public void bind(StageItem item, EventStateProvider stateProvider) {
        titleView.setText(item.title);
        indicator.setActivated(!item.collapsed);

        // Starts from the defaults on each bind so a recycled header drops an earlier highlight; a
        // null tint list removes any tint from the title background.
        int textColor = this.textColor;
        ColorStateList indicatorTint = null;
        if (item.highlighted) {
            textColor = activeTextColor;
            indicatorTint = activeTintList;
        }

        titleView.setTextColor(textColor);
        ViewCompat.setBackgroundTintList(titleView, indicatorTint);
    }
}
