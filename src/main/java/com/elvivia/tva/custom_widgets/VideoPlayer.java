/*
 * Plays a single video in a VideoView and reports playback progress to tracking URLs. The
 * prepared, completion and error callbacks drive a listener and a repeating quartile task, while
 * pauseVideo, resumeVideo, mute, stopVideo and similar calls send matching events through
 * processEvent. The tracking map, pinger, user agent, quartile timer and measured duration are
 * static, so every instance shares them. onPrepared must run before the quartile timer starts,
 * because the timer reads the duration from the player that onPrepared stores. setListener must
 * come before any prepare, completion or error, because those callbacks call the listener without
 * a null check.
 */
package com.elvivia.tva.custom_widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.enums.TRACKING_EVENTS_TYPE;
import com.elvivia.tva.sdk.UrlPinger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class VideoPlayer extends VideoView  implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	public interface Listener {
		public void onCompleted();
		public void onShutdown();
		public void onReady();
	}
	/**
	 * Set by pauseVideo and used as the seek target by resumeVideo; playVideo, stopVideo, reset
	 * and completion set it back to 0.
	 */
	private int resumePosition = 0;//milliseconds
	private Listener listener;
	private static UrlPinger tracker;
	private static String userAgent ;
	
	private static final String tag = VideoPlayer.class.getSimpleName();
	/**
	 * Shared by all instances. The start, quartile and complete entries are removed once they
	 * fire, so each of those events reports at most once per loaded map.
	 */
	private static HashMap<TRACKING_EVENTS_TYPE, Vector<String>> trackingEventMap = new HashMap<TRACKING_EVENTS_TYPE, Vector<String>>();
	
	private int videoWidth;
	private int videoHeight;
	private boolean expanded;
	private int expandSize;
	private MediaPlayer mediaPlayer;
	private int quartileIndex = 0;
	/**
	 * Static so the static QuartileTask can cancel it; startQuartileTimer cancels any earlier
	 * timer before it creates a new one.
	 */
	private static Timer quartileTimer;
	private boolean paused = false;
	private boolean replayed = false;
	/**
	 * Seconds watched, written by the quartile task and read when timeSpentViewing is reported.
	 */
	private static double videoDuration = 0;
	private boolean errored = false;
	
	private int targetHeight;
	private int targetWidth;
	
	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(this);
		setOnCompletionListener(this);
		setOnErrorListener(this);
		// Each new instance replaces the shared pinger and user agent for every instance.
		tracker = new UrlPinger();
		userAgent = System.getProperty("http.agent");
		
		try {
			if (Build.VERSION.SDK_INT > 9) {
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			} 
		} catch (Exception e) {
			
		} 
	}
	
	/**
	 * Sends one ping per URL in list order with the shared user agent; a null list is only logged.
	 */
	private static void fireUrls(List<String> urlsList) 
	{
		if (urlsList !=null) {
			for (String url : urlsList) {
				Logger.info(tag, "\tfiring url:" + url);
				tracker.sendPing(url, userAgent);
			}
		} else {
			Logger.debug(tag, "\turl list is null");
		} 
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.debug(tag, "onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.debug(tag, "onDetachedFromWindow");
	}
	/**
	 * Synchronized because the quartile events run on the Timer thread while pause, mute and stop
	 * events run on the caller's thread. For timeSpentViewing only the first URL is pinged, with
	 * the seconds rounded up (12.4 gives 13) or with 0 if nothing was measured; every other event
	 * pings all of its URLs.
	 */
	private static synchronized void processEvent(TRACKING_EVENTS_TYPE event){
		try {
			Logger.verbose(tag, "entered Processing Event: " + event );
			
			if(event.equals(TRACKING_EVENTS_TYPE.timeSpentViewing)){
				List<String> timeSpentViewingUrls = trackingEventMap.get(event);
				Logger.debug(tag, "videoview duration :"+videoDuration);
				if(timeSpentViewingUrls != null && timeSpentViewingUrls.size() > 0){
					if(videoDuration  > 0.0)
						tracker.sendTimedPing(timeSpentViewingUrls.get(0),(int) Math.ceil(videoDuration),userAgent);
					else
						tracker.sendTimedPing(timeSpentViewingUrls.get(0),0,userAgent);
				}
			}
			else if(trackingEventMap.get(event)!=null) {
				fireUrls(trackingEventMap.get(event));
				if(event.equals(TRACKING_EVENTS_TYPE.start) ||
				   event.equals(TRACKING_EVENTS_TYPE.firstQuartile) ||
				   event.equals(TRACKING_EVENTS_TYPE.midpoint) ||
				   event.equals(TRACKING_EVENTS_TYPE.thirdQuartile)||
				   event.equals(TRACKING_EVENTS_TYPE.complete)){
					
					// Removing these entries makes progress events one-shot, since a later call
					// finds no list; pause, mute and other events stay in the map and fire each
					// time.
					trackingEventMap.remove(event);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Acts only when expanded. Both branches fill the parent; a portrait video (taller than wide)
	 * is also pinned to all four edges, while a landscape one is only centred.
	 */
	private void updateLayoutParams(){
		if(expanded) {
			if(videoHeight > videoWidth) {
				// create layout params that exactly fill the outer layout
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    		params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    	setLayoutParams(params);
		    	requestLayout();
			} else {
				// create layout params for landscape
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    	setLayoutParams(params);
		    	requestLayout();
			}
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		Logger.debug(tag, "onWindowFocusChanged: " + Boolean.toString(hasWindowFocus));
		// If the last state was a pause, focus coming back pauses the view again and stops the
		// quartile checks.
		if(hasWindowFocus && paused){
			pause();
			cancelQuartileTimer();
		}
	}
	public HashMap<TRACKING_EVENTS_TYPE, Vector<String>> getTrackingEventMap() {
		return trackingEventMap;
	}

	/**
	 * Replaces the contents of the shared static map, so every instance sees the new URLs; the
	 * caller's Vectors are stored as they are.
	 */
	public void setTrackingEventMap(HashMap<TRACKING_EVENTS_TYPE, Vector<String>> trackingEventMap) {
		this.trackingEventMap.clear();
		this.trackingEventMap.putAll(trackingEventMap);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Logger.verbose(tag, "onMeasure");
		
        // Before the player reports a size both values are 0, and the sizes come only from the
        // measure specs.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        
        if (videoWidth > 0 && videoHeight > 0) 
        {
            // Compares aspect ratios by cross-multiplying: a 1920x1080 video in 1000x1000 gives
            // 1,920,000 > 1,080,000, so the height becomes 1000*1080/1920 = 562.
            if ( videoWidth * height  > width * videoHeight) {
            	Logger.verbose(tag, "video too tall, correcting");
                height = width * videoHeight / videoWidth;
            } else if ( videoWidth * height  < width * videoHeight ) {
            	Logger.verbose(tag, "video too wide, correcting");
                width = height * videoWidth / videoHeight;
            } else {
            	Logger.verbose(tag,"aspect ratio is correct: " + 
            							width+"/"+height+"="+
            							targetWidth+"/"+targetHeight);
            }
        }
        Logger.verbose(tag,"setting size: " + width + 'x' + height);
        setMeasuredDimension(width, height);
	}
	public void onCompletion(MediaPlayer mp) 
	{
		try {
			if(mp.isPlaying()){
				mp.stop();
				mp.reset();
				mp.release();
			}
			resumePosition = 0;
			// The timer is cancelled first so no quartile event arrives after completion; time
			// spent is reported before complete.
			cancelQuartileTimer();
			processEvent(TRACKING_EVENTS_TYPE.timeSpentViewing);
			processEvent(TRACKING_EVENTS_TYPE.complete);
			listener.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) 
	{	
		Logger.error(tag, "Shutting down Activity due to Media Player errors: WHAT:" +what+": EXTRA:"+extra+":");
		// Only the first error since the last prepare makes the listener reload.
		if(!errored){
			errored = true;
			listener.onShutdown();
		}
		return true;
	}

	public void onPrepared(MediaPlayer mp) 
	{
		Logger.debug(tag, "onPrepared");
		if(mp != null){
			videoHeight = mp.getVideoHeight();
			videoWidth = mp.getVideoWidth();
		}
		updateLayoutParams();
		mediaPlayer = mp;
		// Clearing the flag lets the first error after a successful prepare reach the listener
		// again.
		errored = false;
		listener.onReady();
		// Must follow storing mp, since startQuartileTimer reads the duration from mediaPlayer.
		startQuartileTimer();
		Logger.debug(tag, "video Height: "+videoHeight);
		Logger.debug(tag, "video width: "+videoWidth);
	}


	private void startQuartileTimer(){
		Logger.debug(tag, "entered startQuartileTimer");
		// Once the video has been replayed, no new quartile tracking starts.
		if(replayed){
			Logger.debug(tag, "ending quartileTimer becuase the video has been replayed");
		}else{
			int videoLength = mediaPlayer.getDuration();
			cancelQuartileTimer();
			quartileTimer = new Timer();
			// Checks progress every 250 ms from now on, starting at quartile quartileIndex.
			quartileTimer.scheduleAtFixedRate(new QuartileTask(this, videoLength, quartileIndex), 0, 250);
		}
	}
	
	/**
	 * Holds the view weakly so the Timer thread does not keep it alive; quartile counts 0 to 4
	 * inside this task.
	 */
	private static class QuartileTask extends TimerTask {
		int duration;
		int quartile;
		WeakReference<VideoView> viewRef;
		
		public QuartileTask(VideoView vv, int duration, int quartile) {
			viewRef = new WeakReference<VideoView>(vv);
			this.duration = duration;
			this.quartile = quartile;
		}
		public void run() {
 		try {
 			int position=0;
 			if(viewRef != null){
 				if (viewRef.get().getCurrentPosition()>=0)
 					position = viewRef.get().getCurrentPosition();
 			}
 			// A position of 0 skips the tick, so nothing is reported until playback has moved.
 			if(position == 0){
 				//this means that the media hasn't started
 				return;
 			}
 			// Integer arithmetic: at 7600 ms of 30000 ms, 7600*100/30000 gives 25, and the seconds
 			// watched are 25/100*(30000/1000) = 7.5.
 			double percentComplete = position*100/duration;
 			double quartileDuration = (percentComplete/100*(duration/1000));
 			videoDuration = quartileDuration;
 			// A tick advances at most one quartile, so a jump past several thresholds reports them
 			// on successive ticks.
 			if(percentComplete >= 25*quartile) {
 				if(quartile == 0){
 					Logger.verbose(tag, "Video at start: ("+percentComplete+"%)");
 					processEvent(TRACKING_EVENTS_TYPE.start);
 				}
 				else if(quartile == 1){
 					Logger.verbose(tag, "Video at first quartile: ("+percentComplete+"%)");
 					processEvent(TRACKING_EVENTS_TYPE.firstQuartile);
 				}
 				else if(quartile ==2){
 					Logger.verbose(tag, "Video at midpoint: ("+percentComplete+"%)");
 					processEvent(TRACKING_EVENTS_TYPE.midpoint);
 				}
 				else if(quartile ==3){
 					Logger.verbose(tag, "Video at third quartile: ("+percentComplete+"%)");
 					processEvent(TRACKING_EVENTS_TYPE.thirdQuartile);
 				}
 				else if(quartile == 4){
 					Logger.verbose(tag, "Video at third quartile: ("+percentComplete+"%)");
 					// After the third quartile the task stops the timer; the complete event comes
 					// from onCompletion instead.
 					cancelQuartileTimer();
 				}
 				quartile++;
 			}
 		} catch (Exception e) {
 			// Any failure, such as reading the position, cancels only this task.
 			Logger.warn(tag,"mediaPlayer.getCurrentPosition exception: "+e.getMessage());
 			this.cancel();
 		}
 	}	
	}

	private static void cancelQuartileTimer(){
		if(quartileTimer != null){
			quartileTimer.cancel();
			quartileTimer = null;			
		}
	}
	public void setVideoUrl(String videoUrl){
		this.setVideoURI(Uri.parse(videoUrl));
		this.requestFocus();
	}
	
	public void setVideoUrl(Uri videoUrl){
		this.setVideoURI(videoUrl);
		this.requestFocus();
	}
	
	public void setListener(Listener videoListener){
		this.listener = videoListener;
	}

	// maps a 0..100 volume onto a logarithmic 0..1 player volume
	private void setVolume(float volume){
		// Volume 0 gives attenuation 100 and 1-log(100)/log(100) = 0; volume 100 skips the log and
		// gives 1; volume 50 gives 1-log(50)/log(100) ≈ 0.15.
		float attenuation = 100 - volume;
		try {
			float fvol = (float)(1 - ((attenuation>0)?Math.log(100-volume):0) / Math.log(100));
			if (mediaPlayer != null) {
				mediaPlayer.setVolume(fvol,fvol);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void resumeVideo(){
		if(mediaPlayer != null){
			try {
				// Does nothing until onPrepared has stored a player; the resume event is sent
				// before playback restarts at the saved position.
				processEvent(TRACKING_EVENTS_TYPE.resume);
				start();
				seekTo(resumePosition);
				paused = false;
				
				Logger.debug(tag, "resumeVideo: "+resumePosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Clears the saved position, so a resume without a later pause seeks to 0.
	 */
	public void playVideo(){
			Logger.debug(tag, "play");
			resumePosition = 0;
		if(mediaPlayer != null){
			mediaPlayer.start();
		}
	}
	public void pauseVideo(){
		try {
			if(mediaPlayer != null){
				// The position is read before pausing so resumeVideo can return to it.
				resumePosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
				paused = true;
				// The pause event is suppressed once the video has been replayed.
				if(!replayed) {
					processEvent(TRACKING_EVENTS_TYPE.pause);
				}
				Logger.debug(tag, "pauseVideo: "+resumePosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void mute(boolean processEvent){
		setVolume(0);
		// Volume always changes, but the tracking event needs both a player and the flag.
		if(mediaPlayer != null && processEvent){
			processEvent(TRACKING_EVENTS_TYPE.mute);
		}
	}
	public void unmute(boolean processEvent){
		setVolume(100);
		if(mediaPlayer != null && processEvent){
			processEvent(TRACKING_EVENTS_TYPE.unmute);
		}
	}
	public void stopVideo(boolean processEvent){
		Logger.debug(tag, "onStop: "+Boolean.toString(processEvent));
		try {
			// The timer is cancelled first so no quartile event fires during shutdown; with the
			// flag set, time spent is reported before skip.
			cancelQuartileTimer();
			if(processEvent){
				processEvent(TRACKING_EVENTS_TYPE.timeSpentViewing);
				processEvent(TRACKING_EVENTS_TYPE.skip);
			}
			resumePosition = 0;
			
			stopPlayback();
			// stopPlayback() has already stopped and released this same player.
			mediaPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void reset(){
		try {
			resumePosition = 0;
			cancelQuartileTimer();
			stopPlayback();
			// stopPlayback() has already stopped and released this same player.
			mediaPlayer = null;
			// The map is static, so this clears the tracking URLs for every instance.
			trackingEventMap.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void processExpandEvent(){
		Logger.debug(tag, "entered processExpandEvent()");
		processEvent(TRACKING_EVENTS_TYPE.playerExpand);
	}
	public void setExpandState(boolean expanded, int size){
		this.expanded = expanded;
		this.expandSize = size;
	}
	public void setHeightWidth(int height, int width) {
		targetHeight = height;
		targetWidth = width;
	}
	/**
	 * Detaches all three callbacks so a late prepare, completion or error can no longer reach the
	 * listener, then drops the player reference and the shared timer.
	 */
	public void cleanUpMediaPlayer(){
		Logger.debug(tag, "entered cleanUpMediaPlayer ");
		try {
			if(this.isPlaying()){
				this.stopPlayback();
			}
			setOnCompletionListener(null);
			setOnErrorListener(null);
			setOnPreparedListener(null);
			if(mediaPlayer != null){
				mediaPlayer = null;
			}
			if(quartileTimer != null){
				quartileTimer.cancel();
				quartileTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
