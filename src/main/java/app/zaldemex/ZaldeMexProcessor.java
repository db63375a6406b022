/*
 * Runs a batch of bitmaps through the cloud style filter and returns the styled images. applyStyle
 * records the inputs; requestStyledImages then compresses each input to a temp JPEG, uploadImages
 * uploads the files in parallel, and the URLs and style go into one algorithm request.
 * fetchBitmaps downloads each styled image in parallel and decodes it to the size of its input.
 * The static fields are shared across calls, so fetchBitmaps sizes its results by whichever array
 * applyStyle stored last.
 */
package app.zaldemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import algo.cloud.sdk.core.base.CloudAlgoTask;
import app.cloudalgo.AlgoUtils;
import app.cloudalgo.SizeUtils;

import com.google.gson.Gson;
import com.cydelor.common.utils.bitmap.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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

/**
 * Static fields carry the input array from applyStyle into the download tasks of fetchBitmaps;
 * compressBitmap records the last input's size.
 */
public class ZaldeMexProcessor {
    private static int imageWidth;
    private static int imageHeight;
    private static Bitmap[] sourceBitmaps;

    /**
     * Returns JPEG bytes of the bitmap, scaled down when it exceeds the length limit from
     * SizeUtils.getMaxLength: the longer side may reach twice that limit and the shorter side the
     * limit itself. Returns null when the copy fails or either side is not positive.
     */
    private static byte[] compressBitmap(Context context, Bitmap bitmap) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        // Each call overwrites these with the size of the last input compressed.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        byte[] bytes = null;
        if (imageHeight > 0 && imageWidth > 0) {
            int quality = 100;
            int maxLen = SizeUtils.getMaxLength(context);
            float maxnum = 2f;
            // maxLen cancels out, so maxRatio is always 2: the aspect ratio at which the long-side
            // cap and the short-side cap bind together.
            float maxRatio = maxnum * maxLen / maxLen;
            int newWidth = imageWidth;
            int newHeight = imageHeight;
            // With maxLen 1000, a 4000x1000 image has ratio 4 > 2, so its width caps at 2000 and
            // its height becomes 500. A 3000x2000 image has ratio 1.5, so its height caps at 1000
            // and its width becomes 1500.
            if (imageWidth > imageHeight) {
                if (imageWidth > maxnum * maxLen || imageHeight > maxLen) {
                    Log.d("ZaldeMex", "compress image");
                    quality = 90;
                    float ratio = imageWidth * 1f / imageHeight;
                    if (ratio > maxRatio) {
                        newWidth = (int) (maxnum * maxLen);
                        newHeight = (int) (newWidth * 1f / ratio);
                    } else {
                        newHeight = maxLen;
                        newWidth = (int) (newHeight * ratio);
                    }
                }
            } else {
                // Portrait and square images follow the same rule with the sides swapped; with
                // maxLen 800, a 1000x1000 image exceeds the short-side cap, has ratio 1 and
                // becomes 800x800.
                if (imageHeight > maxnum * maxLen || imageWidth > maxLen) {
                    Log.d("ZaldeMex", "compress image");
                    quality = 90;
                    float ratio = imageHeight * 1f / imageWidth;
                    if (ratio > maxRatio) {
                        newHeight = (int) (maxnum * maxLen);
                        newWidth = (int) (newHeight * 1f / ratio);
                    } else {
                        newWidth = maxLen;
                        newHeight = (int) (newWidth * ratio);
                    }
                }
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            // Quality stays 100 unless a cap applied or AlgoUtils.getBitmapSize reports more than
            // 1024*1024 for the scaled bitmap, in which case it drops to 90.
            if (AlgoUtils.getBitmapSize(scaledBitmap) > 1024 * 1024) {
                Log.d("ZaldeMex", "compress image");
                quality = 90;
            }

            if (scaledBitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                bytes = os.toByteArray();
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                scaledBitmap.recycle();
            }

        }

        return bytes;
    }

    /**
     * Stores the inputs in sourceBitmaps, which the download tasks in fetchBitmaps index by
     * position, then runs the filter. Returns null when validation, compression or upload fails or
     * the request yields no result.
     */
    public static Bitmap[] applyStyle(Context context, final Bitmap[] inputBitmapArr, String style) {
        sourceBitmaps = inputBitmapArr;
        final long startTime = System.currentTimeMillis();
        Bitmap[] resource = runFilter(context, inputBitmapArr, style);
        long stopTime = System.currentTimeMillis();
        return resource;
    }

    /**
     * Validates and compresses every input and saves each to a temp file. It then uploads them,
     * sends one request listing the URLs by index, and deletes the temp files before turning the
     * result into bitmaps. A null context, a null or zero-sized input, or a failed compression
     * returns null at once; the files saved so far are deleted before an input fails.
     */
    private static Bitmap[] requestStyledImages(Context context, final Bitmap[] inputBitmapArr, String style) {
        if (context == null) {
            Log.e("ZaldeMex", "context is null");
            return null;
        }

        ZaldeMexAlgoRequest algoRequest = new ZaldeMexAlgoRequest(context);
        algoRequest.prepare();

        // 图片压缩和上传image、style以及参数
        long currentTimeMillis = System.currentTimeMillis();
        String tempPath;

        String[] uploadImageArr = new String[inputBitmapArr.length];
        for (int i = 0; i < inputBitmapArr.length; i++) {
            final Bitmap inputBitmap = inputBitmapArr[i];
            if (inputBitmap == null) {
                Log.e("ZaldeMex", "input bitmap is null");
                algoRequest.deleteFiles(uploadImageArr);
                return null;
            }
            Log.e("ZaldeMex", "getGenerationId:" + inputBitmap.getGenerationId());
            if (inputBitmap.getWidth() <= 0 || inputBitmap.getHeight() <= 0) {
                Log.e("ZaldeMex", "input bitmap is bad.");
                algoRequest.deleteFiles(uploadImageArr);
                return null;
            }

            byte[] compressBitmap = compressBitmap(context, inputBitmap);
            if (compressBitmap == null) {
                algoRequest.deleteFiles(uploadImageArr);
                return null;
            }
            // The path joins the batch start time and the bitmap's generation id under the app's
            // files directory.
            tempPath = context.getFilesDir().getAbsolutePath() + "/temp" + currentTimeMillis + inputBitmap.getGenerationId() + ".jpg";
            algoRequest.saveToFile(compressBitmap, tempPath);

            uploadImageArr[i] = tempPath;

        }
        Log.d("ZaldeMex", "总耗时=" + (System.currentTimeMillis() - currentTimeMillis));

        List<String> imageUrls = uploadImages(algoRequest, uploadImageArr, context);
        List<String> bitmapUrlList = new ArrayList<>(imageUrls);

        JSONArray jsonArr = new JSONArray();
        CloudAlgoTask.Result result = null;
        // An empty URL list, or a failed upload (a list shorter than the inputs), skips the request,
        // leaves result null and makes this method return null.
        if (!bitmapUrlList.isEmpty() && bitmapUrlList.size() == uploadImageArr.length) {
            // Each entry pairs an upload position with its URL, for example
            // {"index":0,"imgUrl":...}, so the request lists images in input order.
            for (int i = 0; i < bitmapUrlList.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("index", i);
                    json.put("imgUrl", bitmapUrlList.get(i));
                    jsonArr.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject params = new JSONObject();
            try {
                params.put("style", style);
                params.put("requestUrls", jsonArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stored under the "art-filter" and "styleParams" keys, which
            // ZaldeMexAlgoRequest.createCall reads back.
            algoRequest.putParam("art-filter", "styleParams", params);

            algoRequest.prepareRequest();

            // 执行算法
            currentTimeMillis = System.currentTimeMillis();

            result = (CloudAlgoTask.Result) algoRequest.execute();
        }
        Log.d("ZaldeMex", "请求艺术滤镜接口总耗时=" + (System.currentTimeMillis() - currentTimeMillis));
        // Temp files are deleted whether or not the request ran.
        algoRequest.deleteFiles(uploadImageArr);

        Log.d("ZaldeMex", "network filter success");

        return fetchBitmaps(result);
    }

    /**
     * Downloads the styled image for each entry in result.data in parallel and returns null for a
     * null result. Each entry's responseUrls.styleUrl is fetched and decoded to the width and
     * height of the input at the same index.
     */
    private static Bitmap[] fetchBitmaps(CloudAlgoTask.Result result) {
        if (result == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ExecutorService executor = Executors.newCachedThreadPool();
        int size = result.data.size();
        Bitmap[] bitmapArr = new Bitmap[size];
        try {
            CompletionService<Bitmap> completionService = new ExecutorCompletionService<>(executor);
            List<Future<Bitmap>> futureList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                final int index = i;
                futureList.add(completionService.submit(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() throws Exception {
                        // Gson turns the data entry into a JSON tree so the nested
                        // responseUrls.styleUrl string can be read; a missing field throws and
                        // fails this task.
                        String styleUrl = new Gson().toJsonTree(result.data.get(index)).getAsJsonObject()
                                .getAsJsonObject("responseUrls").get("styleUrl").getAsString();
                        Log.d("ZaldeMex", "styleUrl : " + styleUrl);
                        byte[] styleImageArr = BitmapUtils.loadBytes(styleUrl);
                        Log.d("ZaldeMex", "end download image " + index);
                        if (styleImageArr != null) {
                            Log.d("ZaldeMex", "end decode image " + index);
                            // Needs at least as many entries in sourceBitmaps as in result.data,
                            // since both are read at the same index.
                            return BitmapUtils.decodeBitmap(styleImageArr, sourceBitmaps[index].getWidth(),
                                    sourceBitmaps[index].getHeight());
                        }
                        // download failed: fall back to the original input
                        return sourceBitmaps[index];
                    }
                }));
            }

            // Futures are read in submission order, not completion order, so slot i always holds
            // the image for entry i; the completion service's queue is never polled.
            for (int i = 0; i < futureList.size(); i++) {
                Log.d("ZaldeMex", "====================");
                Bitmap futureResult = futureList.get(i).get();
                Log.d("ZaldeMex", "任务result=" + futureResult + "获取到结果!");
                bitmapArr[i] = futureResult;
            }
            Log.d("ZaldeMex", "list=" + size);
            Log.d("ZaldeMex", "getBitmapFromResult总耗时=" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // shutdown lets running tasks finish but accepts no new ones, so the cached pool's
            // threads can exit.
            executor.shutdown();
        }
        return bitmapArr;
    }

    private static Bitmap[] runFilter(Context context, final Bitmap[] inputBitmapArr, String style) {
        return requestStyledImages(context, inputBitmapArr, style);
    }

    /**
     * Uploads every temp file in parallel and returns the resulting URLs in input order. If any
     * upload throws, collection stops, and requestStyledImages reads the shorter list as a
     * failure.
     */
    private static ArrayList<String> uploadImages(ZaldeMexAlgoRequest algoRequest, String[] uploadImageArr, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        ExecutorService executor = Executors.newCachedThreadPool();
        ArrayList<String> imageUrlList = new ArrayList<>();
        try {
            CompletionService<String> completionService = new ExecutorCompletionService<>(executor);
            List<Future<String>> futureList = new ArrayList<>();
            for (int i = 0; i < uploadImageArr.length; i++) {
                final int index = i;
                futureList.add(completionService.submit(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return algoRequest.uploadFile(context, uploadImageArr[index]);
                    }
                }));
            }

            for (Future<String> future : futureList) {
                Log.d("ZaldeMex", "====================");
                String s = future.get();
                Log.d("ZaldeMex", "任务result=" + s + "获取到结果!");
                imageUrlList.add(s);
            }
            Log.d("ZaldeMex", "list=" + imageUrlList);
            Log.d("ZaldeMex", "asyncUploadImage总耗时=" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
        return imageUrlList;
    }

}
