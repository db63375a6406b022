/*
 * Shared base for shop loaders. It keeps the activity, a ResourceChecker and the ApiManager
 * singleton for subclasses, parses a shop list response in either of two formats, and tracks
 * once-per-day refreshes in the default SharedPreferences.
 */
package com.cydelor.justshot.shop.loader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cydelor.common.utils.JsonUtil;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.justshot.shop.data.ResourceChecker;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.justshot.shop.extension.mode.resp.ShopResourceResponseV2;
import com.cydelor.justshot.shop.extension.mode.resp.ShopResourceResponseV3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseShopLoader {

    protected ResourceChecker cacheHelper = null;
    protected ApiManager dataManager = ApiManager.getInstance();
    protected Activity activity = null;

    public BaseShopLoader(Activity a) {
        activity = a;
        // The checker gets the application context, while the activity itself is kept for
        // preference and status calls.
        cacheHelper = new ResourceChecker(a.getApplicationContext());
    }

    /**
     * 解析服务器返回的商店列表JSON 数据
     *
     * @param dataFromServer json streing
     * @return ShopResourcePackage list
     */
    public List<ShopResourcePackageV2> parseShopList(String dataFromServer) {
        // Stays null for empty input, or when neither format yields a successful response.
        List<ShopResourcePackageV2> lstPacket = null;
        if (!TextUtils.isEmpty(dataFromServer)) {
            ShopResourceResponseV3 resV3 = JsonUtil.fromJson(dataFromServer, ShopResourceResponseV3.class);
            // V3 is tried first; V2 parsing runs only when V3 gives null or reports an
            // unsuccessful connection.
            if (resV3 != null && resV3.isConnectSuccessful()) {
                lstPacket = resV3.getShoplist();
            } else {
                // fall back to the V2 response format
                ShopResourceResponseV2 res = JsonUtil.fromJson(dataFromServer, ShopResourceResponseV2.class);
                if (res != null && res.isConnectSuccessful()) {
                    lstPacket = res.getShoplist();
                }
            }
        }
        return lstPacket;
    }

    /**
     * 当前日期与上次本地记录的日期是否不同
     *
     * @param key sp key
     * @return true to refresh
     */
    public boolean refreshDaily(String key) {
        boolean refresh = true;
        SharedPreferences msp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = msp.edit();
        // Only the day of the month (01–31) is stored and compared. Example: stored 14 and today
        // 15, so 15 is written and true is returned; a second call that day finds 15 and returns
        // false. A missing key reads as -1, which matches no day, so it always gives true.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        int today = Integer.valueOf(formatter.format(new Date(System.currentTimeMillis())));
        int spDate = msp.getInt(key, -1);
        if (today != spDate) {
            editor.putInt(key, today);
            editor.apply();
            refresh = true;
        } else {
            refresh = false;
        }
        return refresh;
    }
}
