/*
 * Turns a Parcelable into bytes and back, using a pooled Parcel that is recycled in finally even
 * when writing or reading throws.
 */
package com.landario.chatkitlibrary.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable 与 byte[] 互转, used to keep message objects in database blobs.
 */
public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset before the creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
