/*
 * Hosts the feed screen. onCreate builds a FeedViewImpl, reads optional FeedArguments from the
 * fragment arguments, and creates the component. It registers the presenter and model as lifecycle
 * observers, then subscribes to the event bus, whose filter events go to the presenter. The layout
 * is bound to the view in onViewCreated and released in onDestroyView, while the bus registration
 * lasts from onCreate to onDestroy.
 */
package ru.vellanix.apps.khl.screens.feed;

import com.squareup.otto.Subscribe;

import arguments.ArgumentsUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.binding.RefreshListBinding;
import app.feed.FilterEvent;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.LifecycleUtils;

public final class FeedFragment extends ToolbarFragment {
    /**
     * Created once in onCreate and reused across view recreations; each new layout is bound in
     * onViewCreated.
     */
    private FeedViewImpl binder;

    private FeedPresenterContract presenter;
    private FeedDataSource model;

    public FeedFragment() {
        // Enables this fragment's options menu callbacks from construction.
        setHasOptionsMenu(true);
    }

    @Override
    protected Toolbar getToolbar() {
        return binder.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        binder.bind(RefreshListBinding.bind(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view handles activity results first; only unhandled results go to the superclass.
        if (!binder.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binder = new FeedViewImpl(this);

        // With no arguments bundle, null arguments are passed and the feed gets no filter ids.
        FeedArguments arguments = (getArguments() == null) ?
                null : ArgumentsUtils.fromBundle(getArguments(), FeedArguments.class);

        final FeedComponent component = FeedComponent.create(getActivity(), binder, arguments);
        presenter = component.getPresenter();
        model = component.getModel();

        // After this, lifecycle start and stop reach the presenter and model through their
        // annotated methods.
        LifecycleUtils.addObservers(this, presenter, model);

        // Paired with unregister in onDestroy so the bus does not keep delivering events to a
        // destroyed fragment.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_feed, container, false);
    }

    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        presenter.onFilterChanged(event);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        binder = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases only the current layout binding; binder itself survives until onDestroy.
        binder.release();
        super.onDestroyView();
    }
}
