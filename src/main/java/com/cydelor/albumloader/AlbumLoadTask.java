/*
 * Runs the media scan off the main thread and reports progress to an optional listener.
 * onPreExecute calls onLoadStart on the UI thread. doInBackground builds the folder list with
 * AlbumScanner on a worker thread. onPostExecute then passes that list to deliverResult, which
 * calls onLoadFinish.
 */
package com.cydelor.albumloader;

import android.content.Context;
import android.os.AsyncTask;

import com.cydelor.bean.AlbumFile;
import com.cydelor.bean.AlbumFolder;

import java.util.ArrayList;

public class AlbumLoadTask extends AsyncTask<ArrayList<AlbumFile>, Void, ArrayList<AlbumFolder>> {

    private Context context;
    private AlbumLoadListener listener;
    private boolean includeVideos;

    public AlbumLoadTask(Context context, AlbumLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<AlbumFolder> result) {
        deliverResult(result);
    }

    /**
     * Protected and non-final, so a subclass can override how the list reaches the listener. With
     * a null listener the result is dropped.
     */
    protected void deliverResult(ArrayList<AlbumFolder> result) {
        if (listener != null) {
            listener.onLoadFinish(result);
        }
    }

    @SafeVarargs
    @Override
    protected final ArrayList<AlbumFolder> doInBackground(ArrayList<AlbumFile>... params) {
        // The scanner gets this task's Context and its includeVideos flag.
        AlbumScanner scanner = new AlbumScanner(context, includeVideos);
        return scanner.buildAlbums();
    }

    public interface AlbumLoadListener {
        void onLoadStart();

        void onLoadFinish(ArrayList<AlbumFolder> result);
    }
}
