/*
 * Binds TeamViewHolder's text views and buttons to views found by id under source, and wires eight
 * of them to the holder's click handlers: location, site, close info, open club, and the twitter,
 * vk, ok and youtube buttons. Each clickable view is also stored in a field of this binding.
 * unbind nulls the holder's fields first and then uses those stored views to detach every
 * listener.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import u0.b_2;
import u0.c_2;

public final class TeamViewHolder_ViewBinding implements Unbinder {
  private TeamViewHolder target;

  /**
   * These eight fields only mirror the clickable views, so that unbind can still reach them after
   * the holder's own fields are nulled.
   */
  private View locationClickView;

  private View siteClickView;

  private View closeInfoClickView;

  private View openClubClickView;

  private View twitterClickView;

  private View vkClickView;

  private View okClickView;

  private View youtubeClickView;

  public TeamViewHolder_ViewBinding(TeamViewHolder target, View source) {
    this.target = target;

    // One lookup by R.id.location supplies both the listener's view and, through c_2.a, the typed
    // mLocationTextView; site and open club follow the same pattern.
    View locationClickView = c_2.c(source, R.id.location, "field 'mLocationTextView' and method 'onLocationClick'");
    target.mLocationTextView = c_2.a(locationClickView, R.id.location, "field 'mLocationTextView'", TextView.class);
    this.locationClickView = locationClickView;
    locationClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // Each listener captures target and calls a no-argument handler, so the holder is never
        // told which view was tapped.
        target.onLocationClick();
      }
    });
    // The info location, year, main coach and contact details fields are display-only and get no
    // listener.
    target.mInfoLocation = c_2.d(source, R.id.info_location, "field 'mInfoLocation'", TextView.class);
    target.mYearTextView = c_2.d(source, R.id.year, "field 'mYearTextView'", TextView.class);
    target.mMainCoachTextView = c_2.d(source, R.id.main_coach, "field 'mMainCoachTextView'", TextView.class);
    target.mContactDetails = c_2.d(source, R.id.contact_details, "field 'mContactDetails'", TextView.class);
    View siteClickView = c_2.c(source, R.id.site, "field 'mSiteTextView' and method 'onSiteClick'");
    target.mSiteTextView = c_2.a(siteClickView, R.id.site, "field 'mSiteTextView'", TextView.class);
    this.siteClickView = siteClickView;
    siteClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSiteClick();
      }
    });
    // mInfoBlock is stored as a plain View, so it needs no typed c_2.d step.
    target.mInfoBlock = c_2.c(source, R.id.info_block, "field 'mInfoBlock'");
    // The close button is kept as a plain View, so the looked-up view is assigned directly with no
    // c_2.a step; the twitter, vk, ok and youtube buttons below are handled the same way.
    View closeInfoClickView = c_2.c(source, R.id.close_info_button, "field 'mCloseInfoButton' and method 'onCloseInfoClick'");
    target.mCloseInfoButton = closeInfoClickView;
    this.closeInfoClickView = closeInfoClickView;
    closeInfoClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseInfoClick();
      }
    });
    View openClubClickView = c_2.c(source, R.id.open_club, "field 'mOpenClubTextView' and method 'onOpenClubClick'");
    target.mOpenClubTextView = c_2.a(openClubClickView, R.id.open_club, "field 'mOpenClubTextView'", TextView.class);
    this.openClubClickView = openClubClickView;
    openClubClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onOpenClubClick();
      }
    });
    View twitterClickView = c_2.c(source, R.id.twitter, "field 'mTwitterButton' and method 'onTwClick'");
    target.mTwitterButton = twitterClickView;
    this.twitterClickView = twitterClickView;
    twitterClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onTwClick();
      }
    });
    View vkClickView = c_2.c(source, R.id.vk, "field 'mVkButton' and method 'onVkClick'");
    target.mVkButton = vkClickView;
    this.vkClickView = vkClickView;
    vkClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onVkClick();
      }
    });
    View okClickView = c_2.c(source, R.id.ok, "field 'mOkButton' and method 'onOkClick'");
    target.mOkButton = okClickView;
    this.okClickView = okClickView;
    okClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onOkClick();
      }
    });
    View youtubeClickView = c_2.c(source, R.id.youtube, "field 'mYoutubeButton' and method 'onYoutubeClick'");
    target.mYoutubeButton = youtubeClickView;
    this.youtubeClickView = youtubeClickView;
    youtubeClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onYoutubeClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeamViewHolder target = this.target;
    // This guard makes unbind single-use: a second call throws before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder must not update these views, because every bound field is null.
    target.mLocationTextView = null;
    target.mInfoLocation = null;
    target.mYearTextView = null;
    target.mMainCoachTextView = null;
    target.mContactDetails = null;
    target.mSiteTextView = null;
    target.mInfoBlock = null;
    target.mCloseInfoButton = null;
    target.mOpenClubTextView = null;
    target.mTwitterButton = null;
    target.mVkButton = null;
    target.mOkButton = null;
    target.mYoutubeButton = null;

    // Each listener is cleared before its reference is dropped, so none of these views keeps the
    // holder reachable through a captured target.
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    siteClickView.setOnClickListener(null);
    siteClickView = null;
    closeInfoClickView.setOnClickListener(null);
    closeInfoClickView = null;
    openClubClickView.setOnClickListener(null);
    openClubClickView = null;
    twitterClickView.setOnClickListener(null);
    twitterClickView = null;
    vkClickView.setOnClickListener(null);
    vkClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    youtubeClickView.setOnClickListener(null);
    youtubeClickView = null;
  }
}
