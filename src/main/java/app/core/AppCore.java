package app.core;

import java.util.Locale;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Process-wide state shared by the app's parts: the locale the app currently runs in.
 */
public final class AppCore {

    private static final AppCore INSTANCE = new AppCore();

    private final Source source = new Source();

    private AppCore() {
    }

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public Source getSource() {
        return source;
    }

    public void setLocale(Locale locale) {
        source.locale.onNext(locale);
    }

    public static final class Source {

        private final BehaviorSubject<Locale> locale = BehaviorSubject.create();

        /**
         * The current locale (once one is set), then each change.
         */
        public Observable<Locale> observe() {
            return locale.asObservable().distinctUntilChanged();
        }
    }
}
