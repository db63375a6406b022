package com.melnetor.gallery;

import android.content.Context;
import android.os.AsyncTask;

import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.gallery.data.PhotoInfo;
import com.cydelor.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the gallery buckets. LoadBucketsTask fills them, and registered listeners
 * are told when a load ends.
 */
public class GalleryDataManager {

	private static GalleryDataManager sInstance;

	private ArrayList<OnBucketsLoadedListener> listeners = null;
	//全部
	private List<BucketInfo> buckets = null;
	
	// bit 0x1: load images, bit 0x10: load videos
	private int flags = 17;
	private Context appContext = null;
	
	/**
	 * Only the application context is kept, so the singleton never holds on to an Activity.
	 */
	private GalleryDataManager(Context context){
		appContext = context.getApplicationContext();
		listeners = new ArrayList<OnBucketsLoadedListener>();
	}
	
	/**
	 * The first caller's context is the one kept. Contexts passed on later calls are ignored.
	 */
	public static GalleryDataManager getInstance(Context context){
		if (sInstance == null) {
			sInstance = new GalleryDataManager(context);
		}
		return sInstance;
	}

	//当加载完成时回调
	public interface OnBucketsLoadedListener{
		void onBucketsLoaded(GalleryDataManager manager);
	}
	
	public void addListener(OnBucketsLoadedListener listener){
		if(listener == null || !listeners.contains(listener))
			listeners.add(listener);
	}
	
	public BucketInfo findBucketById(int id){
		if(buckets == null)
			return null;
		for(BucketInfo bucket:buckets){
			if(id == bucket.bucketId){
				return bucket;
			}
		}
		
		return null;
	}
	
	public BucketInfo getAllBucket(){
		if(buckets == null)
			return null;
		
		BucketInfo allBucket = null;
		for (BucketInfo bucket : buckets) {
			// -4097 is the id of the bucket holding all media
			if (bucket.bucketId == -4097) {
				allBucket = bucket;
				break;
			}
		}
		
		return allBucket;
	}
	
	public List<BucketInfo> getBuckets() {
		return buckets;
	}

	private class LoadBucketsTask extends AsyncTask<Void, Void, Object>{

		// Runs after loading: notifies the listeners
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			buckets = (List<BucketInfo>) result;
			
			for(OnBucketsLoadedListener listener:new ArrayList<OnBucketsLoadedListener>(listeners)){
				if(listener != null)
					listener.onBucketsLoaded(sInstance);
			}
		}

		// Background work: loads the buckets
		@Override
		protected Object doInBackground(Void... params) {
			Logger.begin("bug");
			// Filled locally and handed to the main thread in onPostExecute, so getBuckets()
			// never returns a list that is still being filled.
			List<BucketInfo> buckets = new ArrayList<BucketInfo>();
			
			// Keyed by bucket id, and both loaders below fill this same map. HashMap order leaves
			// the order of the buckets after the all-media bucket unspecified.
			Map<Integer, BucketInfo> bucketsById = new HashMap<Integer, GalleryUtil.BucketInfo>();
			BucketInfo allBucketInfo = new BucketInfo();
			
			if((flags & 1) != 0)
				GalleryUtil.loadImageBuckets(appContext, bucketsById, allBucketInfo);
			
			if((flags & 0x10) != 0)
				GalleryUtil.loadVideoBuckets(appContext.getContentResolver(), bucketsById, allBucketInfo);

			// Collections.sort uses the legacy merge sort
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

			// compareTo puts the newest dateTaken first, so the cover taken below is the most
			// recent item.
			Collections.sort(allBucketInfo.photos);
			if(!allBucketInfo.photos.isEmpty()){
				PhotoInfo photo = allBucketInfo.photos.get(0);
				if(photo != null)
					allBucketInfo.coverPath = photo.getPath();
			}
			
			// The all-media bucket is always the first entry of buckets.
			buckets.add(allBucketInfo);
			
			for(Map.Entry<Integer, BucketInfo> entry : bucketsById.entrySet()){
				BucketInfo bucket = entry.getValue();
				
				Collections.sort(bucket.photos);
				PhotoInfo photo = bucket.photos.get(0);
				if(photo != null){
					bucket.coverPhoto = photo;
					bucket.coverPath = photo.getPath();
				}
				
				buckets.add(bucket);
			}
			Logger.end("bug");
			return buckets;
		}
		
	}
	
	/**
	 * load all bucket info in the background;
	 * flags choose whether images and/or videos are loaded
	 */
	public void loadBuckets() {
		// Every call creates a new LoadBucketsTask.
		new LoadBucketsTask().execute(new Void[0]);
	}
	
	/** 
	 * clear call back
	 */
	public void clearListeners() {
		listeners.clear();
	}
	
	
	public void removeListener(OnBucketsLoadedListener listener) {
		listeners.remove(listener);
	}
	

	/**
	 * Read on the next loadBuckets(). For example, 1 loads images only, 0x10 loads videos only,
	 * and 17 (0x11) loads both, as the default does.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
}
