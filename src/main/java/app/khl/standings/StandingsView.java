package app.khl.standings;

import java.util.List;

/**
 * The team picker screen as its presenter drives it.
 */
public interface StandingsView {
    void attachPresenter(Object presenter);

    void onRefreshChanged(boolean refreshing);

    void showLoading();

    void showContent();

    void showError(String description);

    void showTeams(List teams);

    void close();
}
