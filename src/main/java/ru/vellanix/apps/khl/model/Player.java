/*
 * Models a hockey player as read from JSON via Gson, with wire names mapped by SerializedName and
 * string enums for role and stick grip. Lombok supplies getters, toString and a package-level
 * all-args constructor used by its builder. Several getters transform stored values: image and
 * flag paths go through AppUtils.makeAbsoluteUrl, the birthday is converted from seconds to a
 * Date, and the name is HTML-decoded lazily and cached in mDecodedName. Equality and hashing use
 * only the id.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import android.text.Html;

import java.io.Serializable;
import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.ToString;

import ru.vellanix.apps.khl.utils.AppUtils;

@Getter
@ToString
@lombok.Builder(builderClassName = "Builder", toBuilder = true)
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public final class Player implements Serializable {

    public static enum Role {
        @SerializedName("goaltender")
        GOALTENDER,
        @SerializedName("forward")
        FORWARD,
        @SerializedName("defensemen")
        DEFENDER
    }

    public static enum Grip {
        @SerializedName("l")
        LEFT,
        @SerializedName("r")
        RIGHT
    }

    @Data
    public static class SeasonsCount implements Serializable {

        private int khl;
        private int team;
    }

    @Data
    public static class Position implements Serializable {

        private String id;
        private int pos;
        private String title;
    }

    private int id;

    @SerializedName("shirt_number")
    private int shirtNumber;

    private String name;

    /**
     * Cache for the decoded name; toBuilder fetches it through clearedDecodedName, which yields
     * null, so a copied builder starts uncached and the new player decodes its own, possibly
     * changed, name.
     */
    @Getter(AccessLevel.NONE)
    @lombok.Builder.ObtainVia(method = "clearedDecodedName")
    private String mDecodedName;

    @SerializedName("role_key")
    private Role roleKey;

    private String image;
    private int height;
    private int weight;
    private int age;
    private int teamId;
    private Team team;
    private Team[] teams;

    private String country;

    @Getter(AccessLevel.NONE)
    private String flagImageUrl;

    private long birthday;

    @SerializedName("stick")
    private Grip grip;

    private SeasonsCount seasonsCount;
    private Position[] positions;
    private StatItem[] stats;
    private Quote[] quotes;

    private int gps;

    @Getter(AccessLevel.NONE)
    private int aps;

    private int g;

    private int a;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Player)) {
            return false;
        }
        Player otherPlayer = (Player) o;
        // Players with the same id are equal even if every other field differs, which matches
        // hashCode returning the id.
        return id == otherPlayer.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    private String clearedDecodedName() {
        return null;
    }

    public Date getBirthday() {
        // The stored value is in seconds; for example 86400 becomes 86,400,000 ms, one day after
        // the epoch.
        return new Date(1000L * birthday);
    }

    public String getFlagImageUrl() {
        return AppUtils.makeAbsoluteUrl(flagImageUrl);
    }

    public String getImage() {
        return AppUtils.makeAbsoluteUrl(image);
    }

    public int getAps() {
        return aps;
    }

    // The name arrives HTML-encoded and is decoded once on first access.
    public String getName() {
        // A null name leaves the cache null, so this check runs again on every call.
        if (mDecodedName == null) {
            mDecodedName = name == null ? null : Html.fromHtml(name).toString();
        }
        return mDecodedName;
    }
}
