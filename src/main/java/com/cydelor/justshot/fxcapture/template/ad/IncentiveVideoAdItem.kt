/*
 * Wraps one AppLovin MAX rewarded ad unit, tracks its lifecycle in an integer state and forwards
 * SDK callbacks to a single replaceable listener. load creates the SDK ad on first use. Until then
 * updateAdListener, reload, show and destroy do nothing, because each checks that rewardedAd is
 * initialized. The inner listener updates state on load success, load failure, display failure and
 * hide. On load failure, display failure and hide it also detaches the outer listener, so each
 * listener hears of at most one of those events. After a display failure the ad reloads at once;
 * after a hide, state drops to an unnamed value that callers treat as needing a reload.
 */
package com.cydelor.justshot.fxcapture.template.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.cydelor.common.utils.Logger

/**
 * id is the MAX ad unit id passed to MaxRewardedAd.getInstance.
 */
class IncentiveVideoAdItem(private val id: String) {
    companion object {
        private const val TAG = "IncentiveVideoAdItem"
        private const val STATE_LOADING = 0
        private const val STATE_LOADED_SUCCESS = 1
        private const val STATE_LOADED_FAILURE = 2
        private const val STATE_DESTROY = 3
        private const val STATE_SHOWN = 4
    }

    /**
     * Assigned only in createAd and kept after destroy, so reload can still see it and recreate
     * the SDK ad.
     */
    private lateinit var rewardedAd: MaxRewardedAd
    private var state: Int = -2   // 初始状态，未加载
    private var acRetryCount = 0
    /**
     * Holds the text of the most recent MaxError; getStateName shows it only while state is
     * LOADED_FAILURE.
     */
    private var lastError: String = ""    // 上次失败原因

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Starts a fresh load of the existing SDK ad; onAdDisplayFailed runs it directly, and load and
     * reload cancel any pending post of it on mainHandler before starting their own load.
     */
    private val retryTask = object: Runnable {
        override fun run() {
            state = STATE_LOADING
            rewardedAd.loadAd()

        }
    }

    /**
     * Set by load or updateAdListener, and cleared on load failure, display failure and hide.
     */
    private var adListener: MaxRewardedAdListener? = null

    private val innerAdListener = object : MaxRewardedAdListener {
        override fun onRewardedVideoStarted(ad: MaxAd?) {
            adListener?.onRewardedVideoStarted(ad)
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
            adListener?.onRewardedVideoCompleted(ad)
        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            Logger.debug(TAG, "onRewarded")
            adListener?.onUserRewarded(ad, reward)
        }

        override fun onAdLoaded(maxAd: MaxAd?) {
            // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            Logger.debug(TAG, "onVideoAdLoaded.")
            // With state LOADED_SUCCESS, isReadyToShow can now return true, provided the SDK also
            // reports ready.
            acRetryCount = 0
            state = STATE_LOADED_SUCCESS
            adListener?.onAdLoaded(maxAd)
        }

        override fun onAdLoadFailed(adUnitId: String?, loadAdError: MaxError?) {
            Logger.debug(TAG, "onVideoAdFailedToLoad $loadAdError, retry $acRetryCount")
            lastError = loadAdError.toString()
            state = STATE_LOADED_FAILURE
            // The listener is read and detached before it is notified, so a listener that sets a
            // new one from inside the callback keeps it instead of having it cleared afterward.
            val listener = adListener
            adListener = null
            listener?.onAdLoadFailed(adUnitId, loadAdError)
        }

        override fun onAdDisplayFailed(ad: MaxAd?, fullScreenContentError: MaxError?) {
            Logger.debug(TAG, "onVideoAdFailedToShow $fullScreenContentError")
            // -1 has no named state and reads as "UNKNOW"
            state = -1
            val listener = adListener
            adListener = null
            listener?.onAdDisplayFailed(ad, fullScreenContentError)
            // The reload starts after the listener is detached, so its result reaches no listener
            // until updateAdListener or load sets one again.
            retryTask.run()
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            Logger.debug(TAG, "onAdDisplayed")
            adListener?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd?) {
            Logger.debug(TAG, "onVideoAdClosed")
            // Because state is now neither LOADING nor LOADED_SUCCESS, RewardedAdManager.loadAd,
            // prepareAd and loadAndShow will all start a reload for this item.
            state = -1
            val listener = adListener
            adListener = null
            listener?.onAdHidden(ad)
        }

        override fun onAdClicked(ad: MaxAd?) {
            Logger.debug(TAG, "onVideoAdClicked")
            adListener?.onAdClicked(ad)
        }

        override fun onAdRevenuePaid(ad: MaxAd?) {
        }
    }

    /**
     * 获取ad对象的状态
     */
    fun getStateName(): String {
        // The initial value -2 also falls to the else branch.
        return when (state) {
            STATE_LOADING -> "LOADING"
            STATE_LOADED_SUCCESS -> "LOADED_SUCCESS"
            STATE_LOADED_FAILURE -> "LOADED_FAILURE ($lastError)"
            STATE_DESTROY -> "DESTROY"
            STATE_SHOWN -> "SHOWN"
            else -> "UNKNOW"
        }
    }

    /**
     * 目标ad是否已加载至待展示状态
     */
    fun isReadyToShow(): Boolean {
        // Both checks must pass: a tracked LOADED_SUCCESS while the SDK reports not ready still
        // yields false.
        return (state == STATE_LOADED_SUCCESS && isAdReady())
    }

    fun isLoading(): Boolean {
        return (state == STATE_LOADING)
    }

    private fun createAd(context: Activity) {
        // The inner listener is attached here, so every SDK callback passes through it before
        // reaching adListener.
        MaxRewardedAd.getInstance(id, context).apply {
            setListener(innerAdListener)
        }.also {
            rewardedAd = it
        }
    }

    fun updateAdListener(listener: MaxRewardedAdListener?) {
        Logger.debug(TAG, "setAdListener ${getStateName()}")
        // Before the first load there is no SDK ad, so the listener is dropped rather than stored.
        if (::rewardedAd.isInitialized) {
            adListener = listener
        }
    }

    fun load(context: Activity, listener: MaxRewardedAdListener?) {
        Logger.debug(TAG, "Load ${getStateName()}. this=${this.hashCode()}")
        // The pending retry is cancelled so it cannot start a second load on top of this one.
        acRetryCount = 0
        mainHandler.removeCallbacks(retryTask)
        adListener = listener
        if (!::rewardedAd.isInitialized) {
            createAd(context)
        }

        Logger.debug(TAG, "obj=$rewardedAd")
        // state is set before loadAd, so isLoading already reports true while the SDK callbacks
        // are outstanding.
        state = STATE_LOADING
        rewardedAd.loadAd()
    }

    fun reload(context: Activity) {
        Logger.info(TAG, "IMPORTANT!!! reload ${getStateName()}. this=${this.hashCode()}")
        if (::rewardedAd.isInitialized) {
            acRetryCount = 0
            mainHandler.removeCallbacks(retryTask)
            // Only a destroyed item gets a new SDK ad; otherwise the existing instance loads
            // again. Unlike load, reload keeps the current listener.
            if (state == STATE_DESTROY) {
                createAd(context)
            }
            state = STATE_LOADING
            rewardedAd.loadAd()
        }
    }

    fun show() {
        Logger.debug(TAG, "show  ${getStateName()}")
        if (::rewardedAd.isInitialized) {
            // Readiness is not checked here; RewardedAdManager calls show only after isReady
            // returns true.
            state = STATE_SHOWN
            rewardedAd.showAd()
        }
    }

    fun destroy() {
        Logger.debug(TAG, "destroy  ${getStateName()}")
        if (::rewardedAd.isInitialized) {
            state = STATE_DESTROY
            rewardedAd.destroy()
        }
    }

    /**
     * Returns false before the first load instead of reading the uninitialized property.
     */
    private fun isAdReady(): Boolean {
        if (::rewardedAd.isInitialized) {
            return rewardedAd.isReady
        }

        return false
    }
}
