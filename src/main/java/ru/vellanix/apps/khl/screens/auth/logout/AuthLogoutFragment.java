/*
 * Fragment that shows the signed-in user and the logout controls, and forwards every click and
 * lifecycle step to a LogoutPresenter. onCreate attaches the device-id helper and runs the
 * factory, which sets the presenter; onStart and onStop start and stop it. The presenter calls
 * back into the show methods, which toggle the loading view, the content layout and the error
 * messenger. Logout and login confirmations run through one shared dialog helper, and dialogState
 * lets an open dialog be rebuilt when the view is recreated.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import rx.functions.Action0;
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
import ru.vellanix.apps.khl.R;

import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.ActionPanelBinding;

import app.deviceid.DeviceIdHelper;

public final class AuthLogoutFragment extends Fragment implements LogoutView {

    private ActionPanelBinding binding;
    private LogoutPresenter presenter;
    private String retryText;
    private String closeText;

    /**
     * Attached in onCreate; its callback reconnects through the presenter once a device id has
     * been assigned.
     */
    private DeviceIdHelper deviceIdHelper;

    /**
     * At most one dialog is kept; showDialog closes the previous one before opening another.
     */
    private Dialog dialog;
    // 0 - no dialog, 1 - logout dialog, 2 - login dialog
    private int dialogState = 0;

    public AuthLogoutFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The dismiss listener is cleared first so that closing the dialog from code leaves
     * dialogState alone. onDestroyView relies on this so onViewCreated can reopen the same dialog
     * later.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    private Dialog showDialog(
            int titleRes,
            int messageRes,
            int positiveBtnRes,
            Action0 positiveHandler,
            int negativeBtnRes,
            Action0 negativeHandler
    ) {
        // Closing the old dialog here goes through dismissDialog, so its listener does not reset
        // the dialogState that the caller has just set.
        dismissDialog();
        // A zero title, message or button resource skips that part of the dialog. For example, the
        // login dialog passes 0 as its title and so shows only a message and two buttons.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), 2131951939);
        if (titleRes != 0) {
            dialogBuilder.setTitle(titleRes);
        }
        if (messageRes != 0) {
            // The message is inflated into a custom view rather than set with setMessage, and the
            // text goes into its android.R.id.message TextView.
            View messageView = getLayoutInflater().inflate(2131558562, null, false);
            TextView messageTv = messageView.findViewById(android.R.id.message);
            messageTv.setText(messageRes);
            dialogBuilder.setView(messageView);
        }
        dialogBuilder.setCancelable(true);
        if (negativeBtnRes != 0) {
            dialogBuilder.setNegativeButton(negativeBtnRes, (dialog, which) -> {
                if (negativeHandler != null) {
                    negativeHandler.call();
                }
            });
        }
        if (positiveBtnRes != 0) {
            dialogBuilder.setPositiveButton(positiveBtnRes, (dialog, which) -> {
                if (positiveHandler != null) {
                    positiveHandler.call();
                }
            });
        }
        // Only a dismissal by the user or by a button reaches this listener, which returns
        // dialogState to 0 so the dialog is not rebuilt.
        dialogBuilder.setOnDismissListener(dialog -> {
            dismissDialog();
            dialogState = 0;
        });
        dialog = dialogBuilder.show();
        return dialog;
    }

    @Override
    public void showLogoutDialog() {
        // The state is recorded before showing so a view rebuilt while the dialog is open shows it
        // again. The positive button goes to checkConnection and the negative button only closes
        // the dialog.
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
    public void setPresenter(Object presenter) {
        // Untyped entry point from BaseView; it casts to LogoutPresenter and throws
        // ClassCastException for any other type.
        setPresenter((LogoutPresenter) presenter);
    }

    @Override
    public void showContent() {
        binding.errorMessenger.dismiss();
        binding.loadingView.setVisibility(View.GONE);
        binding.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void showError(String message, boolean retryable) {
        // The label depends on retryable, but the button always calls observeState. That call
        // decides whether to resume loading or reset the action.
        String actionText = retryable ? retryText : closeText;
        binding.errorMessenger.showWithButton(
                message,
                actionText,
                presenter::observeState
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Button texts are read here because getString needs the fragment to be attached.
        this.retryText = getString(2131886282);
        this.closeText = getString(2131886561);
        // dialogState outlives the view, so a dialog open when the old view was destroyed is shown
        // again here; state 0 shows nothing.
        switch (dialogState) {
            case 1:
                showLogoutDialog();
                break;
            case 2:
                showLoginDialog();
                break;
        }
        binding.buttonOutside.setOnClickListener(v -> presenter.onCancelClick());
        binding.buttonInside.setOnClickListener(v -> presenter.onLogoutClick());
        binding.actionButton.setOnClickListener(v -> presenter.onBackClick());
    }

    public void setPresenter(LogoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        binding.errorMessenger.dismiss();
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void assignDeviceId() {
        deviceIdHelper.assignDeviceId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the factory so the model can be given this helper. Its completion
        // callback reaches the presenter through the field, which the factory fills in on the next
        // line.
        deviceIdHelper = DeviceIdHelper.attach(this, () -> {
            presenter.onReconnect();
        });
        // The factory's return value is discarded; its effect is the setPresenter call on this
        // fragment.
        AuthLogoutFactory.create(getActivity(), this, deviceIdHelper);
    }

    @Override
    public void loginAutomatically() {
        // Automatic login is delegated to a parent fragment that implements AuthView; without such
        // a parent the call does nothing.
        Fragment parent = getParentFragment();
        if (parent instanceof AuthView) {
            ((AuthView)parent).loginAutomatically();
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
        Toast.makeText(getContext(), 2131886597, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActionPanelBinding.inflate(inflater, container, false);
        // On screens that are not small, the content is narrowed to a width from a dimension
        // resource and centred; on small screens the layout keeps its own parameters.
        if (!AppUtils.isSmallScreen(getContext())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(2131165268),
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            binding.layout.setLayoutParams(layoutParams);
        }

        // Inside SetupActivity both action buttons are hidden, so only the back action button
        // stays usable.
        int visibility = getActivity() instanceof SetupActivity ? View.GONE : View.VISIBLE;
        binding.buttonOutside.setVisibility(visibility);
        binding.buttonInside.setVisibility(visibility);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed without touching dialogState, and the binding is cleared so nothing
        // keeps the destroyed views.
        dismissDialog();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showUserInfo(String name, String provider) {
        binding.paymentsText.setText(name);
        // An empty or null provider shows the title instead of a logo.
        if (TextUtils.isEmpty(provider)) {
            binding.tipLogo.setVisibility(View.GONE);
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.GONE);
            binding.tipLogo.setVisibility(View.VISIBLE);
            int sourceRes;
            // Each of the four known provider strings has its own drawable, and any other
            // non-empty value falls back to a shared one.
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
            // The chosen resource id becomes the path of a res-scheme URI that is loaded into the
            // logo view.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(sourceRes))
                    .build();
            binding.tipLogo.setImageURI(uri);
        }
    }
}
