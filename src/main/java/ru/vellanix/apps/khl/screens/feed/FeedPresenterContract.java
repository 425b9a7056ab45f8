/*
 * Callbacks the feed view and fragment send to the presenter: user actions such as refresh, load
 * more, retry and selection; filter changes forwarded from the event bus; and item binding and
 * item actions. The lifecycle-annotated start and stop run when it is registered as a
 * LifecycleObserver. onStart, onStop and onDestroy carry no annotations and run only when called
 * directly.
 */
package ru.vellanix.apps.khl.screens.feed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import feeditems.VkItem;

import app.feed.FilterEvent;

public interface FeedPresenterContract extends BasePresenter, LifecycleObserver {

    /**
     * Redeclared from BasePresenter to add the ON_START annotation, so lifecycle registration
     * calls it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onEmpty();

    void onRetry();

    void onRefresh();

    void onLoadMore();

    void onSelect(Item listItem);

    void onDeselect(Item listItem);

    /**
     * Called by FeedFragment for each FilterEvent posted on the event bus.
     */
    void onFilterChanged(FilterEvent event);

    void onBind(TweetItem item, TweetItemData.MediaItem media);

    void onItemAction(VkItem item, ItemHolder.ItemHolderType type);

    void onResumeView();

    void onDestroy();

    void onStart();

    void onStop();
}
