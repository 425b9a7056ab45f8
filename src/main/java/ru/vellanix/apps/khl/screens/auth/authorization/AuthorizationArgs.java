/*
 * Immutable arguments for the authorization screen: a subtitle string resource id, where the
 * fragment treats -1 as no subtitle, and a setup-flow flag, with Lombok generating
 * getSubtitleResId and isSetupFlow. Instances become a Bundle and come back through the inherited
 * ArgumentsUtils methods, and equality compares every getter value.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import lombok.Getter;

import arguments.ArgumentsUtils;

@Getter
public final class AuthorizationArgs extends ArgumentsUtils {

    private final int subtitleResId;
    private final boolean setupFlow;

    public AuthorizationArgs(int subtitleResId, boolean setupFlow, AuthorizationOptions options) {
        this.subtitleResId = subtitleResId;
        this.setupFlow = setupFlow;
    }

    public AuthorizationOptions getOptions() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthorizationArgs)) {
            return false;
        }
        AuthorizationArgs other = (AuthorizationArgs) o;
        // Asking the other object as well keeps equals symmetric, in the Lombok style.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getSubtitleResId() != other.getSubtitleResId()) {
            return false;
        }
        if (isSetupFlow() != other.isSetupFlow()) {
            return false;
        }
        AuthorizationOptions options = getOptions();
        AuthorizationOptions otherOptions = other.getOptions();
        if (options == null ? otherOptions != null : !options.equals(otherOptions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Lombok-style hash with seed 1, multiplier 59, 79 or 97 for the flag and 43 for null
        // options; subtitle 0, flag true and null options give 59, then 3560, then 210083.
        result = result * 59 + getSubtitleResId();
        result = result * 59 + (isSetupFlow() ? 79 : 97);
        AuthorizationOptions options = getOptions();
        result = result * 59 + (options == null ? 43 : options.hashCode());
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AuthorizationArgs;
    }
}
