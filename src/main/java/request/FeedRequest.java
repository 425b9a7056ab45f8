package request;

/**
 * A refresh request of the feed: the time it concerns and its status (1 when the feed was reset,
 * 0 otherwise).
 */
public final class FeedRequest {

    private final long date;
    private final int status;

    public FeedRequest(long date, int status) {
        this.date = date;
        this.status = status;
    }

    public long getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
