/*
 * Identifies a sticker within a scene by the pair of scene id and sticker id. It also holds flags
 * for recommendation, enabled state, scene enabling and scrolling, plus an optional
 * StickerMessage. Equality and hashing use only the id pair, so two instances that differ only in
 * flags or message count as the same entry in sets and maps. An instance built from a
 * StickerMessage is marked as recommended. As a Parcelable it writes its fields in a fixed order,
 * which the Parcel constructor reads back.
 */
package com.cydelor.justshot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydelor.shop.server.response.StickerMessage;

public class SpecialSticker implements Parcelable {
    private int sceneId;
    private int stickerId;
    private boolean sceneEnable;
    /**
     * Only carried through the parcel and toString; no method here reads or sets it otherwise.
     */
    private boolean stickerEnable;
    private StickerMessage stickerMessage;
    /**
     * Set only through the constructors; the StickerMessage constructor sets it to true.
     */
    private boolean recommendSticker;
    private boolean enable;
    private boolean scrollEnable;

    public SpecialSticker(){

    }

    public SpecialSticker(int sceneId, int stickerId) {
        this.sceneId = sceneId;
        this.stickerId = stickerId;
    }

    public SpecialSticker(int sceneId, int stickerId, boolean isRecommend) {
        this(sceneId, stickerId);
        this.recommendSticker = isRecommend;
    }

    public SpecialSticker(StickerMessage stickerMessage) {
        // The message's resId becomes stickerId, and the entry is flagged as recommended.
        this(stickerMessage.getSceneId(), stickerMessage.getResId(), true);
        this.stickerMessage = stickerMessage;
    }

    protected SpecialSticker(Parcel in) {
        sceneId = in.readInt();
        stickerId = in.readInt();
        // Each boolean travels as a single byte, and any non-zero byte reads as true.
        sceneEnable = in.readByte() != 0;
        stickerEnable = in.readByte() != 0;
        // StickerMessage goes through Java serialization, matching writeSerializable in
        // writeToParcel, so it has to be Serializable.
        stickerMessage = (StickerMessage) in.readSerializable();
        recommendSticker = in.readByte() != 0;
        enable = in.readByte() != 0;
        scrollEnable = in.readByte() != 0;
    }

    public static final Creator<SpecialSticker> CREATOR = new Creator<SpecialSticker>() {
        @Override
        public SpecialSticker createFromParcel(Parcel in) {
            return new SpecialSticker(in);
        }

        @Override
        public SpecialSticker[] newArray(int size) {
            return new SpecialSticker[size];
        }
    };

    public int getSceneId() {
        return sceneId;
    }

    public int getStickerId() {
        return stickerId;
    }



    public StickerMessage getStickerMessage() {
        return stickerMessage;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isNotRecommend() {
        return !recommendSticker;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-SpecialSticker argument falls back to Object identity equality, which
        // returns false for it.
        if (obj == null || !(obj instanceof SpecialSticker)) {
            return super.equals(obj);
        }
        SpecialSticker tempSticker = (SpecialSticker) obj;
        // Flags and stickerMessage are ignored, so a recommended entry equals a plain one with the
        // same ids.
        return (tempSticker.getSceneId() == this.getSceneId()
                && tempSticker.getStickerId() == this.getStickerId());
    }

    /**
     * True only for a recommended entry whose sceneId matches.
     */
    public boolean isRecommendScene(int sceneId) {
        return this.recommendSticker && this.getSceneId() == sceneId;
    }

    public boolean isRecommendSticker() {
        return recommendSticker;
    }

    public boolean isRecommendStickerId(int stickerId) {
        // True only for a recommended entry whose stickerId matches.
        return this.recommendSticker && this.getStickerId() == stickerId;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so equal objects share a hash. For example, sceneId 3
        // and stickerId 5 give 6 ^ 14 ^ 4 = 12.
        return (sceneId * 2) ^ (stickerId * 2 + 4) ^ 4;
    }

    public boolean isSceneEnable() {
        return sceneEnable;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSceneEnable(boolean sceneEnable) {
        this.sceneEnable = sceneEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setStickerMessage(StickerMessage stickerMessage) {
        this.stickerMessage = stickerMessage;
    }

    @Override
    public String toString() {
        return "SpecialSticker{" +
                "sceneId=" + sceneId +
                ", stickerId=" + stickerId +
                ", sceneEnable=" + sceneEnable +
                ", stickerEnable=" + stickerEnable +
                ", stickerMessage=" + stickerMessage +
                ", isRecommendSticker=" + recommendSticker +
                ", enable=" + enable +
                ", scrollEnable=" + scrollEnable +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: two ints, two flag bytes, the
        // serialized message, then three flag bytes.
        dest.writeInt(sceneId);
        dest.writeInt(stickerId);
        dest.writeByte((byte) (sceneEnable ? 1 : 0));
        dest.writeByte((byte) (stickerEnable ? 1 : 0));
        dest.writeSerializable(stickerMessage);
        dest.writeByte((byte) (recommendSticker ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (scrollEnable ? 1 : 0));
    }
}
