package com.cydelor.justshot.fresbo.async;

/**
 * The app's async task: work in doInBackground, result in onPostExecute on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
