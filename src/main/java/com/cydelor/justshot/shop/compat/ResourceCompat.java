/*
 * Wraps a shop download listener and forwards every callback to it unchanged. On a successful
 * download it also records the download in ResourceRecord and announces it on the default EventBus
 * as a ResourceInfo with action 1. A field-by-field copy of ResourceInfo is offered as well.
 */
package com.cydelor.justshot.shop.compat;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.advanceditor.editbase.base.DownloadListener;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.app.LocalizedText;
import com.cydelor.editor.shop.resource.util.ShopResourcePaths;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import org.greenrobot.eventbus.EventBus;

import shop.resource.record.ResourceRecord;

/**
 * 资源商店兼容操作类
 */
public class ResourceCompat {

  /** 创建一个下载 Listener */
  public static DownloadListener createDownloadListener(Context context,
                                              ShopResourcePackageV2 shopPackage,
                                              final DownloadListener listener) {
    // The delegate listener must be non-null. shopPackage may be null, and then success is only
    // forwarded.
    return new DownloadListener() {
      @Override
      public boolean isCanceled() {
        return listener.isCanceled();
      }

      @Override
      public void onDownloadStart() {
        listener.onDownloadStart();
      }

      @Override
      public void onFileDownloaded(String filePath) {
        listener.onFileDownloaded(filePath);
      }

      @Override
      public void onDownloadSucceed() {
        // The delegate learns of success before the record is written and the event is posted.
        listener.onDownloadSucceed();
        Logger.log("AdvanceEditCompat", "onDownloadSucceed");
        if (shopPackage != null) {
          // Category 4 packages are recorded by a path chosen by isNewVersionPackage, either the
          // package-id path or the event-name path, and are not recorded if that path is empty.
          // Every other category is recorded by its event name.
          if (shopPackage.getCategory() == 4) {
            String loadPath;
            if (ShopResourcePaths.isNewVersionPackage(context, shopPackage)) {
              loadPath = ShopResourcePaths.getPackageIdPath(shopPackage);
            } else {
              loadPath = ShopResourcePaths.getEventNamePath(shopPackage);
            }
            if (!TextUtils.isEmpty(loadPath)) {
              // 记录在线资源是否下载过
              ResourceRecord.record(shopPackage.getShoptype(),
                  shopPackage.getCategory(), loadPath);
            }
          } else {
            // 记录在线资源是否下载过
            ResourceRecord.record(shopPackage.getShoptype(),
                shopPackage.getCategory(),
                shopPackage.getEventname());
          }

          // 给调用方通知 Shop 资源变更
          ResourceInfo resource = shopPackage.getResourceInfo()
              .setAction(1)
              .setResourceName(shopPackage.getCategory() == 9
                  ? new LocalizedText(shopPackage.getDescription()).getCurrentText()
                  : shopPackage.getEventname());
          // Subscribers get the name to show: category 9 uses the localized description text, and
          // all other categories use the event name.
          EventBus.getDefault().post(resource);
        }
      }

      @Override
      public void onDownloadProgress(int progress) {
        listener.onDownloadProgress(progress);
      }
    };
  }

  /** 复制 resource */
  public static ResourceInfo copyResourceInfo(ResourceInfo info) {
    // Only the id, shop type, tip type, recommended flag and category go through the constructor.
    // The properties copied below through their getters are the only others this method carries
    // over.
    ResourceInfo newInfo =
        new ResourceInfo(info.getId(), info.getShoptype(), info.getTipType(),
            info.getIsRecommended(), info.getCategory());
    newInfo.setProductId(info.getProductId());
    newInfo.setResourceName(info.getResourceName());
    newInfo.setEventname(info.getEventname());
    newInfo.title = info.title;
    newInfo.setDescription(info.getDescription());
    newInfo.setShopTipType(info.getShopTipType());
    newInfo.setIndexImgUrl(info.getIndexImgUrl());
    newInfo.setImgurl(info.getImgurl());
    newInfo.setThumburl(info.getThumburl());
    newInfo.setPackageurl(info.getPackageurl());
    newInfo.setDetailImgUrl(info.getDetailImgUrl());
    return newInfo;
  }
}
