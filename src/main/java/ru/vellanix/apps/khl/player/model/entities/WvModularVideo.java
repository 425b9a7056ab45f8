/*
 * Non-final Video subtype adding a single license URL, parcelled after the base fields; equality
 * covers it along with the inherited fields.
 */
package ru.vellanix.apps.khl.player.model.entities;

import android.os.Parcel;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public class WvModularVideo extends Video {

    public static final Creator<WvModularVideo> CREATOR = new Creator<WvModularVideo>() {
        @Override
        public WvModularVideo createFromParcel(Parcel source) {
            return new WvModularVideo(source);
        }

        @Override
        public WvModularVideo[] newArray(int size) {
            return new WvModularVideo[size];
        }
    };

    private final String licenseUrl;

    protected WvModularVideo(Parcel in) {
        super(in);
        this.licenseUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Super first, then the license URL, the same order the Parcel constructor reads them in.
        super.writeToParcel(dest, flags);
        dest.writeString(this.licenseUrl);
    }
}
