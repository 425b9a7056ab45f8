/*
 * Decides once per process whether to ask the loyalty question, then moves through the answer flow
 * on a static relay that every instance shares. The constructor derives the first state from
 * stored times and counters, but only while the relay holds no value. hide, setLoyalty and
 * onLoyaltyQuestionShown then change the state or the storage under the relay's lock, and UI code
 * observes the result through loyaltyQuestionStates.
 */
package ru.vellanix.apps.khl.helpers.loyaltyquestion;

import android.content.Context;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.analytics.Statistics;
import time.Clock;

import rx.Observable;

public final class LoyaltyQuestionHelper {

    private static final int SECONS_SHOW_MIN_STARTS = 5;

    private static final long SECOND_SHOW_MIN_DELAY_MS = TimeUnit.DAYS.toMillis(7);

    private static final int FIRST_SHOW_MIN_STARTS = 3;

    private static final int FIRST_SHOW_MIN_SCREENS = 10;

    private static final long FIRST_SHOW_MIN_DELAY_MS = TimeUnit.HOURS.toMillis(72);

    private static final String VERSION = String.valueOf(202211251);


    private final LoyaltyQuestionRepository mRepository;

    private final Clock mTimeProvider;

    /**
     * Static, so the state outlives each helper instance; it is also the lock for every state
     * change and read-modify step.
     */
    private static final BehaviorRelay<LoyaltyQuestionState> sRelay = BehaviorRelay.create();

    public LoyaltyQuestionHelper(Context context, Statistics statistics, Clock timer) {

        mTimeProvider = timer;
        mRepository = new LoyaltyQuestionRepository(context, statistics);

        synchronized (sRelay) {
            if (getState() == null) {
                long currentTime = mTimeProvider.now();
                // Long.MIN_VALUE marks a time that was never recorded and blocks the show
                // condition that depends on it.
                long showTime = mRepository.getLastShowTime();

                boolean hidded = VERSION.equals(mRepository.getHiddenVersion());
                boolean shown = VERSION.equals(mRepository.getShownVersion());

                // A repeat ask needs this version already shown and not hidden, more than seven
                // days since the last show, and at least five starts since then.
                boolean secondShow = shown &&
                        !hidded &&
                        showTime != Long.MIN_VALUE &&
                        currentTime - showTime > SECOND_SHOW_MIN_DELAY_MS &&
                        mRepository.getStartsAfterShow() >= SECONS_SHOW_MIN_STARTS;

                long startTime = mRepository.getFirstStartTimeAfterUpdate();
                // Example: first start after the update 80 hours ago, with 3 starts and 10
                // screens, gives true; exactly 72 hours gives false, because the delay test is
                // strict while the counts use >=.
                boolean firstShow = !shown &&
                        startTime != Long.MIN_VALUE &&
                        (currentTime - startTime > FIRST_SHOW_MIN_DELAY_MS) &&
                        mRepository.getStartsAfterUpdate() >= FIRST_SHOW_MIN_STARTS &&
                        mRepository.getOpenScreenCount() >= FIRST_SHOW_MIN_SCREENS;

                if (secondShow || firstShow) {
                    setState(LoyaltyQuestionState.LOYALTY_QUESTION);
                } else {
                    setState(LoyaltyQuestionState.HIDDEN);
                }
            }
        }
    }

    public void hide() {
        synchronized (sRelay) {
            setState(LoyaltyQuestionState.HIDDEN);
            // Saving the hidden version keeps secondShow false for this version in later
            // processes.
            mRepository.saveHiddenVesion(VERSION);
        }
    }

    public void setLoyalty(boolean isLoyalty) {
        synchronized (sRelay) {
            // Answers take effect only while the question is showing; in any other state the call
            // is ignored.
            if (getState() == LoyaltyQuestionState.LOYALTY_QUESTION) {
                if (isLoyalty) {
                    setState(LoyaltyQuestionState.MARK_QUESTION);
                } else {
                    setState(LoyaltyQuestionState.TROUBLES_QUESTION);
                }
            }
        }
    }

    public void onLoyaltyQuestionShown() {
        synchronized (sRelay) {
            long currentTime = mTimeProvider.now();
            // Recording the time and version and resetting the start counter arms the repeat-ask
            // check; the current state is left as it is.
            mRepository.saveLastShowTime(currentTime);
            mRepository.clearStartsAfterShow();
            mRepository.saveShownVersion(VERSION);
        }
    }

    public Observable<LoyaltyQuestionState> loyaltyQuestionStates() {

        // distinct drops any state this subscriber has received before, not just consecutive
        // repeats; onBackpressureLatest keeps only the newest pending value.
        return sRelay.distinct().onBackpressureLatest();
    }

    private void setState(LoyaltyQuestionState state) {
        sRelay.call(state);
    }

    private LoyaltyQuestionState getState() {
        return sRelay.getValue();
    }
}
