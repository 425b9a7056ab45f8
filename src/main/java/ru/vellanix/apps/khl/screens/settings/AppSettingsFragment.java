/*
 * Presents app settings as a vertical list driven by a SettingsPresenter. Its view methods switch
 * the screen between shown content, a progress view and an error message with a retry action,
 * while item clicks and retries go back to the presenter. The presenter arrives through
 * setPresenter, and both I3 and showError build bound method references on it. It must therefore
 * be set before either of them runs, or the reference throws NullPointerException.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.PresenterAttacher;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class AppSettingsFragment extends BaseFragment implements SettingsView {

    @BindView(R.id.content)
    RecyclerView mContentView;

    @BindView(R.id.error)
    ErrorMessenger mErrorMessenger;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.toolbar_layout)
    ToolbarLayout mToolbarLayout;

    /**
     * Created with the fragment rather than with its views, and only detached from the list in q3.
     */
    private final SettingsAdapter adapter = new SettingsAdapter();
    private Unbinder unbinder;
    private SettingsPresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_settings_fragment, container, false);
    }

    @Override
    public void I3(View view, Bundle savedInstanceState) {
        super.I3(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mContentView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        mContentView.setAdapter(adapter);
        // The bound reference captures the presenter held at this moment; a later setPresenter
        // call does not change it.
        adapter.setOnItemClickListener(presenter::onItemClick);
        // The list starts INVISIBLE rather than GONE, so it keeps its layout space until
        // showSettings reveals it.
        resetViews();
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        A4(true);
        PresenterAttacher.attach(this, SettingsPresenterFactory.newInstance(Z1(), this).createPresenter());
    }

    @Override
    public void q3() {
        // These run while mContentView is still bound, since unbind below sets it to null.
        adapter.setOnItemClickListener(null);
        mContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    @Override
    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSettings(List settings) {
        mContentView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mErrorMessenger.hide();
        // Items are handed to the adapter after the list is already visible.
        adapter.setItems(settings);
    }

    @Override
    public void showProgress() {
        mContentView.setVisibility(View.INVISIBLE);
        mErrorMessenger.hide();
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Progress is hidden; content keeps its current
        // visibility.
        mProgressView.setVisibility(View.GONE);
        mErrorMessenger.show(message, H2(R.string.retry), presenter::retry);
    }

    private void resetViews() {
        mContentView.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.GONE);
        mErrorMessenger.hide();
    }
}
