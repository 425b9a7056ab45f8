/*
 * Abstract immutable description of a playable video: source URL, stream format, title,
 * description and optional thumbnail. It can pass between Android components as a Parcelable or
 * through Java serialization. The Parcel constructor and writeToParcel must agree on field order
 * (url, format, title, description, thumbnail); subclasses append their own fields after these,
 * reading them after calling super(in).
 */
package ru.vellanix.apps.khl.player.model.entities;


import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode compare all five fields, including a null thumbnail.
 */
@EqualsAndHashCode
public abstract class Video implements Parcelable, Serializable {

    private final String url;

    private final VideoType format;
    private final String title;
    private final String description;

    @Nullable
    private final String thumbnail;

    public Video(@NonNull VideoType format, @NonNull String url, @NonNull String title, @NonNull String description, @Nullable String thumbnail) {
        this.url = url;
        this.format = format;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    protected Video(Parcel in) {
        this.url = in.readString();
        int tmpFormat = in.readInt();
        // -1 marks a null format; otherwise the ordinal indexes VideoType.values(), so enum
        // constants must keep their order between writer and reader.
        this.format = tmpFormat == -1 ? null : VideoType.values()[tmpFormat];
        this.title = in.readString();
        this.description = in.readString();
        this.thumbnail = in.readString();
    }

    @Nullable
    public String getThumbnail() {
        return thumbnail;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public VideoType getFormat() {
        return format;
    }

    /**
     * Writes in the same order the Parcel constructor reads; subclasses call this first, then
     * write their extras.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.format == null ? -1 : this.format.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumbnail);
    }
}
