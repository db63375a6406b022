/*
 * A parcelable width and height pair; the no-argument constructor leaves both at 0.
 */
package com.cydelor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumSize implements Parcelable {

    private int width;
    private int height;

    public AlbumSize() {
    }

    public AlbumSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width goes before height, and the Parcel constructor reads them back in that order.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected AlbumSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Lets a Parcel rebuild AlbumSize objects and arrays through the protected constructor.
     */
    public static final Parcelable.Creator<AlbumSize> CREATOR = new Parcelable.Creator<AlbumSize>() {
        @Override
        public AlbumSize createFromParcel(Parcel source) {
            return new AlbumSize(source);
        }

        @Override
        public AlbumSize[] newArray(int size) {
            return new AlbumSize[size];
        }
    };
}
