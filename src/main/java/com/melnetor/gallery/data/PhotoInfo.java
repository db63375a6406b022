/*
 * Media item bean that identifies items by file path and sorts them newest first by dateTaken.
 * Subclasses override getMediaType and getViewType, and isVideo tests for media type 2. The parcel
 * form holds just dateTaken, width, height and path, read back in the order written.
 */
package com.melnetor.gallery.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Photo bean
 */
public class PhotoInfo implements Parcelable, Comparable<PhotoInfo>{

	public int height;
	public int width;
	public Uri uri;
	public long dateTaken;
	
	public String path;
	public String mimeType;
	public String title;
	public long size;
	
	/**
	 * Starts true; PhotoAdapter sets it false when a video thumbnail fails to load.
	 */
	public boolean valid = true;
	public boolean failed;

	public PhotoInfo(){}
	
	/**
	 * Any two PhotoInfo objects, subclasses included, are equal when their non-empty paths match;
	 * items with null or empty paths never compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof PhotoInfo)
			return isSamePath((PhotoInfo)o);
		
		return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		if(TextUtils.isEmpty(this.path))
			return super.hashCode();
		
		return this.path.hashCode();
	}
	
	/**
	 * judge whether both have the same non-empty path
	 */
	private boolean isSamePath(PhotoInfo p) {
		if(p==null)
			return false;
		
		if(TextUtils.isEmpty(this.path)||TextUtils.isEmpty(p.path))
			return false;

		return this.path.equals(p.path);
	}
	
	/**
	 * Larger dateTaken sorts first: 200 against 100 gives -1, so Collections.sort puts the newest
	 * item first; equal dates and a null argument give 0.
	 */
	@Override
	public int compareTo(PhotoInfo p) {
		if(p==null)
			return 0;
		
		return this.dateTaken > p.dateTaken ? -1 : 
			this.dateTaken < p.dateTaken ? 1 :0;
	}
	

	
	public int getViewType() {
		return 1;
	}
	
	public int getMediaType() {
		return 1;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public boolean isFailed() {
		return failed;
	}
	
	public void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
	public boolean isVideo(){
		return this.getMediaType()==2;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor; VideoInfo appends its own fields after
		// these four.
		dest.writeLong(dateTaken); //long
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(path); //string path
	}
	
	public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>(){    
        @Override  
        public PhotoInfo createFromParcel(Parcel source) {    
            return new PhotoInfo(source);  
        }    
            
        @Override  
        public PhotoInfo[] newArray(int size) {    
            return new PhotoInfo[size];    
        }      
    };
	
	/**
	 * uri, mimeType, title, size and failed get their defaults and valid starts true again, since
	 * none of them is in the parcel.
	 */
	public PhotoInfo(Parcel in){
		dateTaken = in.readLong();
		width = in.readInt();
		height = in.readInt();
		path = in.readString();
	}
}
