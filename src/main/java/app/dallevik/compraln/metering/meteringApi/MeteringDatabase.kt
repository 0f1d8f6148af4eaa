/*
 * Room database over the Data entity, kept as one shared instance; callers write
 * MeteringDatabase(context) and reach the table through dataDao().
 */
package app.dallevik.compraln.metering.meteringApi

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.dallevik.compraln.metering.meteringModel.Data

@Database(entities = [Data::class], version = 1)
abstract class MeteringDatabase : RoomDatabase() {
    //singleton
    companion object{

        @Volatile private var instance: MeteringDatabase? = null
        private val LOCK = Any()
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK){
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        private fun buildDatabase(context: Context) = Room.databaseBuilder(context,
                MeteringDatabase::class.java,"metering.db").build()
    }

    abstract fun dataDao() : DataDao
}
