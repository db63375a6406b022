/*
 * Decides where a shop resource package lives and whether it is installed, switching on its
 * numeric category. getResourceDir gives the relative asset directory, and getResourcePath joins
 * the static directory fields, which must be assigned before use, with the package name.
 * checkResourceStatus returns 2 when a package is present and 0 otherwise. It consults
 * ResourceRecord first, and records each package it finds on disk or in assets so later checks
 * skip the file system. isInAssets caches asset directory listings in static lists on first use.
 */
package com.cydelor.justshot.shop.data;

import android.content.Context;

import com.cydelor.advanceditor.editbase.pack.DataPack;
import com.cydelor.advanceditor.editbase.pack.DataPackManager;
import com.cydelor.collage.CollageStore;
import com.cydelor.common.utils.FileUtils;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.store.stamp.StampAssets;
import com.cydelor.voice.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import shop.resource.record.ResourceRecord;

public class ShopResourceUtil {

    private static List<String> particleAssets;
    private static List<String> fontAssets;
    private static List<String> graffitiAssets;
    /**
     * These prefixes are null until assigned; getResourcePath concatenates them directly to the
     * name with no separator.
     */
    public static String filterDir;
    public static String particleDir;
    public static String fontDir;
    public static String makeupDir;
    private static List<String>  makeupAssets;
    public static String stampDirPrefix;
    public static String collageDir;
    public static String graffitiDir;

    /**
     * Gives the path relative to the assets root. For example, category 4 with eventname "warm"
     * gives "filters/warm". Collage (9) uses the title instead of the eventname, and unknown
     * categories give "".
     */
    public static String getResourceDir(ShopResourcePackageV2 shopResourcePackage) {
        switch (shopResourcePackage.getCategory()) {
            case 16:
                return "makeup_v2"+File.separator+shopResourcePackage.getEventname();
            case 4:
                return "filters"+File.separator+shopResourcePackage.getEventname();
            case 17:
                return "particle"+File.separator+shopResourcePackage.getEventname();
            case 12:
                return "font"+File.separator+shopResourcePackage.getEventname();
            case 9:
                return "collage"+File.separator+shopResourcePackage.getTitle();
            case 14:
                return "graffiti"+File.separator+shopResourcePackage.getEventname();
            case 7:
                return "stamps"+File.separator+shopResourcePackage.getEventname();
            default:
                return "";

        }

    }
    /**
     * Same category mapping, but under the configured directories; stamps also get a "stamp_"
     * prefix. For example, stampDirPrefix "/s/" and eventname "cute" give "/s/stamp_cute".
     */
    public static String getResourcePath(ShopResourcePackageV2 shopResourcePackage) {
        switch (shopResourcePackage.getCategory()) {
            case 16:
                return makeupDir+shopResourcePackage.getEventname();
            case 4:
                return filterDir+shopResourcePackage.getEventname();
            case 17:
                return particleDir+shopResourcePackage.getEventname();
            case 12:
                return fontDir+shopResourcePackage.getEventname();
            case 9:
                return collageDir+ shopResourcePackage.getTitle();
            case 14:
                return graffitiDir + shopResourcePackage.getEventname();
            case 7:
                return stampDirPrefix+"stamp_"+ shopResourcePackage.getEventname();
            default:
                return "";

        }

    }
    /**
     * Returns only 2 (installed) or 0 (not installed); the value 1 comes solely from
     * ResourceChecker's readyIds.
     */
    public static int checkResourceStatus(Context context,ShopResourcePackageV2 shopResourcePackage) {
        String fileName="";
        boolean result = false;
        String resourcePackName;
        switch (shopResourcePackage.getCategory()) {
            case 4:
                // Filters bundled in assets are addressed by their relative asset directory and
                // need only be registered with DataPackManager. Downloaded filters must also have
                // their directory on disk.
                boolean isLocalShow = false;
                if (isInAssets(context, shopResourcePackage)) {
                    resourcePackName = getResourceDir(shopResourcePackage);
                    isLocalShow = true;
                } else {
                    resourcePackName = getResourcePath(shopResourcePackage);
                }

                DataPack dataPack = new DataPack(context,resourcePackName);
                boolean installed = DataPackManager.getInstalledPacks().contains(dataPack);

                if(!isLocalShow){
                    result = installed && FileUtils.dirExists(resourcePackName);

                }
                else {
                    result = installed;
                }
                return result?2:0;
            case 9:
                // Collages are keyed by title. A missing record falls back to CollageStore, and a
                // hit is recorded so the next check skips that lookup.
                result = ResourceRecord.isRecorded(shopResourcePackage.getCategory(),shopResourcePackage.getTitle());
                if (!result) {
                    result = CollageStore.hasCollageContent(context, shopResourcePackage.getTitle());
                    if (result) {
                        ResourceRecord.record(shopResourcePackage.getShoptype(), shopResourcePackage.getCategory(), shopResourcePackage.getTitle());
                    }
                }
                return result?2:0;
            case 12:
                // Fonts fall through to the shared marker-file check after the switch, looking for
                // typeface.ttf.
                fileName="typeface.ttf";
                break;
            case 16:
                boolean inAssets=false;
                // For makeup, a record short-circuits the check. Otherwise the directory counts
                // only when it lists more than 5 entries: 6 files pass, 5 do not, and a missing
                // directory makes list() return null. Failing that, the eventname is matched
                // case-insensitively against R.array.shop_makeup_assets.
                if (ResourceRecord.isRecorded(shopResourcePackage.getCategory(),shopResourcePackage.getEventname())) {
                    result=true;
                } else {
                    File file = new File(getResourcePath(shopResourcePackage));
                    String[] all = file.list();
                    result = all != null && all.length > 5;
                    if (!result) {
                        String[] assetFiles = context.getResources().getStringArray(R.array.shop_makeup_assets);
                        if (assetFiles != null) {
                            for (String name : assetFiles) {
                                if (name.equalsIgnoreCase(shopResourcePackage.getEventname())) {
                                    inAssets = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (result || inAssets) {
                        ResourceRecord.record(shopResourcePackage.getShoptype(), shopResourcePackage.getCategory(), shopResourcePackage.getEventname());
                    }
                }

                return result||inAssets?2:0;
            case 7:
            case 14:
            case 17:
                // Stamps, graffiti and particles are considered installed once their config.json
                // exists.
                fileName="config.json";

                break;
            default:
                return 0;
        }

        // Categories that ship a marker file: trust the record first, then look for the file and record it
        result = ResourceRecord.isRecorded(shopResourcePackage.getCategory(), shopResourcePackage.getEventname());
        if (!result) {
            // For example, fontDir "/f/" and eventname "Bold" make this check
            // "/f/Bold/typeface.ttf".
            result = FileUtils.fileExists(getResourcePath(shopResourcePackage) + File.separator + fileName);
            if (result) {
                ResourceRecord.record(shopResourcePackage.getShoptype(), shopResourcePackage.getCategory(), shopResourcePackage.getEventname());
            }
        }

        return result?2:0;
    }

    /**
     * Each asset listing is read once and kept in a static list, so assets are assumed not to
     * change while the process runs. Filters and stamps delegate to DataPackManager and
     * StampAssets. Every category not handled before the final else, including makeup (16), is
     * checked against the makeup_v2 listing.
     */
    public static boolean isInAssets(Context context,ShopResourcePackageV2 shopResourcePackage){
        if(shopResourcePackage.getCategory() == 17){
            try {
                if(particleAssets == null)
                    particleAssets = Arrays.asList(context.getAssets().list("particle"));
                return particleAssets.contains(shopResourcePackage.getEventname());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(shopResourcePackage.getCategory() == 12){
            try {
                if(fontAssets == null)
                    fontAssets = Arrays.asList(context.getAssets().list("font"));
                return fontAssets.contains(shopResourcePackage.getEventname());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(shopResourcePackage.getCategory() == 14){
            try {
                if(graffitiAssets == null)
                    graffitiAssets = Arrays.asList(context.getAssets().list("graffiti"));
                return graffitiAssets.contains(shopResourcePackage.getEventname());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if(shopResourcePackage.getCategory() == 4){
            return DataPackManager.isAssetPack(shopResourcePackage.getEventname());
        }
        if(shopResourcePackage.getCategory() == 7){
           //Stamp
           return StampAssets.contains(shopResourcePackage.getEventname());
        }
        else{
            try {
                if(makeupAssets == null)
                    makeupAssets = Arrays.asList(context.getAssets().list("makeup_v2"));
                return makeupAssets.contains(shopResourcePackage.getEventname());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;

        }
    }
}
