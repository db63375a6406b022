/*
 * Collects gallery options into a GalleryConfig through chained calls. Each start method then
 * parks that config in a static map, keyed by the current uptime in milliseconds, and launches an
 * activity that carries the key as the "uniquekey" extra. getRequest fetches the config by that
 * key and removeRequest drops it; nothing else in the code removes entries.
 */
package com.melnetor.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.version2.GalleryActivity;
import com.melnetor.gallery.version2.GalleryMultiActivity;

import java.util.HashMap;
import java.util.Map;

public class GalleryRequestBuilder<ResourceType> {
	private GalleryConfig request = null;
	private static Map<Long, GalleryConfig> pendingRequests = new HashMap<Long, GalleryConfig>();


	private GalleryRequestBuilder(GalleryConfig request){
		this.request = request;
	}
	
	/**
	 * Makes a fresh config with only maxCount set, and fixes the builder's type to PhotoInfo.
	 */
	public static GalleryRequestBuilder<PhotoInfo> of(int maxCount){
		GalleryConfig request = new GalleryConfig();
		request.maxCount = maxCount;
        return new GalleryRequestBuilder<PhotoInfo>(request);
	}
	
	/**
	 * Returns true only when the key held a non-null config.
	 */
	public static boolean removeRequest(Long id){
		boolean bsuccess = false;
		if(pendingRequests.remove(id) != null){
			bsuccess = true;
		}
		return bsuccess;
	}
	
	public static GalleryConfig getRequest(Long id){
		return pendingRequests.get(id);
	}
	
	public GalleryRequestBuilder<ResourceType> withoutCache(){
		request.showDate = false;
        return this;
	}
	
	/**
	 * Turns on showVideos and stores the item config under the "gallerycutout" extras key.
	 */
	public GalleryRequestBuilder<ResourceType> addCutout(GalleryConfig.ItemConfig config){
		request.showVideos = true;
		request.extras.put("gallerycutout", config);
		return this;
	}
	
	/**
	 * Two starts within the same millisecond get the same key, and the later config replaces the
	 * earlier one.
	 */
	public void start(Context context){
		long uniqueId = SystemClock.uptimeMillis();
		pendingRequests.put(uniqueId, request);

		Class clazz = null;
		if(request.showHeaders)
			clazz = GalleryMultiActivity.class;
		else
			clazz = GalleryActivity.class;
		Intent intent = new Intent(context, clazz);
		intent.putExtra("uniquekey", uniqueId);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
		// Activity.
		if (!(context instanceof Activity)) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public void startForResult(Context context, int requestCode, Class<? extends Activity> clazz){
		// This check runs before the config is registered, so a rejected call leaves no map entry.
		if (!(context instanceof Activity)) {
		    throw new IllegalArgumentException("context must be Activity instance !!!");
		}
		long uniqueId = SystemClock.uptimeMillis();
		pendingRequests.put(uniqueId, request);
		
		Intent intent = new Intent(context, clazz);
		intent.putExtra("uniquekey", uniqueId);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	public void startWithClass(Context context, Class<? extends Activity> clazz){
		long uniqueId = SystemClock.uptimeMillis();
		pendingRequests.put(uniqueId, request);
		
		Intent intent = new Intent(context, clazz);
		intent.putExtra("uniquekey", uniqueId);
		if (!(context instanceof Activity)) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public GalleryRequestBuilder<ResourceType> setCallback(IntentFactory<ResourceType> intentFactory){
		request.intentFactory = intentFactory;
	    return this;
	}

}
