/*
 * Gson adapter that reads a declared type T as the subtype E chosen at construction, so a field
 * declared as T is filled with an E, and that writes values by delegating to the context.
 */
package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

open class SerializeAdapter<T, E : T>(private val clazz: Class<E>) : JsonSerializer<T>, JsonDeserializer<T> {
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, deserializationContext: JsonDeserializationContext): T {
        // The requested type is ignored; deserializing through clazz is what makes Gson build an
        // E.
        return deserializationContext.deserialize(jsonElement, clazz)
    }

    override fun serialize(src: T, type: Type?, context: JsonSerializationContext): JsonElement {
        // The context serializes src according to its runtime class.
        return context.serialize(src)
    }
}
