/*
 * Adapts a ResourceInfo to the FontItem interface, so a font resource can appear in a font list by
 * its event name and by a thumbnail URL sized to the screen width. The resource info is supplied
 * afterwards through setResourceInfo.
 */
package com.cydelor.advanceditor.photoedit.font;

import android.graphics.Typeface;

import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.ad.utils.BitmapServerUtil;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;

public class FontResourceItem implements FontItem {
    private ResourceInfo resourceInfo = null;

    @Override
    public String getName() {
        return resourceInfo.getEventname();
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    public String getThumb() {
        if (resourceInfo != null) {
            // The thumbnail URL goes through the resize helper with the current screen width as
            // its target. With no resource info set, null is returned.
            return BitmapServerUtil.getResizeBitmapUri(resourceInfo.getThumburl(), ScreenSizeUtil.getScreenWidth());
        }
        return null;
    }

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public boolean isConsumed() {
        // Returns false when no resource info has been set, so callers need not check for null
        // first.
        return resourceInfo != null && resourceInfo.isResourceConsumption();
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    @Override
    public boolean isTemplate() {
        return false;
    }
}
