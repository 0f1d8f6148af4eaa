/*
 * Room entity and Gson model for the last-actives response, holding a list of Data with its
 * MetadataClub.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.dallevik.clublanacion.database.ConverterClubln
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.model.response.MetadataClub

import com.google.gson.annotations.SerializedName

/**
 * The whole data list is the primary key, so both it and metadata are stored through the
 * converters named on the class.
 */
@Entity(tableName = "last_actives")
@TypeConverters(ConverterClubln::class)
data class LastActives(
    @SerializedName("data")
    @ColumnInfo(name = "data")
    @PrimaryKey
    val data: List<Data>,
    @SerializedName("metadata")
    @ColumnInfo(name = "metadata")
    val metadata: MetadataClub
)
