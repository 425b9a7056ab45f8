/*
 * Connects MyClubFragment's name, logo, placeholder text, content list, error messenger, progress
 * and content root fields to views found by id under source. Logo taps are routed to the
 * fragment's onLogoClick. unbind nulls all of these fields and then detaches the logo's listener,
 * using a reference that this binding keeps for that purpose.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import u0.b_2;
import u0.c_2;

public class MyClubFragment_ViewBinding implements Unbinder {
  private MyClubFragment target;

  /**
   * Kept so that unbind can remove the logo listener after the fragment's own mLogo field has
   * already been nulled.
   */
  private View logoClickView;

  public MyClubFragment_ViewBinding(MyClubFragment target, View source) {
    this.target = target;

    target.mName = c_2.d(source, R.id.name, "field 'mName'", TextView.class);
    // A single lookup by R.id.logo supplies both the view that receives the listener and, through
    // c_2.a, the typed mLogo field.
    View logoClickView = c_2.c(source, R.id.logo, "field 'mLogo' and method 'onLogoClick'");
    target.mLogo = c_2.a(logoClickView, R.id.logo, "field 'mLogo'", SimpleDraweeView.class);
    this.logoClickView = logoClickView;
    logoClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // The listener captures target, so the logo view holds on to the fragment until unbind
        // removes this listener.
        target.onLogoClick();
      }
    });
    target.mClubNotChoosed = c_2.d(source, R.id.chose_team, "field 'mClubNotChoosed'", TextView.class);
    target.mContentList = c_2.d(source, R.id.content_list, "field 'mContentList'", RecyclerView.class);
    target.mErrorMessenger = c_2.d(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mProgress = c_2.c(source, R.id.progress, "field 'mProgress'");
    target.mContentRoot = c_2.c(source, R.id.content_root, "field 'mContentRoot'");
  }

  @Override
  public void unbind() {
    MyClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mLogo = null;
    target.mClubNotChoosed = null;
    target.mContentList = null;
    target.mErrorMessenger = null;
    target.mProgress = null;
    target.mContentRoot = null;

    // This runs only on the first unbind, because a second call throws at the guard above, so
    // logoClickView is still non-null here.
    logoClickView.setOnClickListener(null);
    logoClickView = null;
  }
}
