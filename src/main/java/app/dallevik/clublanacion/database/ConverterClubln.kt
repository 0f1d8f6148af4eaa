/*
 * Lets Room store three object types as JSON text: each pair writes a value with Gson and reads it
 * back. Both directions pass null through, so a NULL column stays null. Room applies these
 * converters wherever an entity field has one of these types.
 */
package app.dallevik.clublanacion.database

import androidx.room.TypeConverter

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.DataApertura
import app.dallevik.clublanacion.model.response.MetadataClub

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ConverterClubln {

    @TypeConverter
    fun fromDataApertura(dataApertura: DataApertura?): String? {
        return if (dataApertura == null) {
            null
        } else {
            Gson().toJson(dataApertura)
        }
    }

    @TypeConverter
    fun toDataApertura(value: String?): DataApertura? {
        return if (value == null) {
            null
        } else {
            Gson().fromJson(value, object : TypeToken<DataApertura>() {}.type)
        }
    }

    @TypeConverter
    fun fromDataList(dataList: List<Data>?): String? {
        return if (dataList == null) {
            null
        } else {
            // An empty list is stored as "[]", not NULL, and reads back as an empty list.
            Gson().toJson(dataList)
        }
    }

    @TypeConverter
    fun toDataList(value: String?): List<Data>? {
        return if (value == null) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the List<Data> type at runtime; without it,
            // Gson would fill the list with maps instead of Data objects.
            Gson().fromJson(value, object : TypeToken<List<Data>>() {}.type)
        }
    }

    @TypeConverter
    fun fromMetadataClub(metadataClub: MetadataClub?): String? {
        return if (metadataClub == null) {
            null
        } else {
            Gson().toJson(metadataClub)
        }
    }

    @TypeConverter
    fun toMetadataClub(value: String?): MetadataClub? {
        return if (value == null) {
            null
        } else {
            Gson().fromJson(value, object : TypeToken<MetadataClub>() {}.type)
        }
    }
}
