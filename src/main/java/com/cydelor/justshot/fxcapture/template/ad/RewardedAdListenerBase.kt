/*
 * Gives every MaxRewardedAdListener callback an empty body, so subclasses override only what they
 * need; the exception is a display failure, which is routed to onAdLoadFailed.
 */
package com.cydelor.justshot.fxcapture.template.ad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * 激励广告时间回调缺省空实现的基类
 */
open class RewardedAdListenerBase : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd?) { }

    override fun onAdDisplayed(ad: MaxAd?) { }

    override fun onAdHidden(ad: MaxAd?) { }

    override fun onAdClicked(ad: MaxAd?) { }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) { }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        // The text "display failed" is passed in place of an ad unit id, so a single override of
        // onAdLoadFailed handles both load and display failures.
        onAdLoadFailed("display failed", error)
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) { }

    override fun onRewardedVideoStarted(ad: MaxAd?) { }

    override fun onRewardedVideoCompleted(ad: MaxAd?) { }
    override fun onAdRevenuePaid(ad: MaxAd?) { }
}
