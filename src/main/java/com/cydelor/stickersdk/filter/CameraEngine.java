/*
 * Runs most operations on one android.hardware.Camera on a dedicated HandlerThread and lets
 * callers on other threads wait for them. The single instance is built eagerly, which starts the
 * thread and its CameraHandler. openCamera then opens a camera and hands out a CameraController.
 * Most controller methods close the shared ConditionVariable, post a message code with its
 * argument, and block until CameraHandler has run the matching Camera call and opened the variable
 * again. The camera, the controller and the fetched parameters live in fields shared by the caller
 * thread and the handler thread.
 */
package com.cydelor.stickersdk.filter;

import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cydelor.common.utils.Log2;

import java.io.IOException;

public class CameraEngine {

  private static CameraEngine instance = new CameraEngine();
  private CameraController controller;

  private Camera camera = null;
  private CameraHandler handler = null;
  /**
   * Handoff slot for code 20: the handler thread stores the fetched parameters here, and
   * getParameters reads and then clears it once it is unblocked.
   */
  private Camera.Parameters cameraParameters;

  // 调用方在这里阻塞,直到相机线程执行完该操作
  private ConditionVariable operationLock = new ConditionVariable();

  private CameraEngine() {
    HandlerThread ht = new HandlerThread("CameraHandlerThread");
    ht.start();
    handler = new CameraHandler(ht.getLooper());
  }

  public static CameraEngine getInstance() {
    return instance;
  }

  /**
   * Opens the camera on the calling thread, not the handler thread. Each call replaces any earlier
   * controller, and a null result from Camera.open yields null.
   */
  CameraController openCamera(int cameraId) {
    camera = Camera.open(cameraId);
    if (camera != null) {
      controller = new CameraController();
      return controller;
    }

    return null;
  }

  public class CameraController {

    private CameraController() {}

    /** 结束调用的时候需要执行这个方法 */
    public void release() {
      // Code 1 releases the camera and clears both the camera and the controller on the handler
      // thread. Because this blocks, the camera has been freed by the time it returns.
      operationLock.close();
      handler.sendEmptyMessage(1);
      operationLock.block();
    }

    /**
     * Posts code 23 without waiting. The handler passes the holder to Camera.setPreviewDisplay and
     * only prints an IOException instead of reporting it.
     */
    public void setDisplayOrientation(SurfaceHolder holderToIgnore) {
      handler.obtainMessage(23, holderToIgnore).sendToTarget();
    }

    public void startPreview() {
      // Fire and forget: the lock is not closed here, and the handler returns on code 6 without
      // opening it.
      handler.sendEmptyMessage(6);
    }

    public void stopPreview() {
      operationLock.close();
      handler.sendEmptyMessage(7);
      operationLock.block();
    }

    public void setPreviewCallback(Camera.PreviewCallback cb) {
      operationLock.close();
      // Code 8 installs the callback with setPreviewCallbackWithBuffer, so frames are delivered
      // only into buffers queued through addCallbackBuffer.
      handler.obtainMessage(8, cb).sendToTarget();
      operationLock.block();
    }

    public void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
      operationLock.close();
      handler.obtainMessage(25, cb).sendToTarget();
      operationLock.block();
    }

    public void addCallbackBuffer(byte[] callbackBuffer) {
      operationLock.close();
      handler.obtainMessage(9, callbackBuffer).sendToTarget();
      operationLock.block();
    }

    public void autoFocus(Camera.AutoFocusCallback cb) {
      operationLock.close();
      handler.obtainMessage(10, cb).sendToTarget();
      operationLock.block();
    }

    public void cancelAutoFocus() {
      operationLock.close();
      handler.sendEmptyMessage(11);
      operationLock.block();
    }

    public void takePicture(
        final Camera.ShutterCallback shutter,
        final Camera.PictureCallback raw,
        final Camera.PictureCallback postview,
        final Camera.PictureCallback jpeg) {
      // A single-element array carries an exception from the handler thread back to this thread,
      // because the anonymous Runnable can only capture final variables.
      final RuntimeException[] failure = new RuntimeException[1];
      operationLock.close();
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              try {
                if (camera != null) {
                  camera.takePicture(shutter, raw, postview, jpeg);
                }
              } catch (RuntimeException e) {
                failure[0] = e;
              }
              // Opened whether or not takePicture threw, so the waiting caller always wakes.
              operationLock.open();
            }
          });
      operationLock.block();
      // Rethrows on the caller's thread. Unlike the message-code path, a failure here leaves the
      // camera open.
      if (failure[0] != null) {
        throw failure[0];
      }
    }

    public void setParameters(int degrees) {
      operationLock.close();
      // Code 13 carries degrees in arg1, and the handler applies it with
      // Camera.setDisplayOrientation, not setParameters.
      handler.obtainMessage(13, degrees, 0).sendToTarget();
      operationLock.block();
    }

    public void setParameters(Camera.Parameters params) {
      operationLock.close();
      handler.obtainMessage(19, params).sendToTarget();
      operationLock.block();
    }

    public Camera.Parameters getParameters() {
      operationLock.close();
      handler.sendEmptyMessage(20);
      operationLock.block();
      // Read and clear, so a later call never sees an earlier result. The value stays null if
      // there was no camera or getParameters threw.
      Camera.Parameters p = cameraParameters;
      cameraParameters = null;
      return p;
    }
  }

  private class CameraHandler extends Handler {

    CameraHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      // With no camera, any code is logged and the lock is opened, so a blocked caller still
      // returns.
      if (camera == null) {
        Log2.error("CameraEngine", "相机为空,操作非法 code = " + msg.what);
        operationLock.open();
        return;
      }

      try {
        switch (msg.what) {
          case 1:
            camera.release();
            camera = null;
            controller = null;
            break;

          case 3: // Camera.unlock
            camera.unlock();
            break;

          case 4: // Camera.lock
            camera.lock();
            break;

          case 6:
            camera.startPreview();
            return;

          case 7:
            camera.stopPreview();
            break;

          case 8:
            camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
            break;

          case 9:
            camera.addCallbackBuffer((byte[]) msg.obj);
            break;

          case 10:
            camera.autoFocus((Camera.AutoFocusCallback) msg.obj);
            break;

          case 11:
            camera.cancelAutoFocus();
            break;

          case 13: // Camera.setDisplayOrientation
            camera.setDisplayOrientation(msg.arg1);
            break;

          case 18:
            camera.setErrorCallback((Camera.ErrorCallback) msg.obj);
            break;

          case 19: // Camera.setParameters
            camera.setParameters((Camera.Parameters) msg.obj);
            break;

          case 20: // Camera.getParameters
            cameraParameters = camera.getParameters();
            break;
          // Returns before opening the lock, so this code suits only a sender that does not block.
          case 21: // setParametersAsync
            camera.setParameters((Camera.Parameters) msg.obj);
            return;

          case 23: // setPreviewDisplayAsync
            try {
              camera.setPreviewDisplay((SurfaceHolder) msg.obj);
              return;
            } catch (IOException e) {
              e.printStackTrace();
              return;
            }

          case 24: // Camera.setPreviewCallback
            camera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
            break;
          case 25:
            camera.setOneShotPreviewCallback((Camera.PreviewCallback) msg.obj);
            break;
        }
      } catch (RuntimeException e) {
        // A runtime failure on any code other than 1 releases and forgets the camera, so later
        // calls hit the null check. The exception is swallowed, and the blocked caller returns
        // normally.
        if (msg.what != 1 && camera != null) {
          try {
            camera.release();
          } catch (Exception ex) {
            Log.e("CameraEngine", "Fail to release the camera.");
          }
          camera = null;
          controller = null;
        }
      }
      // Reached after every code that breaks out of the switch and after every caught failure.
      operationLock.open();
    }
  }
}
