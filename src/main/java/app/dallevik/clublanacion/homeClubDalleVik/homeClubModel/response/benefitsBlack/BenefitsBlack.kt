/*
 * Holds the black benefits response, which Gson fills from the data and metadata keys and Room
 * stores in the benefits_black table. ConverterClubln is registered for the non-primitive fields,
 * and the whole data list serves as the primary key.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.dallevik.clublanacion.database.ConverterClubln
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.model.response.MetadataClub
import com.google.gson.annotations.SerializedName

@Entity(tableName = "benefits_black")
@TypeConverters(ConverterClubln::class)
data class BenefitsBlack(
    @PrimaryKey @ColumnInfo(name = "data") @SerializedName("data") val data:List<Data>,
    @ColumnInfo(name = "metadata") @SerializedName("metadata") val metadata: MetadataClub
)
