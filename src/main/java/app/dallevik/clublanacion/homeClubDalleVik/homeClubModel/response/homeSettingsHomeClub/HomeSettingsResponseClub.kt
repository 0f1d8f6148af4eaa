/*
 * Room entity storing the parsed home settings payload as the single data column of
 * home_settings_response_club.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.dallevik.clublanacion.database.ConverterClubln

import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "home_settings_response_club"
)
/**
 * ConverterClubln turns DataApertura into the stored column value, which doubles as primary key.
 */
@TypeConverters(ConverterClubln::class)
data class HomeSettingsResponseClub(
    @SerializedName("data")
    @PrimaryKey@ColumnInfo(name = "data")
    val data: DataApertura
)
