/*
 * Connects AppTournamentFragment's view fields and click methods to views in its layout, and
 * releases them again. The constructor finds each view by id and throws, naming the field, if a
 * required view is missing. It also sets debounced click listeners that call onSkipClick and
 * onCurrent. unbind nulls the fragment's fields, removes those listeners and may run only once per
 * binding.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

public final class AppTournamentFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private AppTournamentFragment target;

    /**
     * Kept so unbind can remove the skip button's click listener.
     */
    private View skipButtonView;

    private View currentLayoutView;

    public AppTournamentFragment_ViewBinding(final AppTournamentFragment target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.toolbar_skip, "field 'mToolbarSkipButton' and method 'onSkipClick'");
        target.mToolbarSkipButton = view;
        skipButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so fast taps do not run onSkipClick
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick();
            }
        });

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.current_layout, "field 'mCurrentLayout' and method 'onCurrent'");
        // The view is looked up once and then cast to ViewGroup, so a view of the wrong type fails
        // with a message naming the field.
        target.mCurrentLayout = Utils.castView(view, R.id.current_layout, "field 'mCurrentLayout'", ViewGroup.class);
        currentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurrent();
            }
        });

        target.mTournamentYearTextView = Utils.findRequiredViewAsType(source, R.id.tournament_year, "field 'mTournamentYearTextView'", TextView.class);

        target.mTournamentNameTextView = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'mTournamentNameTextView'", TextView.class);

        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    }

    @Override
    public void unbind() {
        AppTournamentFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarSkipButton = null;
        target.mContentView = null;
        target.mCurrentLayout = null;
        target.mTournamentYearTextView = null;
        target.mTournamentNameTextView = null;
        target.mToolbarLayout = null;

        // Removing the listeners stops these views from calling back into the fragment after its
        // fields are cleared.
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;

        currentLayoutView.setOnClickListener(null);
        currentLayoutView = null;
    }
}
