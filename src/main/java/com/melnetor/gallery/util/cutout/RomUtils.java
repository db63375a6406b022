/*
 * Classifies the running ROM by probing vendor system properties through SystemPropertyReader, and
 * by Build.MANUFACTURER. The ROM name is worked out on the first isRom call and cached in a static
 * field, so later calls only compare strings.
 */
package com.melnetor.gallery.util.cutout;

import android.os.Build;
import android.text.TextUtils;

/**
 * Rom类型工具
 */
public class RomUtils {


    private static String romName;

    //是否是指定类型类型rom ROM
    public static boolean isRom(String romName) {
        // The parameter shadows the cached field, which is why the field is always qualified with
        // the class name.
        if (RomUtils.romName != null) {
            return RomUtils.romName.equals(romName);
        }

        String systemProperty;
        systemProperty = Build.MANUFACTURER.toUpperCase();
        // Checks run in a fixed order and the first non-empty property wins. With none set, the
        // upper-cased manufacturer becomes the name, so "xiaomi" would be stored as "XIAOMI".
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            RomUtils.romName = "MIUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            RomUtils.romName = "EMUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            RomUtils.romName = "OPPO";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            RomUtils.romName = "VIVO";
        } else {
            RomUtils.romName = systemProperty;
        }
        return RomUtils.romName.equals(romName);
    }


    private static String getSystemProperty(String propName) {
        return SystemPropertyReader.getInstance().getProperty(propName);
    }

    /**
     * 是否是Emui rom
     */
    public static boolean isEmui() {
        return isRom("EMUI");
    }

    public static boolean isHuawei(){
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {//专门得到当前厂商的生产商  
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是Miui rom
     */
    public static boolean isMiui() {
        return isRom("MIUI");
    }


    public static boolean isXiaomi(){
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {//专门得到当前厂商的生产商
            return true;
        } else {
            return false;
        }
    }

}
