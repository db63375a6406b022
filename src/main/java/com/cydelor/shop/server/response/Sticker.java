/*
 * Serializable sticker record: resource id, thumbnail, package and local path, plus int flags such
 * as is_new, lock_type, bgm_type, ab_type, magic_type and group_scene. Equality and hashing depend
 * on res_id alone, and several negative ids mark special entries tested by isCutout and
 * isFakeSticker. checkAbTest overlays a JSON-parsed sticker's non-default values onto this one,
 * and clone copies every instance field into a new object. The nested annotations only group int
 * constants and are dropped at compile time.
 */
package com.cydelor.shop.server.response;

import com.google.gson.annotations.SerializedName;
import com.cydelor.common.utils.JsonUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * sticker bean class
 */
public class Sticker implements Serializable {

    /**
     * 默认贴纸配置
     */
    public static final String DEFUALT_STICKER_ICON = "http://default_icon";
    public static final String DEFUALT_STICKER_RES = "default";
    public static final int DEFUALT_STICKER_ID = -4098;

    /**
     * 一键下载贴纸
     */
    public static final int ONE_KEY_DOWNLOADED_STICKER_ID = -4099;
    public static final int CUTOUT_STICKER_ID = -4100;

    /**
     * Non-final; AB_TEST_STICKER and LOCK_STICKER are both 1 but are matched against different
     * fields, ab_type in isABTest and lock_type in isNeedLockSticker.
     */
    public static int NORMAL_STICKER = 0;
    public static int AB_TEST_STICKER = 1;
    public static int LOCK_STICKER = 1;
    /**
     * Scene.isFakeSticker tests a scene's icon against this same text, while Sticker.isFakeSticker
     * checks res_id against FAKE_STICKER_RES_ID.
     */
    public static final String FAKE_STICKER_RES_ICON = "FAKE";
    public static final int FAKE_STICKER_RES_ID = -100;
    public static final String FAKE_ONE_KEY_DOWNLOAD_STICKER = "fake_one_key_download";
    public static final int EMPTY_STICKER_ID = -4097;

    private String res_package;
    private String res_local;
    private int res_id;
    private String res_thumb;
    /**
     * Public fields; clone copies them, but equals, hashCode and checkAbTest ignore them.
     */
    public String scene_id;
    public String time;
    private int is_new;
    private int lock_type;
    private int bgm_type;
    private int ab_type;
    private String ab_key;
    private int magic_type;
    private int group_scene;
    public static final String EMPTY_STICKER_ICON = "sticker/icon";
    /**
     * Gson reads these from the activity_type and sticker_type keys; since the no-arg constructor
     * runs first, the defaults 1 and 0 survive when a key is absent.
     */
    @SerializedName("activity_type")
    public int mActivityType = 1;
    @SerializedName("sticker_type")
    public int mStickerType = 0;

    public static final String CONFIG_NAME = "Config";

    public Sticker() {
    }

    /**
     * Sets only res_id, which suffices for equals and hashCode lookups; res_local stays null, so
     * getRes_local falls back to res_package, here also null.
     */
    public static Sticker stickerWithId(int id) {
        Sticker sticker = new Sticker();
        sticker.res_id = id;

        return sticker;
    }

    /**
     * Goes through the four-arg constructor, so thumb and package are empty, res_local becomes ""
     * rather than null, and is_new is 1.
     */
    public static Sticker createCutout() {
        return new Sticker(CUTOUT_STICKER_ID, "", "", 1);
    }

    public boolean isCutout() {
        return res_id == CUTOUT_STICKER_ID;
    }

    public boolean isFakeSticker() {
        return res_id == FAKE_STICKER_RES_ID;
    }

    /**
     * Passes "" as the local path, which stops getRes_local from falling back to res_package.
     */
    public Sticker(int res_id, String res_thumb, String res_package, int is_new) {
        this(res_id, res_thumb, res_package, is_new, "");
    }

    public Sticker(int res_id, String res_thumb, String res_package, int is_new, String local_path) {
        this.res_package = res_package;
        this.res_id = res_id;
        this.res_thumb = res_thumb;
        this.is_new = is_new;
        this.res_local = local_path;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setMagic_type(int magic_type) {
        this.magic_type = magic_type;
    }


    public int getRes_id() {
        return res_id;
    }


    public String getRes_thumb() {
        return res_thumb;
    }

    /**
     * Only the value 1 counts; any other group_scene, including 2, reads as false.
     */
    public boolean isGroupScene() {
        return group_scene == 1;
    }

    public boolean isABTest() {
        return ab_type == AB_TEST_STICKER;
    }

    public int getGroup_scene() {
        return group_scene;
    }

    public int getAb_type() {
        return ab_type;
    }

    public String getAb_key() {
        return ab_key;
    }

    public int getBgm_type() {
        return bgm_type;
    }

    /**
     * Falls back to res_package only when res_local is null; an empty string is returned
     * unchanged.
     */
    public String getRes_local() {
        return res_local == null ? res_package : res_local;
    }

    public String getRes_package() {
        return res_package;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }

    public void setBgm_type(int bgm_type) {
        this.bgm_type = bgm_type;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public void setRes_local(String res_local) {
        this.res_local = res_local;
    }

    public void setRes_package(String res_package) {
        this.res_package = res_package;
    }

    public void setRes_thumb(String res_thumb) {
        this.res_thumb = res_thumb;
    }

    public void setGroup_scene(int group_scene) {
        this.group_scene = group_scene;
    }

    public void setAb_type(int ab_type) {
        this.ab_type = ab_type;
    }

    public void setAb_key(String ab_key) {
        this.ab_key = ab_key;
    }

    public int getMagic_type() {
        return magic_type;
    }

    public boolean isNeedLockSticker() {
        return lock_type == LOCK_STICKER;
    }

    /**
     * Parses abTest into a temporary Sticker and copies across only fields holding non-default
     * values, meaning non-zero ints and non-null strings, so zero can never overwrite anything.
     * Because the parsed getRes_local falls back to its res_package, JSON with res_package "p" but
     * no res_local sets both fields here to "p". ab_type, ab_key, magic_type, group_scene and the
     * two annotated ints are never overlaid. A null parse result leaves this sticker untouched.
     */
    public void checkAbTest(String abTest) {
        Sticker sticker = JsonUtil.fromJson(abTest, Sticker.class);
        if (sticker != null) {
            if (sticker.getRes_id() != 0) {
                setRes_id(sticker.getRes_id());
            }
            if (sticker.getRes_local() != null) {
                setRes_local(sticker.getRes_local());
            }
            if (sticker.getRes_package() != null) {
                setRes_package(sticker.getRes_package());
            }
            if (sticker.getRes_thumb() != null) {
                setRes_thumb(sticker.getRes_thumb());
            }
            if (sticker.getBgm_type() != 0) {
                setBgm_type(sticker.getBgm_type());
            }
            if (sticker.getLock_type() != 0) {
                setLock_type(sticker.getLock_type());
            }

            if (sticker.getIs_new() != 0) {
                setIs_new(sticker.getIs_new());
            }
        }
    }

    @Override
    public String toString() {
        return "Sticker{" +
                "res_package='" + res_package + '\'' +
                ", res_local='" + res_local + '\'' +
                ", res_id=" + res_id +
                ", res_thumb='" + res_thumb + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", time='" + time + '\'' +
                ", is_new=" + is_new +
                ", lock_type=" + lock_type +
                ", bgm_type=" + bgm_type +
                ", ab_type=" + ab_type +
                ", ab_key='" + ab_key + '\'' +
                ", magic_type='" + magic_type + '\'' +
                ", group_scene='" + group_scene + '\'' +
                ", activity_type='" + mActivityType + '\'' +
                ", sticker_type='" + mStickerType + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this is (res_id * 2) ^ 4: id 3 gives 6 ^ 4 = 2, id 5
        // gives 10 ^ 4 = 14. It reads only res_id, keeping it consistent with equals.
        return getRes_id() * 2 ^ 4;
    }

    /**
     * Two stickers match when res_id matches, whatever their other fields; non-Sticker or null
     * arguments go to Object.equals, which is identity, so they give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Sticker) {
            return getRes_id() == ((Sticker) obj).getRes_id();
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Builds a fresh object rather than calling super.clone and copies every instance field.
     * res_local is taken through getRes_local, so a null res_local comes out as the original's
     * res_package.
     */
    @Override
    public Sticker clone() {
        Sticker sticker = new Sticker(getRes_id(), getRes_thumb(), getRes_package(), getIs_new(), getRes_local());
        sticker.setLock_type(getLock_type());
        sticker.setBgm_type(getBgm_type());
        sticker.setMagic_type(getMagic_type());

        sticker.setGroup_scene(getGroup_scene());
        sticker.setAb_type(getAb_type());
        sticker.setAb_key(getAb_key());
        sticker.mActivityType = mActivityType;
        sticker.mStickerType = mStickerType;
        sticker.scene_id = scene_id;
        sticker.time = time;
        return sticker;
    }

    /**
     * Source retention means these serve only as compile-time groups of int constants: 0 to 5
     * here, 1 to 5 in Tag.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickType {
        int NONE = 0;
        int SPOOF = 1;
        int LOVELINESS = 2;
        int INTERACTION = 3;
        int HANDSOME = 4;
        int BEAUTIFUL = 5;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
        int NORMAL = 1;
        int INTERACTION = 2;
        int PERSONALITY = 3;
        int CROWN = 4;
        int BOLLYWOOD = 5;
    }

}
