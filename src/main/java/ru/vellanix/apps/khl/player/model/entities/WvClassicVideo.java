/*
 * Video carrying license and certificate URLs beside the base fields; both extras follow the Video
 * fields in a Parcel.
 */
package ru.vellanix.apps.khl.player.model.entities;

import android.os.Parcel;

import androidx.annotation.NonNull;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public final class WvClassicVideo extends Video {

    @NonNull
    public static final Creator<WvClassicVideo> CREATOR = new Creator<WvClassicVideo>() {
        @Override
        public WvClassicVideo createFromParcel(Parcel source) {
            return new WvClassicVideo(source);
        }

        @Override
        public WvClassicVideo[] newArray(int size) {
            return new WvClassicVideo[size];
        }
    };

    private final String licenseUrl;
    private final String certificateUrl;

    protected WvClassicVideo(Parcel in) {
        super(in);
        // Certificate is read before license, matching writeToParcel; swapping either side would
        // exchange the two values.
        this.certificateUrl = in.readString();
        this.licenseUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first matches the Parcel constructor, which reads them through
        // super(in) before the extras.
        super.writeToParcel(dest, flags);
        dest.writeString(this.certificateUrl);
        dest.writeString(this.licenseUrl);
    }
}
