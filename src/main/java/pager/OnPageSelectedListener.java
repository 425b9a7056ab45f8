package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener that only cares about the selected page.
 */
public interface OnPageSelectedListener extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
