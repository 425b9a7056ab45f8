/*
 * Connects ServiceScreen's view fields and its terminate button to views in an inflated hierarchy,
 * and undoes that on unbind. The constructor writes straight into the target's fields, so it
 * relies on being in the same package. Unbind clears those fields and removes the button's
 * listener, so the hierarchy no longer points back at the screen.
 */
package ru.vellanix.apps.khl.screens.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class ServiceScreen_ViewBinding implements Unbinder {
  private ServiceScreen target;

  private View clickView;

  public ServiceScreen_ViewBinding(final ServiceScreen target, View source) {
    this.target = target;

    target.mBuildType = Utils.findRequiredViewAsType(source, R.id.buildType, "field 'mBuildType'", TextView.class);
    target.mFlavor = Utils.findRequiredViewAsType(source, R.id.flavor, "field 'mFlavor'", TextView.class);
    target.mDeviceId = Utils.findRequiredViewAsType(source, R.id.deviceId, "field 'mDeviceId'", TextView.class);
    target.mInstallId = Utils.findRequiredViewAsType(source, R.id.installId, "field 'mInstallId'", TextView.class);
    target.mIp = Utils.findRequiredViewAsType(source, R.id.ip, "field 'mIp'", TextView.class);
    target.mToken = Utils.findRequiredViewAsType(source, R.id.token, "field 'mToken'", TextView.class);
    target.mWsStatus = Utils.findRequiredViewAsType(source, R.id.wsStatus, "field 'mWsStatus'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    clickView = Utils.findRequiredView(source, R.id.terminate, "method 'onTerminateClick'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // onTerminateClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerminateClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceScreen target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildType = null;
    target.mFlavor = null;
    target.mDeviceId = null;
    target.mInstallId = null;
    target.mIp = null;
    target.mToken = null;
    target.mWsStatus = null;
    target.mToolbarLayout = null;

    // The anonymous listener holds target, so it is removed before the button reference is
    // dropped.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
