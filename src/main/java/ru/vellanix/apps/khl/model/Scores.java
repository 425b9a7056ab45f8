/*
 * Holds per-period score strings for a match, with the shootout score reduced to a win, loss or
 * draw indicator that is computed lazily and cached in a transient field kept out of
 * serialization.
 */
package ru.vellanix.apps.khl.model;

import json.NotSerialized;

import java.io.Serializable;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public final class Scores implements Serializable {

    private static final Pattern SCORE_DIVIDER = Pattern.compile(":");

    private String firstPeriod;
    private String secondPeriod;
    private String thirdPeriod;
    private String overtime;
    private String bullitt;

    // "" or null marks a not yet computed value; a null result is recomputed on each call
    @NotSerialized
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private transient String mBullittCache = "";

    public String getBullitt() {
        // The reference comparison with "" matches the initial value because identical string
        // literals are interned.
        if (mBullittCache == "" || mBullittCache == null) {
            mBullittCache = normalizeBullit(bullitt);
        }
        return mBullittCache;
    }

    /**
     * Turns "a:b" into "1:0" when the left count is larger, "0:1" when smaller and "0:0" when
     * equal, so "3:2" gives "1:0".
     */
    private static String normalizeBullit(String bullit) {
        if (bullit == null) {
            return bullit;
        }

        try {
            // The limit of 2 keeps any further colons in the right part, so "1:2:3" fails to parse
            // there and yields null.
            final String[] parts = SCORE_DIVIDER.split(bullit, 2);
            if (parts.length < 2) {
                return null;
            }

            final int left = Integer.parseInt(parts[0]);
            final int right = Integer.parseInt(parts[1]);

            if (left == right) {
                return "0:0";
            } else {
                return left < right ? "0:1": "1:0";
            }

        } catch (Throwable ignore)  {
            return null;
        }
    }
}
