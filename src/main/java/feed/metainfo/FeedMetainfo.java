/*
 * Immutable value holding four strings for a feed item, with equality, hashing and text form built
 * from all four fields in a fixed order.
 */
package feed.metainfo;

public final class FeedMetainfo {

    private final String eventId;
    private final String type;
    private final String adUrl;
    private final String videoMetainfoUrl;

    public FeedMetainfo(String eventId,
                        String type,
                        String adUrl,
                        String videoMetainfoUrl) {

        this.eventId = eventId;
        this.type = type;
        this.adUrl = adUrl;
        this.videoMetainfoUrl = videoMetainfoUrl;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getType() {
        return this.type;
    }

    public String getVideoMetainfoUrl() {
        return this.videoMetainfoUrl;
    }

    @Override
    public boolean equals(Object object) {

        if (object == this) {
            return true;
        }

        if (!(object instanceof FeedMetainfo)) {
            return false;
        }

        FeedMetainfo otherInfo = (FeedMetainfo) object;

        Object thisEventId = this.getEventId();
        Object otherEventId = otherInfo.getEventId();

        // Each field is compared null-safely: two nulls match, and null against a value does not.
        if (thisEventId == null ? otherEventId != null : !thisEventId.equals(otherEventId)
                ) {
            return false;
        }

        Object thisType = this.getType();
        Object otherType = otherInfo.getType();

        if (thisType == null ? otherType != null : !thisType.equals(otherType)) {
            return false;
        }

        Object thisAdUrl = this.getAdUrl();
        Object otherAdUrl = otherInfo.getAdUrl();

        if (thisAdUrl == null ? otherAdUrl != null : !thisAdUrl.equals(otherAdUrl)) {
            return false;
        }

        Object thisVideoMetainfoUrl = this.getVideoMetainfoUrl();
        Object otherVideoMetainfoUrl = otherInfo.getVideoMetainfoUrl();

        if (thisVideoMetainfoUrl == null ? otherVideoMetainfoUrl != null : !thisVideoMetainfoUrl.equals(otherVideoMetainfoUrl)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        // Fields are folded in the order eventId, type, adUrl, videoMetainfoUrl, with 43 standing
        // for null. With all four null, 1 becomes 102, then 6061, then 357642, then 21100921.
        int prime = 59;
        int result = 1;

        Object eventId = this.getEventId();

        // Equal objects always get equal hashes, because the same null-safe field values feed both
        // equals and hashCode.
        result = result * prime + (eventId == null ? 43 : eventId.hashCode());

        Object type = this.getType();

        result = result * prime + (type == null ? 43 : type.hashCode());

        Object adUrl = this.getAdUrl();

        result = result * prime + (adUrl == null ? 43 : adUrl.hashCode());

        Object videoMetainfoUrl = this.getVideoMetainfoUrl();

        result = result * prime
                + (videoMetainfoUrl == null ? 43 : videoMetainfoUrl.hashCode());

        return result;
    }

    @Override
    public String toString() {

        // Null fields appear as the text null, e.g. FeedMetainfo(eventId=null, type=..., ...).
        return "FeedMetainfo(eventId=" + this.getEventId() + ", type="
                + this.getType() + ", adUrl=" + this.getAdUrl() + ", "
                + "videoMetainfoUrl=" + this.getVideoMetainfoUrl() + ")";
    }
}
