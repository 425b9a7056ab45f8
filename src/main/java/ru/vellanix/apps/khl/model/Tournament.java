/*
 * Serializable tournament descriptor with no generated setters and only a private constructor, so
 * its fields keep the defaults shown unless they are set reflectively. getCutSeason derives a
 * short season label on first call and caches it in a field that equals and hashCode ignore, so a
 * tournament compares the same before and after the label is cached.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(exclude = "mCutSeason")
public final class Tournament implements Serializable {

    public static final int NO_ID = -1;

    private static final Pattern SEASON_PATTERN = Pattern.compile("\\d\\d(\\d\\d)/\\d\\d(\\d\\d)");
    /**
     * Shared placeholder built by the private constructor: id is NO_ID, the other fields are null
     * and percentPointsScored is false.
     */
    public static final Tournament NO_TOURNAMENT = new Tournament();

    private int id = NO_ID;
    private String title = null;
    private Type type = null;
    private String season = null;

    private final boolean percentPointsScored;

    @Getter(AccessLevel.NONE)
    private String mCutSeason;

    @SuppressWarnings("unused")
    private Tournament() {
        percentPointsScored = false;
    }

    // Shortens a season like "2019/2020" to "19/20"; the result is cached.
    public String getCutSeason() {
        if (mCutSeason != null) return mCutSeason;
        String cutSeason;
        if (season == null) {
            cutSeason = "00/00";
        } else {
            Matcher m = SEASON_PATTERN.matcher(season);
            // matches needs the whole string to fit, so "2019/2020 " with a trailing space keeps
            // the raw season unchanged.
            if (m.matches()) {
                cutSeason = m.group(1) + "/" + m.group(2);
            } else {
                cutSeason = season;
            }
        }
        mCutSeason = cutSeason;
        return cutSeason;
    }

    public enum Type {
        @SerializedName("regular") REGULAR,
        @SerializedName("playoff") PLAYOFF,
        @SerializedName("playin") PLAYIN
    }
}
