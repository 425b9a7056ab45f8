/*
 * Hosts the app's screens in the single R.id.content container of a drawer layout, with the main
 * menu on the start side and a settings drawer on the end side. Intents built by createIntent
 * carry a FragmentType and flag bits. handleIntent turns them into openFragment calls, which clear
 * the back stack and replace the root screen, push a screen onto the back stack, or add a dialog.
 * The auth calls are passed to an AuthFragment delegate, and back presses go first to fragments
 * implementing BackPressHandler. The event-bus registration and team-id subscription made in
 * onCreate are released in onDestroy.
 */
package ru.vellanix.apps.khl;

import results.ResultDispatcher;

import di.AppComponents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.AuthFragment;
import app.auth.AuthView;
import app.binding.DrawerBinding;
import app.drawable.IconDrawables;

import com.google.android.material.snackbar.Snackbar;

import org.apache.commons.lang.ArrayUtils;

import com.squareup.otto.Subscribe;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.router.KhlRouter;

import ui.BackgroundUtils;
import ui.PermissionResultEvent;

import java.util.List;

import loader.LoaderFactory;

import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.menu.MainMenu;
import ru.vellanix.apps.khl.screens.update.UpdateScreenLauncher;
import ru.vellanix.apps.khl.utils.ActionBarUtils;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.BackPressHandler;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.screens.customizationselector.CustomizationSelectorAutoshowHelper;
import ru.vellanix.apps.khl.screens.tournament.TournamentScreenHolder;

import bootstrap.Bootstrapper;

import rx.Subscription;

public final class MainActivity
					extends AppCompatActivity
					implements FragmentCallback, AuthView {

	private static final String ACTION_OPEN_FRAGMENT = "ru.vellanix.apps.khl.OPEN_FRAGMENT";
	private static final String EXTRA_FRAGMENT_TYPE = "fragmentType";
	private static final String EXTRA_TRANSACTION_FLAGS = "transactionFlags";

	/**
	 * Starting at Integer.MIN_VALUE makes the first delta in onBackPressed far above 1500 ms, so
	 * the first back press always shows the exit snackbar.
	 */
	private long lastBackPressTime = Integer.MIN_VALUE;
	/**
	 * Holds the team-id subscription so onDestroy can clear it.
	 */
	private final CompositeSubscription disposables = new CompositeSubscription();

	private DrawerBinding binding;
	private MainMenu mainMenu;
	private AuthFragment delegate;

	public static Intent createIntent(Context context, FragmentType fragmentType, int transactionsFlags) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(ACTION_OPEN_FRAGMENT);
		// The cast makes putExtra store the type as a Parcelable, which handleIntent reads back
		// with getParcelableExtra.
		intent.putExtra(EXTRA_FRAGMENT_TYPE, (Parcelable) fragmentType);
		intent.putExtra(EXTRA_TRANSACTION_FLAGS, transactionsFlags);
		return intent;
	}

	private void openMainMenuItem(FragmentType type) {
		mainMenu.setSelectedType(type);
	}

	private static String fragmentTag(Fragment fragment) {
		// The identity hash keeps tags unique when several instances of one fragment class are on
		// the back stack.
		return fragment.getClass().getName() + System.identityHashCode(fragment);
	}

	/**
	 * Flag bits: 2 forces the replace path, 8 calls popBackStackImmediate() once first when the
	 * shown fragment has the same class, and 4 skips the drawerLayout.closeDrawers() call at the end.
	 */
	private void openFragment(
					FragmentType type,
					Bundle bundle,
					int flags) {

		FragmentManager fm = getSupportFragmentManager();
		// Committing after state is saved would throw, so the request is dropped instead.
		if (fm.isStateSaved()) {
			return;
		}

		final Class<?> cls = type.getFragmentClass();
		final ArgumentsUtils arguments;
		Fragment fragment = null;
		if (bundle == null) {
			arguments = null;
		} else {
			// The whole intent extras bundle is given to parseArgs, including the fragment-type
			// and flag entries.
			arguments = type.parseArgs(bundle);
		}
		if (arguments == null && type.isDetail()) {
			throw new IllegalStateException("FragmentType " + type + "is required parameters");
		}

		// Runs queued commits first so findFragmentById sees the fragment that is really on
		// screen.
		fm.executePendingTransactions();
		Fragment currentPrimaryFragment = fm.findFragmentById(R.id.content);

		final boolean isDialog = DialogFragment.class.isAssignableFrom(cls);
		final boolean replace = !isDialog
						&& ((flags & 2) == 2
								|| currentPrimaryFragment == null);
		// The replace path empties the whole back stack, leaving only the root fragment, if any,
		// in the container.
		if (replace) {
			while(fm.popBackStackImmediate());
			currentPrimaryFragment = fm.findFragmentById(R.id.content);
		}

		String fragmentTag = cls.getName();
		if (replace) {
			// A root of the same class with no arguments is reused: no fragment is created and
			// only the drawer is closed.
			if (currentPrimaryFragment == null
							|| currentPrimaryFragment.getClass() != cls
							|| arguments != null) {

				fragment = Fragment.instantiate(
								MainActivity.this,
								fragmentTag,
								arguments != null
												? arguments.toBundle()
												: null);
				fragmentTag = fragmentTag + System.identityHashCode(fragment);
			}
		} else {
			// DialogFragment
			if (isDialog) {
				// Dialogs are tagged with the bare class name, so this lookup finds an earlier
				// instance and a dialog already added is not shown twice.
				final Fragment existingDialog = fm.findFragmentByTag(fragmentTag);
				if (existingDialog == null || existingDialog.getClass() != cls || !existingDialog.isAdded()) {
					fragment = Fragment.instantiate(
									MainActivity.this,
									fragmentTag,
									arguments != null
													? arguments.toBundle()
													: null);
					fragment.setTargetFragment(currentPrimaryFragment, 0);
				}
			} else  {
				if ((flags & 8) == 8
								&& currentPrimaryFragment != null
								&& currentPrimaryFragment.getClass() == cls) {

					// Drops the same-class screen on top so the new instance replaces it instead
					// of stacking a second copy.
					fm.popBackStackImmediate();
					currentPrimaryFragment = fm.findFragmentById(R.id.content);
				}
				fragment = Fragment.instantiate(
								MainActivity.this,
								fragmentTag,
								arguments != null
												? arguments.toBundle()
												: null);
				fragment.setTargetFragment(currentPrimaryFragment, 0);
				fragmentTag = fragmentTag + System.identityHashCode(fragment);
			}
		}
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			if (isDialog) {
				ft.add(fragment, fragmentTag);
				// Dialogs are added without a container and never go on the back stack.
				ft.commitNow();
			} else {
				ft.replace(R.id.content, fragment, fragmentTag);
				ft.setReorderingAllowed(true);
				// Only the replace path syncs the main menu selection. Other fragments get a
				// per-instance tag passed to addToBackStack().
				if (replace) {
					ft.commitNow();
					openMainMenuItem(type);
				} else {
					ft.addToBackStack(fragmentTag);
					ft.commit();
				}
			}
		}

		if ((flags & 4) != 4) {
			binding.drawerLayout.closeDrawers();
		}
	}

	/**
	 * Turns an incoming intent into screen changes; only ACTION_OPEN_FRAGMENT intents carry a
	 * type, flags and arguments.
	 */
	private void handleIntent(Intent intent) {
		final String action = intent.getAction();
		final Bundle extras;

		FragmentType fragmentType = null;
		int transactionFlags = 0;
		if (ACTION_OPEN_FRAGMENT.equals(action)) {
			fragmentType = intent.getParcelableExtra(EXTRA_FRAGMENT_TYPE);
			transactionFlags = intent.getIntExtra(EXTRA_TRANSACTION_FLAGS, 0);
			extras = intent.getExtras();
		} else {
			extras = null;
		}
		if (fragmentType != null) {
			if (getCurrentFragment() == null) {
				// Example: a non-root type with flags 0 on an empty container first opens its
				// parent with flags 0, which takes the replace path as the root. The child then
				// takes the push path, so back returns to the parent. Flag 2 skips this because
				// the child replaces everything anyway.
				if (!fragmentType.isRoot() && ((transactionFlags & 2) == 0)) {
					openFragment(fragmentType.getParentType(), null, 0);
				}
			}
			openFragment(fragmentType, extras, transactionFlags);
		} else {
			if (getCurrentFragment() == null) {
				// Without a type, the start screen is opened only when nothing is shown yet, so a
				// plain relaunch keeps the current screen.
				KhlRouter.getInstance(this).openStartScreen();
			}
		}

		if ("ru.vellanix.apps.khl.SHOW_BILLING_MESSAGES".equals(action)) {
			MainActivity activity = this;
			// Posting defers the start until the current callback has returned and the view's
			// message queue runs it.
			getWindow().getDecorView().post(() -> LoaderFactory.create(activity).start());
		}
	}

	private void observeUserChanges() {
		// Each team id emitted sets a team icon as the content background; the subscription lives
		// until onDestroy.
		final Subscription disposable = AppComponents.from(this)
									.preferenceStore()
									.observeTeamId()
									.subscribe(value -> {
			final Drawable background = IconDrawables.createTeamIcon(MainActivity.this, (Integer) value);
			binding.content.setBackground(background);
		});
		disposables.add(disposable);
	}

	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		final FragmentManager fm = getSupportFragmentManager();
		// Indicator changes are skipped when there is no action bar or the state is already saved.
		if (actionBar == null || fm.isStateSaved()) {
			return;
		}

		// The home indicator is used when getBackStackEntryCount() is positive, the close indicator otherwise.
		if (fm.getBackStackEntryCount() > 0) {
			ActionBarUtils.setHomeIndicator(actionBar);
		} else {
			ActionBarUtils.setCloseIndicator(actionBar);
		}
	}

	@Override
	public void login(Provider provider, boolean eulaAccepted) {
		if (delegate != null) {
			delegate.login(provider, eulaAccepted);
		}
	}

	@Override
	public String getErrorMessage() {
		return (delegate == null) ? null : delegate.getErrorMessage();
	}

	@Override
	public void onChildVisibilityChanged(
					Fragment fragment,
					boolean visible) {

		// Visible children replace the content and go on the back stack, with the old content as
		// their target; hiding pops the top entry instead.
		final FragmentManager fm = getSupportFragmentManager();
		final FragmentTransaction ft = fm.beginTransaction();
		if (visible) {
			fragment.setTargetFragment(fm.findFragmentById(R.id.content), 0);
		} else {
			fm.popBackStackImmediate();
			binding.drawerLayout.closeDrawers();
			return;
		}

		final String fragmentTag = fragmentTag(fragment);
		ft.replace(R.id.content, fragment, fragmentTag)
						.addToBackStack(fragmentTag)
						.commit();
		// Runs the commit now so the child is in place before the drawer closes.
		fm.executePendingTransactions();

		binding.drawerLayout.closeDrawers();
	}

	@Override
	public void loginWithCredentials(String name, String password) {
		if (delegate != null) {
			delegate.loginWithCredentials(name, password);
		}
	}

	@Override
	public void loginAutomatically() {
		if (delegate != null) {
			delegate.loginAutomatically();
		}
	}

	public Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Override
	protected void onActivityResult(
					int requestCode,
					int resultCode,
					Intent data) {

		// Order: the auth flow sees the result first, then the result dispatcher, then the
		// framework's fragment delivery.
		AuthFragment.onActivityResult(this, requestCode, resultCode, data);
		ResultDispatcher.forActivity(this).dispatch(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		final List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// The first handler that returns true consumes the press; later fragments and the back
		// stack are not touched.
		for (Fragment fragment: fragments) {
			if (fragment instanceof BackPressHandler) {
				if (((BackPressHandler) fragment).onBackPressed()) {
					return;
				}
			}
		}

		if (getSupportFragmentManager().popBackStackImmediate()) {
			return;
		}
		final long now = SystemClock.elapsedRealtime();
		final long delta = now - lastBackPressTime;
		// Presses under 300 ms after the snackbar are ignored, presses between 300 and 1500 ms
		// exit, and later presses show the snackbar again. Example: a snackbar at 10000 ms, then a
		// press at 10800 ms gives a delta of 800 ms, so the activity finishes through the default
		// handling.
		if (delta < 300 /* < 300ms */) {

			// ignore
		} else
		if (delta < 1500 /* < 1500ms */) {
			super.onBackPressed();
		} else {
			// Only this branch records the time, so the window is measured from the last snackbar.
			lastBackPressTime = now;

			Snackbar.make(
							binding.drawerLayout,
							R.string.confirm_exit_from_app,
							Snackbar.LENGTH_SHORT).
							show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		EventBus.register(this);

		AppUtils.lockPortraitOnSmallScreen(this);
		BackgroundUtils.apply(this, 0.0f);

		// The auth delegate is fetched before the layout, so the login calls work once onCreate
		// returns.
		Bootstrapper.apply(this);

		delegate = AuthFragment.getOrCreate(this);

		binding = DrawerBinding.inflate(getLayoutInflater());
		final View view = binding.getRoot();
		setContentView(view);

		binding.insets.setFitsSystemWindows(true);

		binding.insets.setInsetEdges(
						false,
						false,
						false,
						false);

		observeUserChanges();

		LoaderFactory.create(this);
		// The menu fragment lives in the inflated layout, so it can only be found after
		// setContentView.
		mainMenu = (MainMenu) getSupportFragmentManager().findFragmentById(R.id.nav_view);
		// After recreation the fragment manager restores the screens itself, so the launch intent
		// is handled only on a fresh start.
		if (savedInstanceState == null) {
			handleIntent(getIntent());
		}

		new CustomizationSelectorAutoshowHelper(this).
						maybeAutoshow(
										KhlRouter.getInstance(this));
		UpdateScreenLauncher.showIfNeeded(this, getSupportFragmentManager());
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops event-bus callbacks such as onTournamentChanged from touching
		// the binding during teardown.
		EventBus.unregister(this);
		disposables.clear();

		super.onDestroy();

		// Cleared after super, so later login calls do nothing.
		delegate = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.settings:
				if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
					binding.drawerLayout.closeDrawer(GravityCompat.END);
				} else {
					binding.drawerLayout.openDrawer(GravityCompat.END);
				}
				return true;
			case android.R.id.home:
				// Mirrors setSupportActionBar: with back-stack entries home goes back; with none
				// it opens the main menu drawer.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStackImmediate();
				} else {
					if (!binding.drawerLayout.isDrawerVisible(GravityCompat.START)) {
						binding.drawerLayout.openDrawer(GravityCompat.START);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(
					int requestCode,
					String[] permissions,
					int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The event is posted only if at least one permission in the request was granted.
		if (ArrayUtils.contains(grantResults, PackageManager.PERMISSION_GRANTED)) {
			EventBus.post(new PermissionResultEvent(requestCode, permissions, grantResults));
		}
	}

	/**
	 * Delivered through the event bus registered in onCreate.
	 */
	@Subscribe
	public void onTournamentChanged(TournamentScreenHolder holder) {
		// Flags 6 = 2 | 4: this forces the replace path and skips the drawerLayout.closeDrawers() call, so
		// the drawer is opened here instead.
		openFragment(FragmentType.CALENDAR, null, 6);
		binding.drawerLayout.openDrawer(GravityCompat.START);
	}

	public void setDrawerListener(DrawerLayout.DrawerListener listener) {
		final DrawerLayout drawerLayout = binding.drawerLayout;
		if (drawerLayout != null) {
			drawerLayout.setDrawerListener(listener);
		}
	}

}
