/*
 * Holds on/off switches per channel and ad type, fetched from the server, and answers whether a
 * placement is closed. requestAdSwitch fills the static map from the network and writes the
 * response to a cache file; on failure, loadFromCache rebuilds the map from that file on a
 * background thread. Both build a complete new map and then assign it in one step, and the
 * volatile field makes the swap visible to readers.
 */
package com.cydelor.ad;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.ad.server.ADApiService;
import com.cydelor.ad.server.ADRetrofitManager;
import com.cydelor.ad.server.ADSwitchModel;
import com.cydelor.ad.utils.AdConstant;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.utils.FileUtil;
import com.cydelor.common.network.BaseModel;
import com.cydelor.common.network.ResponseCallback;
import com.cydelor.common.utils.CollectionUtils;
import com.cydelor.common.utils.JsonUtil;
import com.cydelor.common.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchManager {

  private static volatile HashMap<String, ADSwitchModel> switchMap;

  /**
   * Before any data arrives every placement counts as open; once a map exists, a pair with no
   * entry counts as closed. For example, channel 3 and ad type 2 look up key "3_2".
   */
  public static boolean isClose(int channel, int adType) {
    if (null == switchMap) {
      return false;
    }

    ADSwitchModel ads = switchMap.get(uniqueKey(channel, adType));
    if (null == ads) {
      return true;
    }

    return !ads.isOpenSwitch();
  }

  public static void loadFromCache(Context context) {
    if (null == switchMap) {
      //请求未开始或者未返回
      String switchCache = FileUtil.readStringFromFile(AdConstant.Cache.FILE_AD_SWITCH);
      if (TextUtils.isEmpty(switchCache)) {
        return;
      }

      try {
        JSONObject jsonObject = new JSONObject(switchCache);
        // The file must hold the saved response shape, code 200 plus a data array; anything else
        // is logged and asserted.
        if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
          List<ADSwitchModel> datas = JsonUtil
              .parseList(jsonObject.getString("data"), ADSwitchModel.class);
          //网络请求未返回. 缓存ready
          if (null == switchMap) {
            HashMap<String, ADSwitchModel> cacheMap = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
              ADSwitchModel ads = datas.get(i);
              cacheMap.put(uniqueKey(ads.channel, ads.adTypeId), ads);
              DebugUtil.logV("switch cache : %s", ads.toString());
            }
            // Key "2_3" always gets a default-built model, replacing any cached entry for that
            // pair, so isClose(2, 3) reads that model's switch instead of treating the pair as
            // missing.
            cacheMap.put("2_3",new ADSwitchModel());
            // Assigned only after the map is filled, so readers never see a partly built map.
            switchMap = cacheMap;
          }
        } else {
          DebugUtil.logV("Load switch error: %s", switchCache);
          DebugUtil.assertTrue(false);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public static void requestAdSwitch(Context context, onResultListener resultListener) {
    ADRetrofitManager.getInstance().create(ADApiService.class)
        .getAdSwitch(context.getPackageName(), ADRetrofitManager.isWiseoelTag()).enqueue(new ResponseCallback<BaseModel<List<ADSwitchModel>>>() {
      @Override
      protected void onSuccess(BaseModel<List<ADSwitchModel>> response) {
        final List<ADSwitchModel> datas = response.data;
        // An empty list leaves the current map in place and skips the listener.
        if (CollectionUtils.isEmpty(datas)) {
          DebugUtil.logV("AdSdk request switch is empty");
          return;
        }

        // Server data replaces the whole map, including one that was loaded from the cache.
        switchMap = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
          ADSwitchModel ads = datas.get(i);
          switchMap.put(uniqueKey(ads.channel, ads.adTypeId), ads);
          DebugUtil.logV("switch server : %s", ads.toString());
        }

        if(null != resultListener){
          resultListener.onRequestResult();
        }

        //保存json数据
        DensityUtils.runAsync(()->{
          try {
            String switchJson = JsonUtil.toJson(response);
            saveAdSwitch(switchJson);
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
      }

      @Override
      protected void onFail(String msg) {
        DebugUtil.logE("AdSdk request switch fail: " + msg);

        // The cache loads asynchronously while the listener fires right away, so switchMap can
        // still be null when onRequestResult runs.
        DensityUtils.runAsync(()->{
          loadFromCache(context);
        });
        if(null != resultListener){
          resultListener.onRequestResult();
        }
      }
    });
    DebugUtil.logV("request switch start!!!");
  }

  public static void saveAdSwitch(String adSwitch) {
    // Overwrites the previous cache file.
    FileUtil.writeStringToFile(adSwitch, AdConstant.Cache.FILE_AD_SWITCH);
  }

  /**
   * For example, channel 1 and ad type 4 give "1_4"; server and cache maps use the same format.
   */
  private static String uniqueKey(int channel, int adTypeId) {
    return channel + "_" + adTypeId;
  }

  public interface onResultListener{
    void onRequestResult();
  }
}
