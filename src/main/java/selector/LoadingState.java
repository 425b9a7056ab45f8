package selector;

/**
 * The state of saving a selection: 0 idle, 1 saving, 2 saved, 3 failed with the error.
 */
public final class LoadingState {
    private final int state;
    private final Throwable error;

    public LoadingState(int state, Throwable error) {
        this.state = state;
        this.error = error;
    }

    public int getState() {
        return state;
    }

    public Throwable getError() {
        return error;
    }
}
