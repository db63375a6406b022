/*
 * Keeps one ResourceState per resource name in the default shared preferences, stored as Gson JSON
 * under a key that prefixes the resource name. saveResourceState and getResourceState build that
 * same key, so a read returns the state last saved for that resName.
 */
package com.calnonex.res.component

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.calnonex.component.base.component.res.ResourceState
import com.cydelor.app.SharedPrefHelper

class ResourceStateStore private constructor() {
    companion object {
        fun getInstance(): ResourceStateStore = InstanceHolder.manager
    }

    private object InstanceHolder {
        val manager = ResourceStateStore()
    }

    fun getString(context: Context?, key: String?, defValue: String?): String {
        return SharedPrefHelper.getDefault(context, key, defValue) as String
    }

    fun getResourceState(context: Context?, resName: String): ResourceState? {
        val resourceStateJson = getString(context, "resource_download_state$resName", "")
        // An entry that was never saved comes back as the empty default, so it yields null and is
        // never parsed.
        if (TextUtils.isEmpty(resourceStateJson)) {
            return null
        }
        return Gson().fromJson(resourceStateJson, ResourceState::class.java)
    }

    fun putString(context: Context?, key: String?, value: String?) {
        SharedPrefHelper.putDefault(context, key, value)
    }

    fun saveResourceState(context: Context?, resourceState: ResourceState) {
        // The key takes resName from the state itself, which is the value getResourceState must be
        // called with to read it back.
        val resourceStateJson = Gson().toJson(resourceState, ResourceState::class.java)
        putString(context, "resource_download_state" + resourceState.resName, resourceStateJson)
    }
}
