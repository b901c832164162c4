/*
 * Gson adapter that stores ShareTypes as a JSON integer and keeps JSON null as null, both when
 * reading and when writing.
 */
package net.dravator.miniprogram.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import net.dravator.miniprogram.ShareTypes

class ShareTypesAdapter : TypeAdapter<ShareTypes?>() {
    override fun read(reader: JsonReader): ShareTypes? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // The integer goes to ShareTypes.fromInt, and its result is returned unchanged. A
        // non-numeric token makes nextInt throw.
        return ShareTypes.fromInt(reader.nextInt())
    }

    override fun write(out: JsonWriter, value: ShareTypes?) {
        // Writes the enum's value field as a JSON number.
        if (value == null) out.nullValue() else out.value(value.value as Number)
    }

}
