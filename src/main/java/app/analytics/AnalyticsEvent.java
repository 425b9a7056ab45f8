package app.analytics;

/**
 * Holds a name, fixed at construction, that subclasses report their events under.
 */
public abstract class AnalyticsEvent {
    private String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
