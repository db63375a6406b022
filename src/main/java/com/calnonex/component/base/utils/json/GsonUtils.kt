/*
 * Parses a JSON string into a requested class through one shared Gson instance, which reads
 * primitive int fields with IntDefaultAdapter.
 */
package com.calnonex.component.base.utils.json

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

object GsonUtils {
    private val gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntDefaultAdapter())
        .create()

    fun <T> fromJson(string: String, clazz: Class<T>): T? {
        try {
            return gson.fromJson(string, clazz)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        // Only a JsonParseException gives null; other exceptions propagate to the caller.
        return null
    }
}
