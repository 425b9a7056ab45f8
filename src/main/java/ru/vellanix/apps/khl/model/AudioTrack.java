/*
 * Identifies an audio track by id and title, and can be stored both as a Java Serializable and as
 * an Android Parcelable. Equality and hashing consider only the id, so two tracks with the same id
 * but different titles are equal.
 */
package ru.vellanix.apps.khl.model;

import java.util.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
@lombok.AllArgsConstructor
public class AudioTrack implements Serializable, Parcelable {

    public static final String DEFAULT_ID = "main";

    public static AudioTrack getDefault() {
        // The default track uses "main" as both its id and its title.
        return new AudioTrack(DEFAULT_ID, DEFAULT_ID);
    }

    private final String id;
    private final String title;

    protected AudioTrack(final Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof AudioTrack) {
            // The title is ignored here; hashCode below hashes only the id to stay consistent with
            // this.
            return AppUtils.areEqual(((AudioTrack) obj).id, id);
        }

        return false;

    }


    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must match the Parcel constructor, which reads id then title.
        dest.writeString(id);
        dest.writeString(title);
    }

    public static final Creator<AudioTrack> CREATOR = new Creator<AudioTrack>() {
        @Override
        public AudioTrack createFromParcel(final Parcel source) {
            return new AudioTrack(source);
        }

        @Override
        public AudioTrack[] newArray(final int size) {
            return new AudioTrack[size];
        }
    };
}
