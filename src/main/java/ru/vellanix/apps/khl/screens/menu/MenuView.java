/*
 * Renders the side menu into a ListWithTwoTextsBinding: a vertical list of entries, a title with
 * the tournament and season, and a header icon for the current selection. bind attaches listeners
 * that forward item clicks and title taps to the presenter, and pads the layout for system window
 * insets. release removes those listeners and drops the binding. The selected icon is kept across
 * release and bind, so a rebound view shows it again. showError and showTitle read the binding, so
 * they need a bound view.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.content.res.Resources;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.binding.ListWithTwoTextsBinding;

import app.drawable.IconDrawables;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.menu.adapter.MenuAdapter;
import ru.vellanix.apps.khl.utils.ViewAnimations;

final class MenuView implements MenuView2 {
	/**
	 * One adapter per view object; bind reattaches this same instance to each new list.
	 */
	private final MenuAdapter adapter = new MenuAdapter();

	private ListWithTwoTextsBinding binding;
	/**
	 * Null until the first selection arrives, and kept through release so bind can redraw it.
	 */
	private @Nullable Integer selectedIcon;
	private MenuPresenter2 presenter;

	/**
	 * Base paddings read from dimensions in bind and combined with the system insets in
	 * applyWindowInsets.
	 */
	private int leftPadding;
	private int topPadding;

	@Override
	public void setPresenter(MenuPresenter2 presenter) {
		this.presenter = presenter;
	}

	void release() {
		// Reads the binding, so it must follow a bind; after it, every field that points into the
		// layout is cleared.
		binding.getRoot().setOnApplyWindowInsetsListener(null);
		adapter.setItemClickListener(null);
		binding.list.setAdapter(null);
		binding.title.setOnClickListener(null);
		binding = null;
	}

	@Override
	public void showError() {
		binding.title.setText(R.string.game_error);
	}

	private void showIcon(int resId) {
		var drawable = IconDrawables.createFlatIcon(binding.list.getContext(), resId);
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.header, null, null, drawable, null);
	}

	void bind(ListWithTwoTextsBinding binding) {
		this.binding = binding;
		View view = binding.getRoot();
		Resources resources = view.getContext().getResources();
		leftPadding = resources.getDimensionPixelSize(R.dimen.grid_x4);
		topPadding = resources.getDimensionPixelSize(R.dimen.grid_x7);
		view.setBackground(IconDrawables.createPlaceholderIcon(view.getContext()));
		if(selectedIcon != null) {
			showIcon(selectedIcon);
		}
		view.setOnApplyWindowInsetsListener(this::applyWindowInsets);
		// Requests a fresh insets dispatch so the listener also runs for a view that is already
		// attached.
		ViewCompat.requestApplyInsets(view);
		setupRecycler();
		adapter.setItemClickListener(item -> presenter.bindView(item));
		binding.title.setOnClickListener(v -> presenter.refresh());
	}

	private void setupRecycler() {
		var context = binding.list.getContext();
		var layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		binding.list.setLayoutManager(layoutManager);
		binding.list.setAdapter(adapter);
	}

	private WindowInsets applyWindowInsets(View v, WindowInsets insets) {
		// Left is the larger of the grid_x4 padding and the left inset, and top adds the top inset
		// to grid_x7; for example, a base of 64 with inset 0 gives 64, and with inset 96 gives 96.
		// The list gets the bottom inset so its last entries clear it.
		int left = Math.max(leftPadding, insets.getSystemWindowInsetLeft());
		int top = insets.getSystemWindowInsetTop() + topPadding;
		binding.getRoot().setPadding(left, top, 0, 0);
		binding.list.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
		// Returned unconsumed, so child views still receive the insets.
		return insets;
	}

	@Override
	public void showItems(List items) {
		adapter.setData(items);
	}

	@Override
	public void showTitle(String title, boolean isSelectionChanged) {
		binding.title.setText(title);
		if(isSelectionChanged) {
			ViewAnimations.pulse(binding.title);
		}
	}

	@Override
	public void showSelection(int selection) {
		// The icon is redrawn only when the selection changes; the first call always draws it, or
		// bind draws it when no view is bound yet.
		if(selectedIcon == null || selectedIcon != selection) {
			selectedIcon = selection;
			if(binding != null) {
				showIcon(selection);
			}
		}
	}
}
