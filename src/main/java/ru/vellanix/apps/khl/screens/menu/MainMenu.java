package ru.vellanix.apps.khl.screens.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.ListWithTwoTextsBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;

public final class MainMenu extends Fragment {

	/**
	 * Created once per fragment. It is bound in onViewCreated and released in r3.
	 */
	private final MenuView view = new MenuView();
	private MenuPresenter2 presenter;
	private MenuDataSource dataSource;
	private FragmentType selectedType;

	public MainMenu() {
		B4(true);
	}

	@Override public void k3(Bundle savedInstanceState) {
		super.k3(savedInstanceState);
		// The presenter is created before the saved type is restored, so setSelectedType below can
		// pass it on.
		MenuComponent component = MenuComponent.create(view, a2());
		presenter = component.getPresenter();
		dataSource = component.getDataSource();

		if(savedInstanceState != null) {
			restoreSelectedType(savedInstanceState);
		}
	}

	private void restoreSelectedType(Bundle savedInstanceState) {
		FragmentType type = savedInstanceState.getParcelable("selected_fragment_type");
		if(type != null) {
			setSelectedType(type);
		}
	}

	/**
	 * The key is written only when a type is selected; the restore step handles a missing key.
	 */
	@Override public void G3(Bundle outState) {
		if(selectedType != null) {
			outState.putParcelable("selected_fragment_type", selectedType);
		}
		super.G3(outState);
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.side_menu, container, false);
	}

	@Override public void r3() {
		view.release();
		super.r3();
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view.bind(ListWithTwoTextsBinding.bind(view));
	}

	@Override public void H3() {
		super.H3();
		presenter.start();
	}

	@Override public void I3() {
		presenter.stop();
		super.I3();
	}

	/**
	 * Before the presenter exists the type is only stored; it reaches the presenter after a
	 * restore from saved state. Null maps to -1.
	 */
	public void setSelectedType(FragmentType currentType) {
		selectedType = currentType;
		if(presenter != null) {
			presenter.selectTab(FragmentTypeMapper.toMenuId(currentType));
		}
	}
}
