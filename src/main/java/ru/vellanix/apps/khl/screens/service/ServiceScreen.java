package ru.vellanix.apps.khl.screens.service;

import K9.b_2;

import di.AppComponent;
import di.AppComponents;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;

import m9.f_2;
import m9.g_2;

import push.PushMessaging;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.ClipboardHelper;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import t9.m_2;

/**
 * Diagnostics screen: each info line logs its text on tap and copies it on long tap.
 */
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
    private AppComponent presenter;
    private final b_2 disposables = new b_2();

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        mBuildType.setText("Build type: release");
        attachClickListeners(mBuildType);
        mFlavor.setText("Flavor: httpsProduction");
        attachClickListeners(mFlavor);
        // Set here and cleared in q3. The subscriptions started from G3 dereference it, so G3 must
        // run while it is set.
        presenter = AppComponents.from(f2());
        mDeviceId.setText("Device id: " + presenter.getDeviceInfo().getId());
        attachClickListeners(mDeviceId);
        mInstallId.setText("Install id: " + AppUtils.getInstallId(f2()).getId());
        attachClickListeners(mInstallId);
        // The IP, token and status lines get their listeners now but get text only once their
        // subscriptions emit.
        attachClickListeners(mIp);
        attachClickListeners(mToken);
        attachClickListeners(mWsStatus);
        return view;
    }

    @Override
    public void G3() {
        super.G3();
        subscribeFcmToken();
        observeWsStatus();
        loadIp();
    }

    @Override
    public void H3() {
        // Subscriptions are released before the superclass call. Each G3 adds three new ones to
        // this same container.
        disposables.b();
        super.H3();
    }

    @Override
    public void q3() {
        // unbind nulls every bound view, so no view may be touched after this point.
        unbinder.unbind();
        unbinder = null;
        presenter = null;
        super.q3();
    }

    private void loadIp() {
        // Any error shows a fixed placeholder instead of an address.
        m_2 d = presenter.getCommonDataProvider().getCommonData(false)
                .i0(g_2.b())
                .F0(this::showIp, this::showIpUndefined);
        disposables.a(d);
    }

    private void showIp(CommonData data) {
        String ip = "Ip: " + data.getRemoteIp();
        mIp.setText(ip);
    }

    private void showIpUndefined(Throwable t) {
        mIp.setText("Ip is undefined");
    }

    private void subscribeFcmToken() {
        m_2 d = PushMessaging.getToken()
                .q(g_2.b())
                .u(this::showFcmToken,
                        this::showTokenError);
        disposables.a(d);
    }

    private void showFcmToken(String token) {
        String tokenMessage = "FcmToken: " + token;
        mToken.setText(tokenMessage);
    }

    private void showTokenError(Throwable error) {
        // Only the undefined-token error changes the text. Any other error leaves the previous
        // value shown.
        if (error instanceof PushMessaging.TokenUndefinedException) {
            mToken.setText("FcmToken undefined");
        }
    }

    private void observeWsStatus() {
        m_2 d = presenter.getRealtimeClient()
                .observeConnection()
                .i0(g_2.b())
                .F0(this::showWsStatus, f_2::d);
        disposables.a(d);
    }

    private void showWsStatus(Boolean isConnected) {
        String message = "rt messages status: " + (isConnected ? "connected" : "disconnected");
        mWsStatus.setText(message);
    }

    // Wipes the app's data directory and kills the process.
    @OnClick(R.id.terminate)
    void onTerminateClick() {
        deleteRecursively(androidx.core.content.a_2.e(f2()));
        // Deletion failures never block the exit, because deleteRecursively swallows every
        // Throwable.
        System.exit(0);
    }

    private void attachClickListeners(TextView textView) {
        textView.setOnClickListener(ServiceScreen::logTextViewText);
        textView.setOnLongClickListener(this::copyTextOnLongClick);
    }

    private boolean copyTextOnLongClick(View view) {
        CharSequence text = ((TextView) view).getText();
        ClipboardHelper.copy(Z1(), text.toString());
        // Returning true consumes the long press, so the tap handler does not also log the text.
        return true;
    }

    private static void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                // A null listing fails inside the loop and lands in the catch, which skips that
                // subtree.
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
            } else {
                file.delete();
            }
        } catch(Throwable ignored) {
            // best effort
        }
    }

    private static void logTextViewText(View view) {
        CharSequence text = ((TextView) view).getText();
        // It is logged at error level so the line still appears when lower log levels are filtered
        // out.
        Log.e(ServiceScreen.class.getSimpleName(), text.toString());
    }
}
