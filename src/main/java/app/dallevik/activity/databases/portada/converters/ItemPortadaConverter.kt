/*
 * Lets Room persist a list of ItemPortada as one JSON string column, converting it with Gson in
 * both directions.
 */
package app.dallevik.activity.databases.portada.converters

import androidx.room.TypeConverter

import app.dallevik.activity.model.ItemPortada

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class ItemPortadaConverter {
    @TypeConverter
    fun fromString(value: String): List<ItemPortada?>? {
        // Capturing the full generic type through a TypeToken subclass makes Gson create
        // ItemPortada elements instead of generic maps.
        val listType: Type = object : TypeToken<List<ItemPortada?>?>() {}.type
        return Gson().fromJson<List<ItemPortada?>>(value, listType)
    }

    @TypeConverter
    fun fromList(list: List<ItemPortada?>?): String {
        // A null list is written as the text null and read back as null.
        return Gson().toJson(list)
    }
}
