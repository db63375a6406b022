/*
 * Gathers particle effect entries from asset packages, from the server list cached by an earlier
 * response, and from a fresh server request, then reports them to a ParticleLoadListener.
 * initResource does the asset and cache work on a new thread and calls the listener once. It then
 * enqueues the request, whose response appends new entries and calls the listener again with the
 * whole list. A remote entry whose package is already on disk under AppConfig.particleDir is
 * loaded fully by loadLocalParticle; the others keep only URLs. The instance lists hold the
 * result, while both static flags are shared by every instance.
 */
package com.cydelor.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.bean.ParticleAttribute;
import com.cydelor.bzmedia.bean.ParticleBean;
import com.cydelor.bzmedia.utils.BZFileUtils;
import com.cydelor.bzmedia.utils.BZLogUtil;
import com.cydelor.bzmedia.utils.TextResourceReader;
import com.cydelor.common.utils.Log2;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.bean.ParticleInfoWarp;
import com.cydelor.justshot.bean.PhotoParticleBean;
import com.cydelor.particlelib.bean.ImageParticleAttribute;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.server.ShopServer;
import com.cydelor.shop.server.response.BaseResponse;
import com.cydelor.shop.server.response.Particle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class ParticleResourceManager {

    private static String TAG = "bz_ParticleResourceManage";

    /**
     * Static, so a load that is running blocks initResource on every instance until its worker
     * thread ends.
     */
    private static volatile boolean isInitRunning = false;
    /**
     * Set by release() and cleared when a load starts; the server callback and the end of the
     * worker thread check it, so a released manager keeps no new entries.
     */
    private static volatile boolean isReleased = false;
    /**
     * The listener receives these same list objects, not copies, so later appends and release()
     * change what it holds.
     */
    private List<ParticleInfoWarp> particleWarps = new ArrayList<>();
    private List<String> particleNames = new ArrayList<>();
    /**
     * Names already present in particleWarps; buildRemoteWarps skips any remote entry whose name
     * is listed here.
     */
    private List<String> existingNames = new ArrayList<>();

    public interface ParticleLoadListener {
        void onParticlesReady(List<ParticleInfoWarp> warps, List<String> names);
    }

    public void release() {
        BZLogUtil.d(TAG, "releaseResource");
        isReleased = true;
        particleWarps.clear();
        particleNames.clear();
        existingNames.clear();
    }

    /**
     * Fills warp from a downloaded package at particleDir/<name>/Scene and returns true only when
     * its config.json parses to a non-null ParticleBean; on false the warp still keeps the paths
     * set below. The package URL is cleared, unlike the remote stubs from buildRemoteWarps, which
     * keep theirs.
     */
    public static boolean loadLocalParticle(final Context context, final ParticleInfoWarp warp,
                                            String particleName) {
        boolean loadResult = false;
        warp.setPackageUrl(null);
        warp.setName(particleName);
        warp.setThumbnailPath(AppConfig.getInstance().particleDir + "/" + particleName
                + "/Scene/thumb/show.gif");
        warp.setThumbnailLessNormalPath(AppConfig.getInstance().particleDir + "/" + particleName
                + "/Scene/thumb/origin.png");
        warp.setThumbnailLessSelectedPath(AppConfig.getInstance().particleDir + "/" + particleName
                + "/Scene/thumb/shan.png");
        warp.setParticleConfig(
                AppConfig.getInstance().particleDir + "/" + particleName + "/Scene/config.json");

        // The same file is read and parsed twice, into two bean types whose attribute lists are
        // kept in step by index below; Gson returns null for empty text, which makes the load
        // fail.
        ParticleBean particleBean = new Gson().fromJson(
                AppHelper.readFileToString(warp.getParticleConfig()), ParticleBean.class);
        if (particleBean != null) {
            PhotoParticleBean photoParticleBean = new Gson().fromJson(
                    AppHelper.readFileToString(warp.getParticleConfig()), PhotoParticleBean.class);
            List<ParticleAttribute> particleAttributes =
                    particleBean.getParticleAttribute();
            List<ImageParticleAttribute> imageParticleAttributes =
                    photoParticleBean.getParticleAttribute();
            // Example: particleDir "/files/particle", name "snow" and image "flake.png" become
            // "/files/particle/snow/Scene/flake.png"; the photo bean's attribute at the same
            // index, when there is one, gets the same path.
            for (int index = 0; index < particleAttributes.size(); index++) {
                ParticleAttribute attribute = particleAttributes.get(index);
                String temp = attribute.getImageName();
                attribute.setImageName(
                        AppConfig.getInstance().particleDir + "/" + particleName + "/Scene/" + temp);

                if (imageParticleAttributes != null
                        && imageParticleAttributes.size() > index) {
                    imageParticleAttributes.get(index).setImageName(attribute.getImageName());
                }
            }
            warp.setPhotoParticleBean(photoParticleBean);
            warp.setParticleBean(particleBean);
            warp.setThumbnailBitmapLessNormal(
                    BitmapFactory.decodeFile(warp.getThumbnailLessNormalPath()));
            warp.setThumbnailBitmapLessSelected(
                    BitmapFactory.decodeFile(warp.getThumbnailLessSelectedPath()));

            //把gif复制到临时文件后再解析
            String localPath = context.getFilesDir().getAbsolutePath() + "/temp_"
                    + System.currentTimeMillis() + ".gif";
            // The GIF is copied to a file in filesDir named after the current time in milliseconds
            // and parsed from that copy; the callback keeps only the first bitmap it delivers as
            // the icon.
            BZFileUtils.fileCopy(warp.getThumbnailPath(), localPath);
            BZMedia.parseVideo4Gif(localPath, -1, 1, new BZMedia.OnGifBitmapParseListener() {
                @Override
                public void onBitmapParseSuccess(Bitmap bitmap) {
                    // 保留第一帧的Bitmap作为图标
                    if (warp.getIconBitmap() == null) {
                        warp.setIconBitmap(bitmap);
                    }
                }
            });

            // Success rests only on the config parse; thumbnails that fail to decode leave null
            // bitmaps without failing the load.
            loadResult = true;
        }
        return loadResult;
    }

    /**
     * Starts a load unless one is already running. The listener may be called twice: first from
     * the worker thread with asset and cached entries, then with the list after the server
     * response has grown it.
     */
    public void initResource(final Context context, final ParticleLoadListener listener) {
        BZLogUtil.d(TAG, "initResource");
        //判断资源目录是否为空
        // Default root when none is configured: "<filesDir>/particle".
        if (TextUtils.isEmpty(AppConfig.getInstance().particleDir)) {
            String rootDir = context.getFilesDir().getAbsolutePath() + File.separator;
            AppConfig.particleDir = rootDir + "particle";
        }

        if (isInitRunning) {
            BZLogUtil.e(TAG, "initResourceIsRunning");
        } else {
            // Flags and lists are reset on the caller's thread before the worker starts, so the
            // previous result is gone even before the new one arrives.
            isInitRunning = true;
            isReleased = false;
            particleWarps.clear();
            particleNames.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long cost = System.currentTimeMillis();
                    particleWarps.clear();
                    particleNames.clear();
                    existingNames.clear();
                    // Returns null on any failure; then nothing is added and the first callback is
                    // skipped because the list stays empty.
                    List<ParticleInfoWarp> localItems = loadAssetParticles(context);
                    if (localItems != null && particleWarps != null) {
                        for (ParticleInfoWarp warp : localItems) {
                            existingNames.add(warp.getName());
                        }
                        particleWarps.addAll(localItems);
                    }

                    // The first callback fires only when at least one entry loaded.
                    if (listener != null && particleWarps != null
                            && particleWarps.size() > 0) {
                        for (ParticleInfoWarp item : particleWarps) {
                            particleNames.add(item.getName());
                        }
                        listener.onParticlesReady(particleWarps, particleNames);
                    }

                    // enqueue returns at once, so the release check and the reset of isInitRunning
                    // below both run before any response arrives.
                    ShopServer.getInstance(context).getParticleResources()
                            .enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call,
                                                       retrofit2.Response<BaseResponse> response) {
                                    // Only an HTTP 200 with a body is used; otherwise the lists
                                    // stay as the first callback saw them.
                                    if (response.code() != 200 ||
                                            response.body() == null) {
                                        return;
                                    }

                                    // A body code of 304 means the server list is unchanged, and
                                    // loadAssetParticles has already merged the cached copy, so
                                    // nothing more is done.
                                    if (response.body().getCode() == 304) {
                                        Log2.debug(TAG, "获取粒子效果素材无更改,无需再次获取");
                                    } else {
                                        String particleContent = response.body().getData();
                                        Log2.debug(TAG, "getParticleList >>>> " + particleContent);
                                        if (TextUtils.isEmpty(particleContent)) {
                                            return;
                                        }

                                        Gson gson = new Gson();
                                        List<Particle> webParticles;
                                        try {
                                            webParticles = gson.fromJson(particleContent,
                                                    new TypeToken<List<Particle>>() {
                                                    }.getType());
                                        } catch (JsonParseException e) {
                                            Log2.error(TAG, "getParticleList parse failure");
                                            return;
                                        }
                                        // The timestamp and raw JSON are cached before the
                                        // empty-list check, so an empty list also replaces the
                                        // cache that the next loadAssetParticles reads.
                                        CacheUtil.getInstance()
                                                .setParticleRequestTime(response.body().getTimestamp());
                                        CacheUtil.getInstance().setParticleJson(particleContent);
                                        if (webParticles == null || webParticles.size() <= 0) {
                                            return;
                                        }

                                        // Remote entries already named in existingNames are left
                                        // out; if none remain, or release() ran in the meantime,
                                        // the lists stay unchanged.
                                        List<ParticleInfoWarp> newWarps = buildRemoteWarps(context,
                                            webParticles);
                                        if (newWarps == null || newWarps.size() <= 0
                                                || particleWarps == null || isReleased) {
                                            return;
                                        }

                                        particleWarps.addAll(newWarps);
                                        if (listener != null && particleWarps != null
                                                && particleWarps.size() > 0) {
                                            // Names are rebuilt from the full list so they stay
                                            // index-aligned with particleWarps for the second
                                            // callback.
                                            particleNames.clear();
                                            for (ParticleInfoWarp item : particleWarps) {
                                                particleNames.add(item.getName());
                                            }
                                            listener.onParticlesReady(particleWarps, particleNames);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    // Only a log line is written; the entries from the first
                                    // callback remain.
                                    Log2.error(TAG, "getParticleList Failure");
                                }
                            });
                    // If release() ran while the worker was filling the lists, they are cleared
                    // again here so that nothing survives the release.
                    if (isReleased) {
                        release();
                    }
                    isInitRunning = false;
                    BZLogUtil.d(TAG,
                            "initResource 耗时=" + (System.currentTimeMillis() - cost));
                }
            }).start();
        }
    }

    /**
     * Turns server entries into warps and skips names found in existingNames. A package on disk
     * that loads is used in full; otherwise the warp holds only the name, thumbnail URL and
     * package URL.
     */
    private List<ParticleInfoWarp> buildRemoteWarps(Context context, List<Particle> webParticles) {
        List<ParticleInfoWarp> newWarps = new ArrayList<>();
        String particleName;
        for (Particle item : webParticles) {
            particleName = item.getName();
            if (existingNames.contains(particleName)) {
                continue;
            }

            ParticleInfoWarp particle = new ParticleInfoWarp();
            // The disk load runs only when the package directory exists, so uncached entries never
            // reach loadLocalParticle.
            if (isParticleCached(particleName)
                    && loadLocalParticle(context.getApplicationContext(), particle, particleName)) {
                newWarps.add(particle);
            } else {
                particle.setName(item.getName());
                particle.setThumbnailUrl(item.getThumbUrl());
                particle.setPackageUrl(item.getPackageUrl());
                newWarps.add(particle);
            }
        }
        return newWarps;
    }

    /**
     * Builds the asset entries from assets/particle/particleInfo.json, whose config and thumbnail
     * paths are asset paths, then appends warps for the server list cached by an earlier response.
     * Any exception, such as a missing asset or bad JSON, discards the whole list and returns
     * null.
     */
    private List<ParticleInfoWarp> loadAssetParticles(Context context) {
        List<ParticleInfoWarp> infoWarps = null;
        try {
            String particleInfo = TextResourceReader.readStringFromAssets(
                    context, "particle/particleInfo.json");
            if (particleInfo != null) {
                //解析所有粒子效果包
                Gson gson = new Gson();
                infoWarps = gson.fromJson(particleInfo,
                        new TypeToken<List<ParticleInfoWarp>>() {
                        }.getType());

                // Each entry's config is read twice to fill both bean types, and its GIF thumbnail
                // is copied from assets to a timestamped temp file before parsing, as in
                // loadLocalParticle.
                for (final ParticleInfoWarp warp : infoWarps) {
                    warp.setParticleBean(new Gson().fromJson(
                            TextResourceReader.readStringFromAssets(context,
                                    warp.getParticleConfig()), ParticleBean.class));
                    warp.setPhotoParticleBean(new Gson().fromJson(
                            TextResourceReader.readStringFromAssets(context,
                                    warp.getParticleConfig()), PhotoParticleBean.class));
                    warp.setThumbnailBitmapLessNormal(
                            decodeAssetBitmap(context, warp.getThumbnailLessNormalPath()));
                    warp.setThumbnailBitmapLessSelected(
                            decodeAssetBitmap(context, warp.getThumbnailLessSelectedPath()));

                    //把gif复制到临时文件后再解析
                    String localPath = context.getFilesDir().getAbsolutePath() + "/temp_"
                            + System.currentTimeMillis() + ".gif";
                    BZFileUtils.fileCopy(context.getAssets().open(warp.getThumbnailPath()),
                            localPath);
                    BZMedia.parseVideo4Gif(localPath, -1, 1, new BZMedia.OnGifBitmapParseListener() {
                        @Override
                        public void onBitmapParseSuccess(Bitmap bitmap) {
                            // 保留第一帧的Bitmap作为图标
                            if (warp.getIconBitmap() == null) {
                                warp.setIconBitmap(bitmap);
                            }
                        }
                    });
                }

                //首次使用的资源
                if (TextUtils.isEmpty(AppUtils.getPreUseParticle(context))
                        && infoWarps != null && infoWarps.size() > 0) {
                    // Only fills the preference while it is empty, so a stored choice is never
                    // overwritten.
                    AppUtils.setPreUseParticle(context, infoWarps.get(0).getName());
                }

                // The cached JSON lets entries fetched earlier appear without waiting for the
                // network.
                String particleJson = CacheUtil.getInstance().getParticleJson();
                if (!TextUtils.isEmpty(particleJson)) {
                    List<Particle> webParticles = gson.fromJson(particleJson,
                        new TypeToken<List<Particle>>() {
                        }.getType());
                    if (webParticles != null && webParticles.size() > 0) {
                        List<ParticleInfoWarp> stickerWarps =
                            buildRemoteWarps(context, webParticles);
                        if (stickerWarps != null) {
                            infoWarps.addAll(stickerWarps);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            infoWarps = null;
        }
        return infoWarps;
    }

    /**
     * True when the package directory exists and File.length reports more than zero for it; no
     * file inside it is checked.
     */
    private boolean isParticleCached(String particleName) {
        String particleDir = AppConfig.getInstance().particleDir + File.separator + particleName;
        File file = new File(particleDir);
        return file.exists() && file.length() > 0;
    }

    /**
     * The stream is closed in finally even when decoding throws; a missing asset throws
     * IOException, which loadAssetParticles catches, while undecodable data yields null.
     */
    private static Bitmap decodeAssetBitmap(Context context, String path) throws IOException {
        InputStream inputStream = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
