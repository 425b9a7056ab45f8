package ru.vellanix.apps.khl.screens.singlefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import arguments.ArgumentsUtils;

import di.AppComponents;

import app.drawable.IconDrawables;

import rx.SerialSubscription;

import rx.Subscription;

import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.utils.ActionBarUtils;
import ru.vellanix.apps.khl.utils.AppUtils;

import ui.BackgroundUtils;

/**
 * Hosts one fragment, chosen by the FragmentType extra, in the content view. Its background
 * follows the background id from the repository.
 */
public class SingleFragmentActivity extends AppCompatActivity {

	private static final String TAG = AppUtils.simpleNameOf(SingleFragmentActivity.class);
	/**
	 * Prefixed with the class's simple name so the key stays distinct from extras that args writes
	 * into the same intent.
	 */
	private static final String EXTRA_FRAGMENT_TYPE = TAG + ".fragmentType";

	/**
	 * args may be null; then only the fragment type is written. fragmentType is cast to
	 * Parcelable, so it must implement it.
	 */
	public static Intent createIntent(Context context, FragmentType fragmentType, ArgumentsUtils args) {
		Intent intent = new Intent(context, SingleFragmentActivity.class);
		if (args != null) {
			args.toIntent(intent);
		}
		intent.putExtra(EXTRA_FRAGMENT_TYPE, (Parcelable) fragmentType);
		return intent;
	}

	private final SerialSubscription disposables = new SerialSubscription();

	private void observeBackground() {
		Subscription subscription = AppComponents.from(this).preferenceStore()
				.observeTeamId()
				.subscribe(color -> {
					Drawable drawable = IconDrawables.createTeamIcon(this, color);
					findViewById(android.R.id.content).setBackground(drawable);
				});
		disposables.replace(subscription);
	}

	@Override
	public void setSupportActionBar(Toolbar tb) {
		super.setSupportActionBar(tb);
		ActionBarUtils.setHomeIndicator(getSupportActionBar());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.lockPortraitOnSmallScreen(this);
        BackgroundUtils.applyTranslucent(this, 0.3f);

		// Only on first creation. After recreation the restored fragment is kept, so adding again
		// would duplicate it.
		if (savedInstanceState == null) {
			// An intent not built by createIntent lacks this extra; fragmentType is then null and
			// the next line throws.
			FragmentType fragmentType = getIntent().getParcelableExtra(EXTRA_FRAGMENT_TYPE);
			ArgumentsUtils args = fragmentType.parseArgs(getIntent().getExtras());
			// noinspection ConstantConditions
			Fragment fragment = Fragment.instantiate(this, fragmentType.getFragmentClass().getName(), args == null ? null : args.toBundle());
			getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment)
				.commit();
		}

		// Subscribes on every create, including recreation, because onDestroy unsubscribes it.
		observeBackground();
	}

	@Override
	protected void onDestroy() {
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button behaves like back.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
