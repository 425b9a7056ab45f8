/*
 * Base fragment for a list where several items can be chosen, driven by a MultiselectorPresenter.
 * The presenter switches the screen between progress, content and error through showProgress,
 * showContent and showError. Those methods dim the list and toggle, block touches on them and
 * disable the OK button, or undo all of that. Item clicks, OK and the notification toggle go to
 * the presenter, while cancel and close both call Z1().onBackPressed(). Views are bound in
 * onViewCreated and released in q3. The adapter is a field, so it outlives the views.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import multiselect.MultiselectorPresenter;
import multiselect.MultiselectorView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public abstract class MultiselectorFragment extends BaseFragment implements MultiselectorView {

    @BindView(2131362864)
    protected View mToolbarOkButton;
    @BindView(2131362858)
    protected View mToolbarCancelButton;
    @BindView(2131362860)
    protected ToolbarLayout mToolbarLayout;
    @BindView(2131362043)
    protected RecyclerView mContentView;
    @BindView(2131362854)
    protected FontTextView mToggleButton;
    @BindView(2131362040)
    protected View mContentLayout;
    @BindView(2131362573)
    protected ProgressWheel mProgressView;
    @BindView(2131362150)
    protected ErrorMessenger mErrorMessenger;

    /**
     * Set through attachPresenter or setPresenter, and used without null checks in G3, H3, clicks
     * and showError.
     */
    private MultiselectorPresenter presenter;

    /**
     * Created once per fragment. q3 detaches it from the list, so it can be reattached to a new
     * list later.
     */
    private final MultiselectorAdapter adapter = new MultiselectorAdapter();

    private Unbinder unbinder;

    public MultiselectorFragment() {
        A4(true);
    }

    @Override
    public void attachPresenter(Object presenter) {
        setPresenter((MultiselectorPresenter) presenter);
    }

    @Override
    public void G3() {
        super.G3();
        // The presenter starts after super.G3 and stops before super.H3, so it never runs outside
        // that window.
        presenter.start();
    }

    @Override
    public void H3() {
        presenter.stop();
        super.H3();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so q3 can release exactly these bindings.
        unbinder = ButterKnife.bind(this, view);
        mContentView.setLayoutManager(new LinearLayoutManager(mContentView.getContext()));
        mContentView.n(new ListItemDecoration(view.getContext()));
        // The touchListener field is already initialized when this runs, because field
        // initializers run at construction.
        mContentView.addOnItemTouchListener(touchListener);
        mContentView.setAdapter(adapter);
    }

    public void setPresenter(MultiselectorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        mProgressView.stopSpinning();
        mProgressView.setVisibility(View.GONE);
        ViewAnimations.dim(mContentLayout);
        // Consumes touches on the RecyclerView itself, and setEnabled(false) makes touchListener
        // intercept them before any item sees them.
        mContentView.setOnTouchListener((v, event) -> true);
        mContentView.setEnabled(false);
        // The toggle is blocked only by consuming its touches, so its click never fires while this
        // stays set.
        mToggleButton.setOnTouchListener((v, event) -> true);
        if (mToolbarOkButton != null) {
            ViewAnimations.dim(mToolbarOkButton);
            mToolbarOkButton.setEnabled(false);
        }
        // presenter::retry captures the presenter now, so a null presenter fails here rather than
        // on tap.
        mErrorMessenger.show(message, presenter::retry);
    }

    @Override
    public void showProgress() {
        mProgressView.spin();
        mProgressView.setVisibility(View.VISIBLE);
        ViewAnimations.dim(mContentLayout);
        mContentView.setOnTouchListener((v, event) -> true);
        mContentView.setEnabled(false);
        mToggleButton.setOnTouchListener((v, event) -> true);
        if (mToolbarOkButton != null) {
            ViewAnimations.dim(mToolbarOkButton);
            mToolbarOkButton.setEnabled(false);
        }
    }

    @Override
    public void showItems(List items) {
        adapter.setItems(items);
    }

    @Override
    public void close() {
        Z1().onBackPressed();
    }

    @Override
    public void showContent() {
        mProgressView.stopSpinning();
        mProgressView.setVisibility(View.GONE);
        // Undoes each blocking step that showProgress and showError take: spinner, dimming, touch
        // listeners, enabled state and the OK button.
        ViewAnimations.fadeIn(mContentLayout);
        mContentView.setOnTouchListener(null);
        mContentView.setEnabled(true);
        mToggleButton.setOnTouchListener(null);
        if (mToolbarOkButton != null) {
            ViewAnimations.fadeIn(mToolbarOkButton);
            mToolbarOkButton.setEnabled(true);
        }
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        // Set here and cleared in o3. The lambda reads presenter at click time.
        adapter.setOnItemClickListener(item -> presenter.onItemClick(item));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, so the fragment can add the view itself.
        return inflater.inflate(2131558666, container, false);
    }

    @Override
    public void o3() {
        adapter.setOnItemClickListener(null);
        super.o3();
    }

    @OnClick
    protected void onCancelClick() {
        Z1().onBackPressed();
    }

    @OnClick
    protected void onOkClick() {
        presenter.confirm();
    }

    @OnClick
    protected void onToggleNotification() {
        presenter.toggleNotification();
    }

    @Override
    public void q3() {
        // Runs before unbind, because unbind nulls mContentView and these calls need it.
        mContentView.removeOnItemTouchListener(touchListener);
        mContentView.setAdapter(null);
        // A second unbind would throw, so the field is nulled right after.
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    @Override
    public void setToggleActivated(boolean enabled) {
        mToggleButton.setActivated(enabled);
    }

    // Swallows touches while the list is disabled
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true passes the rest of the gesture to onTouchEvent below, which does
            // nothing, so no item sees it. The enabled flag is switched by showProgress, showError
            // and showContent.
            return !rv.isEnabled();
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    };
}
