/*
 * Shows a diagnostic screen of build and device values; tapping a row writes its text to the log
 * and a long press copies it to the clipboard, and a terminate button erases the app's data
 * directory and exits. Build type, flavor, device id and install id are filled once in
 * onCreateView. The push token, realtime connection state and remote IP arrive through Rx streams
 * started in onStart and cleared in onStop. Each stream is observed on the main thread before its
 * result touches a view.
 */
package ru.vellanix.apps.khl.screens.service;


import di.AppComponent;
import di.AppComponents;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;

import app.push.TokenFetcher;

import rx.ObservableUtils;
import rx.Subscription;
import rx.Transformers;
import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.ClipboardHelper;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class ServiceScreen extends BaseFragment {

    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

    @BindView(R.id.buildType)
    TextView mBuildType;

    @BindView(R.id.flavor)
    TextView mFlavor;

    @BindView(R.id.deviceId)
    TextView mDeviceId;

    @BindView(R.id.installId)
    TextView mInstallId;

    @BindView(R.id.ip)
    TextView mIp;

    @BindView(R.id.token)
    TextView mToken;

    @BindView(R.id.wsStatus)
    TextView mWsStatus;

    private Unbinder unbinder;
    /**
     * App component used for the device id storage, the common data provider and the connection
     * state; it is non-null only between onCreateView and onDestroyView.
     */
    private AppComponent presenter;
    /**
     * Holds the three subscriptions started in onStart; clear() unsubscribes them but leaves the
     * container usable, so the next onStart can add to it again.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_screen, container, false);
        // Must run before the setText calls below, because the bound TextView fields stay null
        // until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        mBuildType.setText("Build type: release");
        attachClickListeners(mBuildType);
        mFlavor.setText("Flavor: httpsProduction");
        attachClickListeners(mFlavor);
        // Set here and cleared in onDestroyView. The subscriptions started from onStart dereference it, so onStart must
        // run while it is set.
        presenter = AppComponents.from(getContext());
        mDeviceId.setText("Device id: " + presenter.deviceIdStorage().getId());
        attachClickListeners(mDeviceId);
        mInstallId.setText("Install id: " + AppUtils.getInstallId(getContext()).getValue());
        attachClickListeners(mInstallId);
        // These three rows get their listeners now, but their text only arrives from the streams
        // started in onStart.
        attachClickListeners(mIp);
        attachClickListeners(mToken);
        attachClickListeners(mWsStatus);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        subscribeFcmToken();
        observeWsStatus();
        loadIp();
    }

    @Override
    public void onStop() {
        // Subscriptions are released before the superclass call. Each onStart adds three new ones to
        // this same container.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view field; onStop has already cleared the streams by this
        // point in the fragment lifecycle, so no callback writes to a nulled view.
        unbinder.unbind();
        unbinder = null;
        presenter = null;
        super.onDestroyView();
    }

    private void loadIp() {
        Subscription d = presenter.commonDataProvider().commonData(false)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::showIp, this::showIpUndefined);
        disposables.add(d);
    }

    private void showIp(CommonData data) {
        String ip = "Ip: " + data.getRemoteIp();
        mIp.setText(ip);
    }

    private void showIpUndefined(Throwable t) {
        mIp.setText("Ip is undefined");
    }

    private void subscribeFcmToken() {
        Subscription d = TokenFetcher.fetchToken()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::showFcmToken,
                        this::showTokenError);
        disposables.add(d);
    }

    private void showFcmToken(String token) {
        String tokenMessage = "FcmToken: " + token;
        mToken.setText(tokenMessage);
    }

    private void showTokenError(Throwable error) {
        // Only a TokenNullException changes the row; any other error leaves the token row showing
        // whatever it showed before.
        if (error instanceof TokenFetcher.TokenNullException) {
            mToken.setText("FcmToken undefined");
        }
    }

    private void observeWsStatus() {
        Subscription d = presenter.connectionState()
                .onlineState()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::showWsStatus, ObservableUtils::ignoreError);
        disposables.add(d);
    }

    private void showWsStatus(Boolean isConnected) {
        // For example, true gives "rt messages status: connected" and false gives "rt messages
        // status: disconnected".
        String message = "rt messages status: " + (isConnected ? "connected" : "disconnected");
        mWsStatus.setText(message);
    }

    // Wipes the app's data directory and kills the process.
    @OnClick(R.id.terminate)
    void onTerminateClick() {
        // The data directory is deleted first; System.exit(0) then ends the process, so no later
        // lifecycle callback such as onStop runs.
        deleteRecursively(ContextCompat.getDataDir(getContext()));
        System.exit(0);
    }

    private void attachClickListeners(TextView textView) {
        textView.setOnClickListener(ServiceScreen::logTextViewText);
        textView.setOnLongClickListener(this::copyTextOnLongClick);
    }

    private boolean copyTextOnLongClick(View view) {
        CharSequence text = ((TextView) view).getText();
        ClipboardHelper.copy(getActivity(), text.toString());
        // Returning true marks the long press as consumed, so the row does not also run its click
        // listener and log the text.
        return true;
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * directory that is not empty.
     */
    private static void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        } catch(Throwable ignored) {
            // best effort
        }
    }

    private static void logTextViewText(View view) {
        CharSequence text = ((TextView) view).getText();
        Log.e(ServiceScreen.class.getSimpleName(), text.toString());
    }
}
