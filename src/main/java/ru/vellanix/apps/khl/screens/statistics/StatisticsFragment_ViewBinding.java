/*
 * Connects the statistics fragment to its inflated layout for ButterKnife. The constructor finds
 * each required view in source, stores it in the fragment's field and attaches debouncing click
 * listeners that call onSettingsButtonClick and onTeamButtonClick. unbind undoes this, nulling the
 * fragment's view fields and removing both listeners, and throws if it runs a second time.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class StatisticsFragment_ViewBinding implements Unbinder {

    private StatisticsFragment target;

    private View settingsButtonView;

    private View teamButtonView;

    /**
     * Each findRequired call fails with its description string when its id is missing from the
     * layout, so the layout must hold all six ids.
     */
    public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
        this.target = target;

        target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger,
                "field 'mErrorMessenger'", ErrorMessenger.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view,
                "field 'mContentView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout,
                "field 'mToolbarLayout'", ToolbarLayout.class);

        View view;
        // The settings view is stored as it is found, because its field is a plain View.
        view = Utils.findRequiredView(source, R.id.settings, "field 'mSettingsButton' and method "
                + "'onSettingsButtonClick'");
        target.mSettingsButton = view;
        settingsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSettingsButtonClick();
            }
        });
        // The team button is found as a plain View so that it can take the listener, and is then
        // cast to SimpleDraweeView for the typed field.
        view = Utils.findRequiredView(source, R.id.team_button, "field 'mTeamButton' and method "
                + "'onTeamButtonClick'");
        target.mTeamButton = Utils.castView(view, R.id.team_button, "field 'mTeamButton'",
                SimpleDraweeView.class);
        teamButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTeamButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local and the field is nulled before anything else, so a second
        // call hits the exception instead of touching cleared fields.
        StatisticsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mErrorMessenger = null;
        target.mContentView = null;
        target.mProgress = null;
        target.mToolbarLayout = null;
        target.mSettingsButton = null;
        target.mTeamButton = null;
        // Removing the listeners drops the fragment references held by the anonymous listener
        // classes.
        settingsButtonView.setOnClickListener(null);
        settingsButtonView = null;
        teamButtonView.setOnClickListener(null);
        teamButtonView = null;
    }
}
