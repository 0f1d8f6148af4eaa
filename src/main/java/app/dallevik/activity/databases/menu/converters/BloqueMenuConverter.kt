/*
 * Lets Room store a list of BloqueMenu as a single JSON text column, using Gson for both
 * directions.
 */
package app.dallevik.activity.databases.menu.converters

import androidx.room.TypeConverter

import app.dallevik.activity.model.menu.BloqueMenu

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class BloqueMenuConverter {
    @TypeConverter
    fun fromString(value: String): List<BloqueMenu?>? {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // lose, so Gson builds BloqueMenu objects rather than maps.
        val listType: Type = object : TypeToken<List<BloqueMenu?>?>() {}.type
        return Gson().fromJson<List<BloqueMenu?>>(value, listType)
    }

    @TypeConverter
    fun fromList(list: List<BloqueMenu?>?): String {
        // A null list becomes the text null, which fromString reads back as null.
        return Gson().toJson(list)
    }
}
