/*
 * Defines the Room database over four cached response entities, registers ConverterClubln for
 * their nested types, and hands out one shared instance. getDatabase builds that instance under a
 * lock on the first call, and callers reach the tables through ClublnDao.
 */
package app.dallevik.clublanacion.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

@Database(
    entities = [HomeSettingsResponseClub::class, PromocodesClub::class, LastActives::class, BenefitsBlack::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(ConverterClubln::class)
abstract class AppDatabaseClubln : RoomDatabase() {

    companion object {

        private const val DB_NAME = "clubln"

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the fast path without taking the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabaseClubln? = null

        fun getDatabase(context: Context): AppDatabaseClubln =
                INSTANCE ?: synchronized(this) {
                    // The second check keeps two threads that both saw null from each building its
                    // own database.
                    INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
                }

        private fun buildDatabase(appContext: Context): AppDatabaseClubln {
                // There are no migrations, so when the stored schema version differs from 3, Room
                // drops and recreates all tables and the cached rows are lost; the database still
                // opens.
                return Room.databaseBuilder(
                        appContext,
                        AppDatabaseClubln::class.java,
                        DB_NAME
                ).fallbackToDestructiveMigration()
                        .build()
        }
    }

    abstract fun ClublnDao(): ClublnDao

}
