/*
 * Drives the privacy policy step: accepting records the acceptance and loads common data once, and
 * the screen shows loading, content or an error in between. Results that arrive while the screen
 * is stopped are held until the next start. A success sets a pending flag that start turns into
 * navigation, and an error message is kept until start renders it. retry only clears the message
 * and re-renders; the next load begins with the next accept.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.CommonData;

import errors.ErrorMapper;

import policy.PolicyAcceptance;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.push.TokenRegistrationScheduler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class PrivacyPolicyPresenter implements PrivacyPolicyPresenterContract {

    private final PrivacyPolicyView view;
    private final ErrorMapper storage;
    private final CommonDataProvider dataRepository;
    private final PolicyAcceptance acceptance;
    private final TokenRegistrationScheduler settingsStore;

    /**
     * Holds the current load; while it reports a subscription, loadPolicy does not start another
     * one and render shows the loading state.
     */
    private SerialSubscription disposables = new SerialSubscription();
    private boolean pendingNavigation = false;
    private boolean started = false;
    private String errorMessage;

    public PrivacyPolicyPresenter(PrivacyPolicyView view, PolicyAcceptance acceptance, TokenRegistrationScheduler settingsStore, CommonDataProvider dataRepository, ErrorMapper storage) {
        this.view = view;
        this.storage = storage;
        this.dataRepository = dataRepository;
        this.acceptance = acceptance;
        this.settingsStore = settingsStore;
    }

    private void onDataLoaded(CommonData data) {
        if (started) {
            view.openNextStep();
        } else {
            pendingNavigation = true;
        }
    }

    private void onDataError(Throwable error) {
        this.errorMessage = storage.map(error);
        if (started) {
            render();
        }
    }

    private void loadPolicy() {
        // a load is already in progress
        if (disposables.isSubscribed()) {
            return;
        }

        // take(1) ends the load after the first value, and observeOn delivers both callbacks on
        // the main thread, where the view can be touched.
        Subscription disposable = dataRepository.commonData(true)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onDataError);
        disposables.replace(disposable);
    }

    private void render() {
        // A stored error takes priority over the loading and content states.
        if (errorMessage != null) {
            view.showError(errorMessage);
            return;
        }

        if (disposables.isSubscribed()) {
            view.showLoading();
        } else {
            view.showContent();
        }
    }

    @Override
    public void retry() {
        errorMessage = null;
        render();
    }

    @Override
    public void start() {
        if (pendingNavigation) {
            pendingNavigation = false;
            view.openNextStep();
            // Returns without marking the presenter started and without rendering.
            return;
        }

        started = true;
        render();
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void onAcceptClicked() {
        acceptance.accept();
        loadPolicy();
        render();
    }
}
