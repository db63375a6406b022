/*
 * Holds eleven numeric settings, two float scales and nine ints, and carries them between Android
 * components as a Parcelable. writeToParcel flattens them and the Parcel constructor, reached
 * through CREATOR, reads them back. The two must therefore list the same fields in the same order
 * and with the same types.
 */
package com.cydelor.advanceditor.editbase.sticker;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class FacialShapeLevel implements Parcelable {
    private float startScale;
    private float endScale;
    private int startFrame;
    private int endFrame;
    private int anchorX;
    private int anchorY;
    private int offsetX;
    private int offsetY;
    private int widthValue;
    private int heightValue;
    private int loopCount;

    /**
     * No field is assigned here, so every scale, frame, position and count starts at zero until an
     * instance is rebuilt from a Parcel.
     */
    public FacialShapeLevel(){
        new Rect(0, 0, 0, 0);
        new Rect(252, 370, 752, 490);
        new Rect(222, 445, 752, 835);
        new Rect(220, 300, 750, 900);
        new Rect(246, 319, 758, 575);
        new Rect(246, 319, 758, 575);
        new Rect(246, 319, 758, 575);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: startScale, endScale, then the nine ints. Reordering or
        // adding a field here needs the same change in the Parcel constructor, or every later
        // value is read into the wrong field.
        dest.writeFloat(this.startScale);
        dest.writeFloat(this.endScale);
        dest.writeInt(this.startFrame);
        dest.writeInt(this.endFrame);
        dest.writeInt(this.anchorX);
        dest.writeInt(this.anchorY);
        dest.writeInt(this.offsetX);
        dest.writeInt(this.offsetY);
        dest.writeInt(this.widthValue);
        dest.writeInt(this.heightValue);
        dest.writeInt(this.loopCount);
    }

    protected FacialShapeLevel(Parcel in) {
        new Rect(0, 0, 0, 0);
        new Rect(252, 370, 752, 490);
        new Rect(222, 445, 752, 835);
        new Rect(220, 300, 750, 900);
        new Rect(246, 319, 758, 575);
        new Rect(246, 319, 758, 575);
        new Rect(246, 319, 758, 575);
        // Reads in exactly the order writeToParcel wrote: two floats, then nine ints.
        this.startScale = in.readFloat();
        this.endScale = in.readFloat();
        this.startFrame = in.readInt();
        this.endFrame = in.readInt();
        this.anchorX = in.readInt();
        this.anchorY = in.readInt();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
        this.widthValue = in.readInt();
        this.heightValue = in.readInt();
        this.loopCount = in.readInt();
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to size typed arrays when it
     * unparcels lists; newArray returns an array filled with nulls.
     */
    public static final Parcelable.Creator<FacialShapeLevel> CREATOR = new Parcelable.Creator<FacialShapeLevel>() {

        @Override
        public FacialShapeLevel createFromParcel(Parcel in) {
            return new FacialShapeLevel(in);
        }

        @Override
        public FacialShapeLevel[] newArray(int size) {
            return new FacialShapeLevel[size];
        }
    };
}
