/*
 * Uploads one or more bitmaps to a cloud segmentation service and returns one mask bitmap per
 * input. segment checks each bitmap, shrinks it to JPEG and writes it to a temp file. uploadImages
 * then uploads the files in parallel, and their URLs become the image-segmenter params of a
 * CloudSegmentTask. After the task runs, the temp files are deleted and downloadAndDecode fetches
 * the masks in parallel. Static fields carry state between these steps, above all inputBitmaps,
 * which segment sets and the download tasks read, so the class holds one call's data at a time.
 */
package com.cydelor.cloud.segment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import algo.cloud.sdk.core.base.CloudAlgoTask;

import com.google.gson.Gson;
import com.cydelor.common.utils.bitmap.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSegment {
    private static final String TAG = "CloudSegment";
    /**
     * Size of the bitmap most recently passed to encodeBitmap, before scaling; each call
     * overwrites it.
     */
    private static int inputWidth = 0;
    private static int inputHeight = 0;
    /**
     * The array from the latest segment call; download task i reads inputBitmaps[i] to size mask
     * i, or returns it as the fallback.
     */
    private static Bitmap[] inputBitmaps = null;
    // 图片最大的值
    private static final int MAX_SIZE = 513;

    /**
     * 压缩Bitmap，改为JPEG 返回字节流 等待上传给算法
     *
     * @param bitmap 输入图片
     * @return 字节流
     */
    private static byte[] encodeBitmap(Bitmap bitmap) {
        // Stays null unless a scaled bitmap is created; the working copy is a separate mutable
        // ARGB_8888 bitmap, so scaling never touches the caller's bitmap.
        byte[] bytes = null;
        //压缩前的宽高
        Bitmap originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The size before scaling.
        inputWidth = originalBitmap.getWidth();
        inputHeight = originalBitmap.getHeight();

        int newWidth = inputWidth;
        int newHeight = inputHeight;

        // Quality 90 applies only when the image is shrunk; an image within MAX_SIZE, such as
        // 400x300, keeps its size and is encoded at 100.
        int quality = 90;
        //先改变大小，再满足MAX_SIZE 的限制
        if (inputWidth > inputHeight && inputWidth > MAX_SIZE) {
            Log.d(TAG, "compress image");
            // Landscape case: the long side becomes MAX_SIZE and the short side scales by the same
            // factor, truncated; 1024x768 gives 768*513/1024 = 384.75, so 513x384.
            float ratio = (float) inputHeight * MAX_SIZE / inputWidth;
            newHeight = (int) ratio;
            newWidth = MAX_SIZE;
        } else if (inputWidth < inputHeight && inputHeight > MAX_SIZE) {
            Log.d(TAG, "compress image");
            // Portrait mirror of the case above: 600x800 gives 600*513/800 = 384.75, so 384x513.
            float ratio = (float) inputWidth * MAX_SIZE / inputHeight;
            newWidth = (int) ratio;
            newHeight = MAX_SIZE;
        } else if (inputWidth == inputHeight && inputWidth > MAX_SIZE) {
            // A square over the limit becomes 513x513, since its side times 513 over itself is
            // 513.
            float ratio = (float) inputHeight * MAX_SIZE / inputWidth;
            newHeight = (int) ratio;
            newWidth = MAX_SIZE;
        } else {
            //控制压缩比例
            quality = 100;
        }
        //改变大小
        Bitmap compressBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
        // The scale above uses no filtering (last argument false); if no scaled bitmap comes back,
        // null bytes are returned.
        if (compressBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            bytes = stream.toByteArray();
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            compressBitmap.recycle();
        }

        return bytes;
    }

    /**
     * 解析返回地址，下载Mask Bitmap
     *
     * @param bodyRet 返回的地址
     * @return Bitmap数组
     */
    private static Bitmap[] downloadAndDecode(final CloudAlgoTask.Result bodyRet) {
        // A null result, a mask that does not decode or a task that throws gives null; a download
        // that returns nothing falls back to its input bitmap.
        if (bodyRet == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        ExecutorService pool = Executors.newCachedThreadPool();
        // One mask per entry of imageMasks; mask i is paired with inputBitmaps[i], so entries must
        // follow the order in which the images were sent.
        int size = bodyRet.imageMasks.size();
        Bitmap[] masks = new Bitmap[size];
        try {
            CompletionService<Bitmap> completionService =
                    new ExecutorCompletionService<Bitmap>(pool);
            List<Future<Bitmap>> futures = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                final int position = i;

                futures.add(completionService.submit(
                        new Callable<Bitmap>() {
                            public Bitmap call() throws Exception {
                                // Each entry, whatever type the list holds, is serialized to a
                                // JSON tree and its imageUrl field read as a string.
                                String url = new Gson().toJsonTree(bodyRet.imageMasks.get(position)).getAsJsonObject().get("imageUrl").getAsString();
                                Log.d(TAG, "imageUrl : " + url);
                                byte[] bytes = BitmapUtils.loadBytes(url);
                                Log.d(TAG, "end download image " + position);
                                //解码Bitmap
                                if (bytes != null) {
                                    Log.d(TAG, "end decode image " + position);
                                    // Decoded back to the size of its own input image.
                                    return BitmapUtils.decodeBitmap(bytes, inputBitmaps[position].getWidth(),
                                            inputBitmaps[position].getHeight());
                                }

                                return inputBitmaps[position];
                            }
                        }));
            }
            // Results are read in submission order through the futures list, not in completion
            // order, so masks[i] belongs to input i even when downloads finish out of order.
            for (int i = 0; i < futures.size(); i++) {
                Log.d(TAG, "====================");
                // 获取task的结果,没有结果的话会在这里阻塞等待
                Bitmap result = futures.get(i).get();
                Log.d(TAG, "任务result="+result.toString()+"获取到结果!");
                masks[i] = result;
            }
            Log.d(TAG,"list=" + size);
            Log.d(TAG,"getBitmapFromResult总耗时=" + (System.currentTimeMillis() - start));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on the early null return; downloads already started still
            // finish, but the pool takes no new tasks.
            pool.shutdown();
        }

        return masks;
    }

    /**
     * @param context 上下文
     * @param bitmaps 要分割的bitmap
     * @return Bitmap数组
     */
    public static Bitmap[] segment(Context context, Bitmap[] bitmaps) {
        // Set before any check, so a call that returns null early still replaces the previous
        // array.
        inputBitmaps = bitmaps;

        //创建任务
        CloudSegmentTask cloudTask = new CloudSegmentTask(context);
        cloudTask.prepare();


        if (context == null) {
            Log.e(TAG, "context is null");
            return null;
        }

        if (bitmaps == null) {
            Log.e(TAG, "input bitmap is null");
            return null;
        }
        // Holds the temp file path for each input by index and doubles as the cleanup list.
        String[] inputImages = new String[bitmaps.length];

        long timestamp = System.currentTimeMillis();
        for (int i = 0; i < bitmaps.length; i++) {

            Bitmap bitmap = bitmaps[i];
            if (bitmap == null) {
                Log.e(TAG, "input bitmap is null");
                // Only files already written are deleted: a null bitmap at index 2 passes a copy
                // of length 2 with paths 0 and 1.
                cloudTask.deleteFiles(Arrays.copyOf(inputImages, i));
                return null;
            }
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                Log.e(TAG, "input bitmap is bad.");
                cloudTask.deleteFiles(Arrays.copyOf(inputImages, i));
                return null;
            }
            // The file name joins the timestamp and the bitmap's generation id, so
            // the same Bitmap passed twice writes to one file.
            byte[] bytes = encodeBitmap(bitmap);
            // 要缓存为文件，然后通过file 上传
            String fileName = context.getFilesDir().getAbsolutePath() + "/temp" + timestamp + bitmap.getGenerationId() + ".jpg";
            // 缓存为文件
            cloudTask.saveToFile(bytes, fileName);
            inputImages[i] = fileName;
        }
        // 异步上传图片
        ArrayList<String> uploadFileUrl = new ArrayList<>(uploadImages(cloudTask, inputImages,context));
        // uploadImages stops at the first failed upload and returns what it has, so a short list
        // marks failure: with three files and the second upload failing it holds one URL, and all
        // three temp files are deleted.
        if (uploadFileUrl.size() != inputImages.length) {
            Log.e(TAG, "upload image failed");
            cloudTask.deleteFiles(inputImages);
            return null;
        }
        // 生成参数
        JSONArray segmentParams = new JSONArray();
        // Index i is the position in the upload list, which follows the input order.
        for (int i = 0; i < uploadFileUrl.size(); i++) {
            JSONObject params = new JSONObject();
            try {
                params.put("index", i);
                params.put("imgUrl", uploadFileUrl.get(i));
                segmentParams.put(params);
            } catch (JSONException e) {
                // A failed put leaves that entry out of segmentParams.
                e.printStackTrace();
            }
        }
        // 写入algorithm key image-segmenter
        cloudTask.putParam("image-segmenter", "segmentParams", segmentParams);

        //进行云端分割
        cloudTask.execute();
        // 获取结果
        CloudAlgoTask.Result bodyRet = (CloudAlgoTask.Result) cloudTask.getResult();
        // 删除本地缓存文件
        cloudTask.deleteFiles(inputImages);
        //通过解析结果链接地址拿到Bitmap
        return downloadAndDecode(bodyRet);
    }

    /**
     * Uploads each temp file on a pool thread with the shared task and returns the URLs in input
     * order; any exception ends collection and returns the partial list.
     */
    private static ArrayList<String> uploadImages(CloudSegmentTask task, String[] inputImages,Context context) {
        long start = System.currentTimeMillis();
        ExecutorService pool = Executors.newCachedThreadPool();

        ArrayList<String> uploadFileUrl = new ArrayList<>();
        try {
            CompletionService<String> completionService =
                    new ExecutorCompletionService<String>(pool);
            List<Future<String>> futures = new ArrayList<>();
            for (int i = 0; i < inputImages.length; i++) {
                final int position = i;

                futures.add(completionService.submit(
                        new Callable<String>() {
                            public String call() throws Exception {
                                return task.uploadFile(context, inputImages[position]);
                            }
                        }));
            }
            // Reading futures in submission order ties URL i to file i; a failed upload throws
            // ExecutionException here, skipping later results.
            for (Future<String> future : futures) {
                Log.d(TAG, "====================");
                // 获取task的结果,没有结果的话会在这里阻塞等待
                String result = future.get();
                Log.d(TAG, "任务result="+result+"获取到结果!");
                uploadFileUrl.add(result);
            }
            Log.d(TAG,"list="+uploadFileUrl);
            Log.d(TAG,"asyncUploadImage总耗时=" + (System.currentTimeMillis() - start));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Stops new work but does not cancel uploads still running.
            pool.shutdown();
        }
        return uploadFileUrl;
    }


}
