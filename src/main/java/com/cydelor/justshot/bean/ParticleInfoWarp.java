/*
 * Adds a numeric id, thumbnail and package URLs and a PhotoParticleBean to ParticleVideoEditInfo,
 * and makes the result Parcelable so Android can pass it in a Parcel.
 */
package com.cydelor.justshot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydelor.bzmedia.bean.ParticleVideoEditInfo;

public class ParticleInfoWarp extends ParticleVideoEditInfo implements Parcelable {
    /**
     * Has no accessor here; only the Parcel constructor sets it, and it is otherwise 0.
     */
    private int id;
    private String thumbUrl;
    private String packageUrl;
    private PhotoParticleBean photoParticleBean;

    public ParticleInfoWarp(){
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }


    public PhotoParticleBean getPhotoParticleBean() {
        return photoParticleBean;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPhotoParticleBean(PhotoParticleBean photoParticleBean) {
        this.photoParticleBean = photoParticleBean;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String toString() {
        return "ParticleInfoWarp{" +
                "id="+id+
                ", thumbUrl='" + thumbUrl + '\'' +
                ", packageUrl='" + packageUrl + '\'' +
                ", photoParticleBean=" + photoParticleBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the four fields declared in this class are written, in this order, and the Parcel
        // constructor must read them back in the same order. No ParticleVideoEditInfo state is
        // written here.
        dest.writeInt(this.id);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.packageUrl);
        dest.writeParcelable(this.photoParticleBean, flags);
    }


    protected ParticleInfoWarp(Parcel in) {
        this.id = in.readInt();
        this.thumbUrl = in.readString();
        this.packageUrl = in.readString();
        // Uses PhotoParticleBean's class loader so the nested Parcelable can be created; a null
        // written above reads back as null.
        this.photoParticleBean = in.readParcelable(PhotoParticleBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<ParticleInfoWarp> CREATOR = new Creator<ParticleInfoWarp>() {
        @Override
        public ParticleInfoWarp createFromParcel(Parcel source) {
            return new ParticleInfoWarp(source);
        }

        @Override
        public ParticleInfoWarp[] newArray(int size) {
            return new ParticleInfoWarp[size];
        }
    };
}
