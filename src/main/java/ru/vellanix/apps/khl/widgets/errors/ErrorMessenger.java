/*
 * Bar, hidden by default, that shows an error message and collects actions to run when it is
 * tapped. Each show call sets the text, adds its action to a pending set and makes the bar
 * visible. A tap anywhere on the bar hides it and runs every pending action once, while dismiss
 * hides it and drops them. showError first turns a Throwable into text with the error mapper.
 */
package ru.vellanix.apps.khl.widgets.errors;

import errors.ErrorMapper;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.InsetsLinearLayout;

public final class ErrorMessenger extends InsetsLinearLayout {

	public interface Action {
		void run();
	}

	/**
	 * Reusable buffer for pending actions during a tap; it starts empty and only ever grows.
	 */
	private Action[] actionArray;
	/**
	 * Because this is a set, adding the same action twice still runs it only once per tap.
	 */
	private final Set<Action> pendingActions;
	private final TextView messageView;
	private final TextView buttonView;
	private errors.ErrorMapper errorFormatter;

	public ErrorMessenger(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), 2131558487, this);
		this.messageView = (TextView) findViewById(R.id.error_message);
		this.buttonView = (TextView) findViewById(R.id.error_button);
		pendingActions = new HashSet<>(8);
		actionArray = new Action[pendingActions.size()];
		setupView();
	}

	private void setupView() {
		// Every edge except the top takes system-window insets.
		setInsetEdges(true, false, true, true);
		this.errorFormatter = new DefaultMessageMaker(getContext());
		setOrientation(VERTICAL);
		setOnClickListener(this::onButtonClick);
		setVisibility(GONE);
		// 100 dp converted to pixels for the current display density, for example 300 px at
		// density 3.
		setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
		                                                 getResources().getDisplayMetrics()));
		setBackgroundColor(Color.parseColor("#e5000000"));
	}

	private void onButtonClick(View v) {
		setVisibility(GONE);
		final int size = pendingActions.size();
		if (size > 0) {
			if (this.actionArray.length < size) {
				this.actionArray = new Action[size];
			}
			// The actions are copied and the set cleared before any of them runs, so an action
			// that calls show again adds to the fresh set for the next tap. They run in the set's
			// iteration order, not the order they were added.
			Action[] top = this.actionArray;
			this.pendingActions.toArray(top);
			pendingActions.clear();
			for (int i = 0; i < size; i++) {
				top[i].run();
			}
		}
	}

    private void setButtonMessage(String message) {
        this.buttonView.setText(message);
    }

    private void setMessage(String message) {
        this.messageView.setText(message);
    }

    public void dismiss() {
	    setVisibility(GONE);
	    pendingActions.clear();
    }

    /**
     * The button text set here persists, since show never changes it.
     */
    public void showWithButton(String message, String button, Action action) {
        setButtonMessage(button);
	    show(message, action);
    }

	public void show(String message, Action action) {
        setMessage(message);
	    pendingActions.add(action);
	    setVisibility(VISIBLE);
    }

    public void showError(Throwable e, Action action) {

        show(errorFormatter.map(e), action);
    }
}
