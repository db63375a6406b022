/*
 * Reads a JSON value as an Int for Gson, turning the strings "true" and "false" into 1 and 0.
 */
package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class IntDefaultAdapter : JsonDeserializer<Int> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int {
        val ele = json?.asString ?: ""
        if (ele == "true") {
            return 1
        }

        if (json?.asString == "false") {
            return 0
        }

        // A value of 12 or "12" gives 12, while "abc" throws NumberFormatException and gives 0.
        return try {
            json!!.asInt
        } catch (e: java.lang.NumberFormatException) {
            0
        }
    }
}
