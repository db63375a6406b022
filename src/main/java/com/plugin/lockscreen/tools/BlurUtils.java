package com.plugin.lockscreen.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
  /**
   * Returns a blurred bitmap at 40% of the source size, so 1080x1920 becomes 432x768. Callers
   * scale it up themselves.
   */
  public static Bitmap blurBitmap(Context context, Bitmap bmp) {

    // Scale the source down to 40% before blurring
    Bitmap inputBitmap = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * 0.4f),
        Math.round(bmp.getHeight() * 0.4f), false);

    // The output starts as a copy of the scaled input and is overwritten by the blur.
    Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

    // Instantiate a new Renderscript
    RenderScript rs = RenderScript.create(context);

    // Create an Intrinsic Blur Script using the Renderscript
    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

    // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
    Allocation inputAllocation = Allocation.createFromBitmap(rs, inputBitmap);
    Allocation outputAllocation = Allocation.createFromBitmap(rs, outputBitmap);

    // Set the radius of the blur
    blurScript.setRadius(25.f);

    // Perform the Renderscript
    blurScript.setInput(inputAllocation);
    // The radius of 25 is the largest ScriptIntrinsicBlur accepts. Blurring the downscaled image
    // makes the blur look wider once it is scaled back up.
    blurScript.forEach(outputAllocation);

    // Copy the final bitmap created by the out Allocation to the outBitmap
    outputAllocation.copyTo(outputBitmap);

    inputAllocation.destroy();
    outputAllocation.destroy();
    blurScript.destroy();
    rs.destroy();

    return outputBitmap;
  }

  public static boolean alwaysSupported() {
    return true;
  }

  public static boolean isJellyBeanMr1OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

}
