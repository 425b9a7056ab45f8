/*
 * Runs a header action and a footer action when a matching item is among the RecyclerView's
 * current children; each action is a PendingAction matched by item ID or view type. Children are
 * checked when a scroll settles, after enough scrolling, whenever isAtBottom() holds, and when a
 * child detaches while the layout manager still lists it. A match removes any pending post of that
 * action's runnable and posts it again 50 ms later. attach() and detach() add and remove the
 * listeners, and detach() also drops all pending posts.
 */
package app.list;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewportAttachTracker {
    private final RecyclerView recyclerView;
    private PendingAction footerAction;
    private PendingAction headerAction;
    private boolean attached;
    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The detached view is acted on only if the layout manager still counts it among its
            // children.
            if (ViewportAttachTracker.this.isChildAttached(view)) {
                ViewportAttachTracker.this.dispatchAction(view);
            }

        }
    };
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int scrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == 0) {
                this.scrolled = 0;
                ViewportAttachTracker.this.checkAllChildren();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            this.scrolled += dy;
            // Every child is checked once accumulated scroll exceeds slop, on a zero-dy callback,
            // or whenever isAtBottom() is true; e.g. with a 128 px slop, steps of 50 px trigger on
            // the third.
            if (Math.abs(this.scrolled) > ViewportAttachTracker.this.slop || dy == 0 || isAtBottom(recyclerView) != false) {
                this.scrolled = 0;
                ViewportAttachTracker.this.checkAllChildren();
            }

        }
    };
    private final int slop;
    private final Handler handler = new Handler();


    public ViewportAttachTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Unit 1 is COMPLEX_UNIT_DIP, so this converts 64 dp to pixels; e.g. 128 px at a density
        // of 2.0.
        this.slop = (int)TypedValue.applyDimension(1, 64.0F, this.recyclerView.getResources().getDisplayMetrics());
    }

    private void dispatchAction(View view) {
        RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
        // Holders without an adapter position (-1) are skipped; a holder may match both actions,
        // and each action is rescheduled on its own.
        if (holder != null && holder.getAdapterPosition() != -1) {
            if (this.headerAction != null && this.headerAction.matches(holder)) {
                // Removing before posting restarts the 50 ms delay, so repeated matches within
                // that window run the action once.
                this.handler.removeCallbacks(this.headerAction.runnable);
                this.handler.postDelayed(this.headerAction.runnable, 50L);
            }

            if (this.footerAction != null && this.footerAction.matches(holder)) {
                this.handler.removeCallbacks(this.footerAction.runnable);
                this.handler.postDelayed(this.footerAction.runnable, 50L);
            }

        }
    }

    private void checkAllChildren() {
        RecyclerView.LayoutManager manager = this.recyclerView.getLayoutManager();
        // A missing layout manager counts as zero children, so nothing is checked.
        int count = manager == null ? 0 : manager.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; ++i) {
                this.dispatchAction(manager.getChildAt(i));
            }
        }

    }

    private static Runnable wrapRunnable(final Runnable runnable) {
        return runnable;
    }

    private boolean isChildAttached(View view) {
        RecyclerView.LayoutManager manager = this.recyclerView.getLayoutManager();
        int count = manager == null ? 0 : manager.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; ++i) {
                if (manager.getChildAt(i) == view) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the offset plus the visible extent equals the total range, e.g. offset
     * 900, extent 600, range 1500; when the offset is zero or less it returns true without
     * comparing.
     */
    private static boolean isAtBottom(RecyclerView recyclerView) {
        int offset = recyclerView.computeVerticalScrollOffset();
        if (offset > 0) {
            int range = recyclerView.computeVerticalScrollRange();
            int extent = recyclerView.computeVerticalScrollExtent();
            return offset + extent == range;
        }

        return true;
    }

    public void attach() {
        if (!this.attached) {
            this.attached = true;
            this.recyclerView.addOnScrollListener(this.scrollListener);
            this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
        }

    }

    public void detach() {
        if (this.attached) {
            this.attached = false;
            // A null token removes every pending callback and message on this handler, so no
            // action runs after detach.
            this.handler.removeCallbacksAndMessages((Object)null);
            this.recyclerView.removeOnChildAttachStateChangeListener(this.attachListener);
            this.recyclerView.removeOnScrollListener(this.scrollListener);
        }

    }

    public void setFooterAction(PendingAction action) {
        // Replacing an action cancels the old one's pending post; setting the same instance again
        // leaves its post in place, and null clears the action.
        if (this.footerAction != action) {
            if (this.footerAction != null) {
                this.handler.removeCallbacks(this.footerAction.runnable);
            }

            this.footerAction = action;
        }

    }

    public void setHeaderAction(PendingAction action) {
        if (this.headerAction != action) {
            if (this.headerAction != null) {
                this.handler.removeCallbacks(this.headerAction.runnable);
            }

            this.headerAction = action;
        }

    }

    /**
     * Base for the actions: a runnable plus a matches() test that decides which view holders
     * trigger it.
     */
    public abstract static class PendingAction {
        final Runnable runnable;

        public PendingAction(Runnable runnable) {
            this.runnable = runnable;
        }

        abstract boolean matches(RecyclerView.ViewHolder holder);
    }

    public static final class ItemIdAction extends PendingAction {
        private final long itemId;

        public ItemIdAction(long itemId, Runnable runnable) {
            super(ViewportAttachTracker.wrapRunnable(runnable));
            // -1 is RecyclerView.NO_ID, which holders report when the adapter has no stable IDs,
            // so it is rejected as a match key.
            if (itemId == -1L) {
                throw new IllegalStateException();
            } else {
                this.itemId = itemId;
            }
        }

        @Override
        boolean matches(RecyclerView.ViewHolder holder) {
            return this.itemId == holder.getItemId();
        }
    }

    public static final class ViewTypeAction extends PendingAction {
        private final int viewType;

        public ViewTypeAction(int viewType, Runnable runnable) {
            super(ViewportAttachTracker.wrapRunnable(runnable));
            this.viewType = viewType;
        }

        @Override
        boolean matches(RecyclerView.ViewHolder holder) {
            // Matches every holder of this view type, so any visible item of that type triggers
            // the action.
            return this.viewType == holder.getItemViewType();
        }
    }
}
