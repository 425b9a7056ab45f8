package app.aboutteam;

import android.os.Bundle;
import android.view.View;

import app.arguments.ArgumentsUtils;
import app.base.BaseFragment;
import app.content.PageSource;

/**
 * Shows the page whose url arrives in the fragment arguments, titled with the app_menu string.
 */
public final class AboutTeamFragment extends BaseFragment {
  private PageSource presenter;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(getString(R.string.app_menu));
  }

  @Override protected PageSource getPresenter() {
    return presenter;
  }

  /**
   * Builds the presenter from the AboutTeamParameters url; getPresenter returns null until this
   * runs.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = PageSource.of(ArgumentsUtils.get(getArguments(), AboutTeamParameters.class).getUrl());
  }
}
