package registration;

import arguments.ArgumentsUtils;

/**
 * Immutable screen options; newInstance stores them in the fragment arguments and onCreate reads them
 * back.
 */
public final class RegistrationParameters extends ArgumentsUtils {


    private final boolean hideOptionalFields;


    private final int subtitleResId;

    /**
     * @param hideOptionalFields if true optional fields will be hidden on registration screen
     * @param subtitleResId      string resource id of screen subtitle
     */
    public RegistrationParameters(final boolean hideOptionalFields, final int subtitleResId) {
        this.hideOptionalFields = hideOptionalFields;
        this.subtitleResId = subtitleResId;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RegistrationParameters)) return false;
        final RegistrationParameters other = (RegistrationParameters) o;
        // The class is final, so canEqual always accepts here.
        if (!other.canEqual((Object) this)) return false;
        if (this.isHideOptionalFields() != other.isHideOptionalFields()) return false;
        if (this.getSubtitleResId() != other.getSubtitleResId()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // true hashes as 79 and false as 97; e.g. true with subtitleResId 5 gives (59+79)*59+5 =
        // 8147.
        result = result * PRIME + (this.isHideOptionalFields() ? 79 : 97);
        result = result * PRIME + this.getSubtitleResId();
        return result;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RegistrationParameters;
    }

    public int getSubtitleResId() {
        return this.subtitleResId;
    }

    public boolean isHideOptionalFields() {
        return this.hideOptionalFields;
    }

    @Override
    public String toString() {
        return "RegistrationParameters(hideOptionalFields=" + this.isHideOptionalFields() + ", subtitleResId=" + this.getSubtitleResId() + ")";
    }
}
