package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

/**
 * Display operations the presenter drives; the fragment's binder implements them.
 */
public interface FeedView extends BaseView {

    void showEmpty();

    void hideEmpty();

    void showError();

    void hideError();

    void showLoading();

    void hideLoading();

    void showProgress();

    void showContent();

    void hideContent();

    void showItems(List content);

    void clearItems();

    void showRefresh();

    void hideRefresh();

    void showTitle(String title);

    String getSubtitle();

    String getTitle();

    void showMessage(String message);

    void setRefreshEnabled(boolean enabled);

    void setLoadMoreEnabled(boolean enabled);
}
