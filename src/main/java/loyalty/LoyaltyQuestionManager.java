/*
 * Holds the loyalty prompt state in a static BehaviorSubject shared by every instance. The initial
 * state is computed only while the subject has no value, and is left alone after that. Callers
 * observe it through getMessage, record a display with markShown, move it forward with onAnswered
 * and silence it for the current VERSION with reset. Each read-then-write happens under a lock on
 * that subject.
 */
package loyalty;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.analytics.AppStartStats;
import time.Clock;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Decides whether the loyalty question is shown and tracks the answer state.
 */
public final class LoyaltyQuestionManager {

    private static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final long THREE_DAY_MILLIS = TimeUnit.HOURS.toMillis(72);
    private static final String VERSION = String.valueOf(202601021);
    /**
     * Serves as both lock and state store: its latest value is the current PromptState, and null
     * means nothing has been decided yet in this process.
     */
    private static final BehaviorSubject LOCK = BehaviorSubject.create();
    private final Clock clock;
    private final PromptPreferences prefs;

    public LoyaltyQuestionManager(Context appContext, AppStartStats stats,
                                  Clock clock) {
        this.clock = clock;
        prefs = new PromptPreferences(appContext, stats);
        synchronized (LOCK) {
            PromptState promptState = getState();
            if (promptState != null) {
                return; // we are already initialized, do not do anything
            }
            long now = clock.now();
            long versionedFirstStart = prefs.getLastShowTime();
            boolean usersIsAware = VERSION.equals(prefs.getHiddenVersion());
            boolean questionShown = VERSION.equals(prefs.getShownVersion());
            // Asks again only after the prompt was shown for this VERSION and not reset, with more
            // than seven days since the last show and at least five starts since then. For
            // example, shown 8 days ago with 6 starts since gives true.
            boolean upgradeQuestion = questionShown && !usersIsAware && (
                            versionedFirstStart != Long.MIN_VALUE && (now - versionedFirstStart) > WEEK_MILLIS &&
                                    prefs.getStartsSinceShow() >= 5);

            long oldVersionedFirstStart = prefs.getLastShowStamp();
            // Asks the first time only if the prompt was never shown for this VERSION and the
            // getLastShowStamp value is over 72 hours old, with at least 3 sessions and an
            // engagement score of 10 or more.
            boolean returnQuestion = !questionShown && (oldVersionedFirstStart != Long.MIN_VALUE &&
                            (now - oldVersionedFirstStart) > THREE_DAY_MILLIS &&
                            prefs.getSessionCount() >= 3) &&
                            prefs.getEngagementScore() >= 10;

            if (upgradeQuestion || returnQuestion) {
                setState(PromptState.LOYALTY_QUESTION);
            } else {
                setState(PromptState.HIDDEN);
            }

        }
    }

    private PromptState getState() {
        return (PromptState) LOCK.getValue();
    }

    private void setState(PromptState state) {
        LOCK.onNext(state);
    }

    public void reset() {
        synchronized (LOCK) {
            setState(PromptState.HIDDEN);
            // The stored hidden version makes upgradeQuestion false for this VERSION on later
            // starts.
            prefs.setHiddenVersion(VERSION);
        }
    }

    public Observable getMessage() {
        // distinct drops any state this subscriber has already seen, not only repeats in a row.
        // onBackpressureLatest keeps just the newest value for a slow subscriber, and a new
        // subscriber first gets the current value.
        return LOCK.distinct().onBackpressureLatest();
    }

    public void markShown() {
        synchronized (LOCK) {
            long now = clock.now();
            // The time and the start-count snapshot drive upgradeQuestion on a later start, and
            // the shown version makes returnQuestion false.
            prefs.setLastShowTime(now);
            prefs.saveStartCount();
            prefs.setShownVersion(VERSION);
        }
    }


    public void onAnswered(boolean positive) {
        synchronized (LOCK) {
            PromptState promptState = getState();
            if (promptState == PromptState.LOYALTY_QUESTION) {
                if (positive) {
                    setState(PromptState.MARK_QUESTION);
                } else {
                    setState(PromptState.TROUBLES_QUESTION);
                }
            }
        }
    }
}
