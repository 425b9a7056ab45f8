/*
 * Video whose format is fixed to DASH by its public constructor, with no fields of its own.
 * CREATOR rebuilds instances from a Parcel through the shared Video reading order, and equality
 * also compares the inherited fields.
 */
package ru.vellanix.apps.khl.player.model.entities;


import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public final class DashVideo extends Video {

    @NonNull
    public static final Creator<DashVideo> CREATOR = new Creator<DashVideo>() {

        @Override
        public DashVideo createFromParcel(Parcel source) {
            return new DashVideo(source);
        }

        @Override
        public DashVideo[] newArray(int size) {
            return new DashVideo[size];
        }
    };

    public DashVideo(@NonNull String url, @NonNull String title, @NonNull String description, @Nullable String thumbnail) {
        super(VideoType.DASH, url, title, description, thumbnail);
    }

    public DashVideo(Parcel in) {
        super(in);
    }
}
