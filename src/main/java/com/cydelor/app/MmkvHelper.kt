/*
 * Copies values from legacy SharedPreferences files into named MMKV stores and gives typed read
 * and write access to those stores by id. migrateLegacyPrefs must run first because it calls
 * MMKV.initialize; the other methods open stores with mmkvWithID and catch IllegalStateException
 * when MMKV is not ready. Each store is filled once from its source files while it is still empty,
 * except snap_config, which imports whenever its sources hold data. getValue and putValue choose
 * the MMKV decode or encode call from the runtime type of the value, with snap_config as the
 * default store.
 */
package com.cydelor.app

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.tencent.mmkv.MMKV

object MmkvHelper {

    /**
     * Call this once at startup, before any other method here, since it is the only place
     * MMKV.initialize runs.
     */
    @SuppressLint("LongLogTag")
    @JvmStatic
    fun migrateLegacyPrefs(context: Context) {
        // initialize returns the MMKV root directory path, which is only logged.
        val mmkvRootDir = MMKV.initialize(context)
        Log.d("MMKVHelper","init $mmkvRootDir")
        //初始化 common_config
        MMKV.mmkvWithID("common_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // This block runs only when common_config has no keys; a null key array counts as
            // empty. After one import the store has keys, so later calls skip it.
            val preferences = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                Log.d("MMKVHelper","common_config remove start")
                // importFromSharedPreferences runs on the MMKV receiver of run and copies every
                // entry of the file into common_config.
                importFromSharedPreferences(preferences)
                // Emptying the source after the copy means the same data will not be imported
                // again even if common_config is later cleared.
                preferences.edit().clear().apply()
            }
        }
        //初始化 camera_config
        MMKV.mmkvWithID("camera_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // This log prints whenever camera_config is empty, even when neither source file has
            // data.
            Log.d("MMKVHelper","camera_config remove start")
            val preferences = context.getSharedPreferences("camera_config_pref", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                importFromSharedPreferences(preferences)
            }
            // Both files land in the same store, so a key present in both ends with the
            // menu_config value, because it is imported second.
            val menuConfigPrefs = context.getSharedPreferences("menu_config", Context.MODE_PRIVATE)
            if (menuConfigPrefs.all.isNotEmpty()) {
                importFromSharedPreferences(menuConfigPrefs)
                menuConfigPrefs.edit().clear().apply()
            }
        }
        //初始化 snap_config
        MMKV.mmkvWithID("snap_config")?.run {
            // There is no empty-store check on this block, so it runs on every call and copies any
            // source file that still holds data into snap_config.
            Log.d("MMKVHelper","snap_config remove start")
            val preferences = context.getSharedPreferences("config_pref", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                importFromSharedPreferences(preferences)
            }
            // The four sources are imported in order into one store, and a key shared by several
            // ends with the value from the last file imported.
            val ratingRecordPrefs = context.getSharedPreferences("name_rating_record", Context.MODE_PRIVATE)
            if (ratingRecordPrefs.all.isNotEmpty()) {
                importFromSharedPreferences(ratingRecordPrefs)
                ratingRecordPrefs.edit().clear().apply()
            }
            val requestTimePrefs = context.getSharedPreferences("request_time", Context.MODE_PRIVATE)
            if (requestTimePrefs.all.isNotEmpty()) {
                importFromSharedPreferences(requestTimePrefs)
                requestTimePrefs.edit().clear().apply()
            }
            val launchCountPrefs = context.getSharedPreferences("TotalLaunchCount", Context.MODE_PRIVATE)
            if (launchCountPrefs.all.isNotEmpty()) {
                importFromSharedPreferences(launchCountPrefs)
                launchCountPrefs.edit().clear().apply()
            }
        }

        //初始化 push_config_pref
        MMKV.mmkvWithID("push_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // Same pattern as common_config: copy only into an empty push_config, then empty the
            // source file.
            val preferences = context.getSharedPreferences("push_config_pref", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                Log.d("MMKVHelper","push_config remove start")
                importFromSharedPreferences(preferences)
                preferences.edit().clear().apply()
            }
        }
        //初始化 cache_config
        MMKV.mmkvWithID("cache_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // The file named sticker_server_config feeds the store cache_config.
            val preferences = context.getSharedPreferences("sticker_server_config", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                Log.d("MMKVHelper","sticker_cache_config remove start")
                importFromSharedPreferences(preferences)
                preferences.edit().clear().apply()
            }
        }
        //初始化 cache_switch
        MMKV.mmkvWithID("cache_switch")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // The file named sticker_server_switch feeds the store cache_switch.
            val preferences = context.getSharedPreferences("sticker_server_switch", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                Log.d("MMKVHelper","cache_switch remove start")
                importFromSharedPreferences(preferences)
                preferences.edit().clear().apply()
            }
        }
        //初始化 user_property_sp
        MMKV.mmkvWithID("user_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // The file named user_property_sp feeds the store user_config.
            val preferences = context.getSharedPreferences("user_property_sp", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                Log.d("MMKVHelper","user_config remove start")
                importFromSharedPreferences(preferences)
                preferences.edit().clear().apply()
            }
        }
        //初始化 advance_config
        MMKV.mmkvWithID("advance_config")?.takeIf { it.allKeys().isNullOrEmpty() }?.run {
            // Two editor preference files merge into advance_config; a key present in both keeps
            // the value from advance_edit_config_pref, which is imported second.
            Log.d("MMKVHelper","advance_config remove start")
            val preferences = context.getSharedPreferences("advanceeditor_config_pref", Context.MODE_PRIVATE)
            if (preferences.all.isNotEmpty()) {
                importFromSharedPreferences(preferences)
                preferences.edit().clear().apply()
            }
            val advanceEditPrefs = context.getSharedPreferences("advance_edit_config_pref", Context.MODE_PRIVATE)
            if (advanceEditPrefs.all.isNotEmpty()) {
                importFromSharedPreferences(advanceEditPrefs)
                advanceEditPrefs.edit().clear().apply()
            }
        }
    }

    /**
     * Removes every key from the store with this id. Nothing happens when mmkvWithID returns null.
     * An emptied store becomes eligible for migration again on the next migrateLegacyPrefs call if
     * its source file still has data.
     */
    @JvmStatic
    fun clearConfig(id:String){
        MMKV.mmkvWithID(id)?.run {
            clearAll()
        }
    }

    /**
     * The type of defaultValue selects the decoder, so it must match the type used in putValue.
     * For example, getValue("k", 0) calls decodeInt, while getValue("k", 0L) calls decodeLong.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getValue(
        key: String,
        defaultValue: Any?,
        id: String = "snap_config"
    ): Any? {
        try {
            // Inside run, this is defaultValue, and each return leaves getValue directly.
            defaultValue.run {
                return when (this) {
                    is String ->
                        MMKV.mmkvWithID(id)?.decodeString(key, defaultValue as String) ?: defaultValue
                    is Set<*> ->
                        MMKV.mmkvWithID(id)
                            ?.decodeStringSet(key, defaultValue as Set<String>)
                            ?: defaultValue
                    is Boolean ->
                        MMKV.mmkvWithID(id)?.decodeBool(key, defaultValue as Boolean) ?: defaultValue
                    is Int ->
                        MMKV.mmkvWithID(id)?.decodeInt(key, defaultValue as Int) ?: defaultValue
                    is Float ->
                        MMKV.mmkvWithID(id)?.decodeFloat(key, defaultValue as Float)
                            ?: defaultValue
                    is Long ->
                        MMKV.mmkvWithID(id)?.decodeLong(key, defaultValue as Long) ?: defaultValue
                    is Double ->
                        MMKV.mmkvWithID(id)?.decodeDouble(key, defaultValue as Double) ?: defaultValue
                    is ByteArray ->
                        MMKV.mmkvWithID(id)?.decodeBytes(key, defaultValue as ByteArray) ?: defaultValue
                    else -> {
                        // A null default or an unsupported type, such as Short, returns the
                        // default without reading the store.
                        defaultValue
                    }
                }
            }
        } catch (ex: IllegalStateException) {
            // MMKV throws IllegalStateException when it is used before initialize, so the caller
            // gets the default instead of a crash.
            return defaultValue
        }
    }

    /**
     * The encoder is chosen from the runtime type of value. Unsupported types fall into else and
     * are silently not stored.
     */
    @JvmStatic
    fun putValue(key: String, value: Any, id: String = "snap_config") {
        try {
            value.run {
                when (this) {
                    is String -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is Set<*> -> @Suppress("UNCHECKED_CAST") MMKV.mmkvWithID(id)
                        ?.encode(key, this as Set<String>)
                    is Boolean -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is Int -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is Float -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is Long -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is Double -> MMKV.mmkvWithID(id)?.encode(key, this)
                    is ByteArray -> MMKV.mmkvWithID(id)?.encode(key, this)
                    else -> {}
                }
            }
        } catch (ex: IllegalStateException) {
            // A failed write is only logged and is not reported to the caller.
            ex.printStackTrace()
        }
    }
}
