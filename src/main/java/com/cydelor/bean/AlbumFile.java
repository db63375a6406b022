/*
 * A parcelable record of one media file. Files sort newest-first by modification date, compare and
 * hash by path, and map a type code to an adapter view type. A Parcel round trip writes and reads
 * every field in one fixed order, so writeToParcel and the Parcel constructor must change
 * together.
 */
package com.cydelor.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cydelor.common.callback.ViewTypeProvider;

public class AlbumFile implements ViewTypeProvider, Parcelable, Comparable<AlbumFile> {

    private long id;

    private String path;

    private String name;

    private String mimeType;

    private int mediaType;

    private String thumbnailPath;

    private String title;

    private long duration;

    private long date;

    private long size;

    private long addedTime;

    private String displayName;

    private int width;

    private int height;

    private int type;

    private int bucketId;

    private String bucketName;

    /**
     * New files start checked.
     */
    private boolean checked = true;

    private boolean cropped;

    /**
     * The field is package-private, so classes in com.cydelor.bean can set it directly.
     */
    Uri uri;

    public AlbumFile() {
    }

    @Override
    public int compareTo(AlbumFile o) {
        // Files sort by modification date, newest first; a file dated 5 compared with one dated 3
        // returns -1, so the newer file comes first, while a null argument or equal dates give 0.
        if (o == null) return 0;
        if (getDate() > o.getDate()) {
            return -1;
        } else if (getDate() < o.getDate()) {
            return 1;
        }
        return 0;
    }

    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AlbumFile) {
            AlbumFile file = (AlbumFile) obj;
            // Two files with non-empty paths are equal when the paths match; if either path is
            // null or empty, a file equals only itself.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(file.getPath()))
                return path.equals(file.getPath());
            else {
                return super.equals(obj);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // This matches equals: a non-empty path hashes by its string, and any other file hashes by
        // identity.
        if (!TextUtils.isEmpty(path)) return path.hashCode();
        return super.hashCode();
    }

    public String getPath() {
        return path;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * 1 = image, 2 = video.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setAddDate(long addDate) {
        this.addedTime = addDate;
    }

    /**
     * The modification date is the one files sort on.
     */
    public void setModifiedDate(long modifiedDate) {
        this.date = modifiedDate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getViewType() {
        // Type codes 1, 2 and 3 map to view types 0, 1 and 2; any other code, including the
        // default 0, gives -1.
        if (type == 1) {
            return 0;
        } else if (type == 2) {
            return 1;
        } else if (type == 3) {
            return 2;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the Parcel constructor reads it back in the
        // same order, so a field added to one must go in the same spot in the other.
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.mimeType);
        dest.writeInt(this.mediaType);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.title);
        dest.writeLong(this.duration);
        dest.writeLong(this.date);
        dest.writeLong(this.size);
        dest.writeLong(this.addedTime);
        dest.writeString(this.displayName);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.type);
        // Each boolean travels as one byte, 1 for true, and reading treats any non-zero byte as
        // true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cropped ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.bucketId);
        dest.writeString(this.bucketName);
    }

    protected AlbumFile(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.name = in.readString();
        this.mimeType = in.readString();
        this.mediaType = in.readInt();
        this.thumbnailPath = in.readString();
        this.title = in.readString();
        this.duration = in.readLong();
        this.date = in.readLong();
        this.size = in.readLong();
        this.addedTime = in.readLong();
        this.displayName = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.type = in.readInt();
        this.checked = in.readByte() != 0;
        this.cropped = in.readByte() != 0;
        // readParcelable needs a class loader to rebuild the Uri, so the Uri class's own loader is
        // passed.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.bucketId = in.readInt();
        this.bucketName = in.readString();
    }

    /**
     * Lets a Parcel rebuild AlbumFile objects and arrays through the protected constructor.
     */
    public static final Parcelable.Creator<AlbumFile> CREATOR = new Parcelable.Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel source) {
            return new AlbumFile(source);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };
}
