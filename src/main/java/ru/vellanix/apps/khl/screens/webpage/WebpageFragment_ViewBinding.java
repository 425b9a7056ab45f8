/*
 * Fills the four view fields of a WebpageFragment from the inflated layout and clears them again.
 * The constructor looks each view up by ID and fails on a missing or mistyped view, and unbind
 * nulls the fields and forgets the target.
 */
package ru.vellanix.apps.khl.screens.webpage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import butterknife.internal.Utils;

public class WebpageFragment_ViewBinding implements Unbinder {
  private WebpageFragment target;

  public WebpageFragment_ViewBinding(WebpageFragment target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_webpage_web_view, "field 'mWebView'", WebView.class);
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.fragment_webpage_error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mProgress = Utils.findRequiredView(source, R.id.fragment_webpage_progress, "field 'mProgress'");
  }

  @Override
  public void unbind() {
    WebpageFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mWebView = null;
    target.mErrorMessenger = null;
    target.mProgress = null;
  }
}
