/*
 * Builds the particle-effect list for a listener on a background thread, first from bundled assets
 * and cached server JSON, then from a fresh server list fetched with Retrofit. initResource sets
 * particleDir and starts ResourceLoadTask, whose run calls loadParticles and then queues the
 * request; the callback turns the response into entries through buildParticleInfos and appends
 * them. buildParticleInfos uses fillParticleInfo for packages already on disk and otherwise keeps
 * the server URLs. The static flags initializing and released are shared by all instances and gate
 * a second start and late appends.
 */
package com.cydelor.app;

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
import com.cydelor.common.utils.Logger;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.bean.ParticleInfoWarp;
import com.cydelor.justshot.bean.PhotoParticleBean;
import com.cydelor.particlelib.bean.ImageParticleAttribute;
import com.cydelor.particlelib.util.BZFileUtils;
import com.cydelor.particlelib.util.BZLogUtil;
import com.cydelor.particlelib.util.TextResourceReader;
import com.cydelor.shop.cache.CacheManager;
import com.cydelor.support.AppHelper;
import com.cydelor.shop.resource.ShopResourceServer;
import com.cydelor.shop.server.response.BaseResponse;
import com.cydelor.shop.server.response.Particle;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the built-in particle effects from assets and merges in effects from the server list. The
 * listener can fire twice: once for the local set, then again after the network result is
 * appended. The three lists are plain ArrayLists, written from the loader thread, from the
 * Retrofit callback and from releaseResource, each under the manager's lock.
 */
public class ParticleResourceManager {
    static String TAG = "bz_ParticleResourceManage";
    /**
     * Set true by initResource and false at the end of run; while true, another initResource
     * returns at once. Being static, it is shared across instances.
     */
    static volatile boolean initializing; // 是否正在初始化
    /**
     * Set by releaseResource and cleared by initResource; while true the callback drops server
     * results, and run calls releaseResource again if it was set during loading.
     */
    static volatile boolean released; // 是否要释放资源
    /**
     * Holds the bundled entries first, then cached and server entries; this same list object is
     * handed to the listener.
     */
    List<ParticleInfoWarp> particleInfos = new ArrayList<>();
    /**
     * Kept parallel to particleInfos by index and rebuilt before each listener call.
     */
    List<String> particleNames = new ArrayList<>();
    /**
     * Filled in run from everything loadParticles returned, which includes entries rebuilt from
     * cached server JSON, so the callback skips those names instead of appending them twice.
     */
    List<String> builtinNames = new ArrayList<>();// built-in particle names

    /**
     * Runs on the thread started by initResource; its callback reaches the manager, context and
     * listener through the task field.
     */
    class ResourceLoadTask implements Runnable {
        final ParticleResourceManager manager;
        final Context context;
        final ParticleLoadListener listener;

        ResourceLoadTask(ParticleResourceManager manager, Context context, ParticleLoadListener listener) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            // All lists, including builtinNames, are reset here so a repeated load starts clean.
            // The lists are touched under the manager's lock, which releaseResource and the
            // Retrofit callback also take.
            synchronized (manager) {
                manager.particleInfos.clear();
                manager.particleNames.clear();
                manager.builtinNames.clear();
            }
            // Runs outside the lock because it reads assets and decodes bitmaps; releaseResource
            // can run meanwhile. A null result, from missing assets or any exception, leaves the
            // lists empty.
            List<ParticleInfoWarp> localParticles = manager.loadParticles(context);
            synchronized (manager) {
                if (localParticles != null && manager.particleInfos != null) {
                    for (ParticleInfoWarp info : localParticles) {
                        manager.builtinNames.add(info.getName());
                    }
                    manager.particleInfos.addAll(localParticles);
                }

                // The listener receives the manager's own lists, not copies, and is called under
                // the lock. It is not called if nothing loaded.
                if (listener != null && manager.particleInfos != null && manager.particleInfos.size() > 0) {
                    // particleNames was cleared at the top of run, so appending here yields one
                    // name per entry.
                    for (ParticleInfoWarp info : manager.particleInfos) {
                        manager.particleNames.add(info.getName());
                    }
                    listener.onLoaded(manager.particleInfos, manager.particleNames);
                }
            }
            // The request is queued only after the local listener call, so the bundled and cached
            // result always reaches the listener first.
            ShopResourceServer.getInstance(context).getParticleResCall().enqueue(new ParticleListCallback(this));
            // A release that happened while loading is followed by the refill above, so it is
            // repeated here to leave the lists empty.
            if (released) {
                manager.releaseResource();
            }
            // Cleared once the local load ends, so a new initResource may start while this task's
            // request is still pending.
            initializing = false;
            BZLogUtil.d(TAG, "initResource 耗时=" + (System.currentTimeMillis() - start));
        }

        class ParticleListCallback implements Callback<BaseResponse> {
            final ResourceLoadTask task;

            ParticleListCallback(ResourceLoadTask task) {
                this.task = task;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failure only logs; the listener keeps the result from the local load.
                Logger.error(TAG, "getParticleList Failure");
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A non-200 status or empty body is ignored without logging.
                if (response.code() == 200 && response.body() != null) {
                    // A body code of 304 is logged as unchanged and leaves the lists as they are,
                    // so the cached JSON merged by loadParticles stands.
                    if (response.body().getCode() == 304) {
                        Logger.info(TAG, "获取粒子效果素材无更改,无需再次获取");
                    } else {
                        String json = response.body().getData();
                        Logger.info(TAG, "getParticleList >>>> " + json);
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            List<Particle> particles;
                            try {
                                particles = gson.fromJson(json, new TypeToken<List<Particle>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                Logger.error(TAG, "getParticleList parse failure");
                                // Returning before the cache writes below keeps the previously
                                // cached JSON and timestamp.
                                return;
                            }
                            // The timestamp and raw JSON are cached once they parse, so the next
                            // load can rebuild from them without the network.
                            CacheManager.setParticleRequestTime(response.body().getTimestamp());
                            CacheManager.setParticleJson(json);
                            if (particles != null && particles.size() > 0) {
                                // Built outside the lock since it may read package files from
                                // disk.
                                List<ParticleInfoWarp> list = manager.buildParticleInfos(context, particles);
                                if (list != null && list.size() > 0) {
                                    synchronized (task.manager) {
                                        // The released check drops results that arrive after
                                        // releaseResource.
                                        if (task.manager.particleInfos != null && !released) {
                                            task.manager.particleInfos.addAll(list);
                                            // The listener fires a second time with the whole
                                            // list; the names are cleared and rebuilt so they stay
                                            // parallel to particleInfos.
                                            if (task.listener != null && task.manager.particleInfos != null && task.manager.particleInfos.size() > 0) {
                                                task.manager.particleNames.clear();
                                                for (ParticleInfoWarp newInfo : task.manager.particleInfos) {
                                                    task.manager.particleNames.add(newInfo.getName());
                                                }
                                                task.listener.onLoaded(task.manager.particleInfos, task.manager.particleNames);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A particle counts as downloaded when its entry under particleDir exists and has non-zero
     * length.
     */
    private boolean hasLocalParticle(String name) {
        File file = new File(AppConfig.getInstance().particleDir + File.separator + name);
        return file.exists() && file.length() > 0;
    }

    /**
     * Turns server entries into ParticleInfoWarp items, skipping names in builtinNames. For
     * example, with three entries where one is built in, one is downloaded and one is not, it
     * returns two items: one filled from disk with a null package URL and one carrying the server
     * URLs.
     */
    final List<ParticleInfoWarp> buildParticleInfos(Context context, List<Particle> particles) {
        List<ParticleInfoWarp> list = new ArrayList<>();
        for (Particle particle : particles) {
            String name = particle.getName();
            if (builtinNames.contains(name)) {
                continue;
            }
            ParticleInfoWarp info = new ParticleInfoWarp();
            boolean filled = false;
            if (hasLocalParticle(name)) {
                filled = fillParticleInfo(context.getApplicationContext(), info, name);
            }
            if (filled) {
                list.add(info);
            } else {
                // Reached when the package is not on disk or its config does not parse. Entries on
                // this path carry the server package URL, while filled ones have it set to null by
                // fillParticleInfo.
                info.setName(particle.getName());
                info.setThumbUrl(particle.getThumbUrl());
                info.setPackageUrl(particle.getPackageUrl());
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Reads particle/particleInfo.json from assets as a list and, for each entry, parses its
     * config twice into the two bean types, decodes two thumbnails and takes the GIF's first frame
     * as the icon. Cached server entries are then appended. Any exception discards all entries and
     * returns null.
     */
    final List<ParticleInfoWarp> loadParticles(Context context) {
        // 这里读取本地的.
        String particleInfoConfig;
        try {
            particleInfoConfig = TextResourceReader.readStringFromAssets(context, "particle/particleInfo.json");
            if (particleInfoConfig == null) {
                return null;
            }

            List<ParticleInfoWarp> particleInfoList;

            particleInfoList = new Gson().fromJson(particleInfoConfig, new TypeToken<List<ParticleInfoWarp>>() {
            }.getType());

            for (int i = 0; i < particleInfoList.size(); i++) {
                ParticleInfoWarp info = particleInfoList.get(i);
                ParticleBean particleBean = new Gson().fromJson(
                        TextResourceReader.readStringFromAssets(context, info.getParticleConfig()), ParticleBean.class);

                info.setParticleBean(particleBean);
                String particleBeanJson = TextResourceReader.readStringFromAssets(context, info.getParticleConfig());
                PhotoParticleBean photoParticleBean = new Gson().fromJson(particleBeanJson, PhotoParticleBean.class);
                info.setPhotoParticleBean(photoParticleBean);
                Bitmap bitmap;
                try (InputStream normalIn = context.getAssets().open(info.getThumbnailLessNormalPath())) {
                    bitmap = BitmapFactory.decodeStream(normalIn);
                }
                info.setThumbnailBitmapLessNormal(bitmap);

                try (InputStream selectedIn = context.getAssets().open(info.getThumbnailLessSelectedPath())) {
                    bitmap = BitmapFactory.decodeStream(selectedIn);
                }
                info.setThumbnailBitmapLessSelected(bitmap);

                // parseVideo4Gif is given a file path, so the asset GIF is first copied to a temp
                // file under filesDir, named with the current millis.
                String tempGifPath = context.getFilesDir().getAbsolutePath() + "/temp_" + System.currentTimeMillis() + ".gif";
                InputStream gifFrom = context.getAssets().open(info.getThumbnailPath());
                BZFileUtils.fileCopy(gifFrom, tempGifPath);
                BZMedia.parseVideo4Gif(tempGifPath, -1, 1, new BZMedia.OnGifBitmapParseListener() {
                    @Override
                    public void onBitmapParseSuccess(Bitmap bitmap) {
                        if (info.getIconBitmap() == null) { // 保存第一张小图标
                            info.setIconBitmap(bitmap);
                        }
                    }
                });
                BZFileUtils.deleteFile(tempGifPath);
            }

            // The first bundled entry becomes the preferred particle only when no preference is
            // stored yet.
            if (TextUtils.isEmpty(AppPrefs.getPreUseParticle()) && particleInfoList != null && particleInfoList.size() > 0) {
                AppPrefs.setPreUseParticle(particleInfoList.get(0).getName());
            }

            // Server JSON cached by an earlier response is merged here, so those entries appear in
            // the first listener call before the network answers.
            String particleJson = CacheManager.getParticleJson();
            if (!TextUtils.isEmpty(particleJson)) {
                Gson gson = new Gson();
                List<Particle> particles = gson.fromJson(particleJson, new TypeToken<List<Particle>>() {
                }.getType());
                if (particles != null && particles.size() > 0) {
                    List<ParticleInfoWarp> list = buildParticleInfos(context, particles);
                    if (list != null) {
                        particleInfoList.addAll(list);
                    }
                }
            }

            return particleInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the manager's own lists rather than copies. It may be called from the loader thread
     * and again from the Retrofit callback.
     */
    public interface ParticleLoadListener {
        void onLoaded(List<ParticleInfoWarp> particleInfos, List<String> names);
    }

    /**
     * Fills info from the downloaded package at particleDir/name/Scene and clears its package URL.
     * Returns false only when config.json does not parse as a ParticleBean. The paths set above
     * stay on info even then.
     */
    public static boolean fillParticleInfo(Context context, ParticleInfoWarp info, String name) {
        info.setPackageUrl(null);
        info.setName(name);
        info.setThumbnailPath(AppConfig.getInstance().particleDir + "/" + name + "/Scene/thumb/show.gif");
        info.setThumbnailLessNormalPath(AppConfig.getInstance().particleDir + "/" + name + "/Scene/thumb/origin.png");
        info.setThumbnailLessSelectedPath(AppConfig.getInstance().particleDir + "/" + name + "/Scene/thumb/shan.png");
        info.setParticleConfig(AppConfig.getInstance().particleDir + "/" + name + "/Scene/config.json");

        // The config is read from the package on disk; a null parse result means the package
        // cannot be used and the caller falls back to server URLs.
        ParticleBean particleBean = new Gson().fromJson(AppHelper.readFileToString(info.getParticleConfig()), ParticleBean.class);

        if (particleBean == null) {
            return false;
        }

        // The same config is parsed a second time as a PhotoParticleBean, and its image names are
        // then synced with the ParticleBean's by index.
        PhotoParticleBean photoParticleBean = new Gson().fromJson(AppHelper.readFileToString(info.getParticleConfig()), PhotoParticleBean.class);
        // 粒子效果的图片地址
        List<ParticleAttribute> particleAttribute = particleBean.getParticleAttribute();
        List<ImageParticleAttribute> particleAttributeList = photoParticleBean.getParticleAttribute();
        for (int i = 0; i < particleAttribute.size(); i++) {
            ParticleAttribute pa = particleAttribute.get(i);
            String image = pa.getImageName();
            // Relative image names become absolute. For example, "a.png" in package "snow" becomes
            // particleDir + "/snow/Scene/a.png".
            pa.setImageName(AppConfig.getInstance().particleDir + "/" + name + "/Scene/" + image);
            // The lists are matched by index; if the photo list is shorter, the extra ParticleBean
            // attributes still get absolute paths but have no partner to update.
            if (particleAttributeList != null && particleAttributeList.size() > i) {
                ImageParticleAttribute ipa = particleAttributeList.get(i);
                ipa.setImageName(pa.getImageName());
            }
        }
        info.setPhotoParticleBean(photoParticleBean);
        info.setParticleBean(particleBean);
        // BitmapFactory.decodeFile returns null when a thumbnail is missing or cannot be decoded,
        // so these bitmaps can be null.
        info.setThumbnailBitmapLessNormal(BitmapFactory.decodeFile(info.getThumbnailLessNormalPath()));
        info.setThumbnailBitmapLessSelected(BitmapFactory.decodeFile(info.getThumbnailLessSelectedPath()));

        String tempGifPath = context.getFilesDir().getAbsolutePath() + "/temp_" + System.currentTimeMillis() + ".gif";
        BZFileUtils.fileCopy(info.getThumbnailPath(), tempGifPath);
        BZMedia.parseVideo4Gif(tempGifPath, -1, 1, new BZMedia.OnGifBitmapParseListener() {
            @Override
            public void onBitmapParseSuccess(Bitmap bitmap) {
                if (info.getIconBitmap() == null) { // 保存第一张小图标
                    info.setIconBitmap(bitmap);
                }
            }
        });
        BZFileUtils.deleteFile(tempGifPath);
        return true;
    }

    /**
     * Starts a fresh load on a new thread; listener calls come from that thread and later from the
     * Retrofit callback.
     */
    public void initResource(Context context, ParticleLoadListener listener) {
        BZLogUtil.d(TAG, "initResource");
        if (TextUtils.isEmpty(AppConfig.getInstance().particleDir)) {
            // This must be set before the loader starts, since every local particle path is built
            // from particleDir. The default is filesDir + "/particle".
            AppConfig.particleDir = context.getFilesDir().getAbsolutePath() + File.separator + "particle";
        }
        // A call made while a load runs returns without any listener call, so that caller's
        // listener never fires.
        if (initializing) {
            BZLogUtil.e(TAG, "initResourceIsRunning");
            return;
        }
        initializing = true;
        // Reset before the thread starts, so an earlier release does not block the new task's
        // server results.
        released = false;
        new Thread(new ResourceLoadTask(this, context, listener)).start();
    }

    /**
     * Synchronized on this, the same lock the task and callback take. The lists are cleared in
     * place, so a listener still holding them sees them empty.
     */
    public synchronized void releaseResource() {
        BZLogUtil.d(TAG, "releaseResource");
        released = true;
        particleInfos.clear();
        particleNames.clear();
        builtinNames.clear();
    }
}
