/*
 * Selection listener for adapter views that reduces the callback to the selected position alone.
 * It drops the view and id, and ignores the nothing-selected case.
 */
package ru.vellanix.apps.khl.widgets;

import android.view.View;
import android.widget.AdapterView;

public interface OnPositionSelectedListener extends AdapterView.OnItemSelectedListener {

	void onPositionSelected(int position);

	@Override
	default void onNothingSelected(AdapterView<?> parent) {
		// nop
	}

	@Override
	default void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		onPositionSelected(position);
	}
}
