/*
 * Drives the feed screen's views for a FeedPresenter. It implements FeedView, so the presenter can
 * switch between loading, content and empty states, show errors and set the my-club button. It
 * also passes list taps, swipe refreshes, scroll stops, load-more requests and button clicks back
 * to the presenter. The presenter must be set before onViewCreated, because setupRecycler takes a
 * method reference on it. onViewCreated builds the recycler and its scroll helpers, and
 * onDestroyView tears them down. Swipe-refresh state is kept in three flags that are combined on
 * every update, so the presenter's permission and the screen state can change independently.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import time.Clock;
import delegates.ViewDelegate;
import di.AppComponents;
import image.ImageLoader;
import scroll.EndlessScrollHelper;
import scroll.IndicatorFactory;
import scroll.ScrollPagingHelper;
import decorations.DividerDecoration;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar2.AuthNavigator;
import ru.vellanix.apps.khl.screens.feed.list.FeedAdapter;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import ru.vellanix.apps.khl.widgets.recyclerview.CustomizableScrollerLinearLayoutManager;

import items.Answer;
import items.ListItem;
import items.Poll;
import items.Question;
import items.VkPost;

final class FeedViewDelegate extends ViewDelegate implements FeedView {

    /**
     * Request code passed to AuthNavigator.open; handleActivityResult uses it to recognise the
     * matching result.
     */
    private static final int REQUEST_AUTH = 112;

    private final Fragment mFragment;

    @BindView(R.id.recycler) protected RecyclerView mContentView;
    @BindView(R.id.add_feed) protected View mAddNewElements;
    @BindView(R.id.swipe_refresh) protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.messages) protected ErrorMessenger mErrorMessenger;
    @BindView(R.id.progress_wheel) protected ProgressWheel mProgress;
    @BindView(R.id.my_club_label) protected SimpleDraweeView mMyClubBtn;
    @BindView(R.id.my_club_img_holder) protected View mMyClubBtnHolder;
    @BindView(R.id.no_elements) protected View mNoElemetsText;
    @BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;

    private EndlessScrollHelper mScrollWatcher;
    private ScrollPagingHelper mPagingHelper;

    /**
     * Created once with the delegate. Each callback reads mPresenter when it fires, so the
     * listener works even though the presenter is set after construction.
     */
    private final FeedAdapter mAdapter = new FeedAdapter(new FeedAdapter.Listener() {

        @Override
        public void onItemOpened(ListItem listItem) {
            mPresenter.onItemOpened(listItem);
        }

        @Override
        public void onItemShared(ListItem listItem) {
            mPresenter.onItemShared(listItem);
        }

        @Override
        public void onAnswerSelected(final Question question, final Answer.AnswerOption answerOption) {
            mPresenter.onAnswerSelected(question, answerOption);
        }

        @Override
        public void onVoteSelected(final Poll poll, final VkPost.VkImage vkImage) {
            mPresenter.onVoteSelected(poll, vkImage);
        }
    });

    private FeedPresenter mPresenter;
    /**
     * Set only by setCanRefresh; when false it vetoes both swipe and the refresh indicator.
     */
    private boolean mRefreshAvailable;
    /**
     * Last swipe state asked for by a show method, kept so setCanRefresh can apply it again.
     */
    private boolean mRefreshEnabled;
    /**
     * Last refreshing state asked for, kept so setCanRefresh can apply it again.
     */
    private boolean mRefreshing;

    FeedViewDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void attachPresenter(Object presenter) {
        setPresenter((FeedPresenter) presenter);
    }

    public void setPresenter(FeedPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        setupRecycler(mContentView, mAdapter);
        mSwipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onDestroyView() {
        mPagingHelper.detach();
        mPagingHelper = null;
        mScrollWatcher.setConfig(null);
        mScrollWatcher.detach();
        mScrollWatcher = null;
        mContentView.setAdapter(null);

        super.onDestroyView();
    }

    @Override
    public void startAuthorization() {
        // The result of this screen comes back through handleActivityResult under REQUEST_AUTH.
        AuthNavigator.open(mFragment, REQUEST_AUTH);
    }

    @Override
    public String getTitle() {
        return mFragment.getString(2131886301);
    }

    @Override
    public String getSubtitle() {
        return mFragment.getString(2131886305);
    }

    @Override
    public void clearMyClubButton() {
        ImageLoader.loadImage(FeedViewDelegate.this.mMyClubBtn, null);
        FeedViewDelegate.this.mMyClubBtnHolder.setBackgroundResource(2131230859);
    }

    @Override
    public void showMyClubButton(final String url) {
        ImageLoader.loadImage(FeedViewDelegate.this.mMyClubBtn, url);
        FeedViewDelegate.this.mMyClubBtnHolder.setBackgroundResource(2131230970);
    }

    @Override
    public void showAddNewElements() {
        mAddNewElements.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        updateSwipeEnabled(true);
        updateRefreshing(true);
        FeedViewDelegate.this.mContentView.setVisibility(View.VISIBLE);
        FeedViewDelegate.this.mNoElemetsText.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mProgress.setVisibility(View.GONE);
        FeedViewDelegate.this.mProgress.stopSpinning();
    }

    @Override
    public void showContentIdle() {
        updateSwipeEnabled(true);
        updateRefreshing(false);
        FeedViewDelegate.this.mContentView.setVisibility(View.VISIBLE);
        FeedViewDelegate.this.mNoElemetsText.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mProgress.setVisibility(View.GONE);
        FeedViewDelegate.this.mProgress.stopSpinning();
    }

    @Override
    public void showLoading() {
        updateSwipeEnabled(false);
        updateRefreshing(false);
        FeedViewDelegate.this.mContentView.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mNoElemetsText.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mProgress.setVisibility(View.VISIBLE);
        FeedViewDelegate.this.mProgress.spin();
    }

    @Override
    public void showEmptyList() {
        updateSwipeEnabled(true);
        updateRefreshing(false);
        FeedViewDelegate.this.mContentView.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mNoElemetsText.setVisibility(View.VISIBLE);
        FeedViewDelegate.this.mProgress.setVisibility(View.GONE);
        FeedViewDelegate.this.mProgress.stopSpinning();
    }

    @Override
    public void showEmptyLoading() {
        updateSwipeEnabled(true);
        updateRefreshing(true);
        FeedViewDelegate.this.mContentView.setVisibility(View.INVISIBLE);
        FeedViewDelegate.this.mNoElemetsText.setVisibility(View.VISIBLE);
        FeedViewDelegate.this.mProgress.setVisibility(View.GONE);
        FeedViewDelegate.this.mProgress.stopSpinning();
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        mRefreshAvailable = canRefresh;
        updateSwipeEnabled(mRefreshEnabled);
        updateRefreshing(mRefreshing);
    }

    @Override
    public void setScrollToTop(boolean set) {
        // The flag is passed on as the smooth argument of scrollToTop.
        scrollToTop(FeedViewDelegate.this.mContentView, set);
    }

    @Override
    public void showDefaultMyClub() {
        ImageLoader.loadImage(FeedViewDelegate.this.mMyClubBtn, null);
        FeedViewDelegate.this.mMyClubBtnHolder.setBackgroundResource(2131231490);
    }

    @Override
    public void setItems(List items) {
        mAdapter.setItems(items);
    }

    @Override
    public void showLoadError() {
        // The toast takes its context from the swipe layout, so this needs the views to be bound.
        showToast(mSwipeRefresh.getContext(), 2131886338);
    }

    @Override
    public void showNoItemsError() {
        showToast(mSwipeRefresh.getContext(), 2131886337);
    }

    @Override
    public void hideAddNewElements() {
        mAddNewElements.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(final String errorMessage) {
        // The method reference binds the presenter held at the moment the error is shown; a later
        // setPresenter does not change this action.
        mErrorMessenger.showError(errorMessage, mPresenter::onErrorAction);
    }

    Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Consumes every result carrying REQUEST_AUTH and returns true even when authorization was
        // cancelled; only RESULT_OK notifies the presenter. Any other request code returns false,
        // so the caller can handle it.
        if (requestCode == REQUEST_AUTH) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                mPresenter.onAuthorized();
            }
            return true;
        }
        return false;
    }

    @OnClick void onAddNewElementsClick(final View view) {
        mPresenter.onAddNewElementsClick();
    }

    @OnClick void onFilterBtnClick(final View view) {
        mPresenter.onFilterClick();
    }

    @OnClick void onMyClubBtnClick() {
        mPresenter.onMyClubClick();
    }

    private void updateSwipeEnabled(boolean enabled) {
        // Stores the asked-for state, then enables swipe only if refresh is also available. Asking
        // for true while mRefreshAvailable is false gives setEnabled(false).
        mRefreshEnabled = enabled;
        enabled = mRefreshAvailable && enabled;
        mSwipeRefresh.setEnabled(enabled);
    }

    private void updateRefreshing(boolean refreshing) {
        // The indicator shows only when all three flags are true, so a disabled or unavailable
        // refresh never leaves it spinning.
        mRefreshing = refreshing;
        mSwipeRefresh.setRefreshing(mRefreshing && mRefreshAvailable && mRefreshEnabled);
    }

    private static void scrollToTop(RecyclerView recyclerView, boolean smooth) {
        if (smooth) {
            // The cast requires the recycler's layout manager to be a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.I2() > 25) {
                recyclerView.C1(25);
            }
            recyclerView.L1(0);
        } else {
            recyclerView.C1(0);
            // scrollBy with -Integer.MAX_VALUE asks for the largest possible upward scroll;
            // negating MAX_VALUE stays in int range, while negating MIN_VALUE would not.
            recyclerView.scrollBy(0, -Integer.MAX_VALUE);
        }
    }

    private void onRefresh() {
        mPresenter.onRefresh();
    }

    private void onScrollIdle(int offset) {
        // Only a value equal to RecyclerView.SCROLL_STATE_IDLE reaches the presenter; any other
        // value from ScrollPagingHelper is ignored.
        if (offset == RecyclerView.SCROLL_STATE_IDLE) {
            mPresenter.onScrollStopped();
        }
    }

    private static void showToast(final Context context, final int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    private void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        Context context = recyclerView.getContext();

        CustomizableScrollerLinearLayoutManager clayoutManager = new CustomizableScrollerLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Scrollers for this layout manager are produced by IndicatorFactory.
        clayoutManager.setScrollerFactory(IndicatorFactory::new);
        recyclerView.setLayoutManager(clayoutManager);

        recyclerView.setAdapter(adapter);
        // Two item decorations are added, spacing first and then dividers; the divider decoration
        // is given the Clock taken from the app components.
        recyclerView.n(new SpacingDecoration(1.5f));

        Clock viewConfig = AppComponents.from(mFragment.f2()).clock();
        recyclerView.n(new DividerDecoration(context, viewConfig, true));

        // Created here and detached in onDestroyView, so each view creation gets fresh helpers;
        // ScrollPagingHelper reports to onScrollIdle.
        mPagingHelper = new ScrollPagingHelper(recyclerView, clayoutManager, this::onScrollIdle);
        mPagingHelper.attach();

        mScrollWatcher = new EndlessScrollHelper(recyclerView);
        // mPresenter::onLoadMore binds the presenter right now, which is why the presenter must be
        // set before onViewCreated.
        mScrollWatcher.setConfig(new EndlessScrollHelper.Config(6, mPresenter::onLoadMore));
        mScrollWatcher.attach();
    }

}
