/*
 * Shows one playoff pair in one of two renderings stacked in a frame, and each bind leaves exactly
 * one of them visible. A fixed-height pair row from this package and a pair view from the
 * app.playoff package are both created up front and hidden. bind picks the row when the item's
 * collapsed flag is set and the app.playoff view otherwise. The overline setting is forwarded to
 * both views, so it holds whichever one is shown.
 */
package app.playoffs;

import android.content.Context;
import android.widget.FrameLayout;

import app.playoff.EventStateProvider;
import ru.vellanix.apps.khl.R;

public final class CollapsibleStageView extends FrameLayout implements StageItem.StageItemBindable {

    private PlayoffPairView pairView;
    private app.playoff.PlayoffPairView collapsedView;

    public CollapsibleStageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.pairView = new PlayoffPairView(getContext());
        this.pairView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.table_tree_item_height)));
        this.pairView.setVisibility(GONE);
        addView(this.pairView);

        this.collapsedView = new app.playoff.PlayoffPairView(getContext());
        this.collapsedView.setVisibility(GONE);
        addView(this.collapsedView);
    }

    @Override
    public void bind(StageItem item, EventStateProvider stateProvider) {
        // Both branches set both visibilities, so a recycled view never shows the earlier
        // rendering alongside the new one.
        if(item.collapsed) {
            this.pairView.bindPair(item.pair);
            this.pairView.setVisibility(VISIBLE);
            this.collapsedView.setVisibility(GONE);
        } else {
            this.pairView.setVisibility(GONE);
            this.collapsedView.bind(item.pair, stateProvider);
            this.collapsedView.setVisibility(VISIBLE);
        }
    }

    public void setCollapsedOverlineBackground(boolean value) {
        this.pairView.setOverlineBackground(value);
        this.collapsedView.setOverlineBackground(value);
    }
}
