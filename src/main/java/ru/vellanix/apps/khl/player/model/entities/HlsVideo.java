/*
 * Video subtype that pins the format to HLS and adds nothing else. Its CREATOR unparcels through
 * the protected Parcel constructor, which defers entirely to the Video read order; equality
 * includes the superclass fields.
 */
package ru.vellanix.apps.khl.player.model.entities;


import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public final class HlsVideo extends Video {

    @NonNull
    public static final Creator<HlsVideo> CREATOR = new Creator<HlsVideo>() {
        @Override
        public HlsVideo createFromParcel(Parcel source) {
            return new HlsVideo(source);
        }

        @Override
        public HlsVideo[] newArray(int size) {
            return new HlsVideo[size];
        }
    };

    public HlsVideo(@NonNull String url, @NonNull String title, @NonNull String description, @Nullable String thumbnail) {
        super(VideoType.HLS, url, title, description, thumbnail);
    }

    protected HlsVideo(Parcel in) {
        super(in);
    }
}
