/*
 * Fetches the house ad for the placement and the device language through Retrofit. The ad is kept
 * in mAdInfo only when the reply succeeds with code 200 and has a big image. showAd consumes that
 * info once, puts the image full screen in a dialog, reports the show URLs in the background and
 * forwards shown and impression events. The dialog's dismiss listener raises
 * onInterstitialDismissed, and destroy removes that listener before closing.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cydelor.ad.AdSdk;
import com.cydelor.ad.net.HttpDownloader;
import com.cydelor.ad.net.ImageLoader;
import com.cydelor.ad.net.LinkOpener;
import com.cydelor.ad.server.AdApi;
import com.cydelor.ad.server.LanrovoNativeAdInfo;
import com.cydelor.ad.server.RetrofitClient;
import com.cydelor.common.network.BaseModel;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The house interstitial (channel 14): the house-ad server's ad for the placement, its big image
 * shown full screen over the activity. Showing reports the show URLs, a tap reports the click URLs
 * and opens the ad's link, and closing the screen dismisses it.
 */
public class InterstitialAdsUfo extends BaseInterstitialAd {
    private LanrovoNativeAdInfo mAdInfo;
    private Dialog mDialog;

    public InterstitialAdsUfo(Context context, String placementId, int position) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        mIsFail = false;
        // The request is asynchronous; its callbacks decide between loaded and failed.
        RetrofitClient.getInstance().create(AdApi.class)
                .fetchAd(mPlacementId, Locale.getDefault().getLanguage())
                .enqueue(new Callback<BaseModel<LanrovoNativeAdInfo>>() {
                    @Override
                    public void onResponse(Call<BaseModel<LanrovoNativeAdInfo>> call, Response<BaseModel<LanrovoNativeAdInfo>> response) {
                        BaseModel<LanrovoNativeAdInfo> model = response.body();
                        // All five conditions must hold; for example, a 200 reply without adBigImg
                        // is a failure carrying the server's message.
                        if (response.isSuccessful() && model != null && model.code == 200 && model.data != null
                                && !TextUtils.isEmpty(model.data.adBigImg)) {
                            mAdInfo = model.data;
                            if (mAdListener != null) mAdListener.onInterstitialLoaded();
                        } else {
                            // A missing body gives "No fill."; otherwise the server's message is
                            // passed as it is.
                            fail(model == null ? "No fill." : model.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<LanrovoNativeAdInfo>> call, Throwable t) {
                        // Any call failure reports "No fill.".
                        fail("No fill.");
                    }
                });
    }

    /**
     * Marks the unit failed and forwards the message; shared by both response paths.
     */
    private void fail(String message) {
        mIsFail = true;
        if (mAdListener != null) mAdListener.onInterstitialFailed(message);
    }

    @Override
    public boolean showAd(Activity activity) {
        if (mAdInfo == null || activity == null) {
            return false;
        }
        // The info is taken and cleared, so isLoaded turns false and this ad shows only once.
        final LanrovoNativeAdInfo info = mAdInfo;
        mAdInfo = null;
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.display(imageView, info.adBigImg);
        imageView.setOnClickListener(v -> {
            report(info.clickUrls);
            if (mAdListener != null) mAdListener.onInterstitialClicked();
            if (!TextUtils.isEmpty(info.adHref)) {
                LinkOpener.open(activity, info.adHref);
            }
            // Closing the dialog fires its dismiss listener, so a tap is followed by
            // onInterstitialDismissed.
            mDialog.dismiss();
        });
        mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(imageView);
        mDialog.setOnDismissListener(d -> {
            if (mAdListener != null) mAdListener.onInterstitialDismissed();
        });
        mDialog.show();
        // Show URLs are reported right after the dialog opens, without waiting for the image.
        report(info.showUrls);
        if (mAdListener != null) {
            mAdListener.onInterstitialShown();
            mAdListener.onAdImpression();
        }
        return true;
    }

    /**
     * Each non-empty URL is fetched on the SDK's executor rather than the calling thread. A null
     * array and empty entries are skipped.
     */
    private static void report(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                AdSdk.getInstance().executorService().execute(() -> HttpDownloader.download(url));
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return mAdInfo != null;
    }

    @Override
    public void destroy() {
        mAdInfo = null;
        if (mDialog != null && mDialog.isShowing()) {
            // The listener is removed first so destroy does not report a dismissal.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
