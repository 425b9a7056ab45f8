/*
 * Wires a CalendarFragment to its view: the constructor looks up each required child by id, stores
 * it in a fragment field, and attaches click listeners. Those listeners forward taps on the
 * favourite-team button, the future, current and past tabs, and the filter and clear-filter
 * buttons to fragment methods. The binding keeps its own references to these six clickable views
 * so that unbind can detach their listeners. unbind is meant to run once after construction; it
 * nulls every bound fragment field and the kept views.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class CalendarFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; it is nulled by unbind, which is how a repeated unbind is detected.
     */
    private CalendarFragment target;

    /**
     * Kept only so unbind can remove click listeners; the filter and clear-filter buttons are
     * never given a fragment field, so these fields are the binding's only hold on them.
     */
    private View favoriteTeamButton;
    private View futureTabView;
    private View currentTabView;
    private View pastTabView;
    private View filterButton;
    private View clearFilterButton;

    public CalendarFragment_ViewBinding(final CalendarFragment fragment, View view) {
        this.target = fragment;
        // Each findRequired call throws an IllegalStateException quoting its field text if the id
        // is missing or the view has the wrong type, so a broken layout fails here rather than
        // with a later null.
        fragment.mToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbarLayout, "field 'mToolbarLayout'", ToolbarLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", ViewGroup.class);
        fragment.mProgressWheel = Utils.findRequiredViewAsType(view, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
        fragment.mErrorMessenger = Utils.findRequiredViewAsType(view, R.id.errorMessenger, "field 'mErrorMessenger'", ErrorMessenger.class);
        // mEmptyView and mFilterLayout are looked up as plain Views, so any widget type satisfies
        // them.
        fragment.mEmptyView = Utils.findRequiredView(view, R.id.emptyView, "field 'mEmptyView'");
        fragment.mFavoriteTeamImageView = Utils.findRequiredViewAsType(view, R.id.favoriteTeamImageView, "field 'mFavoriteTeamImageView'", SimpleDraweeView.class);
        this.favoriteTeamButton = Utils.findRequiredView(view, R.id.favoriteTeamButton, "field 'mFavoriteTeamButton' and method 'onFavoriteTeamClick'");
        fragment.mFavoriteTeamButton = this.favoriteTeamButton;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced
        // click's re-enable post has run, so a quick double tap across these buttons fires one
        // handler.
        this.favoriteTeamButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onFavoriteTeamClick();
            }
        });
        fragment.mFilterLayout = Utils.findRequiredView(view, R.id.filterLayout, "field 'mFilterLayout'");
        fragment.mFilterHintTextView = Utils.findRequiredViewAsType(view, R.id.filterHintTextView, "field 'mFilterHintTextView'", TextView.class);
        fragment.mLiveEventCounterTextView = Utils.findRequiredViewAsType(view, R.id.live_event_count_textView, "field 'mLiveEventCounterTextView'", TextView.class);
        this.futureTabView = Utils.findRequiredView(view, R.id.tabFutureButton, "field 'mFutureTabView' and method 'onFutureTabClickClick'");
        fragment.mFutureTabView = this.futureTabView;
        this.futureTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onFutureTabClickClick();
            }
        });
        this.currentTabView = Utils.findRequiredView(view, R.id.tabCurrentButton, "field 'mCurrentTabView' and method 'onCurrentTabClick'");
        fragment.mCurrentTabView = this.currentTabView;
        this.currentTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onCurrentTabClick();
            }
        });
        this.pastTabView = Utils.findRequiredView(view, R.id.tabPastButton, "field 'mPastTabView' and method 'onPastTabClick'");
        fragment.mPastTabView = this.pastTabView;
        this.pastTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onPastTabClick();
            }
        });
        this.filterButton = Utils.findRequiredView(view, R.id.filterButton, "method 'onFilterClick'");
        this.filterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onFilterClick();
            }
        });
        this.clearFilterButton = Utils.findRequiredView(view, R.id.clearFilterButton, "method 'onClearFilterClick'");
        this.clearFilterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClearFilterClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes a second unbind
        // throw instead of touching already-cleared views.
        final CalendarFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, any use of these fragment fields hits null until a new binding is made.
        fragment.mToolbarLayout = null;
        fragment.mRecyclerView = null;
        fragment.mTabLayout = null;
        fragment.mProgressWheel = null;
        fragment.mErrorMessenger = null;
        fragment.mEmptyView = null;
        fragment.mFavoriteTeamImageView = null;
        fragment.mFavoriteTeamButton = null;
        fragment.mFilterLayout = null;
        fragment.mFilterHintTextView = null;
        fragment.mLiveEventCounterTextView = null;
        fragment.mFutureTabView = null;
        fragment.mCurrentTabView = null;
        fragment.mPastTabView = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the fragment and would otherwise keep the views pointing at it.
        this.favoriteTeamButton.setOnClickListener(null);
        this.favoriteTeamButton = null;
        this.futureTabView.setOnClickListener(null);
        this.futureTabView = null;
        this.currentTabView.setOnClickListener(null);
        this.currentTabView = null;
        this.pastTabView.setOnClickListener(null);
        this.pastTabView = null;
        this.filterButton.setOnClickListener(null);
        this.filterButton = null;
        this.clearFilterButton.setOnClickListener(null);
        this.clearFilterButton = null;
    }

}
