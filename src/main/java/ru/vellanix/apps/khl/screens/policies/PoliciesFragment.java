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

	@BindView
	ToolbarLayout mToolbarLayout;

	private Unbinder unbinder;
	private KhlRouter presenter;

	public PoliciesFragment() {
		A4(true);
	}

	@Override
	protected Toolbar provideToolbar() {
		return this.mToolbarLayout.getToolbar();
	}

	@Override
	public void I3(View view, @Nullable Bundle bundle) {
		// Binding runs before super.I3, so mToolbarLayout is already set; provideToolbar
		// dereferences it and would throw NullPointerException if reached first.
		this.unbinder = ButterKnife.bind(this, view);
		super.I3(view, bundle);
	}

	@Override
	public void j3(@Nullable Bundle bundle) {
		super.j3(bundle);
		// The presenter lives from here until o3 clears it, and the click handlers dereference it
		// without a null check.
		this.presenter = KhlRouter.getInstance(Z1());
	}

	@Nullable
	@Override
	public View n3(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.screen_policies, viewGroup, false);
	}

	@Override
	public void o3() {
		this.presenter = null;
		super.o3();
	}

	@OnClick
	void onAgreementClick() {
		this.presenter.openUserAgreement();
	}

	@OnClick
	void onDataProcessingClick() {
		this.presenter.openDataProcessingPolicy();
	}

	@OnClick
	void onTermsOfUseClick() {
		this.presenter.openTermsOfUse();
	}

	@CallSuper
	@Override
	public void q3() {
		super.q3();
		// unbind throws IllegalStateException on a second call, so this must run only once per
		// bind.
		this.unbinder.unbind();
	}
}
