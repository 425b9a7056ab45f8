/*
 * Filter screen: the user picks a date through CalendarPresenter, clubs through TeamListPresenter,
 * and, in feed mode only, feed types through a FeedTypeSelector in the footer. onCreate reads the
 * starting values from FilterArguments and creates the presenters. onViewCreated binds the
 * presenters to the inflated views, and onDestroyView unbinds them. Picking a date clears the
 * clubs, and changing the club selection clears the date. Apply posts a FilterEvent with the
 * current state and navigates back; the back button only navigates back.
 */
package app.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.util.Date;
import java.util.Set;

import androidx.collection.ArraySet;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.EventBus;

import app.binding.FrameScreenBinding;

public final class FilterFragment extends ToolbarFragment {

    enum FilterMode { FEED, CALENDAR }

    private String title;
    private String subtitle;
    private Date date;
    private FilterMode mode;
    private Set<Integer> selectedClubIds = new ArraySet<>();
    private Set feedTypes;
    private final FeedTypeSelector feedTypeFilter = new FeedTypeSelector();

    private FrameScreenBinding binding;
    private CalendarPresenter filterView;
    private TeamListPresenter teamListPresenter;

    public FilterFragment() {
        // Whichever branch runs, the date is cleared, so a posted event carries either clubs or a
        // date. An indeterminate selection empties the clubs and calls setTeams(null) on the
        // calendar presenter.
        this.selectionListener = (Set<Integer> selected, boolean indeterminate) -> {
            if (indeterminate) {
                filterView.setTeams(null);
                selectedClubIds.clear();
            } else {
                selectedClubIds.clear();
                selectedClubIds.addAll(selected);
            }
            date = null;
            filterView.selectDate(null);
        };
        this.dateListener = selectedDate -> {
            date = selectedDate;
            selectedClubIds.clear();
            // Passes a copy of the now-empty set, so the team presenter does not share this
            // fragment's set object.
            teamListPresenter.setSelectedIds(CopyUtils.copySet(selectedClubIds));
        };
    }

    /**
     * These are final fields declared after the constructor; the constructor must assign both.
     */
    private final CalendarPresenter.OnDateSelectedListener dateListener;
    private final SelectionListener selectionListener;

    private static boolean isFeedMode(FilterMode mode) {
        return mode == FilterMode.FEED;
    }

    private void readArguments(Bundle args) {
        FilterArguments arguments = ArgumentsUtils.fromBundle(args, FilterArguments.class);
        this.date = arguments.getDate();
        Set<Integer> ids = arguments.getClubIds();
        if (ids != null) {
            this.selectedClubIds.addAll(ids);
        }
        this.mode = arguments.getMode();
        this.title = arguments.getTitle();
        this.subtitle = arguments.getSubtitle();
        // In calendar mode feedTypes stays null.
        if (this.mode == FilterMode.FEED) {
            this.feedTypes = arguments.getFeedTypes();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.readArguments(getArguments());
        this.filterView = new CalendarPresenter(this.getContext());
        this.filterView.setLoadingFlags(true, isFeedMode(this.mode));
        this.filterView.setDateListener(this.dateListener);
        this.filterView.selectDate(this.date);
        this.teamListPresenter = new TeamListPresenter(this.getContext());
        // The presenter receives this set instance itself, not a copy.
        this.teamListPresenter.setSelectedIds(this.selectedClubIds);
        this.teamListPresenter.setSelectionListener(this.selectionListener);
        // When the arguments carry no feed types, the selector keeps whatever selection it starts
        // with.
        if (isFeedMode(this.mode) && this.feedTypes != null) {
            this.feedTypeFilter.setSelectedTypes(this.feedTypes);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FrameScreenBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer is hidden in calendar mode, yet the selector is still attached to it.
        this.binding.footerView.getRoot().setVisibility(isFeedMode(this.mode) ? View.VISIBLE : View.GONE);
        this.feedTypeFilter.attach(this.binding.footerView.getRoot());
        this.binding.toolbar.getToolbar().setTitle(this.title);
        this.binding.toolbar.getToolbar().setSubtitle(this.subtitle);
        this.filterView.bind(this.binding.headerView);
        this.filterView.setErrorMessenger(this.binding.errorMessenger);
        this.teamListPresenter.bind(this.binding.bodyView);
        this.teamListPresenter.setErrorMessenger(this.binding.errorMessenger);
        view.findViewById(R.id.button_back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.button_apply).setOnClickListener(this::onApplyClick);
    }

    @Override
    public void onDestroy() {
        this.filterView.onStop();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding runs while the binding still exists; the binding is then cleared. The
        // presenters themselves live on until onDestroy.
        this.filterView.unbind();
        this.teamListPresenter.unbind();
        this.feedTypeFilter.detach();
        this.binding = null;
        super.onDestroyView();
    }

    private void onBackClick(View view) {
        this.getActivity().onBackPressed();
    }

    private void onApplyClick(View view) {
        // The event holds selectedClubIds itself, so later changes to this set show through the
        // posted event.
        Set types = isFeedMode(this.mode) ? this.feedTypeFilter.getSelectedTypes() : null;
        EventBus.post(new FilterEvent(this.date, this.selectedClubIds, types));
        this.getActivity().onBackPressed();
    }
}
