/*
 * Holds the ad slot configuration from a server JSON response or a ready list of AdItem objects,
 * indexed by slotId so callers can ask whether a slot is enabled and which ad sources it lists.
 * The index is built lazily by loadConfig, and every lookup calls it first, so a config built from
 * an empty or failed response just answers null or "off". It also formats channel and type ids as
 * readable labels for logs. Per-slot show periods and two SDK flags are kept in the "share_data"
 * preferences through SPUtil, apart from the in-memory index.
 */
package com.cydelor.ad;

import android.content.Context;
import android.util.SparseArray;

import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.utils.SPUtil;
import com.cydelor.common.utils.CollectionUtils;
import com.cydelor.common.utils.JsonUtil;
import com.cydelor.common.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * 广告投放渠道
     */
    public static final int ADTYPE_OFF = 0;
    /**
     * Channel ids are not in numeric order; getTypeString maps each one to its label, and
     * ADTYPE_OFF (0) maps to "ad off".
     */
    public static final int AD_CHANNEL_FACENOOK = 1;
    public static final int AD_CHANNEL_ALTAMOB = 2;
    public static final int AD_CHANNEL_ADMOB = 3; //GOOGLE
    public static final int AD_CHANNEL_MOPUB = 5;
    public static final int AD_CHANNEL_VK = 7;
    public static final int AD_CHANNEL_INMOBI = 8;
    public static final int AD_CHANNEL_ELVIVIA = 9;
    public static final int AD_CHANNEL_VUNGLE = 10;
    public static final int AD_CHANNEL_BAIDU = 11;
    public static final int AD_CHANNEL_I2W = 12;
    public static final int AD_CHANNEL_LANROVO_DCM = 13;
    public static final int AD_CHANNEL_LANROVO_V2 = 14; //LANROVO V2
    public static final int AD_CHANNEL_MOB_POWER = 15;
    public static final int AD_CHANNEL_UFO_INTERSTITIAL_AD = 16;
    public static final int AD_CHANNEL_MEDIATE = 17;
    public static final int AD_CHANNEL_LANROVO = 6;
    public static final int AD_CHANNEL_TTAD = 20;
    public static final int AD_CHANNEL_APPLOVIN = 21;
    public static final int AD_CHANNEL_SMAATO = 19;
    /**
     * Ad format ids, used as the second argument of getTypeString; id 6 is
     * AD_TYPE_UFO_INTERSTITIAL, declared below.
     */
    public static final int AD_TYPE_NATIVE = 1;
    public static final int AD_TYPE_BANNER = 2;
    public static final int AD_TYPE_INTERSTITIAL = 3;
    public static final int AD_TYPE_REWARDED_VIDEO = 4;
    public static final int AD_TYPE_MEDIUM_300_250_BANNER = 5;  //300*250 大尺寸Banner
    public static final int AD_TYPE_APP_OPEN = 7; //开屏广告

    public static final int AD_TYPE_UFO_INTERSTITIAL = 6;

    /**
     * 10 * 1000 ms, that is 10 seconds.
     */
    public static final long REQUEST_DELAY = 10 * 1000L;
    /**
     * Raw parsed items, the only input loadConfig reads; stays null when the response is empty or
     * rejected.
     */
    private List<AdItem> mAdItemTemp = null;

    /**
     * slotId to AdItem index; null until loadConfig succeeds, and never rebuilt after that.
     */
    private SparseArray<AdItem> mConfigMap = null;

    public AdConfig(List<AdItem> items){
        mAdItemTemp = items;
        loadConfig();
    }

    /**
     * An empty response returns at once with both fields null, so isAdOff reports every slot as
     * off and the getters return null.
     */
    public AdConfig(String response, int key) {
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject objectResponse = new JSONObject(response);
            // getInt throws JSONException if "code" is missing or not a number; the catch below
            // then leaves the config empty.
            int status = objectResponse.getInt("code");
            if (status != 200 || !objectResponse.has("data")) {
                DebugUtil.logV("Load config error: %s", response);
                DebugUtil.assertTrue(false);
                return;
            } else {
                mAdItemTemp = JsonUtil.parseList(objectResponse.getString("data"), AdItem.class);
                // key only picks the log label: 1 logs as "Cache", any other value as "Asset".
                if(key == 1)
                    DebugUtil.logJsonInfo("Cache", mAdItemTemp);
                else
                    DebugUtil.logJsonInfo("Asset", mAdItemTemp);
                loadConfig();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent lookups build the index only once. With duplicate slotIds the
     * later item wins, because SparseArray.put replaces the value. If the loop throws partway, the
     * map stays non-null and partly filled, and the early return stops any retry.
     */
    private synchronized void loadConfig() {
        if(mConfigMap != null || CollectionUtils.isEmpty(mAdItemTemp)) return;
        mConfigMap = new SparseArray<>();
        try{
            for(int i = 0; i < mAdItemTemp.size(); i++){
                AdItem item = mAdItemTemp.get(i);
                mConfigMap.put(item.slotId, item);
            }
        }catch (Exception e){
            e.printStackTrace();
            DebugUtil.assertTrue(false);
        }
    }

    /**
     * Returns null both when there is no config and when the slot is not configured.
     */
    AdItem getADItem(int position) {
        loadConfig();
        if(mConfigMap == null) return null;

        if(mConfigMap.get(position) == null)return null;

        return mConfigMap.get(position);
    }

    /**
     * SparseArray keeps keys sorted, so ids come back ascending: slots 645 and 640 give [640,
     * 645]. Returns null rather than an empty array when nothing is configured.
     */
    public int[] getAdIdList(){
        loadConfig();
        if(mConfigMap == null || mConfigMap.size() == 0) return null;
        int[] listID = new int[mConfigMap.size()];
        for(int i = 0; i < mConfigMap.size(); i++){
            listID[i] = mConfigMap.keyAt(i);
        }
        return listID;
    }


    /**
     * Copies the slot's adInfoList into a new array in the same order; returns null for an unknown
     * slot.
     */
    AdItem.AdInfo[] getAdInfo(int position) {
        loadConfig();
        if(mConfigMap == null)return null;
        if(mConfigMap.get(position) == null)return null;
        AdItem.AdInfo[] infoObject = new AdItem.AdInfo[mConfigMap.get(position).adInfoList.size()];

        for(int i = 0; i < mConfigMap.get(position).adInfoList.size(); i++){
            infoObject[i] = mConfigMap.get(position).adInfoList.get(i);
        }

        return infoObject;
    }

    /**
     * Example: (AD_CHANNEL_ADMOB, AD_TYPE_BANNER) gives "Banner Google", (AD_CHANNEL_ADMOB, -2)
     * gives "Google", and channel 4 with type 1 gives "Native UnDefine".
     */
    public static String getTypeString(int channel, int type) {
        String channelStr;
        switch (channel) {
            case AD_CHANNEL_FACENOOK:
                channelStr = "Facebook";
                break;
            case AD_CHANNEL_ADMOB:
                channelStr = "Google";
                break;
            case AD_CHANNEL_ALTAMOB:
                channelStr = "Altamob";
                break;
            case AD_CHANNEL_VK:
                channelStr = "MyTarget";
                break;
            case AD_CHANNEL_INMOBI:
                channelStr = "inMobi";
                break;
            case AD_CHANNEL_MOPUB:
                channelStr = "MoPub";
                break;
            case AD_CHANNEL_ELVIVIA:
                channelStr = "elvivia";
                break;
            case AD_CHANNEL_VUNGLE:
                channelStr = "vungle";
                break;
            case AD_CHANNEL_LANROVO_DCM:
                channelStr = "Lanrovo DCM";
                break;
            case AD_CHANNEL_LANROVO_V2:
                channelStr = "Lanrovo";
                break;
            case AD_CHANNEL_MEDIATE:
                channelStr = "Mediate";
                break;
            case AD_CHANNEL_BAIDU:
                channelStr = "BaiDu";
                break;
            case AD_CHANNEL_I2W:
                channelStr = "torrobex";
                break;
            case AD_CHANNEL_MOB_POWER:
                channelStr = "mob power";
                break;
            case AD_CHANNEL_UFO_INTERSTITIAL_AD:
                channelStr = "ufo interstitial";
                break;
            case AD_CHANNEL_SMAATO:
                channelStr = "Smaato";
                break;
            case AD_CHANNEL_TTAD:
                channelStr = "TTAD";
                break ;
            case AD_CHANNEL_APPLOVIN:
                channelStr = "AppLovin";
                break ;
            case ADTYPE_OFF:
                channelStr = "ad off";
                break;
            default:
                channelStr = "UnDefine";
                DebugUtil.logV("undefine");
                break;
        }
        // -2 表示不追加广告类型
        if (type != -2) {
            switch (type) {
                case AD_TYPE_NATIVE:
                    channelStr = "Native " + channelStr;
                    break;
                case AD_TYPE_BANNER:
                    channelStr = "Banner " + channelStr;
                    break;
                case AD_TYPE_INTERSTITIAL:
                    channelStr = "Interstitial " + channelStr;
                    break;
                case AD_TYPE_REWARDED_VIDEO:
                    channelStr = "Rewarded Video " + channelStr;
                    break;
                case AD_TYPE_MEDIUM_300_250_BANNER:
                    channelStr = "300x250 Banner " + channelStr;
                    break ;
                case AD_TYPE_UFO_INTERSTITIAL:
                    channelStr = "Ufo Interstitial " + channelStr;
                    break ;
                case AD_TYPE_APP_OPEN:
                    channelStr = "app open " + channelStr;
                    break ;
                default:
                    channelStr = "Unknown type " + channelStr;
                    break;
            }
        }
        return channelStr;
    }

    /**
     * 保存展示时间的接口
     *
     * @param context Application Context
     * @param postion AdPostion
     */
    public void saveShowPeriod(Context context, int postion) {
        // showPeriod is in seconds and the stored value is an absolute end time: a period of 60
        // saves now + 60000 ms. Slots that are unknown or have a period of zero or less write
        // nothing, so isShowAdByConfig keeps allowing them.
        if(mConfigMap == null || mConfigMap.get(postion) == null || mConfigMap.get(postion).showPeriod <= 0)return;
        String prefsName = "share_data";
        String prefKey = "Ad_show_period_" + postion;
        SPUtil.putLong(prefsName, prefKey, System.currentTimeMillis() + mConfigMap.get(postion).showPeriod * 1000);
    }

    /**
     * Reads only the stored end time, not mConfigMap, so it works before the config is loaded; a
     * missing key or an end time already past means the ad may show.
     */
    public boolean isShowAdByConfig(Context context, int postion) {
        String prefsName = "share_data";
        String prefKey = "Ad_show_period_" + postion;
        if (!SPUtil.contains(prefsName, prefKey)) {
            return true;
        }
        long periodEndTime = SPUtil.getLong(prefsName, prefKey, 0);
        if (periodEndTime <= System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    //获取距离结束展示时间的剩余毫秒数
    public long getShowAdTimeByConfig(Context context, int postion) {
        // Returns 0 when no end time is stored, and a negative number once the period has passed.
        String prefsName = "share_data";
        String prefKey = "Ad_show_period_" + postion;
        if (!SPUtil.contains(prefsName, prefKey)) {
            return 0;
        }
        return SPUtil.getLong(prefsName, prefKey, 0) - System.currentTimeMillis();
    }

    /**
     * A slot counts as off when the config is empty, the slot is missing, or its enable flag is
     * false.
     */
    boolean isAdOff(int pos) {
        loadConfig();
        if(mConfigMap == null) return true;

        if(mConfigMap.get(pos) == null) return true;

        return !mConfigMap.get(pos).enable;
    }

    /**
     * 是否通过网络初始化的标识，默认为true
     * @param context
     */
    public boolean getNetworkLinkTag(Context context){
        // Defaults to true when the flag has never been written.
        String prefsName = "share_data";
        String prefKey = "Ad_network_link_on";
        return SPUtil.getBoolean(prefsName, prefKey, true);
    }

    public void setNetworkLinkTag(Context context, boolean tag){
        String prefsName = "share_data";
        String prefKey = "Ad_network_link_on";
        SPUtil.putBoolean(prefsName, prefKey, tag);
    }

    /**
     * 获取SDK初始化完成的标识
     * @param context Application Context
     * @return true SDK初始化完成
     */
    public boolean getInitializationCompleteTag(Context context) {
        // Defaults to false until setInitializationCompleteTag(context, true) has been called.
        String prefsName = "share_data";
        String prefKey = "Ad_init_complete";
        return SPUtil.getBoolean(prefsName, prefKey, false);
    }

    public void setInitializationCompleteTag(Context context, boolean tag) {
        String prefsName = "share_data";
        String prefKey = "Ad_init_complete";
        SPUtil.putBoolean(prefsName, prefKey, tag);
    }
}
