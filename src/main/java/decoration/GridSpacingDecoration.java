package decoration;

import recycler.BaseItemDecoration;

/**
 * Gives every cell of a grid the same offsets on each side.
 */
public final class GridSpacingDecoration extends BaseItemDecoration {

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        setInsets(left, top, right, bottom);
    }
}
