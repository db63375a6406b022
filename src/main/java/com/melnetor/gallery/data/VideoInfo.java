/*
 * A PhotoInfo for a video that reports media type 2 and adds duration, video dimensions, codec and
 * rotation. Its parcel form is the PhotoInfo fields followed by size, duration, codec, width,
 * height and rotation, and the protected Parcel constructor reads them back in that order after
 * the parent's.
 */
package com.melnetor.gallery.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video bean
 */
public class VideoInfo extends PhotoInfo {


	private int rotation;
	private int videoHeight;
	private int videoWidth;
	private long duration;
	private String codec;
	
	public VideoInfo(){}
	
	@Override
	public int getMediaType() {
		return 2;
	}

	/**
	 * PhotoAdapter formats this value as milliseconds.
	 */
	public long getDuration() {
		return duration;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}
	
	public void setVideoHeight(int localVideoHeight) {
		this.videoHeight = localVideoHeight;
	}
	
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	/**
	 * Writes the inherited size field, which VideoInfo's parcel carries but PhotoInfo's does not.
	 */
	public void setSize(long size) {
		this.size = size;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeLong(size);
		dest.writeLong(duration);
		dest.writeString(codec);
		dest.writeInt(videoWidth);
		dest.writeInt(videoHeight);
		dest.writeInt(rotation);
	}
	
	/**
	 * A parcel written by VideoInfo must be read with this CREATOR; PhotoInfo.CREATOR would stop
	 * after the path and return a plain PhotoInfo.
	 */
	public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>(){    
        @Override  
        public VideoInfo createFromParcel(Parcel source) {    
            return new VideoInfo(source);  
        }    
            
        @Override  
        public VideoInfo[] newArray(int size) {    
            return new VideoInfo[size];    
        }      
    };
    
    protected VideoInfo(Parcel in) {
		super(in);
		this.size = in.readLong();
		this.duration = in.readLong();
		this.codec = in.readString();
		this.videoWidth = in.readInt();
		this.videoHeight = in.readInt();
		this.rotation = in.readInt();
	}
}
