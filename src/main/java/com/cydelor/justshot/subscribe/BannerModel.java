package com.cydelor.justshot.subscribe;

/**
 * One banner of the subscription screen: its type and the resources it shows.
 */
public class BannerModel {
    public int type;
    public int iconRes;
    public int titleRes;
    public int descriptionRes;
}
