package ru.vellanix.apps.khl.screens.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdLoader;

import app.analytics.AppStartStats;
import app.analytics.StartErrorReporter;

import app.binding.ErrorMessengerBinding;

import di.AppComponents;

import ru.vellanix.apps.khl.router.KhlRouter;

import prefs.TournamentPreferences;

import rx.Completable;
import rx.Subscription;
import rx.Transformers;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.utils.AppUtils;

import time.Clock;

import ui.BackgroundUtils;

/**
 * Start screen. It loads common data and may show an interstitial ad, then opens setup or the main
 * screen.
 */
public class StartActivity extends AppCompatActivity {

	private final StartErrorReporter disposables = new StartErrorReporter();

	private ErrorMessengerBinding binding;
	private Clock dependencies;
	private Subscription loadSubscription;
	private boolean adShown;

	private void loadData() {
		InterstitialAdLoader adLoader = new InterstitialAdLoader(getApplicationContext(), dependencies);
		// The ad is loaded only if it has not yet been shown in this activity and setup is already
		// complete.
		Completable loadAdCompletable = !adShown && !SetupActivity.isSetupRequired(this)
				? adLoader.loadAndShow()
				.doOnNext(r -> {
					// Set inside the ad chain so that a retry through loadData skips the ad.
					adShown = true;
				})
				.toCompletable()
				.onErrorComplete()
				: Completable.complete();

		loadSubscription = Completable.merge(loadAdCompletable, AppComponents.from(this).commonDataProvider()
						.commonData(true)
						.first()
						.observeOn(Transformers.getMainThreadScheduler())
						.doOnNext(this::applyData)
						.toCompletable())
				.doAfterTerminate(adLoader::destroy)
				.doOnUnsubscribe(adLoader::destroy)
				.subscribe(this::launchNextScreen, this::handleError);
	}

	private void applyData(CommonData data) {

		updateCurrentTournament(data);
	}

	private void handleError(Throwable e) {
		disposables.trackError(e);
		// Retry calls loadData again, which builds a new ad loader and a new subscription.
		binding.errorMessenger.showError(e, this::loadData);
	}

	private void updateCurrentTournament(CommonData data) {
		TournamentPreferences prefs = AppComponents.from(this).tournamentPreferences();

		// If the selected tournament still exists and the stored current id matches the server's,
		// nothing changes. Otherwise both ids are reset to the server's current id. If that id is
		// unknown, the first listed tournament is used instead; with an empty list the unknown id
		// is stored as is.
		int actualTournamentId = data.getCurrentTournamentId();
		int storedTournamentId = (Integer) prefs.currentTournamentId().toBlocking().first();

		if (data.findTournamentById((Integer) prefs.selectedTournamentId().toBlocking().first()) != null && storedTournamentId == actualTournamentId) {
			return;
		}

		if (data.findTournamentById(actualTournamentId) == null && data.getTournaments().length > 0) {
			actualTournamentId = data.getTournaments()[0].getId();
		}

		prefs.setSelectedTournamentId(actualTournamentId);
		prefs.setCurrentTournamentId(actualTournamentId);
	}

	private void launchNextScreen() {
		if (SetupActivity.isSetupRequired(this)) {
			startActivity(new Intent(this, SetupActivity.class));
			// finishAffinity also finishes the activities below this one in the task, so back from
			// setup does not return here.
			finishAffinity();
			return;
		}
		KhlRouter.getInstance(this).openMain();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dependencies = AppComponents.from(this).clock();

		AppUtils.lockPortraitOnSmallScreen(this);
		BackgroundUtils.applyDefault(this);
		BackgroundUtils.applyLaunchStyle(this);

		binding = ErrorMessengerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// App start is counted only on first creation, not on recreation.
		if (savedInstanceState == null) {
			AppStartStats stats = AppStartStats.getInstance(this);
			stats.onAppStart();
		} else {
			// Restored so that recreation does not show the ad a second time.
			adShown = savedInstanceState.getBoolean("ad_shown", false);
		}

		loadData();
	}

	@Override
	protected void onDestroy() {
		// Assigned by loadData in onCreate, so it is non-null here.
		loadSubscription.unsubscribe();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ad_shown", adShown);
	}
}
