/*
 * Turns MediaStore rows into gallery data. The static loaders fill BucketInfo albums with images
 * or mp4 videos, and buildPhotoList turns a photo list into a display list with day headers, an
 * optional camera entry and ad entries. Day headers get their text from formatDate on the
 * singleton that getInstance builds. Both loaders keep the media _id in a PhotoInfo's width and
 * the bucket id in its height.
 */
package com.melnetor.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;

import com.melnetor.gallery.data.CameraTypeInfo;
import com.melnetor.gallery.data.DateInfo;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.data.VideoInfo;
import com.melnetor.gallery.version2.GalleryItemFactory;
import com.cydelor.gallery.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class GalleryUtil{
	public static GalleryUtil instance;
	private Context appContext;

	/**
	 * Runs only from getInstance when no instance exists yet; opening the file cache creates the
	 * thumbnails directory under the app cache dir if it is missing.
	 */
	private GalleryUtil(Context context){
		appContext = context;
		new LruCache<String, Bitmap>(1024 * 1024 * 4){ // entry sizes are counted in kilobytes
		    @Override
		    protected int sizeOf(String key, Bitmap bitmap) {
		        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		    }
		};
		File cacheDir = LruFileCache.getCacheFile(context, "thumbnails");
        LruFileCache.open(context, cacheDir, 10 * 1024 * 1024 * 2);
	}
	
	/**
	 * An album. addPhoto keeps count equal to photos.size(); code that adds to photos directly
	 * must set count itself, as the image loader does.
	 */
	public static class BucketInfo implements Parcelable{
		public int bucketId = -1;
		public String displayName="" ;
		public int count;
		public String coverPath = "";
		public List<PhotoInfo> photos;
		public PhotoInfo coverPhoto;
		
		public BucketInfo(){
			photos = new ArrayList<PhotoInfo>();
			count = 0;
		}
		
		/**
		 * Skips a photo that equals one already held, so the same entry is never listed twice; a
		 * null list is created first.
		 */
		public void addPhoto(PhotoInfo photo){
			if(photos == null) photos = new ArrayList<PhotoInfo>();
			if(!photos.contains(photo))
				photos.add(photo);
			count = photos.size();
		}
		
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        	dest.writeInt(bucketId);
        	dest. writeInt(count);
        	dest.writeString(displayName);
        	dest.writeString(coverPath);
        	dest.writeList(photos);
        }
        public static final Parcelable.Creator<BucketInfo> CREATOR = new Parcelable.Creator<BucketInfo>() {
            @Override
            public BucketInfo createFromParcel(Parcel in) {
                return new BucketInfo(in);
            }

            @Override
            public BucketInfo[] newArray(int size) {
                return new BucketInfo[size];
            }
        };

        /**
         * Reads in the same order writeToParcel writes; changing one order without the other
         * shifts every later field. PhotoInfo's class loader lets readList rebuild the elements.
         */
        public BucketInfo(Parcel in) {
        	bucketId = in.readInt();
        	count = in.readInt();
        	displayName = in.readString();
        	coverPath = in.readString();
        	photos = new ArrayList<PhotoInfo>();
        	in.readList(photos, PhotoInfo.class.getClassLoader());
        }

		@Override
		public int describeContents() {
			return 0;
		}
	}
	
	/**
	 * Upper-cases only the first character, so "today" becomes "Today". An empty string makes
	 * substring throw and is returned unchanged, and so is null.
	 */
	public static String capitalize(String str) {
        try {
            return str.substring(0, 1).toUpperCase() + str.substring(1);

        } catch (Exception e) {
        }
        return str;
    }
	
	/**
	 * photoList must not be null. counts is the running sum of getViewType() over every item added
	 * so far. The camera and ad entries are placed by comparing their position values against it.
	 * With a null galleryRequest, no camera entry or ads are added.
	 */
	public static ArrayList<PhotoInfo> buildPhotoList(GalleryConfig galleryRequest,
			Context context, List<PhotoInfo> photoList) {
		boolean showPhotos = galleryRequest != null ? galleryRequest.showPhotos : false;
		GalleryItemFactory adItem = null;
		
		ArrayList<PhotoInfo> newPhotoList = new ArrayList<PhotoInfo>();
		long previousDate = 0;
		PhotoInfo dateItem = null;
		int counts = 0;

		// With no photos there are no headers, so the camera entry (when showPhotos is set) goes
		// first and every ad is appended whatever its position value.
		if(photoList.isEmpty()){
			if(showPhotos) {
				dateItem = new CameraTypeInfo(); 
				newPhotoList.add(0, dateItem);
				counts += dateItem.getViewType();
			}
			
			if(galleryRequest!=null){
				for(GalleryItemFactory item : galleryRequest.adItems) {
					adItem = item;
					dateItem = adItem.getPhotoInfo();
					if(dateItem != null) newPhotoList.add(dateItem);
				}
			}
			return newPhotoList;
		}
		
		for(PhotoInfo photoItem : photoList){
			long date = photoItem.dateTaken;
			// dateTaken is in seconds, hence the multiplication by 1000 for formatDate.
			// previousDate starts at 0, so the first photo gets a header unless it falls on the
			// local day of epoch second 0.
			if(!isSameDay(previousDate, date)){
				DateInfo dateInfo = new DateInfo(date);
				dateInfo.setTitle(getInstance(context).formatDate(date * 1000));
				newPhotoList.add(dateInfo);
				counts += dateInfo.getViewType();
			
				// The camera entry follows a header only when the running count is exactly 3 at
				// that point; a count that skips past 3 adds none.
				if(showPhotos && 3 == counts) {
					dateItem = new CameraTypeInfo(); 
					newPhotoList.add(dateItem);
					counts += dateItem.getViewType();
				}
			
				if(galleryRequest!=null){
					for(GalleryItemFactory item : galleryRequest.adItems) {
						// An ad is inserted each time counts equals its getViewType() right after
						// a header or a photo, so ad positions are measured in accumulated
						// view-type units, not list indices.
						if(counts == item.getViewType()){
							adItem = item;
							dateItem = adItem.getPhotoInfo();
							if(dateItem!= null)
								newPhotoList.add(dateItem);
						}
					}
				}
				
				previousDate = date;
			}

			newPhotoList.add(photoItem);
			counts += photoItem.getViewType();
			
			if(galleryRequest!=null){
				for(GalleryItemFactory item : galleryRequest.adItems) {
					if(counts == item.getViewType()){
						adItem = item;
						dateItem = adItem.getPhotoInfo();
						if(dateItem!= null)
							newPhotoList.add(dateItem);
					}
				}
			}
		}

		if(galleryRequest!=null){
			for(GalleryItemFactory item : galleryRequest.adItems) {
				// Ads whose position was never reached (counts below it) are appended at the
				// end.
				if(counts < item.getViewType()) {
					adItem = item;
					dateItem = adItem.getPhotoInfo();
					if(dateItem != null) newPhotoList.add(dateItem);
				}
			}
		}
		
		return newPhotoList;
	}
	
	public static boolean isVideo(PhotoInfo photo) {
	    return photo != null && photo.getMediaType() == 8;
	}
	
    /**
     * Takes seconds, scales both values to milliseconds and compares local calendar days. In a UTC
     * default zone, 86400 and 86399 give days 1 and 0, so they count as different days although
     * they are one second apart.
     */
    public static boolean isSameDay(long d1, long d2) {
    	long offset = d1 - d2;
    	if (offset >= UTIL_ONE_DAY || offset <= -UTIL_ONE_DAY) return false;
        return toEpochDay(d1 * 1000) == toEpochDay(d2 * 1000);
    }
    
    private final static long UTIL_ONE_DAY = 24 * 60 * 60 * 1000;
    
    /**
     * Calculates number of days stored in given milliseconds
     */
    private static long toEpochDay(long timeMillis) {
        // Adding the zone offset moves the day boundary to local midnight. At UTC+2, 79,200,000 ms
        // becomes 86,400,000 and falls in day 1.
        return (timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / UTIL_ONE_DAY;
    }
	
	/**
	 * Only the first context passed is kept; later calls get that instance whatever context they
	 * pass.
	 */
	public static GalleryUtil getInstance(Context context){
		if(instance == null)
			instance = new GalleryUtil(context);
		return instance;
	}

	/**
	 * A per-day cache for formatDate. todayDate marks the day the strings were built, and the text
	 * fields hold its parts and yesterday's date. languageCode is set once, from the first call's
	 * locale.
	 */
	Date createdDate = new Date(System.currentTimeMillis());
	String todayDate = null;
	String yearText = null;
	String monthText = null;
	String dayText = null;
	String todayText = null;
	String yesterdayText = null;
	String languageCode=null;
	/**
	 * time is in milliseconds. Returns the today or yesterday string resource, or else the date
	 * formatted with the current-year or other-year pattern resource and capitalized.
	 */
	public String formatDate(long time) {
		final Resources res = appContext.getResources();
		Configuration cfg=res.getConfiguration();
		Locale loc = null;
		// On N and later, uses the first configured locale, falling back to the default when the
		// list is empty or its first entry is null; older releases read cfg.locale.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if(cfg.getLocales().size() != 0){
				loc=cfg.getLocales().get(0);
				loc=loc == null ? Locale.getDefault() : loc;
			}else{
				loc = Locale.getDefault();
			}
		}else{
			loc=cfg.locale;
			loc=loc == null ? Locale.getDefault() : loc;
		}
		
		// These strings are computed from createdDate and computed again once the current day
		// differs from todayDate, so "today" moves at midnight.
		SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", loc);
		Date now = new Date(System.currentTimeMillis());
		if(TextUtils.isEmpty(todayDate) || !todayDate.equals(todayFormat.format(now))){
			this.createdDate = now;
			todayDate = todayFormat.format(this.createdDate);
			yearText = null;
			monthText = null;
			dayText = null;
			todayText = null;
			yesterdayText = null;
		}
		if(TextUtils.isEmpty(languageCode))
			languageCode = loc.getLanguage();
		
		// Each part is rebuilt only when empty, which happens right after the day-change reset
		// above. todayText ends up the same yyyy-MM-dd string as todayDate.
		if(TextUtils.isEmpty(yearText))
			yearText = todayDate.split("-")[0];
		if(TextUtils.isEmpty(monthText))
			monthText = todayDate.split("-")[1];
		if(TextUtils.isEmpty(dayText))
			dayText = todayDate.split("-")[2];
		if(TextUtils.isEmpty(todayText))
			todayText = yearText + "-" + monthText + "-" + dayText;
		if(TextUtils.isEmpty(yesterdayText))
			yesterdayText = new SimpleDateFormat("yyyy-MM-dd", loc).format(new Date(createdDate.getTime() - UTIL_ONE_DAY));
		
		// From here on, createdDate is this local variable for the requested time, not the field.
		Date createdDate = new Date(time);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simFormat.format(createdDate);
		
		String label = "";
		String dateFormat=null;
		if(todayText.equals(date)){
			label = res.getString(R.string.gallery_today);
		}else if(yesterdayText.equals(date)){
			final String yesterday = appContext.getString(R.string.gallery_yesterday);
			label = yesterday;
		}else if(yearText.equals(date.split("-")[0])){
			dateFormat = appContext.getString(R.string.gallery_currYear_format_str);
			SimpleDateFormat sim = new SimpleDateFormat(dateFormat, loc);
			label = capitalize(sim.format(createdDate));
			// For Portuguese, the weekday suffix "-feira" is removed, so "Segunda-feira" reads
			// "Segunda".
			if(languageCode.equalsIgnoreCase("pt")){
				label = label.replace("-feira", "");
			}
		}else{
			dateFormat = appContext.getString(R.string.gallery_otherYear_format_str);
			SimpleDateFormat sim = new SimpleDateFormat(dateFormat, loc);
			label = capitalize(sim.format(createdDate));
			if(languageCode.equalsIgnoreCase("pt")){
				label = label.replace("-feira", "");
			}
		}
		// Reached only for the pattern cases: an empty result is formatted again without
		// capitalizing. An empty today or yesterday resource stays empty because dateFormat is
		// null there.
		if(TextUtils.isEmpty(label)){
			if(dateFormat != null){
				SimpleDateFormat sim = new SimpleDateFormat(dateFormat, loc);
				label = sim.format(createdDate);
			}
		}
		
		return label;
	}
    
    /**
     * Returns the albums with the all-photos album first, reading images newest first. Null
     * arguments are replaced by fresh objects. If the query throws SQLiteException or returns
     * null, an empty list is returned.
     */
    public static List<BucketInfo> loadImageBuckets(Context context, Map<Integer, BucketInfo> allImageBuckets, BucketInfo bucketInfo){
    	ContentResolver resolver = context.getContentResolver();
    	List<BucketInfo> lstBuckets = new ArrayList<BucketInfo>();
    	Cursor cursor = null;
    	try{
	    	cursor = resolver.query(
	    			 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	    			 IMAGE_PROJECTION, "mime_type like ?", new String[] {"image/%"}, MediaStore.Images.Media.DATE_ADDED +" DESC");
    	}catch(SQLiteException e){
    		e.printStackTrace();
    	}
        if(cursor == null){
        	try{cursor.close();}catch(Exception e){}
            return lstBuckets;
        }
        
        int allcount = cursor.getCount();
        // A map passed in by the caller is written into and keeps albums across calls. An album
        // found there is reused and its photos are loaded again.
        Map<Integer, BucketInfo> buckets = allImageBuckets;
        if(buckets == null)
        	buckets = new HashMap<Integer, BucketInfo>();
        cursor.moveToFirst();
        BucketInfo allPhotoBucket = bucketInfo;
        if(allPhotoBucket == null)
        	allPhotoBucket = new GalleryUtil.BucketInfo();
        // On every call the all-photos album gets id -4097, a new photo list and the total row
        // count as its count. A coverPath it already has is kept; otherwise it becomes the newest
        // image's path.
        allPhotoBucket.displayName = context.getResources().getString(R.string.gallery_string_allphoto_bucketname);
        allPhotoBucket.bucketId = -4097;
        allPhotoBucket.photos = new ArrayList<PhotoInfo>();
        allPhotoBucket.count = allcount;
        for(int i = 0; i < allcount; i++){
        	PhotoInfo photoInfo = new PhotoInfo();
        	// _data, date_added, _id, bucket_id, bucket_display_name, _display_name, _size, mime_type
        	// 0        1          2      3            4                   5            6        7
        	String filePath = cursor.getString(0);//_data
            photoInfo.path = filePath;
            photoInfo.dateTaken = cursor.getLong(1);//date_added
            photoInfo.width = cursor.getInt(2);//_id
            int bucketId = cursor.getInt(3);//bucket_id
            photoInfo.height = bucketId;
            String bucketDisplayName = cursor.getString(4);//bucket_display_name
            photoInfo.title = cursor.getString(5);//_display_name
            long size = cursor.getLong(6);//_size
            String mime_type = cursor.getString(7);
            photoInfo.size = size;
            photoInfo.mimeType = mime_type;

            // First sighting of a bucket in this call: the album takes the newest image as its
            // cover and is appended in order of first appearance.
            if(!buckets.containsKey(bucketId)){
            	BucketInfo bucketinfo = new BucketInfo();
            	bucketinfo.displayName = bucketDisplayName;
            	bucketinfo.bucketId = bucketId;
            	bucketinfo.coverPath = filePath;
            	bucketinfo.photos = new ArrayList<PhotoInfo>();
            	bucketinfo.photos.add(photoInfo);
            	bucketinfo.count = bucketinfo.photos.size();
            	buckets.put(bucketId, bucketinfo);
            	lstBuckets.add(bucketinfo);
            } else {
            	// The album is taken out of the map and put back with the new photo. If it was
            	// already listed in this call, it goes back to its old index, which keeps the
            	// order. If it comes only from an earlier call, its old photos are dropped, it
            	// goes to index 0 and its old cover path stays.
            	BucketInfo item = buckets.remove(bucketId);
            	
            	int pos = 0;
            	if(lstBuckets.contains(item))
                	pos =lstBuckets.indexOf(item);
            	
            	if(lstBuckets.contains(item)){
            		lstBuckets.remove(pos);
            	}else{
            		item.photos = new ArrayList<PhotoInfo>();
            	}
            	item.displayName = bucketDisplayName;
            	item.bucketId = bucketId;
            	item.photos.add(photoInfo);
            	item.count = item.photos.size();
            	buckets.put(bucketId, item);
            	lstBuckets.add(pos, item);
            }
            
            if(TextUtils.isEmpty(allPhotoBucket.coverPath))
            	allPhotoBucket.coverPath = filePath;

        	allPhotoBucket.photos.add(photoInfo);
            
            cursor.moveToNext();
        }
        
        try{cursor.close();}catch(Exception e){}

        lstBuckets.add(0, allPhotoBucket);
    	return lstBuckets;
    }
    
    /**
     * loadImageBuckets reads these columns by index 0 to 7, so their order must not change.
     */
    private static final String[] IMAGE_PROJECTION = 
    	new String[] { "_data", "date_added", "_id", "bucket_id", "bucket_display_name", "_display_name", "_size", "mime_type" };
    
    private static final String[] VIDEO_MIME_FILTER = new String[] { "video/mp4" };
    private static final String[] VIDEO_PROJECTION = new String[]{
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.LATITUDE,
        MediaStore.Video.Media.LONGITUDE,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.RESOLUTION,
        MediaStore.Video.Media._ID
    };
    
    /**
     * Returns nothing: results land in the allVideoBucket and allVideoBuckets passed in. Rows come
     * oldest first, so a new album's cover is its oldest kept video.
     */
    public static void loadVideoBuckets(ContentResolver resolver, Map<Integer,BucketInfo> allVideoBuckets, BucketInfo allVideoBucket) {
		BucketInfo bucketinfo = allVideoBucket;
		if(bucketinfo == null)
			bucketinfo = new BucketInfo();
    	Map<Integer, BucketInfo> buckets = allVideoBuckets;
    	if(buckets == null)
    		buckets = new HashMap<Integer, BucketInfo>();
		
    	String selectionClause = MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] selectionArgs = VIDEO_MIME_FILTER;
        String sortOrder =  MediaStore.Video.Media.DATE_ADDED;
        Cursor cur = resolver.query(
        		MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        		VIDEO_PROJECTION, selectionClause, selectionArgs, sortOrder);
        
        if(cur!=null && cur.moveToFirst()){
            do{
                String displayName = cur.getString(cur.getColumnIndex(VIDEO_PROJECTION[1]));
                String title = cur.getString(cur.getColumnIndex(VIDEO_PROJECTION[2]));
                String filePath = cur .getString(cur.getColumnIndex(VIDEO_PROJECTION[0]));
                // only readable mp4 files are listed
                if(filePath instanceof String){
                	if(!new File(filePath).exists() || !new File(filePath).canRead())
                		continue;
                	if(filePath!=null && !filePath.toLowerCase().endsWith("mp4"))
                		continue;
                }else{
                	continue;
                }
                int bucketId = cur.getInt(cur.getColumnIndex(VIDEO_PROJECTION[3]));
                String videoName = cur .getString(cur.getColumnIndex(VIDEO_PROJECTION[4]));
                String mimeType = cur.getString(cur.getColumnIndex(VIDEO_PROJECTION[5]));
                long datetaken = cur .getLong(cur.getColumnIndex(VIDEO_PROJECTION[6]));//DATE_ADDED
                long modifiedDate = cur.getLong(cur .getColumnIndex(VIDEO_PROJECTION[7]));//DATE_MODIFIED
                float latitude = cur .getFloat(cur.getColumnIndex(VIDEO_PROJECTION[8]));
                float longitude = cur.getFloat(cur .getColumnIndex(VIDEO_PROJECTION[9]));
                long size = cur.getLong(cur.getColumnIndex(VIDEO_PROJECTION[10]));
                long duration = cur.getLong(cur .getColumnIndex(VIDEO_PROJECTION[11]));
                String resolution = cur.getString(cur.getColumnIndex(VIDEO_PROJECTION[12]));

                resolution = resolution!=null ? resolution : "";
                int mId = cur.getInt(cur .getColumnIndex(VIDEO_PROJECTION[13]));//_ID
                
                VideoInfo videoinfo = new VideoInfo();
    			videoinfo.path = filePath;
    			videoinfo.title=displayName;
    			videoinfo.height = bucketId;
    			videoinfo.dateTaken = datetaken;
    			videoinfo.setSize(size);
    			videoinfo.mimeType = mimeType;
    			videoinfo.setDuration(duration);
    			videoinfo.width = mId;
    			
    			try{// resolution is "<width>x<height>"
    				int width = 0, height = 0;
    				// "1920x1080" gives 1920 and 1080, and a value with no "x" leaves both at 0. A
    				// non-numeric part throws, is caught, and leaves both setters uncalled.
    				if(!TextUtils.isEmpty(resolution) && resolution.contains("x")){
        				String[] rt = resolution.split("x");
        				width = Integer.valueOf(rt[0]);
        				height = Integer.valueOf(rt[1]);
    				}
    				videoinfo.setVideoWidth(width);
    				videoinfo.setVideoHeight(height);
    			}catch(Exception e){ e.printStackTrace(); }
    			
                // Each kept video goes into the all-videos album and into its bucket's album.
                bucketinfo.addPhoto(videoinfo);

                // An album already in the map keeps its earlier name and cover; a new one takes
                // the bucket name and this video's path as its cover.
                BucketInfo bi = buckets.get(bucketId);
                if(bi != null)
        			bi.addPhoto(videoinfo);
        		else{
        			bi = new BucketInfo();
        			bi.displayName = videoName;
        			bi.bucketId = bucketId;
        			bi.coverPath = filePath;
        			bi.photos = new ArrayList<PhotoInfo>();
        			bi.addPhoto(videoinfo);
        			
        			BucketInfo item = buckets.get(bucketId);
        			buckets.put(bucketId, bi);
        		}
            }while(cur.moveToNext());
        }
        if(cur != null)
            cur.close();
    }
}
