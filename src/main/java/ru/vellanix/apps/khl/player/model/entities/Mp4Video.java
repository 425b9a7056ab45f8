/*
 * MP4-format Video that only supplies its type tag to the base constructor. Unparceling goes from
 * CREATOR to the protected Parcel constructor to the Video reader, so it reads exactly what
 * Video.writeToParcel wrote; equals and hashCode cover the inherited fields.
 */
package ru.vellanix.apps.khl.player.model.entities;


import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public final class Mp4Video extends Video {

    @NonNull
    public static final Creator<Mp4Video> CREATOR = new Creator<Mp4Video>() {
        @Override
        public Mp4Video createFromParcel(Parcel source) {
            return new Mp4Video(source);
        }

        @Override
        public Mp4Video[] newArray(int size) {
            return new Mp4Video[size];
        }
    };

    public Mp4Video(@NonNull String url, @NonNull String title, @NonNull String description, @Nullable String thumbnail) {
        super(VideoType.MP4, url, title, description, thumbnail);
    }

    protected Mp4Video(Parcel in) {
        super(in);
    }
}
