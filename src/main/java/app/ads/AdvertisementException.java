/*
 * Wraps an AdRequestError in a Throwable so that a failed ad load can travel through an Rx error
 * channel. Equality and hashing depend only on the wrapped error.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdRequestError;

public class AdvertisementException extends Throwable {

    private final AdRequestError adRequestError;

    public AdvertisementException(AdRequestError adRequestError) {
        this.adRequestError = adRequestError;
    }

    /**
     * equals calls canEqual on the other object as well, so a subclass that overrides canEqual to
     * accept only its own type keeps equality symmetric with base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AdvertisementException;
    }

    public AdRequestError getAdRequestError() {
        return adRequestError;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdvertisementException)) return false;
        final AdvertisementException other = (AdvertisementException)o;
        if (!other.canEqual(this)) return false;
        final Object this$adRequestError = this.getAdRequestError();
        final Object other$adRequestError = other.getAdRequestError();
        if (this$adRequestError == null ? other$adRequestError != null : !this$adRequestError.equals(other$adRequestError)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With a null error the hash is 1*59+43 = 102; otherwise it is 59 plus the error's hash.
        final int PRIME = 59;
        int result = 1;
        final Object $adRequestError = this.getAdRequestError();
        result = result * PRIME + ($adRequestError == null ? 43 : $adRequestError.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AdvertismentError(adRequestError=" + this.getAdRequestError() + ")";
    }

}
