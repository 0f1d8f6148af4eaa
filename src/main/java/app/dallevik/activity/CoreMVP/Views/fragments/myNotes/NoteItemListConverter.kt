/*
 * Converts lists of VisitedNote to and from JSON text for Room columns, using one Moshi instance
 * and a List<VisitedNote> type that is rebuilt on each access.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.myNotes

import androidx.room.TypeConverter

import app.dallevik.activity.model.VisitedNote

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType

class NoteItemListConverter {
    private val moshi = Moshi.Builder().build()
    private val noteItemListType: ParameterizedType
        get() = Types.newParameterizedType(
            MutableList::class.java, VisitedNote::class.java
        )
    @TypeConverter
    fun fromJson(json: String): List<VisitedNote> {
        val adapter = moshi.adapter<List<VisitedNote>>(noteItemListType)
        // Empty text becomes an empty list, and a JSON null literal also ends up as an empty list
        // through the elvis fallback.
        if (json.isEmpty()) {
            return listOf()
        }
        return adapter.fromJson(json) ?: listOf()
    }
    @TypeConverter
    fun toJson(noteList: List<VisitedNote>?): String {
        val jsonAdapter = moshi.adapter<List<VisitedNote>>(noteItemListType)
        // An empty list is stored as the text null, which fromJson reads back as an empty list; a
        // null list goes on to Moshi, which writes the same text.
        if (noteList?.isEmpty() == true) {
            return "null"
        }
        return jsonAdapter.toJson(noteList)
    }
}
