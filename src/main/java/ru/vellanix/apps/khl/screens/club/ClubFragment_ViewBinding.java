/*
 * Finds ClubFragment's four @BindView views under the root view and assigns them, then nulls them
 * in unbind(). ClubFragment.q3 calls unbind() through the Unbinder that ButterKnife.bind returned
 * in n3.
 */
package ru.vellanix.apps.khl.screens.club;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ClubFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind(); a null value marks the bindings as already
	 * cleared.
	 */
	private ClubFragment target;

	public ClubFragment_ViewBinding(ClubFragment target, View source) {
		this.target = target;

		target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
		target.mToolbarLogoImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'mToolbarLogoImageView'", SimpleDraweeView.class);
		target.mSelector = Utils.findRequiredViewAsType(source, R.id.selector_view, "field 'mSelector'", SelectorLinearLayout.class);
		target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
	}

	@Override
	public void unbind() {
		ClubFragment target = this.target;
		if (target == null) {
			// ClubFragment nulls its unbinder after one call, so this is reached only if unbind()
			// is called again on the same binding.
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		// Once mErrorMessenger is null, a load error that arrives later is kept as the fragment's
		// pendingError.
		target.mToolbarLayout = null;
		target.mToolbarLogoImageView = null;
		target.mSelector = null;
		target.mErrorMessenger = null;
	}
}
