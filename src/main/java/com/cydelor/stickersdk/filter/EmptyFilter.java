/*
 * A placeholder sticker asset resource built with both superclass arguments null.
 */
package com.cydelor.stickersdk.filter;

import com.cydelor.stickersdk.resource.StickerAssetResource;

public class EmptyFilter extends StickerAssetResource {

  protected EmptyFilter() {
    super(null, null);
  }
}
