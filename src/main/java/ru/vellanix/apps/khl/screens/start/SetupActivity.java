package ru.vellanix.apps.khl.screens.start;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.AuthFragment;
import app.auth.AuthView;

import app.binding.FrameErrorBinding;

import app.drawable.IconDrawables;

import ru.vellanix.apps.khl.router.KhlRouter;

import fenritra.FenriTraFragment;

import finalsetup.FinalSetupFragment;

import keyboard.KeyboardUtils;

import registration.RegistrationFragment;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.start.agreement.AgreementFragment;
import ru.vellanix.apps.khl.screens.start.privacypolicy.PrivacyPolicyFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;
import ru.vellanix.apps.khl.utils.ActionBarUtils;
import ru.vellanix.apps.khl.utils.AppUtils;
import org.apache.commons.lang.ArrayUtils;
import ru.vellanix.apps.khl.utils.EventBus;

import setup.SetupPrefs;

import ui.BackgroundUtils;
import ui.PermissionResultEvent;

/**
 * Runs first-launch setup in a fixed order: agreement, privacy policy, authorization, favourite
 * teams, notifications, tournament, final setup. It also forwards the AuthView calls to an
 * AuthFragment.
 */
public final class SetupActivity extends AppCompatActivity implements FragmentCallback, AuthView {

	/**
	 * Indexed by back-stack entry count, with one icon per step. Counts of 7 or more take the
	 * other branch in setSupportActionBar.
	 */
	private static final int[] toolbarIcons = {
			2131231617,
			2131231617,
			2131231621,
			2131231623,
			2131231622,
			2131231619,
			2131231618
	};

	private static AuthorizationFragment createAuthFragment() {
		return AuthorizationFragment.newInstance(new AuthorizationArgs(-1, false, null));
	}

	/**
	 * Class name plus identity hash gives each instance its own tag, so two fragments of one class
	 * usually get different tags.
	 */
	private static String fragmentTag(Fragment fragment) {
		return fragment.getClass().getName() + System.identityHashCode(fragment);
	}

	private FrameErrorBinding binding;
	private AuthFragment presenter;

	private boolean fromNotifications;

	private void popAllFragments() {
		FragmentManager fm = getSupportFragmentManager();
		while (fm.popBackStackImmediate()) {
		}
	}

	public static boolean isSetupRequired(Context context) {
		return !SetupPrefs.isSetupCompleted(context);
	}

	@Override
	public void setSupportActionBar(Toolbar tb) {
		super.setSupportActionBar(tb);

		final ActionBar actionBar = getSupportActionBar();
		FragmentManager fm = getSupportFragmentManager();
		if (actionBar != null && !fm.isStateSaved()) {
			int backStackEntryCount = fm.getBackStackEntryCount();
			// For counts 0 to 6 the step icon is used. RegistrationFragment gets the standard home
			// indicator instead.
			if (backStackEntryCount < toolbarIcons.length) {
				Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);
				if (fragment instanceof RegistrationFragment) {
					ActionBarUtils.setHomeIndicator(actionBar);
				} else {
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setHomeAsUpIndicator(toolbarIcons[backStackEntryCount]);
				}
			} else {
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
			actionBar.setTitle(null);
		}
	}

	@Override
	public void login(AuthView.Provider provider, boolean useFbAppWhenAvailable) {
		// presenter is null after onDestroy; calls made then are ignored.
		if (presenter != null) {
			presenter.login(provider, useFbAppWhenAvailable);
		}
	}

	@Override
	public String getErrorMessage() {
		return presenter == null ? null : presenter.getErrorMessage();
	}

	@Override
	public void onChildVisibilityChanged(Fragment fragment, boolean visible) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (!visible) {
			fm.popBackStack();
			return;
		}
		String tag = fragmentTag(fragment);
		ft.replace(R.id.fragmentContainer, fragment, tag)
				.addToBackStack(tag)
				.commit();
	}

	/**
	 * Clears the history first, then shows the fragment alone. onCreate uses this for the first
	 * step.
	 */
	public void replaceFragment(Fragment fragment) {
		popAllFragments();
		FragmentManager fm = getSupportFragmentManager();
		String tag = fragmentTag(fragment);
		fm.beginTransaction()
				.replace(R.id.fragmentContainer, fragment, tag)
				.commit();
		fm.executePendingTransactions();
	}

	@Override
	public void loginWithCredentials(String login, String password) {
		if (presenter != null) {
			presenter.loginWithCredentials(login, password);
		}
	}

	@Override
	public void loginAutomatically() {
		if (presenter != null) {
			presenter.loginAutomatically();
		}
	}

	public void navigateNext(Fragment currentFragment) {
		Fragment nextFragment = null;
		// This chain defines the step order; each step's successor is fixed here.
		if (currentFragment instanceof AgreementFragment) { //AgreementFragment -> PrivacyPolicyFragment
			nextFragment = new PrivacyPolicyFragment();
		} else if (currentFragment instanceof PrivacyPolicyFragment) { //PrivacyPolicyFragment -> AuthorizationFragment
			nextFragment = createAuthFragment();
		} else if (currentFragment instanceof AuthorizationFragment) {//AuthorizationFragment -> FenriTraFragment
			nextFragment = new FenriTraFragment();
		} else if (currentFragment instanceof FenriTraFragment) {    //FenriTraFragment -> NotificationsFragment
			nextFragment = new NotificationsFragment.Builder().build();
		} else if (currentFragment instanceof NotificationsFragment) {    //NotificationsFragment -> TournamentFragment
			fromNotifications = true;
			nextFragment = new TournamentFragment();
		} else if (currentFragment instanceof TournamentFragment) {    //TournamentFragment -> FinalSetupFragment
			nextFragment = new FinalSetupFragment();
		}

		// FinalSetupFragment, or any fragment not in the chain, has no successor. Setup is then
		// marked completed and the main screen opens.
		if (nextFragment == null) {    //Завершение настройки
			SetupPrefs.markSetupCompleted(this);
			KhlRouter.getInstance(this).openMain();
		} else {
			onChildVisibilityChanged(nextFragment, true);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Auth results are routed to AuthFragment first; super still runs afterwards.
		AuthFragment.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(IconDrawables.createDefaultIcon(this));

		AppUtils.lockPortraitOnSmallScreen(this);
		BackgroundUtils.applyDefault(this);
		KeyboardUtils.init(this);

		presenter = AuthFragment.getOrCreate(this);

		binding = FrameErrorBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		if (savedInstanceState == null) {
			// Only on first creation. If setup was already completed, the flow starts directly at
			// FinalSetupFragment.
			replaceFragment(isSetupRequired(this) ? new AgreementFragment() : new FinalSetupFragment());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that later auth calls become no-ops.
		presenter = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				FragmentManager fm = getSupportFragmentManager();
				if (!fm.isStateSaved()) {
					Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);
					// Home acts as back only on RegistrationFragment; otherwise default handling
					// applies.
					if (fragment instanceof RegistrationFragment) {
						onBackPressed();
						return true;
					}
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Posts only if at least one permission was granted. All-denied or empty results post
		// nothing.
		if (ArrayUtils.contains(grantResults, PackageManager.PERMISSION_GRANTED)) {
			EventBus.post(new PermissionResultEvent(requestCode, permissions, grantResults));
		}
	}
}
