/*
 * Holds makeup asset file names read from JSON under the keys lipslut, eyebrow, blusher and
 * lighting, and turns each list into MakeupTemplate objects on demand. getTemplate builds a type's
 * template list on its first call and then returns the same cached list. Templates are therefore
 * created once per bean and type, using the context held by AppConfig.
 */
package com.cydelor.justshot.menu;

import com.google.gson.annotations.SerializedName;
import com.cydelor.justshot.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FacialMakeupBean implements Serializable {

    private static final long serialVersionUID = -4255159477637541432L;

    /*唇彩*/
    @SerializedName("lipslut")
    private List<String> lipslut = null;
    /*眉毛*/
    @SerializedName("eyebrow")
    private List<String> eyebrow = null;
    /*腮红*/
    @SerializedName("blusher")
    private List<String> blusher = null;
    /*打光*/
    @SerializedName("lighting")
    private List<String> lighting = null;

    /*化妆效果的类型*/
    public final static int TYPE_LIPS = 0;      //唇彩
    public final static int TYPE_EYEBROW = 1;   //眉毛
    public final static int TYPE_BLUSHER = 2;   //腮红
    public final static int TYPE_LIGHT = 3;      //打光

    /**
     * Default makeup level; BeautyManager.MakeupMode uses it for every constant.
     */
    public final static int MAKEUP_PROGRESSBAR_DEFAULT = 70;

    /**
     * Caches filled by getTemplate, one per type; they start empty, not null.
     */
    private List<MakeupTemplate> makeupTemplateListLips = new ArrayList<>();

    private List<MakeupTemplate> makeupTemplateListEyeBrow = new ArrayList<>();

    private List<MakeupTemplate> makeupTemplateListBlusher = new ArrayList<>();

    private List<MakeupTemplate> makeupTemplateListLight = new ArrayList<>();


    /**
     * A built list begins with one template whose path and name are null and whose last argument
     * is true. One template follows for each file name, with path "fcmakeup/<folder>/" + name. For
     * example, lipslut of [a.png, b.png] gives three entries, the second with path
     * fcmakeup/lipslut/a.png. If the source list is null, the empty cache is returned; an unknown
     * type returns null.
     */
    public List<MakeupTemplate> getTemplate(int type) {
        switch (type) {
            case TYPE_LIPS:
                // The isEmpty check makes building happen only once, so later edits to lipslut are
                // not picked up after the first build.
                if (makeupTemplateListLips.isEmpty() && lipslut != null) {
                    makeupTemplateListLips.add(new MakeupTemplate(AppConfig.getInstance().context, null, null, type, true));
                    for (String assetsPath : lipslut) {
                        makeupTemplateListLips.add(new MakeupTemplate(AppConfig.getInstance().context, "fcmakeup/lipslut/" + assetsPath, assetsPath, type, false));
                    }
                }
                return makeupTemplateListLips;

            case TYPE_EYEBROW:
                if (makeupTemplateListEyeBrow.isEmpty() && eyebrow != null) {
                    makeupTemplateListEyeBrow.add(new MakeupTemplate(AppConfig.getInstance().context, null, null, type, true));
                    for (String assetsPath : eyebrow) {
                        makeupTemplateListEyeBrow.add(new MakeupTemplate(AppConfig.getInstance().context, "fcmakeup/eyebrow/" + assetsPath, assetsPath, type, false));
                    }
                }
                return makeupTemplateListEyeBrow;

            case TYPE_BLUSHER:
                if (makeupTemplateListBlusher.isEmpty() && blusher != null) {
                    makeupTemplateListBlusher.add(new MakeupTemplate(AppConfig.getInstance().context, null, null, type, true));
                    for (String assetsPath : blusher) {
                        makeupTemplateListBlusher.add(new MakeupTemplate(AppConfig.getInstance().context, "fcmakeup/blusher/" + assetsPath, assetsPath, type, false));
                    }
                }
                return makeupTemplateListBlusher;

            // TYPE_LIGHT reads the lighting list and the fcmakeup/lighting folder.
            case TYPE_LIGHT:
                if (makeupTemplateListLight.isEmpty() && lighting != null) {
                    makeupTemplateListLight.add(new MakeupTemplate(AppConfig.getInstance().context, null, null, type, true));
                    for (String assetsPath : lighting) {
                        makeupTemplateListLight.add(new MakeupTemplate(AppConfig.getInstance().context, "fcmakeup/lighting/" + assetsPath, assetsPath, type, false));
                    }
                }
                return makeupTemplateListLight;
            default:
                break;
        }
        return null;
    }
}
