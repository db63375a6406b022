/*
 * Carries the bean's emitter list through a Parcel as a count followed by each emitter's image
 * name, and rebuilds the list from that on the other side.
 */
package com.cydelor.justshot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydelor.particlelib.bean.ImageParticleAttribute;
import com.cydelor.particlelib.bean.ImageParticleBean;

import java.util.ArrayList;

/**
 * A particle config.json as the photo particle editor uses it (Gson target), carried in a Parcel
 * with its ParticleInfoWarp: the emitters' picture paths.
 */
public class PhotoParticleBean extends ImageParticleBean implements Parcelable {

    public PhotoParticleBean() {
    }

    protected PhotoParticleBean(Parcel in) {
        // A count of -1 marks a null list and leaves particleAttribute untouched; 0 yields an
        // empty list, so null and empty stay apart.
        int count = in.readInt();
        if (count >= 0) {
            particleAttribute = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Only the image name comes back; every other attribute stays as a new
                // ImageParticleAttribute has it.
                ImageParticleAttribute attribute = new ImageParticleAttribute();
                attribute.setImageName(in.readString());
                particleAttribute.add(attribute);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For two emitters named a.png and b.png the parcel holds 2, "a.png", "b.png"; this order
        // must match the reading constructor above.
        dest.writeInt(particleAttribute == null ? -1 : particleAttribute.size());
        if (particleAttribute != null) {
            for (ImageParticleAttribute attribute : particleAttribute) {
                dest.writeString(attribute.getImageName());
            }
        }
    }

    public static final Creator<PhotoParticleBean> CREATOR = new Creator<PhotoParticleBean>() {
        @Override
        public PhotoParticleBean createFromParcel(Parcel source) {
            return new PhotoParticleBean(source);
        }

        @Override
        public PhotoParticleBean[] newArray(int size) {
            return new PhotoParticleBean[size];
        }
    };
}
