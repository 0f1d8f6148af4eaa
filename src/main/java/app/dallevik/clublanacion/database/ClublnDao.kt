/*
 * Declares the Room access for the four cached entities: each has an insert that overwrites on key
 * conflict, a read wrapped in an RxJava Single, and a delete that empties its table. Inserts and
 * deletes run synchronously, and the builder does not allow main-thread queries, so Room throws if
 * they are called on the main thread.
 */
package app.dallevik.clublanacion.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

import io.reactivex.Single

@Dao
interface ClublnDao {

    /**
     * REPLACE removes any row with the same primary key before inserting, so saving a refreshed
     * response twice leaves one row for that key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHomeSettings(homeSettingsResponseClub: HomeSettingsResponseClub)

    /**
     * The Single fails with EmptyResultSetException when the table is empty, for example after
     * deleteAllHomeSettings; when the table holds several rows, it emits the first.
     */
    @Query("SELECT * FROM home_settings_response_club")
    fun getHomeSettings() : Single<HomeSettingsResponseClub>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPromoCodesClub(promocodesClub: PromocodesClub)

    @Query("SELECT * FROM promocodes_club")
    fun getPromoCodesClub() : Single<PromocodesClub>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastActives(lastActives: LastActives)

    @Query("SELECT * FROM last_actives")
    fun getLastActives() : Single<LastActives>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBenefitsBlack(benefitsBlack: BenefitsBlack)

    @Query("SELECT * FROM benefits_black")
    fun getBenefitsBlack() : Single<BenefitsBlack>

    @Query("DELETE FROM home_settings_response_club")
    fun deleteAllHomeSettings()

    @Query("DELETE FROM promocodes_club")
    fun deletePromocodesClub()

    @Query("DELETE FROM last_actives")
    fun deleteLastActives()

    @Query("DELETE FROM benefits_black")
    fun deleteBenefitsBlack()

}
