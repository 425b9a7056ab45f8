/*
 * Hosts the notification settings screen: a list of notification types to toggle, a header that
 * selects or clears them all, a permission panel, and toolbar icons for back, retry-save and the
 * next setup step. The model is built in onCreate, and views are wired in onCreateView and
 * onViewCreated. User actions go to the presenter, which calls the view methods here to switch
 * between dimmed, spinning, error, permission and content states. The presenter runs between
 * onStart and onStop, inside the bindings' lifetime.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import arguments.ArgumentsUtils;
import app.binding.ListScreenBinding;
import app.binding.ThreeIconsBinding;
import app.deviceid.DeviceIdHelper;
import ru.vellanix.apps.khl.router.KhlRouter;
import app.game.GameFragment;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.settings.SettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.ViewAnimations;

public final class NotificationsFragment extends ToolbarFragment implements NotificationsView {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the notification permission
     * request.
     */
    private static final int REQUEST_POST_NOTIFICATIONS_PERMISSION = 27;

    private NotificationsController mPresenter;
    private NotificationsInteractor mModel;
    /**
     * Created in onCreate with a callback that makes the model load the selection again, and
     * dropped in onDestroy.
     */
    private DeviceIdHelper        mLifecycleSource;

    // Blocks touches on the list while it is disabled
    private final RecyclerView.OnItemTouchListener mScrollListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true for a disabled list routes its touches to onTouchEvent, which ignores
            // them, so rows never receive them. The view-state methods flip isEnabled.
            return !rv.isEnabled();
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    };

    private final NotificationsAdapter mAdapter = new NotificationsAdapter();

    private ListScreenBinding binding;
    private ThreeIconsBinding stubBinding;

    public NotificationsFragment() {
        setHasOptionsMenu(true);
    }

    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onRetryClick(View view) {
        mPresenter.onRetry();
    }

    /**
     * Only the setup flow can advance; in other hosts updateToolbar hides the next icon and this
     * does nothing.
     */
    private void onSetupNextClick(View view) {
        if (requireActivity() instanceof SetupActivity) {
            ((SetupActivity) requireActivity()).navigateNext(this);
        }
    }

    private void onTextLinkClick(String url) {
        KhlRouter.getInstance(requireActivity()).openUrl(url);
    }

    /**
     * Header click: the presenter has the model add all default types, or clear the selection when
     * it already holds four or more ids.
     */
    private void onSettingsClick(View view) {
        mPresenter.onDataChanged();
    }

    /**
     * Chooses the title, subtitle and hidden icon from the host. The activity check comes first,
     * so inside the setup activity the parent fragment is ignored. Only the game host gets a
     * navigation arrow, and only the setup host hides the back icon.
     */
    private void updateToolbar() {
        Toolbar toolbar = binding.toolbar.getToolbar();
        if (requireActivity() instanceof SetupActivity) {
            toolbar.setTitle(R.string.setup_push_notifications_title);
            stubBinding.firstIcon.setVisibility(View.GONE);
        } else if (getParentFragment() instanceof GameFragment) {
            toolbar.setTitle(R.string.game_toolbar_title);
            toolbar.setSubtitle(R.string.game_toolbar_subtitle);
            toolbar.setNavigationIcon(R.drawable.arrow_back);
            stubBinding.thirdIcon.setVisibility(View.GONE);
        } else if (getParentFragment() instanceof SettingsFragment) {
            toolbar.setTitle(R.string.settings_toolbar_title);
            toolbar.setSubtitle(R.string.settings_toolbar_subtitle);
            stubBinding.thirdIcon.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(R.string.setup_push_notifications_title);
            stubBinding.thirdIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // Activated when every listed type is selected, according to the presenter's check.
        binding.headerLayout.setActivated(activated);
    }

    @Override
    public void showEmptyState() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that nothing is
        // asked, and the model treats notifications as permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS} ,
                    REQUEST_POST_NOTIFICATIONS_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the grant result, a reply to the notification request makes the presenter
        // resubscribe to state. That re-runs its permission check and redraws the screen.
        switch (requestCode) {
            case REQUEST_POST_NOTIFICATIONS_PERMISSION:
                mPresenter.onSaveError();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // mPresenter must have been set through setPresenter before the fragment starts.
        mPresenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the base class, so its subscriptions end while the views
        // still exist.
        mPresenter.stop();
        super.onStop();
    }

    @Override
    protected Toolbar getToolbar() {
        // Returns null when hosted in a game screen, so the base class gets no toolbar there.
        if (getParentFragment() instanceof GameFragment) {
            return null;
        }
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateToolbar();
        binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext()));
        binding.list.addItemDecoration(new DividerDecoration(view.getContext()));
        binding.list.addOnItemTouchListener(mScrollListener);
        binding.list.setAdapter(mAdapter);
        // The permission panel's button has the model call assignDeviceId. The presenter shows
        // this panel while the model reports no device id.
        binding.permissionView.setButtonOnClickListener(view1 -> mPresenter.onSettingsChanged());

        binding.permissionView.setOnTextLinkClickClickListener(
                url -> onTextLinkClick(url));

        stubBinding.firstIcon.setOnClickListener(this::onBackClick);
        stubBinding.thirdIcon.setOnClickListener(this::onSetupNextClick);
        stubBinding.secondIcon.setOnClickListener(this::onRetryClick);

        binding.headerLayout.setOnClickListener(this::onSettingsClick);
    }


    /**
     * Dimmed, non-interactive state with no spinner: the list and header swallow touches, the
     * retry icon is disabled and the permission panel is hidden. The presenter uses it while the
     * notification permission is missing.
     */
    @Override
    public void showLoading() {
        binding.progressWheel.stopSpinning();
        binding.progressWheel.setVisibility(View.GONE);

        ViewAnimations.dim(binding.container);
        binding.list.setOnTouchListener((v, event) -> true);
        binding.list.setEnabled(false);
        binding.headerLayout.setOnTouchListener((v, event) -> true);
        if (stubBinding != null) {
            ViewAnimations.dim(stubBinding.secondIcon);
            stubBinding.secondIcon.setEnabled(false);
        }
        binding.permissionView.setVisibility(View.GONE);
    }

    @Override
    public void showSaveError() {
        Toast.makeText(requireContext(), R.string.error_otherError, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Same locked state as showLoading plus a message. The messenger's action makes the presenter
     * reload the selection.
     */
    @Override
    public void showError(String error) {
        binding.progressWheel.stopSpinning();
        binding.progressWheel.setVisibility(View.GONE);

        ViewAnimations.dim(binding.container);
        binding.list.setOnTouchListener((v, event) -> true);
        binding.list.setEnabled(false);
        binding.headerLayout.setOnTouchListener((v, event) -> true);
        if (stubBinding != null) {
            ViewAnimations.dim(stubBinding.secondIcon);
            stubBinding.secondIcon.setEnabled(false);
        }
        binding.permissionView.setVisibility(View.GONE);

        binding.errorMessenger.show(error, mPresenter::clearErrors);
    }

    /**
     * Locked state with the spinner running, shown while a load or save is in flight.
     */
    @Override
    public void hideProgress() {
        binding.progressWheel.spin();
        binding.progressWheel.setVisibility(View.VISIBLE);

        ViewAnimations.dim(binding.container);
        binding.list.setOnTouchListener((v, event) -> true);
        binding.list.setEnabled(false);
        binding.headerLayout.setOnTouchListener((v, event) -> true);
        if (stubBinding != null) {
            ViewAnimations.dim(stubBinding.secondIcon);
            stubBinding.secondIcon.setEnabled(false);
        }
        binding.permissionView.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<NotificationItem> items) {
        mAdapter.setItems(items);
    }

    /**
     * The only state that unlocks the list, header and retry icon, by removing the touch blockers
     * and re-enabling the views.
     */
    @Override
    public void showContent() {
        binding.progressWheel.stopSpinning();
        binding.progressWheel.setVisibility(View.GONE);

        ViewAnimations.fadeIn(binding.container);
        binding.list.setOnTouchListener(null);
        binding.list.setEnabled(true);
        binding.headerLayout.setOnTouchListener(null);
        if (stubBinding != null) {
            ViewAnimations.fadeIn(stubBinding.secondIcon);
            stubBinding.secondIcon.setEnabled(true);
        }
        binding.permissionView.setVisibility(View.GONE);
    }

    /**
     * Shows the permission panel over the locked list. The presenter uses it when permission is
     * granted but the model has no device id.
     */
    @Override
    public void hideItems() {
        binding.permissionView.setVisibility(View.VISIBLE);

        binding.progressWheel.stopSpinning();
        binding.progressWheel.setVisibility(View.GONE);

        ViewAnimations.dim(binding.container);
        binding.list.setOnTouchListener((v, event) -> true);
        binding.list.setEnabled(false);
        binding.headerLayout.setOnTouchListener((v, event) -> true);
        if (stubBinding != null) {
            ViewAnimations.dim(stubBinding.secondIcon);
            stubBinding.secondIcon.setEnabled(false);
        }
    }

    @Override
    public void setPresenter(NotificationsController presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mLifecycleSource must exist before the component is created because it is passed in. The
        // lambda reads mModel only when invoked, so assigning the model afterwards works.
        mLifecycleSource = DeviceIdHelper.attach(this, () -> mModel.toggleAll());

        // The bundle comes from Builder; a missing event id means the favorite-teams settings are
        // loaded and saved.
        NotificationsParameters parameters = (NotificationsParameters) ArgumentsUtils.fromBundle(
                getArguments(), NotificationsParameters.class);
        mModel = NotificationsComponent.create(requireActivity(), this,
                mLifecycleSource, parameters).getInteractor();
        // Item clicks toggle that type in the model's selection through the presenter.
        mAdapter.setItemClickListener(item -> mPresenter.onItemSelected(item));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        // The three toolbar icons are bound from views inside the toolbar, so stubBinding shares
        // binding's lifetime.
        stubBinding = ThreeIconsBinding.bind(binding.toolbar);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mLifecycleSource = null;
        mAdapter.setItemClickListener(null);
        super.onDestroy();
    }

    @Override
    public void showSaved() {
        Toast.makeText(requireContext(), R.string.notifications_saveSuccess, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter are detached before the bindings are nulled; the adapter
        // object itself is kept for the next view. View methods must not run after this, since
        // binding is null.
        binding.permissionView.setButtonOnClickListener(null);
        binding.permissionView.setOnTextLinkClickClickListener(null);
        binding.list.setAdapter(null);
        binding.list.removeOnItemTouchListener(mScrollListener);
        stubBinding = null;
        binding = null;
        super.onDestroyView();
    }

    /**
     * Leaving eventId unset keeps it null, which the model reads as the favorite-teams settings.
     */
    public static class Builder {

        private Integer eventId;

        public Fragment build() {
            NotificationsFragment fragment = new NotificationsFragment();
            fragment.setArguments(new NotificationsParameters(eventId).toBundle());
            return fragment;
        }

        public Builder eventId(int eventId) {
            this.eventId = eventId;
            return this;
        }
    }
}
