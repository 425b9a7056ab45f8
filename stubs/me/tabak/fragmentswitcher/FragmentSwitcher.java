package me.tabak.fragmentswitcher;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Stand-in for the FragmentSwitcher library (me.tabak:fragment-switcher), which no registry here
 * serves: a frame that shows one page of a FragmentPagerAdapter at a time, with no swiping.
 */
public class FragmentSwitcher extends FrameLayout {

    /** Told the position of the page that is now shown. */
    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }

    private FragmentPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private Object currentFragment;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItem(currentItem);
        }
    };

    public FragmentSwitcher(Context context) {
        super(context);
    }

    public FragmentSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            if (currentFragment != null) {
                this.adapter.startUpdate(this);
                this.adapter.destroyItem(this, currentItem, currentFragment);
                this.adapter.finishUpdate(this);
                currentFragment = null;
            }
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            showItem(0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        showItem(position);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void showItem(int position) {
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        adapter.startUpdate(this);
        if (currentFragment != null) {
            adapter.destroyItem(this, currentItem, currentFragment);
        }
        currentItem = position;
        currentFragment = adapter.instantiateItem(this, position);
        adapter.setPrimaryItem(this, position, currentFragment);
        adapter.finishUpdate(this);
        if (listener != null) {
            listener.onPageChanged(position);
        }
    }
}
