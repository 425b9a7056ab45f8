/*
 * Display operations the feed presenter drives: showing or hiding the empty, error, loading,
 * content and refresh states, replacing the item list, and setting the title, messages and the
 * refresh and load-more controls. The presenter is attached through BaseView's setPresenter, which
 * FeedComponent calls.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;
import ru.vellanix.apps.khl.screens.feed.entities.Item;

public interface FeedView extends BaseView<FeedPresenterContract> {

    void showEmpty();

    void hideEmpty();

    void showError();

    void hideError();

    void showLoading();

    void hideLoading();

    void showProgress();

    void showContent();

    void hideContent();

    void showItems(List<Item> content);

    void clearItems();

    void showRefresh();

    void hideRefresh();

    void showTitle(String title);

    String getSubtitle();

    String getTitle();

    void showMessage(String message);

    /**
     * Turns the refresh and load-more controls on or off.
     */
    void setRefreshEnabled(boolean enabled);

    void setLoadMoreEnabled(boolean enabled);
}
