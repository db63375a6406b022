/*
 * Serializable scene record holding an id, name, icon, is_new flag, modification time and material
 * id array, read and written through plain accessors. Identity rests on scene_id alone: equals and
 * hashCode ignore every other field, so a scene built by createById works as a lookup key against
 * fully populated ones. Constants supply fixed ids and name strings.
 */
package com.cydelor.shop.server.response;

import java.io.Serializable;
import java.util.Arrays;

public class Scene implements Serializable {
    public static final int MY_SCENE_ID = -1;
    public static final int HOT_SCENE_ID = 150;

    public static final String LOCAL_SCENE_NAME_MY = "MY";
    public static final String LOCAL_SCENE_NAME_HOT = "HOT";
    public static final String LOCAL_PROMOTION_NAME = "promotion";
    public static final String REMOTE_SCENE_NAME_NEW = "new";
    public static final String LOCAL_SCENE_ICON = "local_scene_icon";

    private long gmt_modified;
    private String scene_icon;
    private String scene_name;
    private int is_new;
    private int scene_id;
    private String[] materialID;


    public Scene() {
    }

    /**
     * Sets only scene_id, leaving name, icon and materialID null and the numbers zero; that is
     * enough for equals and hashCode, which read nothing else.
     */
    public static Scene createById(int id) {
        Scene scene = new Scene();
        scene.scene_id = id;

        return scene;
    }

    public Scene(int id, String sceneName, String sceneIcon, int isNew) {
        this.scene_name = sceneName;
        this.scene_icon = sceneIcon;
        this.is_new = isNew;
        this.scene_id = id;
    }

    public long getGmt_modified() {
        return gmt_modified;
    }

    public String getScene_icon() {
        return scene_icon;
    }

    public String getScene_name() {
        return scene_name;
    }

    public int getScene_id() {
        return scene_id;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setGmt_modified(long gmt_modified) {
        this.gmt_modified = gmt_modified;
    }

    public void setScene_icon(String scene_icon) {
        this.scene_icon = scene_icon;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String[] getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String[] materialID) {
        this.materialID = materialID;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Leaves out gmt_modified; materialID prints via Arrays.toString, giving "null" when unset.
     */
    @Override
    public String toString() {
        return "Scene{" +
                "materialID=" + Arrays.toString(materialID) +
                ", scene_id=" + scene_id +
                ", is_new=" + is_new +
                ", scene_icon='" + scene_icon + '\'' +
                ", scene_name='" + scene_name + '\'' +
                '}';
    }

    /**
     * Matches the icon string exactly and case-sensitively; the same "FAKE" text is
     * Sticker.FAKE_STICKER_RES_ICON. A null icon gives false.
     */
    public boolean isFakeSticker() {
        return "FAKE".equals(scene_icon);
    }

    /**
     * Compares scene_id only, so Scene(150, "a", ...) equals Scene(150, "b", ...); a null or
     * non-Scene argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Scene) {
            return ((Scene) obj).getScene_id() == scene_id;
        }
        return false;
    }

    /**
     * Returns the id itself, e.g. 150 for HOT_SCENE_ID, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return scene_id;
    }
}
