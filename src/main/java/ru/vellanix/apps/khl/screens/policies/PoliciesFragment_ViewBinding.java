/*
 * Attaches a PoliciesFragment to its inflated view. The constructor finds the toolbar layout and
 * three clickable views, stores the toolbar on the fragment, and gives each clickable view a
 * debounced listener that calls the matching fragment method. unbind undoes each step once and
 * drops every reference to the fragment and to the views.
 */
package ru.vellanix.apps.khl.screens.policies;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class PoliciesFragment_ViewBinding implements Unbinder {

	private PoliciesFragment target;

	private View agreementView;
	private View dataProcessingView;
	private View termsOfUseView;

	public PoliciesFragment_ViewBinding(final PoliciesFragment target, View source) {
		this.target = target;

		// Throws with the quoted description if the id is missing from the view or the view is not
		// a ToolbarLayout.
		target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);

		View agreementView = Utils.findRequiredView(source, R.id.agreement, "method 'onAgreementClick'");
		this.agreementView = agreementView;
		// The debouncing listener ignores a second tap that arrives before the first has been
		// handled, so a double tap opens the agreement only once.
		agreementView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
                target.onAgreementClick();
			}
		});

		View dataProcessingView = Utils.findRequiredView(source, R.id.data_processing, "method 'onDataProcessingClick'");
		this.dataProcessingView = dataProcessingView;
		dataProcessingView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
                target.onDataProcessingClick();
			}
		});

		View termsOfUseView = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsOfUseClick'");
		this.termsOfUseView = termsOfUseView;
		termsOfUseView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
                target.onTermsOfUseClick();
			}
		});
	}

	@Override
	public void unbind() {
		PoliciesFragment target = this.target;
		// A null target marks the binding as already cleared, so a second call fails here instead
		// of dereferencing nulls.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbarLayout = null;

		// The anonymous listeners capture the fragment, so detaching them stops the views from
		// keeping it reachable.
		this.agreementView.setOnClickListener(null);
		this.agreementView = null;

		this.dataProcessingView.setOnClickListener(null);
		this.dataProcessingView = null;

		this.termsOfUseView.setOnClickListener(null);
		this.termsOfUseView = null;
	}

}
