package ru.vellanix.apps.khl.screens.game.fun;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Set;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;

public interface FunPresenter2 extends ru.vellanix.apps.khl.screens.mvp.BasePresenter {
    void onTweetUpdated(TweetItemData item, TweetItemData.MediaItem update);
    void onItemChanged(FunItem item);
    void onVkUpdated(ItemHolder item, ItemHolder.ItemHolderType update);
    void onRetry();
    void onShowAll();
    void onLoadMore();
    void onSubscribeClick();
    void onCategoriesChanged(Set categories);

    /**
     * The annotations act only when registered as a lifecycle observer; FunFragment also calls
     * start and stop from onStart and onStop.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
    void onRefresh();
}
