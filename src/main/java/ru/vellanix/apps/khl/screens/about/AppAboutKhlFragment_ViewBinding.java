/*
 * Binds the WebView and toolbar layout of AppAboutKhlFragment from its inflated view and nulls
 * both on unbind. A missing view or wrong type throws in the constructor.
 */
package ru.vellanix.apps.khl.screens.about;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import butterknife.internal.Utils;

public final class AppAboutKhlFragment_ViewBinding implements Unbinder {
  private AppAboutKhlFragment target;

  public AppAboutKhlFragment_ViewBinding(AppAboutKhlFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
  }

  @Override
  public void unbind() {
    AppAboutKhlFragment target = this.target;
    // A second unbind() throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbarLayout = null;
  }
}
