package ru.vellanix.apps.khl.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable as bytes and back, for passing it where only text travels (Base64 in the cast media's custom data).
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static byte[] toBytes(Parcelable parcelable) {
        final Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
