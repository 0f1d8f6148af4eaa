/*
 * Connects the home screen view to a network interactor and caches each response in a local
 * database, so the screen can still be filled when a request fails. The get methods pass a token
 * to the interactor. Successful results come back through the set methods, which first replace the
 * cached copy and then hand the data to the view. Failures arrive through onError as a string key
 * that selects which cached table to read back into the view. initializeDB must run before any
 * result or error arrives, because every cache step uses the lateinit DAO.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter

import android.content.Context
import app.dallevik.clublanacion.database.AppDatabaseClubln
import app.dallevik.clublanacion.database.ClublnDao
import app.dallevik.clublanacion.homeClubDalleVik.homeClubInteractor.HomeClubInteractor
import app.dallevik.clublanacion.homeClubDalleVik.homeClubInteractor.HomeClubInteractorImpl
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.HomeClubView
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HomeClubPresenterImpl(val homeClubView: HomeClubView) : HomeClubPresenter {

    /**
     * Built with this presenter, whose set and onError methods receive the outcome of the requests
     * forwarded below.
     */
    val homeClubInteractor: HomeClubInteractor = HomeClubInteractorImpl(this)
    /**
     * Assigned only by initializeDB; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clublnDao: ClublnDao
    lateinit var context: Context
    /**
     * Collects the subscriptions of the cache reads; the cache writes below are subscribed without
     * being added here.
     */
    val composite = CompositeDisposable()

    override fun getHomeSettings(token: String) {
        homeClubInteractor.getHomeSettings(token)
    }

    override fun getPromocodesHomeClub(token: String, size: Int, random: Boolean) {
        homeClubInteractor.getPromocodesHomeClub(token, size, random)
    }

    override fun getNewBenefitsHomeClub(token: String) {
        homeClubInteractor.getNewBenefitsHomeClub(token)
    }

    override fun getBenefitsBlackHomeClub(token: String) {
        homeClubInteractor.getBenefitsBlackHomeClub(token)
    }

    override fun setHomeSettings(homeSettings: HomeSettingsResponseClub) {
        insertHomeSettingsInDB(homeSettings)
        homeClubView.setHomeSettings(homeSettings)
    }

    override fun setPromocodesHomeClub(promocodesClub: PromocodesClub) {
        insertPromocodesInDB(promocodesClub)
        homeClubView.setPromocodesHomeClub(promocodesClub)
    }

    override fun setNewBenefitsHomeClub(lastActives: LastActives) {
        insertLastActivesInDB(lastActives)
        homeClubView.setNewBenefitsHomeClub(lastActives)
    }

    override fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack) {
        insertBenefitsBlackInDB(benefitsBlack)
        homeClubView.setBenefitsBlackHomeClub(benefitsBlack)
    }

    override fun initializeDB(ct: Context) {
        context = ct
        // Opens the database with the given context and keeps its DAO for all later cache reads
        // and writes.
        clublnDao = AppDatabaseClubln.getDatabase(ct).ClublnDao()
    }

    // On a failed request, fall back to the data cached in the DB for that response
    override fun onError(error: String) {
        // Keys not listed here are ignored. The 100-item promocode request has no cached copy to
        // fall back on, since insertPromocodesInDB stores only lists of at most 8, so it goes
        // straight to the view's error state.
        when (error) {
            "HomeSettingsResponseClub" -> getHomeSettingsFromDB()
            "PromocodesClub-8" -> getPromocodesFromDB()
            "PromocodesClub-100" -> homeClubView.onError()
            "LastActives" -> getLastActivesFromDB()
            "BenefitsBlack" -> getBenefitsBlackFromDB()
        }
    }

    private fun insertHomeSettingsInDB(homeSettings: HomeSettingsResponseClub) {
        val saveHomeSettingsClub = Completable.fromAction { clublnDao.insertHomeSettings(homeSettings) }
        val deleteHomeSettings = Completable.fromAction(clublnDao::deleteAllHomeSettings)
        // Clearing the old rows before inserting keeps the stored copy to the newest response.
        // Schedulers.single() runs on one shared thread, so this chain and the other cache writes
        // here execute one after another in call order.
        deleteHomeSettings.andThen(saveHomeSettingsClub)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe()
    }

    private fun getHomeSettingsFromDB() {
        // Reads on the io scheduler and delivers on the main thread, where the view may be
        // touched; a read failure is routed to onErrorDb instead of reaching the view's setter.
        val disposableHomeSettingsClub = clublnDao.getHomeSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe(
                        { homeClubView.setHomeSettings(it) },
                        {
                            onErrorDb(it)
                        })
        composite.add(disposableHomeSettingsClub)
    }

    private fun insertPromocodesInDB(promocodesClub: PromocodesClub) {
        // Only the short home list is cached
        if (promocodesClub.data.size <= 8) {
            val savePromocodes = Completable.fromAction { clublnDao.insertPromoCodesClub(promocodesClub) }
            val deletePromocodes = Completable.fromAction(clublnDao::deletePromocodesClub)
            // Same delete-then-insert order and single-thread scheduling as
            // insertHomeSettingsInDB.
            deletePromocodes.andThen(savePromocodes)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .subscribe()
        }
    }

    private fun getPromocodesFromDB() {
        // Fallback for the short promocode request; the cached list is passed to the same view
        // method used for a fresh response.
        val disposablePromocodesClub = clublnDao.getPromoCodesClub()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe(
                        { homeClubView.setPromocodesHomeClub(it) },
                        {
                            onErrorDb(it)
                        })
        composite.add(disposablePromocodesClub)
    }

    private fun insertLastActivesInDB(lastActives: LastActives) {
        val saveLastActives = Completable.fromAction { clublnDao.insertLastActives(lastActives) }
        val deleteLastActives = Completable.fromAction(clublnDao::deleteLastActives)
        // Deletes the old rows, then stores the new ones, on the shared single-thread scheduler.
        deleteLastActives.andThen(saveLastActives)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe()
    }

    private fun getLastActivesFromDB() {
        // Cached entries are shown through the same view method as a network result, so the view
        // cannot tell the two apart.
        val disposableLastActives = clublnDao.getLastActives()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe(
                        { homeClubView.setNewBenefitsHomeClub(it) },
                        {
                            onErrorDb(it)
                        })
        composite.add(disposableLastActives)
    }

    private fun insertBenefitsBlackInDB(benefitsBlack: BenefitsBlack) {
        val saveBenefitsBlack = Completable.fromAction { clublnDao.insertBenefitsBlack(benefitsBlack) }
        val deleteBenefitsBlack = Completable.fromAction(clublnDao::deleteBenefitsBlack)
        // Same delete-then-insert order as the other cache writes, so only the latest response
        // remains stored.
        deleteBenefitsBlack.andThen(saveBenefitsBlack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe()
    }

    private fun getBenefitsBlackFromDB() {
        // Fallback read for the black-tier benefits; a failure here ends in the view's generic
        // error state.
        val disposableBenefitsBlack = clublnDao.getBenefitsBlack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe(
                        { homeClubView.setBenefitsBlackHomeClub(it) },
                        {
                            onErrorDb(it)
                        })
        composite.add(disposableBenefitsBlack)
    }

    /**
     * Builds a message and reports a failed cache read to the view through its error callback.
     */
    private fun onErrorDb(throwable: Throwable) {
        val message = "Error trying to get info from DB: $throwable"
        homeClubView.onError()
    }
}
