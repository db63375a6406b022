/*
 * Full-screen placeholder activity that shows the app-open ad for slot 921. The ad is shown only
 * when the user is not on VIP ads and an open ad is already loaded. When that ad closes, it is
 * destroyed, a new one is requested for non-VIP users, and the activity finishes. If the ad is not
 * shown, onCreate does nothing more and the activity stays open.
 */
package com.cydelor.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.cydelor.ad.open.AppOpenAdListener;
import com.cydelor.app.NetworkUtil;
import com.cydelor.app.notch.NotchCompat;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.MainApplication;
import com.cydelor.voice.R;

/**
 * 用于展示开屏广告的占位页面，广告关闭后结束自身
 */
public class AdPlaceHolderActivity extends BaseActivity{
    private static final String TAG = "AdPlaceHolderActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_place_holder);
        compatNotch();
        // Both checks run before showing: VIP users never see the ad, and nothing is requested
        // here if no ad is loaded.
        if(!AppConfig.getInstance().isVipAds() && (AppAdManger.getInstance().isLoadedOpenAd(921))){
            Log.d(TAG,"show open ad app");
            AppAdManger.getInstance().showOpenAd(this,921);
            AppAdManger.getInstance().setOpenAppAdListener(921, new AppOpenAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    AppAdManger.getInstance().destroyOpenAd(921,false);
                    if(!AppConfig.getInstance().isVipAds())
                        AppAdManger.getInstance().loadOpenAds(MainApplication.getInstance(),921,null);
                    finish();
                }

                @Override
                public void onAdLoadSuccess() {

                }

                @Override
                public void onAdLoadFail() {

                }
            });
        }
    }

    /**
     * Adapts the layout to a display notch when one is present, then sets the window to full
     * screen either way.
     */
    private void compatNotch() {
        if (NotchCompat.getInstance().hasNotch(this)) {
            NotchCompat.getInstance().adaptNotch(this);
            NetworkUtil.adjustForNotch(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void start(Context context){
        Intent intent = new Intent(context,AdPlaceHolderActivity.class);
        context.startActivity(intent);
    }
}
