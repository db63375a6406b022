/*
 * Keeps an editing history of bitmap snapshots in a BitmapCache keyed by position. currentIndex
 * marks the current snapshot and historySize counts the valid ones; one shared instance is created
 * lazily.
 */
package com.cydelor.support;

import android.content.Context;
import android.graphics.Bitmap;

public class EditorHistoryManager {
    private static EditorHistoryManager instance = null;

    private BitmapCache historyCache = null;

    private int currentIndex = -1;

    private int historySize = 0;

    public static EditorHistoryManager getInstance(Context context){
        if(instance == null){
            // The first caller's context builds the cache; contexts passed later are ignored.
            instance = new EditorHistoryManager(context);

        }
        return instance;
    }


    private EditorHistoryManager(Context context){
        historyCache = new BitmapCache(context, "EditorHistory");
    }

    public void addBitmap(Bitmap bitmap){
        currentIndex++;
        historyCache.save(currentIndex, bitmap);
        // Example: index 2 with size 5 becomes index 3 with size 4, so the entries after the new
        // one fall out of the redo range.
        historySize = currentIndex + 1;
    }

    public boolean canRedo(){
        return currentIndex < historySize - 1;
    }

    /**
     * 获取一份图片快照
     * @param refresh 传 true，获取原首次编辑图片快照；传 false，获取当前图片快照
     * @return 图片快照。异常时返回 null
     */
    public Bitmap getSnapshot(boolean refresh){
        try {
            return refresh ? historyCache.load(0) : historyCache.load(currentIndex);
        } catch (OutOfMemoryError ee) {
            return null;
        } catch (Exception e){
            return null;
        }
    }

}
