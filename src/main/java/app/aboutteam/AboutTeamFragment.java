/*
 * Shows a web page through the shared webpage screen: onCreate copies the address from the
 * fragment arguments into a field, getUrl hands that field to the base class, and onViewCreated
 * sets the toolbar title.
 */
package app.aboutteam;

import ru.vellanix.apps.khl.R;

import android.os.Bundle;
import android.view.View;

import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.screens.webpage.WebpageFragment;

public final class AboutTeamFragment extends WebpageFragment {
  private String url;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setToolbarTitle(getString(R.string.app_menu));
  }

  @Override protected String getUrl() {
    return url;
  }

  /**
   * Reads the url from the AboutTeamParameters; getUrl returns null until this runs.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    url = ArgumentsUtils.fromBundle(getArguments(), AboutTeamParameters.class).getUrl();
  }
}
