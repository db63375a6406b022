/*
 * A ShaderResource for a filter, loadable from a resource directory or built from in-memory vertex
 * and fragment shader source.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;

import com.cydelor.stickersdk.resource.ShaderResource;

public class FilterInfo2 extends ShaderResource {

  private int index = -1;

  public FilterInfo2(Context context, String resRootDir) {
    super(context, resRootDir);
  }

  // We should not create this filter from file
  protected FilterInfo2(Context context, String vertexShader, String fragmentShader) {
    // Passes no resource directory and fills the shader source fields directly.
    super(context, null);
    mVSContent = vertexShader;
    mFSContent = fragmentShader;
  }

  @Override
  protected synchronized void release() {
    super.release();
  }

  @Override
  public String toString() {
    // Falls back to mPath when there is no category; otherwise the result takes the form
    // category/name.
    return mCategory == null ? mPath : mCategory + "/" + mName;
  }

  @Override
  public boolean equals(Object obj) {
    boolean equals = false;
    if (this == obj) { // Same instance
      equals = true;
    } else if (obj != null && obj instanceof FilterInfo2) {
      // Equality is decided by mPath alone; name and category are not compared.
      equals = mPath.equals(((FilterInfo2) obj).mPath);
    }

    return equals;
  }
}
