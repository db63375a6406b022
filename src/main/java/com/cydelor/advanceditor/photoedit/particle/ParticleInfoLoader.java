/*
 * Builds the list of device particle effects by scanning the particle folder in name order, one
 * ParticleImageEditInfo per folder whose config parses and has emitters.
 */
package com.cydelor.advanceditor.photoedit.particle;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.support.AppHelper;
import com.cydelor.justshot.AppConfig;
import com.cydelor.particlelib.bean.ImageParticleAttribute;
import com.cydelor.particlelib.bean.ImageParticleBean;
import com.cydelor.particlelib.bean.ParticleImageEditInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The particle effects on the device for the photo editor: one package folder each under the
 * particle folder (AppConfig.particleDir), read from its Scene/config.json, with its emitters'
 * pictures and thumbnails under Scene.
 */
public class ParticleInfoLoader {

    public static List<ParticleImageEditInfo> load(Context context) {
        if (TextUtils.isEmpty(AppConfig.particleDir)) {
            // When none is set, a default under the app's files folder is stored for the whole
            // app.
            AppConfig.particleDir = context.getFilesDir().getAbsolutePath() + File.separator + "particle";
        }
        List<ParticleImageEditInfo> infos = new ArrayList<>();
        File[] packages = new File(AppConfig.particleDir).listFiles();
        // A missing folder or a failed listing gives an empty list.
        if (packages == null) {
            return infos;
        }
        // Sorted by path, so the list keeps the same order across loads.
        Arrays.sort(packages);
        for (File dir : packages) {
            String scene = dir.getPath() + "/Scene/";
            ImageParticleBean bean;
            // A missing or malformed config becomes null, and the folder is skipped.
            try {
                bean = new Gson().fromJson(AppHelper.readFileToString(scene + "config.json"), ImageParticleBean.class);
            } catch (Exception e) {
                bean = null;
            }
            if (bean == null || bean.getParticleAttribute() == null) {
                continue;
            }
            for (ImageParticleAttribute attribute : bean.getParticleAttribute()) {
                // Emitter picture names become full paths, e.g. a.png in folder P gives
                // <particleDir>/P/Scene/a.png.
                attribute.setImageName(scene + attribute.getImageName());
            }
            ParticleImageEditInfo info = new ParticleImageEditInfo();
            info.setName(dir.getName());
            info.setThumbnailPath(scene + "thumb/show.gif");
            info.setThumbnailLessNormalPath(scene + "thumb/origin.png");
            info.setThumbnailLessSelectedPath(scene + "thumb/shan.png");
            info.setParticleBean(bean);
            infos.add(info);
        }
        return infos;
    }
}
