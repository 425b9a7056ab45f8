/*
 * Base fragment that installs a subclass-supplied Toolbar as the host activity's action bar and
 * requests a fresh insets pass for its view.
 */
package ru.vellanix.apps.khl.screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class ToolbarFragment extends Fragment {

    /**
     * Returns null while the fragment is detached or when the host is not an AppCompatActivity;
     * setupToolbar then does nothing.
     */
    private AppCompatActivity getToolbarActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return (AppCompatActivity) activity;
        } else
            return null;
    }

    protected abstract Toolbar getToolbar();

    private void setupToolbar(Toolbar toolbar) {
        AppCompatActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches window insets again so inset listeners in the new view hierarchy run even if
        // insets were already dispatched before it attached.
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so getToolbar can return a view from the inflated layout and
        // the activity is available.
        setupToolbar(getToolbar());
    }
}
