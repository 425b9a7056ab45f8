/*
 * Players search screen: a search bar in the toolbar and a list of player rows. Query edits, clear
 * and filter taps, row clicks and retries go to PlayersSearchActions, which answers through the
 * PlayersSearchView methods that switch between loading, empty, content and error states. onCreate
 * builds the presenter through PlayersSearchFactory, onStart and onStop start and stop it, and
 * onViewCreated and onDestroyView add and remove the view listeners. Focus and the soft keyboard
 * are dropped when the drawer slides and when the view is destroyed.
 */
package ru.vellanix.apps.khl.screens.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.binding.ListWithProgressBinding;
import app.binding.SearchBarBinding;


import image.ImageLoader;

import phoneinput.TextValueListener;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;

public final class PlayersSearchFragment extends ToolbarFragment implements PlayersSearchView {

    /**
     * Lives as long as the fragment and so outlives each view; onDestroyView detaches it from the
     * list.
     */
    private final PlayerAdapter adapter = new PlayerAdapter();
    /**
     * Set during onCreate through setPresenter; onStart and every listener use it.
     */
    private PlayersSearchActions actions;
    private ListWithProgressBinding listBinding;
    /**
     * Bound in onViewCreated onto the toolbar of listBinding; both bindings are cleared in
     * onDestroyView.
     */
    private SearchBarBinding searchBarBinding;
    private InputMethodManager inputMethodManager;

    @Override
    protected Toolbar getToolbar() {
        return listBinding.toolbar.getToolbar();
    }

    public PlayersSearchFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Held in a field so onDestroyView removes the same instance that onViewCreated added.
     */
    private final TextValueListener queryWatcher = this::onQueryChanged;

    /**
     * The clear button is visible only while the query has text; the whole text, including an
     * empty one, goes to the presenter on each change.
     */
    private void onQueryChanged(CharSequence s) {
        searchBarBinding.searchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        actions.onSearchTextChanged(s.toString());
    }

    /**
     * Any object that is not a PlayersSearchActions fails with ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        setActions((PlayersSearchActions) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The item click listener is set only while started. onStop removes it before stopping.
        adapter.setItemClickListener(item -> actions.onPlayerClicked((PlayerItem) item));
        actions.start();
    }

    @Override
    public void onStop() {
        adapter.setItemClickListener(null);
        actions.stop();
        super.onStop();
    }

    /**
     * searchBarBinding is bound first because every later line uses it, and the input's focus is
     * cleared once the view is built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBarBinding = SearchBarBinding.bind(listBinding.toolbar);
        listBinding.list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        listBinding.list.setAdapter(adapter);
        searchBarBinding.searchInput.setCustomSelectionActionModeCallback(new SearchActionModeCallback());
        searchBarBinding.searchInput.clearFocus();
        FragmentActivity activity = getActivity();
        // The drawer listener is registered only when the host is MainActivity, and onDestroyView removes it.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(drawerListener);
        }
        searchBarBinding.searchButton.setOnClickListener(v1 -> actions.onClearClicked());
        searchBarBinding.avatar.setOnClickListener(v -> actions.onFilterClicked());
        searchBarBinding.searchInput.addTextChangedListener(queryWatcher);
    }

    /**
     * Sliding the drawer drops focus from the search input and hides the keyboard. It relies on
     * inputMethodManager, which onCreate sets and onDestroy clears.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            if (searchBarBinding.searchInput.isFocused()) {
                searchBarBinding.searchInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchBarBinding.searchInput.getWindowToken(), 0);
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }
    };

    /**
     * Recomputes the clear button from the text restored by the superclass call, using the same
     * empty test as onQueryChanged.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        searchBarBinding.searchButton.setVisibility(TextUtils.isEmpty(searchBarBinding.searchInput.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Setting null empties the input, which fires queryWatcher, so the presenter receives an empty
     * query and the clear button hides.
     */
    @Override
    public void clearQueryText() {
        searchBarBinding.searchInput.setText(null);
    }

    @Override
    public void setQueryEnabled(boolean enabled) {
        searchBarBinding.searchInput.setEnabled(enabled);
    }

    /**
     * With positionToTop the adapter gets a callback that posts a scroll to row 0, so the jump
     * runs on a later main-thread turn and not inside the callback itself.
     */
    @Override
    public void showPlayers(List players, boolean positionToTop) {
        Runnable callback = null;
        if (positionToTop) {
            callback = () -> listBinding.list.post(() -> listBinding.list.scrollToPosition(0));
        }
        adapter.setItemsWithCallback(players, callback);
    }

    public void setActions(PlayersSearchActions actions) {
        this.actions = actions;
    }

    /**
     * Only the error messenger is shown here; the list and progress visibility stay as the
     * presenter last set them.
     */
    @Override
    public void showError(String message) {
        listBinding.errorMessenger.show(message, actions::onRetryClicked);
    }

    /**
     * Each state method sets the progress wheel, the list and the empty text together: loading
     * shows only the progress wheel, content only the list, and empty only the empty text.
     */
    @Override
    public void showLoading() {
        listBinding.progressWheel.setVisibility(View.VISIBLE);
        listBinding.list.setVisibility(View.INVISIBLE);
        listBinding.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        listBinding.progressWheel.setVisibility(View.GONE);
        listBinding.list.setVisibility(View.VISIBLE);
        listBinding.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory attaches the presenter through setPresenter. The returned factory is not
        // kept.
        PlayersSearchFactory.create(this, getActivity());
        // Kept until onDestroy, so it is still available when onDestroyView hides the keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listBinding = ListWithProgressBinding.inflate(inflater, container, false);
        return listBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        inputMethodManager = null;
        super.onDestroy();
    }

    /**
     * Each logo method sets its own background drawable, so switching between a team logo and the
     * default logo replaces the background each time.
     */
    @Override
    public void showTeamLogo(String image) {
        searchBarBinding.avatar.setBackgroundResource(R.drawable.bt_bg_circle);
        ImageLoader.loadImage(searchBarBinding.avatar, image);
    }

    @Override
    public void showDefaultLogo() {
        ImageLoader.loadImage(searchBarBinding.avatar, null);
        searchBarBinding.avatar.setBackgroundResource(R.drawable.ic_circle_avatar);
    }

    /**
     * The keyboard is hidden while searchBarBinding still exists; then the drawer listener and
     * each view listener are removed, and both bindings are cleared before the superclass call.
     */
    @Override
    public void onDestroyView() {
        if (searchBarBinding.searchInput.isFocused()) {
            searchBarBinding.searchInput.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(searchBarBinding.searchInput.getWindowToken(), 0);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(null);
        }
        // The adapter outlives the view, so it is detached from the list being destroyed.
        listBinding.list.setAdapter(null);
        searchBarBinding.searchButton.setOnClickListener(null);
        searchBarBinding.avatar.setOnClickListener(null);
        searchBarBinding.searchInput.removeTextChangedListener(queryWatcher);
        searchBarBinding = null;
        listBinding = null;
        super.onDestroyView();
    }

    @Override
    public void showEmpty() {
        listBinding.progressWheel.setVisibility(View.GONE);
        listBinding.list.setVisibility(View.INVISIBLE);
        listBinding.emptyText.setVisibility(View.VISIBLE);
    }
}
