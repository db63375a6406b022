/*
 * Finds one sound-effect config by id. The asset "sound_effect/effect_configs" is opened, read
 * fully as text, parsed by Gson as a JSON list of SoundEffectBean, and scanned for a matching id.
 * Nothing is cached: every getEffectInfo call reopens and reparses the asset. Read failures become
 * an empty string, which getEffectInfo turns into a null result.
 */
package com.cydelor.stickersdk.soundeffect;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SoundEffectUtils {

    public final static String TAG = "SoundEffectUtils";

    /**
     * When true, the asset is copied fully into memory and the original stream closed before a
     * byte-array stream is handed back; otherwise the asset stream itself is returned.
     */
    private static boolean needDecrypt = true;

    public static SoundEffectBean getEffectInfo(Context context, int id) {
        String configs = loadEffectConfigs(context);
        Log2.d(TAG, "json " + configs);
        // Malformed JSON makes Gson throw instead of returning null.
        if (null == configs || TextUtils.isEmpty(configs)) {
            return null;
        }
        List<SoundEffectBean> lists = new Gson().fromJson(configs, new TypeToken<List<SoundEffectBean>>() {
        }.getType());
        // With duplicate ids the first entry in the list wins.
        for (SoundEffectBean b : lists) {
            if (b.getId() == id) {
                return b;
            }
        }

        Log2.d(TAG, "Parse effect info error. Can not find the sound magic effect by id " + id + " !");

        return null;
    }

    /**
     * Returns the asset text, or an empty string if the asset cannot be opened or read, so the
     * result in this code is never null.
     */
    private static String loadEffectConfigs(Context context) {

        InputStream fis = null;
        BufferedReader reader = null;

        try {
            fis = openInputStream(context, "sound_effect/effect_configs");
            if (fis != null) {
                StringBuilder sb = new StringBuilder();

                reader = new BufferedReader(new InputStreamReader(fis));
                String line = "";
                // readLine drops line terminators, so lines are joined directly, e.g. "[{" and
                // "\"id\":1}]" become "[{\"id\":1}]", which is harmless for JSON.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                return sb.toString();

            } else {
                return "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns null for an empty file name or when opening or copying the asset throws.
     */
    private static InputStream openInputStream(Context context, String fileName) {
        InputStream fis = null;
        if (!TextUtils.isEmpty(fileName)) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            ByteArrayInputStream bais = null;
            try {
                AssetManager am = context.getAssets();
                if (needDecrypt) {
                    is = am.open(fileName);
                    baos = new ByteArrayOutputStream();
                    StreamUtils.copy(is, baos);
                    bais = new ByteArrayInputStream(baos.toByteArray());
                    fis = bais;
                    baos.close();
                    is.close();
                } else {
                    is = am.open(fileName);
                    fis = is;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log2.e(TAG, String.valueOf(e));
            }
        }

        return fis;
    }
}
