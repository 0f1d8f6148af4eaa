/*
 * Stores a parsed promocode response, a Data list plus MetadataClub, as a single Room row.
 */
package app.dallevik.clublanacion.model.clubDataResponse.promocodeClub

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.dallevik.clublanacion.database.ConverterClubln
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.model.response.MetadataClub

import com.google.gson.annotations.SerializedName

/**
 * Room cannot persist List<Data> or MetadataClub directly, so ConverterClubln must map both, and
 * the converted list itself is the row's primary key.
 */
@Entity(tableName = "promocodes_club")
@TypeConverters(ConverterClubln::class)
data class PromocodesClub(
    @SerializedName("data")
    @ColumnInfo(name = "data")
    @PrimaryKey val data: List<Data>,
    @SerializedName("metadata")
    @ColumnInfo(name = "metadata") val metadata: MetadataClub

)
