package shop.resource.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydelor.base.AppContext;

/**
 * Which shop resources are on the device: category and name of each downloaded or found pack,
 * with its shop type, in SharedPreferences "resource_record".
 */
public class ResourceRecord {

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("resource_record", Context.MODE_PRIVATE);
    }

    public static void record(int shoptype, int category, String name) {
        prefs().edit().putInt(category + "_" + name, shoptype).apply();
    }

    public static boolean isRecorded(int category, String name) {
        return prefs().contains(category + "_" + name);
    }
}
