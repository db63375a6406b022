/*
 * Keeps one IncentiveVideoAdItem per ad unit id and exposes load, readiness, show and destroy
 * calls keyed by that id. loadAd and loadAndShow create an item on first request and start loading
 * it; prepareAd only reloads items that already exist. Shows happen only after isReady, and each
 * successful show logs an ad_show event through the EventCollector.
 */
package com.cydelor.justshot.fxcapture.template.ad

import android.app.Activity
import com.applovin.mediation.MaxRewardedAdListener
import com.cydelor.common.eventcollector.EventCollector as Analytics

object RewardedAdManager {
    /**
     * Entries are added by loadAd and loadAndShow and removed only by destroyAd.
     */
    private val adItems = hashMapOf<String, IncentiveVideoAdItem>()

    fun prepareAd(context: Activity, id: String): Boolean {
        if (isReady(id)) {
            return true
        }

        if (isLoading(id)) {
            return false
        }

        // For an id with no item nothing is created, and the call returns false.
        adItems[id]?.run {
            reload(context)
        }

        return false
    }

    fun destroyAd(id: String) {
        adItems.takeIf { it.containsKey(id) }?.run {
            get(id)?.destroy()
            remove(id)
        }
    }

    /**
     * 激励广告是否已加载至待显示的状态
     */
    fun isReady(id: String): Boolean {
        // containsKey guards the lookup, and the comparison with true turns a missing item into
        // false.
        return  adItems.containsKey(id) && adItems[id]?.isReadyToShow() == true
    }

    fun isLoading(id: String): Boolean {
        return  adItems.containsKey(id) && adItems[id]?.isLoading() == true
    }

    fun loadAd(context: Activity, id: String) {
        if (!adItems.containsKey(id)) {
            adItems[id] = IncentiveVideoAdItem(id)
            adItems[id]?.load(context, null)
        } else if (!isLoading(id) && !isReady(id)) {
            adItems[id]?.reload(context)
        }
    }

    /**
     * 显示激励广告
     */
    fun showAd(activity: Activity, id: String): Boolean {
        if (adItems.containsKey(id) && isReady(id)) {
            adItems[id]?.show()
            Analytics.logEvent(activity.applicationContext, "ad_show")
            return true
        }

        return false
    }

    /**
     * 展示激励广告的方法，
     * listener为广告事件的监听器
     */
    fun loadAndShow(
        context: Activity,
        id: String,
        listener: MaxRewardedAdListener?
    ): Boolean {
        // A new item starts loading with no listener; the listener is attached just after, so it
        // still receives this load's result. The isReady check below then normally fails, and the
        // call returns false.
        if (!adItems.containsKey(id)) {
            adItems[id] = IncentiveVideoAdItem(id)
            adItems[id]?.load(context, null)
        }

        adItems[id]?.updateAdListener(listener)

        if (isReady(id)) {
            adItems[id]?.show()
            Analytics.logEvent(context.applicationContext, "ad_show")
            return true
        } else if (!isLoading(id)){
            adItems[id]?.reload(context)
        }

        return false
    }
}
