/*
 * Hosts the player screen. onCreate reads PlayerParameters from the arguments and has
 * GamerScreenBuilder wire the view, data source and presenter. onCreateView inflates the layout
 * and binds it to the GamerView, which is held for the fragment's whole life, and onDestroyView
 * unbinds it. onStart and onStop forward to the presenter, so data flows only while the fragment
 * is started.
 */
package ru.vellanix.apps.khl.screens.gamer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.analytics.AppStartStats;
import app.binding.RecyclerFeedBinding;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.screens.ToolbarFragment;

public final class GamerFragment extends ToolbarFragment {

    private final GamerView view = new GamerView();

    private GamerPresenterContract presenter;

    public GamerFragment() {

        super.setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        this.presenter.start();
    }

    @Override
    public void onStop() {

        // The presenter is stopped before the superclass stop, so its subscriptions end while the
        // view is still bound.
        this.presenter.stop();
        super.onStop();
    }

    @Override
    public Toolbar getToolbar() {

        return this.view.getToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PlayerParameters args = (PlayerParameters) ArgumentsUtils.fromBundle(this.getArguments(), PlayerParameters.class);
        final GamerScreenBuilder screenBuilder = GamerScreenBuilder.create(this.getActivity(), this.view, args);

        this.presenter = screenBuilder.getPresenter();

        // A null state means a first creation rather than a recreation, so an opening is counted
        // once per visit.
        if (savedInstanceState == null) {

            AppStartStats.getInstance(this.getContext()).incrementGamerOpenings();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final RecyclerFeedBinding binding = RecyclerFeedBinding.inflate(inflater, container, false);

        this.view.bind(binding);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        this.view.unbind();

        super.onDestroyView();
    }
}
