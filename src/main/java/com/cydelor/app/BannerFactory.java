/*
 * Builds the banner list shown for subscriptions, currently holding one VIP entry of type 2 whose
 * icon, title and description are Android resource ids rather than loaded text or images.
 */
package com.cydelor.app;

import com.cydelor.justshot.subscribe.BannerModel;

import java.util.ArrayList;
import java.util.List;

import sweet.facecamera.selfie.R;

public class BannerFactory {

    public static List<BannerModel> createBanners() {
        List<BannerModel> banners = new ArrayList<>();
        banners.add(createBanner(2, R.drawable.sn_icon_get_a_vip, R.string.snap_tips_subscription_vip_title, R.string.snap_tips_subscription_vip_right));
        return banners;
    }

    /**
     * Fills the public fields of a new BannerModel directly, so callers pass resource ids, not
     * resolved strings or drawables.
     */
    private static BannerModel createBanner(int type, int iconRes, int titleRes, int descriptionRes) {
        BannerModel bannerModel = new BannerModel();
        bannerModel.type = type;
        bannerModel.iconRes = iconRes;
        bannerModel.titleRes = titleRes;
        bannerModel.descriptionRes = descriptionRes;
        return bannerModel;
    }
}
