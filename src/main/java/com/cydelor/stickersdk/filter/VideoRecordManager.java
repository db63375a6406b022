/*
 * Records rendered preview textures into a video file through a BZMedia recorder, optionally
 * stamping a watermark first. recordState moves from 0 (idle) to 1 (start requested by
 * startRecord) to 2 (recording) on the GL thread. The first recordFrame in state 1 configures the
 * recorder from the texture size and starts it, and each later frame is passed on as a texture id.
 * A main-thread handler polls the recorder time every 50 ms for the progress callback. stopRecord,
 * queued on the GL thread, stops the recorder and frees the GL objects, and when the recorder
 * reports it stopped, the newest item's path goes to the callback.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.bean.VideoSize;
import com.cydelor.bzmedia.recorder.OnRecordPCMListener;
import com.cydelor.bzmedia.recorder.OnRecorderErrorListener;
import com.cydelor.bzmedia.recorder.RecorderItem;
import com.cydelor.bzmedia.recorder.VideoRecorderBase;
import com.cydelor.bzmedia.recorder.VideoRecorderBuild;
import com.cydelor.bzmedia.recorder.VideoRecorderNative;
import com.cydelor.bzmedia.utils.BZLogUtil;
import com.cydelor.common.utils.Log2;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.layout.RectCalculator;
import com.cydelor.stickersdk.saver.FrameBuffer;
import com.cydelor.stickersdk.saver.GlTexture;

import java.io.File;

public class VideoRecordManager {

	/**
	 * Static, so setMaxRecordTime changes the limit for every instance.
	 */
	private static long maxRecordTime = 20*1000;


	private long recordTime = 0;

	private ProgressCallback callback;
	private GLSurfaceView glSurfaceView = null;
	private String videoPath = null;
	private BitmapSpec watermark = null;
	private FrameBuffer watermarkFbo = null;
	private WaterMarkFilter watermarkProgram = null;
	private FilterProgram filterProgram = null;
	private FrameBuffer filterFbo = null;

	/**
	 * 0 idle, 1 waiting for the first frame to start the recorder, 2 recording.
	 */
	private int recordState = 0;
	private VideoRecorderBase recorder = VideoRecorderBuild.build();

	public VideoRecordManager(){

		recorder.setOnVideoRecorderStateListener(new VideoRecorderBase.OnVideoRecorderStateListener() {
			@Override
			public void onVideoRecorderStarted(boolean success) {

			}

			@Override
			public void onVideoRecorderStopped(final boolean success) {
				BZLogUtil.d("MpegEncoder", "onVideoRecorderStopped");
				// Reporting runs on the main thread. Only the newest item is reported, and the
				// item list is then cleared. The path is returned only when the stop succeeded and
				// the file exists; otherwise null is returned.
				handler.post(new Runnable() {
					@Override
					public void run() {
						int index = recorder.getRecorderItemList().size()-1;
						if (index<0) {
							if(callback!=null) {
								callback.onResult(null);
							}
							return;
						}
						RecorderItem recorderItem = recorder.getRecordItem(index);
						recorder.getRecorderItemList().clear();
						if(null!=callback) {
							if(null==recorderItem){
								callback.onResult(null);
								return;
							}
							File file = new File(recorderItem.getVideoPath());
							if (file.exists()&& success) {
								callback.onResult(recorderItem.getVideoPath());
							} else {
								callback.onResult(null);
							}
						}
					}
				});
			}
		});
	}

	public void setWatermark(BitmapSpec watermark) {
		this.watermark = watermark;
	}

	public void setMaxRecordTime(long maxRecordTime) {
		VideoRecordManager.maxRecordTime = maxRecordTime;
	}

	public void resetRecord() {
		if(recorder!=null) {
			recorder.getRecorderItemList().clear();
		}
		this.recordTime = 0;
		this.recordState = 0;
		stopRecord();
	}

	public void startRecord(Context context, String viedoPath, int frameRate) {
		if (context == null || viedoPath == null) {
			Log2.error("MpegEncoder", "null==context||null==texture|| null == videoPath");
			return;
		}

		videoPath = viedoPath;
		BZLogUtil.d("MpegEncoder", "startRecord");
		// resetRecord queues its stop on the GL thread before the state change below is queued, so
		// the stop runs first and does not undo the new start. Without a GLSurfaceView the state
		// never reaches 1 and recordFrame ignores every frame.
		resetRecord();
		if (glSurfaceView != null)
			glSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					recordState = 1;
				}
			});
	}

	public boolean reachedMaxRecordTime() {
		return recordTime >= maxRecordTime;
	}

	public long getMaxRecordTime() {
		return maxRecordTime;
	}

	/**
	 * Message 13 is a self-repeating poll. Earlier copies are removed first so only one is
	 * pending, the time is refreshed, and progress is reported only while recording and under the
	 * limit; it repeats until stopRecord removes it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 13:
					handler.removeMessages(13);
						recordTime = recorder.getRecordTime();
						if(callback!=null&&recordTime<maxRecordTime&&2==recordState){
							callback.onTime(recordTime);
						}
					handler.sendEmptyMessageDelayed(13, 50);
					break;
			}
			return false;
		}
	});

	/**
	 * Must run on the GL thread with a current context. Frames after the limit is reached are
	 * dropped, and the recording itself keeps running.
	 */
	public void recordFrame(Context context, GlTexture fillTex, int frameRate) {
		if (recordTime < maxRecordTime && fillTex != null) {
			if (recordState == 0) {
				return;
			}

			if(recordState == 1){
				if (null!=videoPath) {
					// Preview and record size both equal the texture size. Vertical flip is
					// requested only for the native recorder.
					VideoSize previewVideo = new VideoSize(fillTex.getWidth(), fillTex.getHeight());
					recorder.setVideoRotate(0);
					recorder.setPreviewWidth(previewVideo.width);
					recorder.setPreviewHeight(previewVideo.height);
					recorder.setRecordWidth(previewVideo.width);
					recorder.setRecordHeight(previewVideo.height);
					recorder.setNeedFlipVertical(recorder instanceof VideoRecorderNative);
					recorder.setVideoRate(frameRate);
					recorder.setNeedAudio(true);
					recorder.setAllFrameIsKey(true);
					recorder.setRecordPixelFormat(BZMedia.PixelFormat.TEXTURE);
					recorder.startNewRecord(videoPath);
					handler.sendEmptyMessage(13);
				}
			}
			recordState = 2;
			if (watermark != null) {
				// The watermark program and FBO are built lazily from the first frame's size and
				// then reused for later frames.
				if (watermarkProgram == null || watermarkFbo == null) {
					initWatermark(context, fillTex);
				}
				if (watermarkProgram != null && watermarkFbo != null) {
					watermarkFbo.bind();
					watermarkProgram.setBaseTexture(fillTex);
					watermarkProgram.draw();
					watermarkFbo.unbind();
					// The watermarked FBO texture replaces the input, so the recorder receives the
					// composited frame.
					fillTex = watermarkFbo.getTexture();
				}
			}
			GLES20.glDisable(GLES20.GL_BLEND);

			recorder.updateTexture(fillTex.getTextureId());

		}

	}


	public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
		this.glSurfaceView = glSurfaceView;
		recorder.setGLSuerfaceView(glSurfaceView);
	}

	public void stop() {
		this.stopRecord();
	}

	public void stopRecord() {
		BZLogUtil.d("MpegEncoder", "stopRecord");
		if (glSurfaceView != null)
			glSurfaceView.queueEvent(new Runnable() {

				@Override
				public void run() {
					recordState = 0;
					handler.removeMessages(13);
					recorder.stopRecord();
					if (watermarkProgram != null) {
						watermarkProgram.recycle();
						watermarkProgram = null;
					}
					if (watermarkFbo != null) {
						watermarkFbo.release();
						watermarkFbo = null;
					}
					if (filterProgram != null) {
						filterProgram.recycle();
						filterProgram = null;
					}
					if (filterFbo != null) {
						filterFbo.release();
						filterFbo = null;
					}
				}
			});
	}


	public void release(){
		recorder.release();
	}

	/**
	 * 初始化水印相关参数
	 */
	private void initWatermark(Context context, GlTexture base) {
		// The FBO matches the base texture size, and the watermark is placed by a matrix computed
		// for a rect covering the whole frame.
		if (base != null && watermark != null) {
			watermarkFbo = new FrameBuffer();
			watermarkFbo.init();
			watermarkFbo.allocate(base.getWidth(), base.getHeight());
			Bitmap mBitmap = watermark.decodeBitmap(context.getResources());
			if (watermarkProgram == null) {
				watermarkProgram = new WaterMarkFilter();
			}
			watermarkProgram.setWaterMark(mBitmap);
			int watermarkWidth = base.getWidth();
			int watermarkHeight = base.getHeight();

			watermarkProgram.setMatrix(RectCalculator.createScaleMatrix(context.getResources(), watermark, new Rect(0, 0, watermarkWidth, watermarkHeight)));
		} else {
			Log2.error("MpegEncoder", "initWaterMarkProgram fail");
		}
	}

	public void setRecordCallback(ProgressCallback callback){
		this.callback = callback;
	}
	public void setErrorListener(OnRecorderErrorListener onRecorderErrorListener) {
		recorder.setOnRecorderErrorListener(onRecorderErrorListener);
	}
	public void setPcmListener(OnRecordPCMListener onRecordPCMListener) {
		recorder.setOnRecordPCMListener(onRecordPCMListener);
	}
}
