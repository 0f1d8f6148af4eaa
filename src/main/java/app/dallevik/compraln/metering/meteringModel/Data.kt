/*
 * Room entity for id_table: a unique id string with a fecha timestamp in milliseconds.
 */
package app.dallevik.compraln.metering.meteringModel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "id_table")
data class Data (
        @PrimaryKey @ColumnInfo(name = "id") var id: String,
        @ColumnInfo(name = "fecha") var fecha: Long)
