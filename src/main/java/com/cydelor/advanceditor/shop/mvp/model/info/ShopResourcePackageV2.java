package com.cydelor.advanceditor.shop.mvp.model.info;

import com.cydelor.advanceditor.editbase.base.ResourceInfo;

/**
 * A package of the resource shop's list (id, event name, category, shop type, image and package
 * URLs, ...), with the resource info the editor passes on.
 */
public class ShopResourcePackageV2 extends ResourceInfo<Object> {

    private ResourceInfo<Object> resourceInfo;

    /** The package's resource info; the package itself when the list gave none. */
    public ResourceInfo<Object> getResourceInfo() {
        return resourceInfo != null ? resourceInfo : this;
    }

    public void setResourceInfo(ResourceInfo<Object> resourceInfo) {
        this.resourceInfo = resourceInfo;
    }
}
