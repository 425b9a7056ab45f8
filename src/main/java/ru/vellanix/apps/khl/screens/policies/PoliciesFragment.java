/*
 * Shows a screen with three policy links under a toolbar and passes each tap to a router fetched
 * in onCreate. View fields and click handlers are bound in onViewCreated and released in
 * onDestroyView. The router is held until onDestroy, so it stays valid if the view is destroyed
 * and rebuilt in between.
 */
package ru.vellanix.apps.khl.screens.policies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class PoliciesFragment extends BaseFragment {

	@BindView(R.id.toolbar_layout)
	ToolbarLayout mToolbarLayout;

	private Unbinder unbinder;
	private KhlRouter presenter;

	public PoliciesFragment() {
		// Set in the constructor so that options-menu callbacks reach this fragment from its first
		// attachment.
		setHasOptionsMenu(true);
	}

	@Override
	protected Toolbar getToolbar() {
		return this.mToolbarLayout.getToolbar();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		// Binding runs before super.onViewCreated, so mToolbarLayout is already set; getToolbar
		// dereferences it and would throw NullPointerException if reached first.
		this.unbinder = ButterKnife.bind(this, view);
		super.onViewCreated(view, bundle);
	}

	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		// The presenter lives from here until onDestroy clears it, and the click handlers dereference it
		// without a null check.
		this.presenter = KhlRouter.getInstance(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself. The
		// parent is still passed so the layout root gets matching layout params.
		return layoutInflater.inflate(R.layout.screen_policies, viewGroup, false);
	}

	@Override
	public void onDestroy() {
		// Cleared before the superclass teardown; a click arriving after this point would throw
		// NullPointerException.
		this.presenter = null;
		super.onDestroy();
	}

	@OnClick(R.id.agreement)
	void onAgreementClick() {
		this.presenter.openUserAgreement();
	}

	@OnClick(R.id.data_processing)
	void onDataProcessingClick() {
		this.presenter.openDataProcessingPolicy();
	}

	@OnClick(R.id.terms_of_use)
	void onTermsOfUseClick() {
		this.presenter.openTermsOfUse();
	}

	@CallSuper
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets mToolbarLayout to null, so getToolbar must not run after this. A second
		// unbind throws IllegalStateException.
		this.unbinder.unbind();
	}
}
