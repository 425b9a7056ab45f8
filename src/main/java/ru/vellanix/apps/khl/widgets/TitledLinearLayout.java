/*
 * Vertical LinearLayout that inflates a header layout into itself at construction and keeps its
 * title TextView, so setHeaderTitle can change the header text.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ru.vellanix.apps.khl.R;

public abstract class TitledLinearLayout extends LinearLayout {

	public void setHeaderTitle(String title) {
		headerView.setText(title);
	}

	public void setHeaderTitle(@StringRes int title) {
		headerView.setText(title);
	}

	private TextView headerView;

	public TitledLinearLayout(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		setOrientation(VERTICAL);
		// attachToRoot is true, so the header's views are already children of this layout when the
		// title lookup runs.
		LayoutInflater.from(getContext()).inflate(2131558529, this, true);
		headerView = (TextView) findViewById(R.id.title);
	}
}
