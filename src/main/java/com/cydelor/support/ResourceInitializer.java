/*
 * Prepares the app's working folders under internal storage and runs one-time upkeep on them.
 * initResourceDirs sets the sticker, particle and recommend paths in AppConfig and the shop pack
 * paths in ShopResourceUtil, removes two older folders on a background thread, and then calls
 * replaceConfigs. When a stored flag is below zero, replaceConfigs walks the downloaded sticker
 * folders on another thread and overwrites their existing Config files with the copies bundled
 * under the assets configs folder. A four-grid JSON list tells it where the per-scene configs are.
 * Both background steps read the paths set earlier, so the folder setup has to come first.
 */
package com.cydelor.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cydelor.base.AppContext;
import com.cydelor.common.utils.FileUtils;
import com.cydelor.common.utils.Log2;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.stickersdk.sticker.StickerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceInitializer {

    public static void initResourceDirs(Context context) {
        // 初始化关键目录
        String workPath = context.getFilesDir().getAbsolutePath()
                + File.separator;
        // stickerDir is reset on every call. particleDir and recommendDir keep any earlier value and
        // are only defaulted under filesDir when they are empty.
        AppConfig.stickerDir = workPath + "StickerNew";
        File file = new File(AppConfig.stickerDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (TextUtils.isEmpty(AppConfig.getInstance().particleDir)) {
            AppConfig.particleDir = workPath + "particle";
            File particleFolder = new File(AppConfig.particleDir);
            if (!particleFolder.exists()) {
                particleFolder.mkdirs();
            }
        }

        if (TextUtils.isEmpty(AppConfig.getInstance().recommendDir)) {
            AppConfig.recommendDir = workPath + "recommend";
            File recommendFolder = new File(AppConfig.recommendDir);
            if (!recommendFolder.exists()) {
                recommendFolder.mkdirs();
            }
        }
        // The shop's pack folders, each ending with a separator as ShopResourceUtil joins them.
        ShopResourceUtil.filterDir = workPath + "filters" + File.separator;
        // This always points at filesDir/particle, even when AppConfig.particleDir kept an earlier
        // value somewhere else.
        ShopResourceUtil.particleDir = workPath + "particle" + File.separator;
        ShopResourceUtil.fontDir = workPath + "font" + File.separator;
        ShopResourceUtil.makeupDir = workPath + "makeup_v2" + File.separator;
        ShopResourceUtil.stampDirPrefix = workPath + "stamps" + File.separator;
        ShopResourceUtil.collageDir = workPath + "collage" + File.separator;
        ShopResourceUtil.graffitiDir = workPath + "graffiti" + File.separator;
        // deleteOldResources returns as soon as its thread starts. replaceConfigs runs on this
        // thread up to its own background copy and needs AppConfig.stickerDir as set above.
        deleteOldResources(workPath);
        replaceConfigs();
    }

    /**
     * 删除老的过期素材
     */
    private static void deleteOldResources(final String workPath) {
        // The deletion runs on its own thread so startup does not wait on recursive file removal.
        // The current folder is StickerNew, so removing Sticker leaves it alone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file_old = new File(workPath + "Sticker");
                if (file_old.exists()) {
                    FileUtils.deleteFile(file_old.getAbsolutePath());
                }

                file_old = new File(workPath + "justshot");
                if (file_old.exists()) {
                    FileUtils.deleteFile(file_old.getAbsolutePath());
                }
            }
        }, "DeletedOldResThread").start();
    }

    /**
     * 替换配置
     */
    private static void replaceConfigs() {
        // lastCode is the stored replace flag. A value below zero means the config replacement has
        // not been done yet, and the else branch logs that it was already done.
        float lastCode = AppUtils.getVersionCode(AppContext.get());
        String versionCodeName = PackageUtils.getVersionName(AppContext.get());
        Log2.debug("JsWorkDir", "versionName = " + versionCodeName); //应用版本名称
        String versionCode = AppUtils.getVersionCodeName(AppContext.get());
        // The stored version name is updated only when the current one is non-empty and differs
        // from it.
        if (!TextUtils.isEmpty(versionCodeName)) {
            if (!versionCodeName.equals(versionCode)) {
                AppUtils.setVersionCodeName(AppContext.get(), versionCodeName);
            }
        }
        Log2.debug("JsWorkDir", "getLastConfigUpdateFlag = " + lastCode);
        if (lastCode < 0) {
            // Example: version name 3.2.1 is cut at its last dot to 3.2 and parsed as 3.2f, a
            // value that is only logged. A name without a dot skips the whole block, including
            // setVersionCode below.
            if (!TextUtils.isEmpty(versionCodeName) && versionCodeName.contains(".")) {
                float code = Float.parseFloat(versionCodeName.substring(0, versionCodeName.lastIndexOf(".")));
                Log2.debug("JsWorkDir", "versionCode= " +code);
                File file = new File(AppConfig.stickerDir);
                if (file.exists()) {
                    final String[] files = file.list();
                    // The folder names are listed here on the calling thread, and the background
                    // thread works on this snapshot only.
                    if (files != null && files.length > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final AssetManager assetManager = AppContext.get().getAssets();

                                Log2.traceStart("JsWorkDir_FourGridJson");
                                // The four-grid JSON maps a sticker folder name to an array of
                                // item ids. It becomes fourGridSceneMap, from folder name to a set
                                // of ids, which tells four-grid folders apart from ordinary ones.
                                String json = StickerUtil.loadStringFromFile(AppContext.get(), "fourgrid_ids/fourgrids_ids.json");
                                //解析json
                                Map<String, Set<String>> fourGridSceneMap = new HashMap<>();
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                                            String key = "" + iterator.next();
                                            JSONArray jsonArray = jsonObject.getJSONArray(key);
                                            Set<String> ids = new HashSet();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                ids.add(jsonArray.getString(i));
                                            }
                                            fourGridSceneMap.put(key, ids);
                                        }
                                    } catch (JSONException e) {
                                        // On a parse error the map keeps whatever keys were read
                                        // before the error, and the copy still runs for every
                                        // folder.
                                        Log2.error("JsWorkDir", "四格素材json解析失败!!!");
                                        e.printStackTrace();
                                    }
                                }
                                Log2.traceEnd("JsWorkDir_FourGridJson");

                                InputStream inputStream = null;
                                FileOutputStream fos = null;
                                Log2.traceStart("JsWorkDir_doReplaceNewConfig");
                                // The count is fixed from the snapshot, so folders created during
                                // the run are not processed.
                                final int countOfLocalScene = files.length;
                                Log2.debug("JsWorkDir","****************************************************************");
                                Log2.debug("JsWorkDir","本地素材 count = " + countOfLocalScene);

                                //get assets config  key_Config
                                List<String> assetConfigs;
                                try {
                                    String[] assetFiles = assetManager.list("configs");

                                    // With no bundled configs, or when listing fails, the thread
                                    // ends without copying anything. The flag at the end of
                                    // replaceConfigs is still written on the calling thread.
                                    if (assetFiles == null || assetFiles.length <= 0) {
                                        Log2.debug("JsWorkDir", "asset no config to replace");
                                        return;
                                    } else {
                                        assetConfigs = Arrays.asList(assetFiles);
                                        Log2.debug("JsWorkDir", "assets size = " + assetConfigs.size());
                                    }
                                } catch (IOException e) {
                                    Log2.error("JsWorkDir", "assetManager.list(\"configs\") Error !!");
                                    e.printStackTrace();
                                    return;
                                }

                                String assets_name;
                                String local_name;
                                // Each local folder is handled inside its own try, so a failure is
                                // logged and the loop goes on to the next folder.
                                for (int i = 0; i < countOfLocalScene; i++) {
                                    try {
                                        if (fourGridSceneMap != null && fourGridSceneMap.containsKey(files[i])) {
                                            Log2.debug("JsWorkDir", files[i] + " 四格素材");
                                            Set<String> itemIds = fourGridSceneMap.get(files[i]); //是四格类的素材
                                            for (String itemId : itemIds) {
                                                // The scene id is the text between the first and the
                                                // last underscore of the item id, so item id a_12_b
                                                // gives 12. An id with fewer than two underscores
                                                // makes substring throw, and the catch below then
                                                // ends that folder's items.
                                                String scene_id = itemId.substring(itemId.indexOf("_") + 1, itemId.lastIndexOf("_"));
                                                Log2.debug("JsWorkDir", "四格素材的目录　：" + scene_id);

                                                // A four-grid item copies the asset
                                                // configs/<folder>_<scene>_Config over
                                                // stickerDir/<folder>/Scene/<scene>/Config.
                                                local_name = AppConfig.stickerDir + "/" + files[i] + "/" + "Scene/" + scene_id + "/" + "Config";
                                                assets_name = "configs/" + files[i] + "_" + scene_id + "_Config";
                                                File local_config_file = new File(local_name);
                                                // Only existing local files are overwritten, and
                                                // only when the asset listing holds the name without
                                                // the configs/ prefix; no new file is created.
                                                if (local_config_file.exists() && assetConfigs.contains(files[i] + "_" + scene_id + "_Config")) {
                                                    inputStream = assetManager.open(assets_name);
                                                    fos = new FileOutputStream(local_config_file);
                                                    AppUtils.copyStream(inputStream, fos);
                                                } else {
                                                    Log2.error("JsWorkDir", local_name + "  不存在　");
                                                }
                                            }
                                        } else if (assetConfigs != null && assetConfigs.contains(files[i] + "_Config")) { //普通素材
                                            // An ordinary folder has one config at Scene/Config,
                                            // which is replaced from configs/<folder>_Config.
                                            local_name = AppConfig.stickerDir + "/" + files[i] + "/" + "Scene/Config";
                                            assets_name = "configs/" + files[i] + "_" + "Config";

                                            if (new File(local_name).exists()) {
                                                inputStream = assetManager.open(assets_name);
                                                fos = new FileOutputStream(local_name);
                                                AppUtils.copyStream(inputStream, fos);
                                            } else {
                                                Log2.error("JsWorkDir", local_name + "  不存在　");
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log2.error("JsWorkDir", "替换过程异常!!!");
                                        e.printStackTrace();
                                    } finally {
                                        if (fos != null) {
                                            try {
                                                fos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                Log2.debug("JsWorkDir", "替换完成");
                                Log2.debug("JsWorkDir", "*********************************************************");
                                Log2.traceEnd("JsWorkDir_doReplaceNewConfig");
                            }
                        }, "ReplaceConfigThread").start();
                    } else {
                        Log2.debug("JsWorkDir", "本地下载文件数量为 0");
                    }
                } else {
                    Log2.debug("JsWorkDir", "本地下载文件夹不存在");
                }

                // This runs on the calling thread right after the copy thread starts, and also
                // when the sticker folder is missing or empty, whether or not the background copy
                // has finished or succeeded.
                AppUtils.setVersionCode(AppContext.get());
            }
        } else {
            Log2.debug("JsWorkDir", "已经做过覆盖操作,无需替换");
        }
    }



}
