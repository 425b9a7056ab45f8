/*
 * Android view side of the feed screen. It binds a RefreshListBinding plus a toolbar overlay,
 * hosts the recycler list, and forwards clicks, scroll position, pull-to-refresh and dialog
 * results to the FeedPresenterContract. The expected order is setPresenter, then bind, then the
 * presenter-driven show and hide calls, then release; outside bind and release the bindings are
 * null. The state methods switch between the list, the title text and the progress wheel, and the
 * refresh spinner is gated by the available and enabled flags.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import di.AppComponents;
import app.binding.ImageOverlayBinding;
import app.binding.RefreshListBinding;
import app.calendar.CalendarAdapter;
import app.calendar.DateSeparatorDecoration;
import image.ImageLoader;
import app.list.FixedCountLayoutManager;
import app.list.ScrollPositionTracker;
import app.list.ViewportAttachTracker;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar2.EventSubscriptionDeviceIdHelperDialogFragment;
import ru.vellanix.apps.khl.widgets.recyclerview.CustomizableScrollerLinearLayoutManager;
import time.Clock;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import feeditems.VkItem;

final class FeedViewImpl implements FeedView {

	private final Fragment fragment;
	private RefreshListBinding binding;
	private ImageOverlayBinding layoutBinding;
	/**
	 * The adapter is built with the view and outlives each bind and release cycle; its callbacks
	 * read presenter at click time, so they need setPresenter to have run.
	 */
	private final CalendarAdapter adapter = new CalendarAdapter(new CalendarAdapter.Callback() {
		@Override
		public void onItemClicked(Item holderItem) {
			presenter.onSelect(holderItem);
		}

		@Override
		public void onInnerImageClicked(TweetItem calendarItem, TweetItemData.MediaItem media) {
			presenter.onBind(calendarItem, media);
		}

		@Override
		public void onPhotoClicked(VkItem calendarItem, ItemHolder.ItemHolderType type) {
			presenter.onItemAction(calendarItem, type);
		}

		@Override
		public void onItemMenuClicked(Item item) {
			presenter.onDeselect(item);
		}
	});
	private FeedPresenterContract presenter;
	private ScrollPositionTracker autoScroller;
	private ViewportAttachTracker paginator;
	/**
	 * available is set only through setRefreshEnabled and enabled only by the state methods;
	 * pull-to-refresh is enabled only when both are true.
	 */
	private boolean available;
	private boolean enabled;
	/**
	 * This is the last requested spinner state, kept so setRefreshEnabled can reapply it; the
	 * spinner is visible only when refreshing, available and enabled are all true.
	 */
	private boolean refreshing;

	FeedViewImpl(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * In smooth mode, a list scrolled past item 25 first jumps to 25 so the animation covers at
	 * most about 25 items; from item 300 it jumps to 25 and then animates to 0. The cast assumes a
	 * LinearLayoutManager.
	 */
	private static void scrollToTop(RecyclerView recyclerView, boolean smooth) {
		if (smooth) {
			final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (lm.findFirstVisibleItemPosition() > 25) {
				recyclerView.scrollToPosition(25);
			}
			recyclerView.smoothScrollToPosition(0);
		}
		else {
			recyclerView.scrollToPosition(0);
			// After the jump to item 0, this scrolls up as far as the list allows, so no offset is
			// left at the top.
			recyclerView.scrollBy(0, - Integer.MAX_VALUE);
		}
	}

	private void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		final boolean visible = this.refreshing && available && enabled;
		binding.refreshLayout.setRefreshing(visible);
	}

	private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {

		final Context ctx = recyclerView.getContext();
		final CustomizableScrollerLinearLayoutManager cslm = new CustomizableScrollerLinearLayoutManager(
			ctx,
			RecyclerView.VERTICAL,
			false);
		cslm.setScrollerFactory(FixedCountLayoutManager::new);
		recyclerView.setLayoutManager(cslm);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(
			new AspectRatioDecoration(1.5f));

		final Clock clock = AppComponents.from(fragment.getContext())
			.clock();
		recyclerView.addItemDecoration(
			new DateSeparatorDecoration(ctx, clock, true));

		// Scroll positions reach onScrollPosition, which acts only at position 0.
		autoScroller = new ScrollPositionTracker(
			recyclerView,
			cslm,
			position -> ru.vellanix.apps.khl.screens.feed.FeedViewImpl.this.onScrollPosition(position));
		autoScroller.start();

		paginator = new ViewportAttachTracker(
			recyclerView);
		// presenter::onRefresh dereferences presenter right now, so setPresenter must come before
		// bind or this throws NullPointerException.
		paginator.setFooterAction(
			new ViewportAttachTracker.ViewTypeAction(
				6,
				presenter::onRefresh));
		paginator.attach();
	}

	private void updateEnabled(boolean enabled) {
		this.enabled = enabled;
		final boolean enabledAlt = this.available && this.enabled;
		binding.refreshLayout.setEnabled(enabledAlt);
	}

	private static void showToast(Context ctx, int resId) {
		Toast.makeText(
			ctx,
			resId,
			Toast.LENGTH_SHORT)
			.show();
	}

	private void onScrollPosition(int position) {
		// Reaching position 0 asks the presenter to load more; every other position is ignored.
		if (position == 0) {
			presenter.onLoadMore();
		}
	}

	private void onRefresh() {
		presenter.onDestroy();
	}

	@Override
	public void showEmpty() {
		showToast(
			binding.refreshLayout.getContext(),
			R.string.info_refresh_empty);
	}

	@Override
	public void hideEmpty() {
		// Shows the title text over a hidden list with the wheel stopped; pull-to-refresh is
		// enabled and the spinner requested on.
		updateEnabled(true);
		setRefreshing(true);
		binding.recyclerView.setVisibility(View.INVISIBLE);
		binding.titleText.setVisibility(View.VISIBLE);
		binding.progressWheel.setVisibility(View.GONE);
		binding.progressWheel.stopSpinning();
	}

	@Override
	public void showLoading() {
		// Clears the toolbar preview and sets the plain background; showTitle and hideError set
		// the video and error backgrounds instead.
		ImageLoader.loadImage(layoutBinding.preview, null);
		layoutBinding.frame.setBackgroundResource(
			R.drawable.bg_top_calendar_toolbar);
	}

	@Override
	public void showTitle(String matchId) {
		// The argument is passed to ImageLoader as the source of the toolbar preview image.
		ImageLoader.loadImage(layoutBinding.preview, matchId);
		layoutBinding.frame.setBackgroundResource(
			R.drawable.bg_top_calendar_toolbar_video);
	}

	@Override
	public void hideLoading() {
		binding.emptyText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError() {
		// Same layout as showContent, but with the refresh spinner requested on.
		updateEnabled(true);
		setRefreshing(true);
		binding.recyclerView.setVisibility(View.VISIBLE);
		binding.titleText.setVisibility(View.INVISIBLE);
		binding.progressWheel.setVisibility(View.GONE);
		binding.progressWheel.stopSpinning();
	}

	@Override
	public void hideError() {
		ImageLoader.loadImage(layoutBinding.preview, null);
		layoutBinding.frame.setBackgroundResource(
			R.drawable.bg_top_calendar_toolbar_video_error);
	}

	@Override
	public void showMessage(String message) {
		// presenter::onStop is bound to whichever presenter is set when the message is shown.
		binding.errorMessenger.show(
			message,
			presenter::onStop);
	}

	@Override
	public void showRefresh() {
		// Full-screen loading: pull-to-refresh is disabled, the spinner is off, and only the
		// progress wheel is visible and spinning.
		updateEnabled(false);
		setRefreshing(false);
		binding.recyclerView.setVisibility(View.INVISIBLE);
		binding.titleText.setVisibility(View.INVISIBLE);
		binding.progressWheel.setVisibility(View.VISIBLE);
		binding.progressWheel.spin();
	}

	@Override
	public void hideRefresh() {
		binding.emptyText.setVisibility(View.GONE);
	}

	@Override
	public void setPresenter(FeedPresenterContract presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showContent() {
		// Normal list state: the list is visible, the wheel stopped, pull-to-refresh enabled and
		// the spinner off.
		updateEnabled(true);
		setRefreshing(false);
		binding.recyclerView.setVisibility(View.VISIBLE);
		binding.titleText.setVisibility(View.INVISIBLE);
		binding.progressWheel.setVisibility(View.GONE);
		binding.progressWheel.stopSpinning();
	}

	Toolbar getToolbar() {
		return binding.toolbar.getToolbar();
	}

	@Override
	public void hideContent() {
		// Request code 112 must match the one checked in handleActivityResult.
		EventSubscriptionDeviceIdHelperDialogFragment.show(
			fragment,
			112);
	}

	@Override
	public void showItems(List<Item> items) {
		adapter.setItems(items);
	}

	@Override
	public void clearItems() {
		showToast(
			binding.refreshLayout.getContext(),
			R.string.info_refresh_complete);
	}

	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns true for request 112 whatever the result code, so the caller treats it as
		// handled; only RESULT_OK goes on to presenter.onStart.
		final boolean result = requestCode == 112;
		if (result) {
			if (resultCode == Activity.RESULT_OK) {
				presenter.onStart();
			}
		}
		return result;
	}

	/**
	 * Undoes bind by stopping the scroll tracker, detaching the paginator and the adapter, and
	 * dropping both bindings. It must follow bind, and afterwards any method that touches binding
	 * throws NullPointerException until bind runs again.
	 */
	public void release() {

		autoScroller.stop();
		autoScroller = null;

		paginator.setFooterAction(null);
		paginator.detach();
		paginator = null;

		// The adapter field is kept and set again by the next bind.
		binding.recyclerView.setAdapter(null);

		layoutBinding = null;
		binding = null;
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		// Records whether the presenter allows refresh, then reapplies the stored flags so both
		// widgets update at once; with refreshing true and available false the spinner stays
		// hidden, and turning available on shows it.
		this.available = enabled;
		updateEnabled(this.enabled);
		setRefreshing(refreshing);
	}

	@Override
	public void showProgress() {
		// Same layout as hideEmpty, but with the refresh spinner off.
		updateEnabled(true);
		setRefreshing(false);
		binding.recyclerView.setVisibility(View.INVISIBLE);
		binding.titleText.setVisibility(View.VISIBLE);
		binding.progressWheel.setVisibility(View.GONE);
		binding.progressWheel.stopSpinning();
	}

	@Override
	public void setLoadMoreEnabled(boolean enabled) {
		// Scrolls the list to the top, and the flag chooses the smooth path in scrollToTop.
		scrollToTop(
			binding.recyclerView,
			enabled);
	}

	@Override
	public String getTitle() {
		final String result = fragment.getString(R.string.hockey_feed);
		return result;
	}

	@Override
	public String getSubtitle() {
		final String result = fragment.getString(R.string.actual_reviews);
		return result;
	}

	public void bind(RefreshListBinding binding) {

		this.binding = binding;
		layoutBinding = ImageOverlayBinding.bind(binding.toolbar);

		// setup list
		setupRecyclerView(this.binding.recyclerView, adapter);

		// refresh action
		this.binding.refreshLayout.setOnRefreshListener(() -> onRefresh());

		// The frame, the icon and the empty text each read presenter at click time and call
		// onResumeView, onRetry and onEmpty in turn.
		layoutBinding.frame.setOnClickListener(view -> presenter.onResumeView());

		layoutBinding.icon.setOnClickListener(view -> presenter.onRetry());

		this.binding.emptyText.setOnClickListener(view -> presenter.onEmpty());
	}
}
