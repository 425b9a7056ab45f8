/*
 * Carries the single URL argument for the about-team page, with value equality on that URL, so two
 * parameter objects with the same address compare and hash alike.
 */
package ru.vellanix.apps.khl.screens.aboutteam;

import arguments.ArgumentsUtils;

public class AboutTeamParameters extends ArgumentsUtils {

    private final String url;

    public AboutTeamParameters(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Lets a subclass opt out of equality; equals checks it on the other object so that comparison
     * stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AboutTeamParameters;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AboutTeamParameters)) {
            return false;
        }
        AboutTeamParameters other = (AboutTeamParameters) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        return thisUrl == null ? otherUrl == null : thisUrl.equals(otherUrl);
    }

    @Override
    public int hashCode() {
        int result = 1;
        String thisUrl = getUrl();
        // Example: a null URL gives 1*59+43 = 102.
        result = result * 59 + (thisUrl == null ? 43 : thisUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AboutTeamParameters(url=" + getUrl() + ")";
    }
}
