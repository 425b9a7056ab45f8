package ru.vellanix.apps.khl.screens.auth.logout;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.auth.AuthView;

import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.ActionPanelBinding;

import app.deviceid.DeviceIdHelper;

public final class AuthLogoutFragment extends Fragment implements LogoutView {

    private ActionPanelBinding binding;
    private LogoutPresenter presenter;
    private String retryText;
    private String closeText;

    private DeviceIdHelper deviceIdHelper;

    private Dialog dialog;
    // 0 - no dialog, 1 - logout dialog, 2 - login dialog
    private int dialogState = 0;

    public AuthLogoutFragment() {
        B4(true);
    }

    private void dismissDialog() {
        if (dialog != null) {
            // The listener is removed first, so a dismissal made in code keeps dialogState. Only a
            // dismissal by the user resets it.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    private Dialog showDialog(
            int titleRes,
            int messageRes,
            int positiveBtnRes,
            l9.a_2 positiveHandler,
            int negativeBtnRes,
            l9.a_2 negativeHandler
    ) {
        // At most one dialog is shown at a time. The previous one closes without resetting
        // dialogState.
        dismissDialog();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(g2(), 2131951939);
        // A resource id of 0 leaves out that part. A null handler makes the button just close the
        // dialog.
        if (titleRes != 0) {
            dialogBuilder.n(titleRes);
        }
        if (messageRes != 0) {
            View messageView = q2().inflate(2131558562, null, false);
            TextView messageTv = messageView.findViewById(android.R.id.message);
            messageTv.setText(messageRes);
            dialogBuilder.p(messageView);
        }
        dialogBuilder.d(true);
        if (negativeBtnRes != 0) {
            dialogBuilder.h(negativeBtnRes, (dialog, which) -> {
                if (negativeHandler != null) {
                    negativeHandler.run();
                }
            });
        }
        if (positiveBtnRes != 0) {
            dialogBuilder.l(positiveBtnRes, (dialog, which) -> {
                if (positiveHandler != null) {
                    positiveHandler.run();
                }
            });
        }
        // The user closed the dialog, so it must not be shown again on view recreation.
        dialogBuilder.j(dialog -> {
            dismissDialog();
            dialogState = 0;
        });
        dialog = dialogBuilder.q();
        return dialog;
    }

    @Override
    public void showLogoutDialog() {
        // Set before showing, so the dialog comes back if the view is recreated while it is open.
        dialogState = 1;
        showDialog(
                2131886601,
                2131886599,
                2131886596,
                presenter::checkConnection,
                2131886595,
                null
        );
    }

    @Override
    public void attachPresenter(Object presenter) {
        setPresenter((LogoutPresenter) presenter);
    }

    @Override
    public void showContent() {
        binding.errors.hide();
        binding.progress.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void H3() {
        super.H3();
        presenter.start();
    }

    @Override
    public void showError(String message, boolean retryable) {
        // The text differs, but both choices run observeState.
        String actionText = retryable ? retryText : closeText;
        binding.errors.show(
                message,
                actionText,
                presenter::observeState
        );
    }

    @Override
    public void I3() {
        super.I3();
        presenter.stop();
    }

    @Override
    public void J3(View view, Bundle savedInstanceState) {
        super.J3(view, savedInstanceState);
        this.retryText = I2(2131886282);
        this.closeText = I2(2131886561);
        // Restores whichever dialog was open when the previous view was destroyed.
        switch (dialogState) {
            case 1:
                showLogoutDialog();
                break;
            case 2:
                showLoginDialog();
                break;
        }
        binding.secondaryButton.setOnClickListener(v -> presenter.onCancelClick());
        binding.primaryButton.setOnClickListener(v -> presenter.onLogoutClick());
        binding.actionButton.setOnClickListener(v -> presenter.onBackClick());
    }

    public void setPresenter(LogoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        binding.errors.hide();
        binding.progress.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void assignDeviceId() {
        deviceIdHelper.assignDeviceId();
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        // Runs after a device id has been obtained and restarts the logout through the presenter.
        deviceIdHelper = DeviceIdHelper.create(this, () -> {
            presenter.onReconnect();
        });
        // The factory attaches the presenter to this fragment, so presenter is set before the view
        // exists.
        AuthLogoutFactory.create(a2(), this, deviceIdHelper);
    }

    @Override
    public void loginAutomatically() {
        Fragment parent = u2();
        if (parent instanceof AuthView) {
            ((AuthView)parent).goBack();
        }
    }

    @Override
    public void showLoginDialog() {
        dialogState = 2;
        showDialog(
                0,
                2131886600,
                2131886598,
                presenter::onLoginClick,
                2131886596,
                presenter::onLogoutCancelled
        );
    }

    @Override
    public void showLogoutToast() {
        Toast.makeText(g2(), 2131886597, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View o3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActionPanelBinding.inflate(inflater, container, false);
        // On non-phone screens the content gets a fixed width from resources and is centered.
        if (!AppUtils.isPhone(g2())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int) B2().getDimension(2131165268),
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            binding.content.setLayoutParams(layoutParams);
        }

        // Inside SetupActivity both buttons are hidden.
        int visibility = a2() instanceof SetupActivity ? View.GONE : View.VISIBLE;
        binding.secondaryButton.setVisibility(visibility);
        binding.primaryButton.setVisibility(visibility);
        return binding.getRoot();
    }

    @Override
    public void r3() {
        // The dialog is dismissed before binding is released. dismissDialog removes the listener,
        // so dialogState survives.
        dismissDialog();
        binding = null;
        super.r3();
    }

    @Override
    public void showUserInfo(String name, String provider) {
        binding.footer.setText(name);
        // An empty or null provider shows the title. An unknown name falls back to the default
        // image.
        if (TextUtils.isEmpty(provider)) {
            binding.image.setVisibility(View.GONE);
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
            int sourceRes;
            switch (provider) {
                case "facebook":
                    sourceRes = 2131231184;
                    break;
                case "twitter":
                    sourceRes = 2131231185;
                    break;
                case "vkontakte":
                    sourceRes = 2131231187;
                    break;
                case "yandex":
                    sourceRes = 2131231188;
                    break;
                default:
                    sourceRes = 2131231380;
                    break;
            }
            // The image is loaded through a "res" scheme URI whose path is the resource id.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(sourceRes))
                    .build();
            binding.image.setImageURI(uri);
        }
    }
}
