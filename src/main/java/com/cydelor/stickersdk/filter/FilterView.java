/*
 * A FrameLayout that hosts a FilterSurface and feeds it camera frames together with face-tracking
 * data. Preview frames enter through setImage(byte[], int, int), which copies the YUV bytes, runs
 * the FaceDetector under the view's lock, stores its results in the landmark fields, and then
 * hands frame and landmarks to the surface and requests a render. setPreviewRotation derives the
 * detector rotation and publishes it through static FaceDetector fields. Most other methods
 * delegate to the surface when it exists, and release nulls it, so later calls do nothing or
 * return null.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrovo.detect.FaceDetector;
import com.cydelor.bzmedia.recorder.OnRecorderErrorListener;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.stickersdk.sticker.UserTipListener;

/** Shader Filter View */
public class FilterView extends FrameLayout implements FaceDetector.TrackerListener {

  public interface Listener {}

  protected Context appContext = null;
  protected FilterSurface surface = null;
  protected int previewWidth = 0;
  protected int previewHeight = 0;
  protected boolean editorMode = false;
  protected float[][] facePoints = null;
  protected float[][] faceAngles = null;
  protected float[][] eyePoints = null;
  protected float[][] nosePoints = null;
  protected float[][] mouthPoints = null;
  protected float[] faceScores = null;
  protected boolean mirror = true;
  protected int displayRotation = 0;
  protected FaceDetector detector = null;
  private int intervalNum = 1;
  protected OnRecorderErrorListener recorderErrorListener = null;

  /** 相机方向 */
  int cameraOrientation = 0;

  public FilterView(Context context) {
    super(context);
    appContext = context;
    initView(false);
  }

  public FilterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    appContext = context;
    initView(false);
  }

  /**
   * createSurface runs during construction, so an override sees its own subclass fields still
   * uninitialised. Editor mode is applied to the surface before the surface is attached.
   */
  protected void initView(boolean useEditor) {
    editorMode = useEditor;
    surface = createSurface();
    surface.setEditor(editorMode);
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(surface, lp);

    surface.setOnTouchListener(
        new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {

            // Returning false leaves every touch event unconsumed, so it reaches the surface's own
            // handling.
            return false;
          }
        });
  }

  protected FilterSurface createSurface() {
    return new FilterSurface(appContext);
  }

  /** Start face detection. */
  public void startDetect(int cameraId) {
    synchronized (this) {
      // The detector is created once and keeps the first cameraId; later calls with another id
      // reuse it. In editor mode it is created but neither started nor listened to.
      if (detector == null) {
        detector = new FaceDetector(appContext, cameraId);
      }

      if (!editorMode) {
        detector.start3();
        detector.setListener(this);
      }
    }
  }

  /** Stop face detection and clear the current face data. */
  public void stopDetect() {
    synchronized (this) {
      // Only points and poses are cleared; the eye, nose, mouth and score arrays keep their last
      // values until the next detected frame.
      facePoints = null;
      faceAngles = null;
      if (detector != null) {
        detector.stop();
      }

      if (surface != null) {
        surface.clearLandmarks();
      }
    }
  }

  public void setPreviewSize(int width, int height) {
    if (surface != null) {
      surface.setPreviewSize(width, height);
    }
  }

  public void setStickerRes(String path, UserTipListener listener) {
    if (surface != null) {
      surface.setSticker(path, listener, null);
    }
  }

  public void setImage(byte[] jpegData) {
    if (surface != null) {
      surface.setImage(jpegData);
      surface.requestRender();
    }
  }

  public void setRotation(int degree, boolean mirror, boolean vflip) {
    if (surface != null) {
      this.mirror = mirror;
      surface.setRotation(degree, mirror, vflip);
    }
  }

  public void setPreviewRotation(int cameraRotation, int orientation) {
    cameraOrientation = cameraRotation;

    // Maps camera rotation and device orientation to the rotation the detector should apply. The
    // extra +360 and %360 turn Java's negative remainders into 0 to 359: mirrored, camera 90 and
    // orientation 0 give ((-90 % 360) + 360) % 360 = 270. Camera 0 with orientation 90 gives (360
    // - 90) % 360 = 270.
    if (mirror) {
      switch (cameraRotation) {
        case 0:
          displayRotation = (360 - orientation) % 360;
          break;
        case 90:
          displayRotation = (((orientation - 90) % 360) + 360) % 360;
          break;
        case 180:
          displayRotation = orientation;
          break;
        case 270:
          displayRotation = (((orientation - 270) % 360) + 360) % 360;
          break;
        default:
          break;
      }
    } else {
      // Without mirroring, cameras at 90 and 270 use fixed rotations of 180 and 0 whatever the
      // orientation.
      switch (cameraRotation) {
        case 0:
          displayRotation = (360 - orientation) % 360;
          break;
        case 90:
          displayRotation = 180;
          break;
        case 180:
          displayRotation = orientation;
          break;
        case 270:
          displayRotation = 0;
          break;
        default:
          break;
      }
    }
    // Static fields, so every FaceDetector in the process sees the latest rotation set by any
    // view.
    FaceDetector.pendingRotation = displayRotation;
    FaceDetector.imageRotation = cameraOrientation;

    if (surface != null) {
      surface.setPreviewRotation(cameraRotation);
    }
  }

  @Override
  public void onShapes(float[][] points, float[][] poses) {
    // These values are replaced again by the next setImage call that runs the detector.
    facePoints = points;
    faceAngles = poses;
  }

  @Override
  public void onFaceData(
      float[][] shapes, float[][] euler, float[][] translations, float[] scales) {}

  /** 已检测的帧数 */
  private long frameCount = 0;

  public void setIntervalNum(int num) {
    intervalNum = num;
  }

  /** YUV数据 */
  public void setImage(byte[] jpegData, int width, int height) {
    // A frame is processed only when its size matches the recorded preview size.
    if (width == previewWidth && height == previewHeight) {
      // Length of a 4:2:0 YUV frame: full-size luma plus quarter-size chroma pairs. For example,
      // 640x480 gives 640*480*3/2 = 460800 bytes.
      int top = width * height * 3 / 2;
      byte[] byteBuffer = new byte[top];
      if (jpegData != null) {
        // The detector and surface get this copy, not the caller's array. A null input leaves an
        // all-zero frame, and an input shorter than the computed length throws
        // IndexOutOfBoundsException.
        System.arraycopy(jpegData, 0, byteBuffer, 0, top);
      }

      synchronized (this) {
        // With no detector, face data is cleared so the frame renders without landmarks. In editor
        // mode the previous arrays are passed on unchanged.
        if (detector == null) {
          facePoints = null;
          faceAngles = null;
        } else {
          if (!editorMode) {
            detector.detect(byteBuffer, width, height, mirror);
            // The fields hold, in order, whatever getFaceShapes, getFacePoses, getLandmarks2D,
            // getLandmarks3D, getTranslations and getScales return for this frame.
            facePoints = detector.getFaceShapes();
            faceAngles = detector.getFacePoses();
            eyePoints = detector.getLandmarks2D();
            nosePoints = detector.getLandmarks3D();
            mouthPoints = detector.getTranslations();
            faceScores = detector.getScales();

            // Counts only frames that went through detection.
            frameCount++;
          }
        }
      }

      if (surface != null) {
        // 设置render数据,并触发render
        surface.setImage(
            byteBuffer,
            width,
            height,
            facePoints,
            faceAngles,
            eyePoints,
            nosePoints,
            mouthPoints,
            faceScores);
        // The frame is rendered after the copy, whether or not a detector ran.
        surface.requestRender();
      }
    } else {
      // 尺寸变化时只记录新尺寸,丢弃这一帧
      previewWidth = width;
      previewHeight = height;
    }
  }

  public void setFaceRect(RectF rect) {
    if (surface != null) {
      surface.setFaceRect(rect);
    }
  }

  public RectF getFaceRect() {
    return surface != null ? surface.getFaceRect() : null;
  }

  public void pause() {
    if (surface != null) {
      surface.onPause();
    }
  }

  public void resume() {
    if (surface != null) {
      surface.onResume();
    }
  }

  // 释放资源
  public void release() {
    // After this the surface is null, so every delegating method becomes a no-op or returns null,
    // and startDetect would build a fresh detector.
    synchronized (this) {
      facePoints = null;
      if (detector != null) {
        detector.release();
        detector = null;
      }

      if (surface != null) {
        surface.clearLandmarks();
        surface.release();
        surface = null;
      }
    }
  }

  public void setBeautyLevel(float level) {
    if (surface != null) {
      surface.setBeautyStrength(level);
    }
  }

  public void setMakeupLevel(float level) {
    if (surface != null) {
      surface.setMakeupStrength(level);
    }
  }

  /** 设置滤镜 */
  public void setFilter(FilterInfo2 fi) {
    if (surface != null) {
      // Always passes 0 as the second argument to the surface's setFilter.
      surface.setFilter(fi, 0);
    }
  }

  /** 获取滤镜 */
  public FilterInfo2 getFilter() {
    return surface != null ? surface.getFilter() : null;
  }

  public void setWaterMark(BitmapSpec Mark) {
    if (surface != null) {
      surface.setWaterMark(Mark);
    }
  }

  public void setStickerPath(String path) {
    if (surface != null) {
      // Starts video recording on the surface, writing to the given path.
      surface.startVideoRecording(path);
    }
  }

  public void stopRecord() {
    if (surface != null) {
      surface.stopVideoRecording();
    }
  }

  public void setVideoRecorderCallBack(ProgressCallback videoRecorderCallBack) {
    if (surface != null) {
      surface.setVideoRecorderCallBack(videoRecorderCallBack);
    }
  }

  public VideoRecordManager getEncoder() {
    // Exposes the surface's recorder field directly, or null after release.
    return surface != null ? surface.recorder : null;
  }

  public void setOnRecorderErrorListener(OnRecorderErrorListener errorListener) {
    // The listener is kept even with no surface, but it is forwarded only to an existing surface.
    recorderErrorListener = errorListener;
    if (surface != null) {
      surface.setOnRecorderErrorListener(errorListener);
    }
  }
}
