/*
 * A parcelable album folder that holds a name, a path, a cover file and the list of files in it.
 * Folders compare equal by name ignoring case, or by path when the name is null, and hashCode
 * follows the same keys. The file list is public and is returned directly, so callers share it and
 * may change it.
 */
package com.cydelor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumFolder implements Parcelable {
    private int folderId;

    public String path;

    public String name;

    public AlbumFile coverFile;

    private boolean checked;

    public ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public AlbumFolder() {
    }

    public void setId(int id) {
        this.folderId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(AlbumFile cover) {
        this.coverFile = cover;
    }

    public void addAlbumFile(AlbumFile file) {
        albumFiles.add(file);
    }

    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    @Override
    public boolean equals(Object obj) {
        // An argument that is not a folder throws ClassCastException, which is caught so the
        // method falls back to identity; null casts without error and ends in super.equals, which
        // returns false.
        try {
            AlbumFolder folder = (AlbumFolder) obj;
            if (folder != null) {
                if (name != null) {
                    return name.equalsIgnoreCase(folder.name);
                } else if (path != null) {
                    return path.equalsIgnoreCase(folder.path);
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Same keys as equals: name ignoring case, then path, then identity.
        if (name != null) {
            return ignoreCaseHash(name);
        } else if (path != null) {
            return ignoreCaseHash(path);
        }
        return super.hashCode();
    }

    private static int ignoreCaseHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char is folded through upper case and then lower case, so strings that
            // equalsIgnoreCase accepts hash alike; for example, "DCIM" and "dcim" give the same
            // hash.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.folderId);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeParcelable(this.coverFile, flags);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // The files are written as a typed list after the cover, and the constructor rebuilds them
        // as a new list with AlbumFile.CREATOR in the same order.
        dest.writeTypedList(this.albumFiles);
    }

    protected AlbumFolder(Parcel in) {
        this.folderId = in.readInt();
        this.path = in.readString();
        this.name = in.readString();
        this.coverFile = in.readParcelable(AlbumFile.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.albumFiles = in.createTypedArrayList(AlbumFile.CREATOR);
    }

    public static final Parcelable.Creator<AlbumFolder> CREATOR = new Parcelable.Creator<AlbumFolder>() {
        @Override
        public AlbumFolder createFromParcel(Parcel source) {
            return new AlbumFolder(source);
        }

        @Override
        public AlbumFolder[] newArray(int size) {
            return new AlbumFolder[size];
        }
    };
}
