/*
 * Side menu fragment that gets its view, presenter and data source from MenuComponent in onCreate.
 * It binds and releases the view with the fragment's view lifecycle, and it starts and stops the
 * presenter with onStart and onStop. The selected screen type is saved in the instance state and
 * restored on recreation. Each selection is passed to the presenter as a menu id.
 */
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
	 * Created once per fragment. It is bound in onViewCreated and released in onDestroyView.
	 */
	private final MenuView view = new MenuView();
	private MenuPresenter2 presenter;
	private MenuDataSource dataSource;
	private FragmentType selectedType;

	public MainMenu() {
		// Lets this fragment take part in the options menu.
		setHasOptionsMenu(true);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuComponent component = MenuComponent.create(view, getActivity());
		presenter = component.getPresenter();
		dataSource = component.getDataSource();

		if(savedInstanceState != null) {
			// Runs after the presenter is assigned, so the restored type reaches it through
			// setSelectedType.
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
	 * The key must match the one read in restoreSelectedType; when no type is selected, nothing is
	 * written and restore leaves selectedType null.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		if(selectedType != null) {
			outState.putParcelable("selected_fragment_type", selectedType);
		}
		super.onSaveInstanceState(outState);
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.side_menu, container, false);
	}

	@Override public void onDestroyView() {
		view.release();
		super.onDestroyView();
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view.bind(ListWithTwoTextsBinding.bind(view));
	}

	@Override public void onStart() {
		super.onStart();
		presenter.start();
	}

	@Override public void onStop() {
		presenter.stop();
		super.onStop();
	}

	public void setSelectedType(FragmentType currentType) {
		selectedType = currentType;
		// A type set before onCreate is only stored and is not forwarded to the presenter later
		// unless it comes back through the saved state.
		if(presenter != null) {
			presenter.selectTab(FragmentTypeMapper.toMenuId(currentType));
		}
	}
}
