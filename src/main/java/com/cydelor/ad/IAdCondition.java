/*
 * Contract for the checks made before preloading an ad and before showing one.
 */
package com.cydelor.ad;

public interface IAdCondition {

    /**
     *
     * @return 手动调用广告预加载时判断条件是否满足，注意：如果广告控制关闭还是不要预加载广告
     */
    boolean canLoadAd();

    /**
     *
     * @return 广告展示时条件能否满足
     */
    boolean canShowAd();
}
