/*
 * Decides whether an item can be shown or should lead to a paywall, keeping the ids of viewed
 * items in a database. metering and meteringARC store the request in this singleton's shared
 * state. They either authorize at once (metering off, free item, unlimited subscriber) or ask the
 * presenter for the database, which comes back through showDataBase. A background coroutine then
 * frees one expired entry, records the id and checks the quota, calling the listener.
 * getIsAuthorized reports the last decision.
 */
package app.dallevik.compraln.metering

import android.content.Context

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase
import app.dallevik.compraln.metering.meteringModel.Data
import app.dallevik.compraln.metering.meteringPresenter.MeteringPresenter
import app.dallevik.compraln.metering.meteringPresenter.MeteringPresenterImpl
import app.dallevik.compraln.metering.utils.MeteringFirebaseTracking
import app.dallevik.compraln.metering.utils.MeteringPreferencias
import app.dallevik.compraln.metering.utils.MeteringRemoteConfig
import app.dallevik.compraln.metering.utils.MeteringUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Metering : MeteringPresenter{

    const val USUARIO_SUSCRIPTOR_CON_NOTAS_ILIMITADAS = "2"
    const val TIPO_DE_NOTA_FREE = "abierta"

    /**
     * One shared instance whose id and date are overwritten on every call; the same object is what
     * gets inserted.
     */
    private var dataNota = Data("", 0L)
    private lateinit var context: Context
    private var mListener: OnInteractionListener? = null

    /**
     * Starts as true, and only the paywall branch sets it to false.
     */
    private var isAuthorizedNuevoMetering: Boolean = true
    private var isAuthorized: Boolean = true
    private var cuotaConsumidaVarnish = 0

    public interface OnInteractionListener {
        fun callback(context: Context)
    }

    fun metering(context: Context,id: String,paywallStatus: String, cuotaConsumidaVarnish: Int, isAuthorized: Boolean,mListener: OnInteractionListener){
        this.context = context
        this.dataNota.id = id
        this.dataNota.fecha = MeteringUtils.setDate()
        this.cuotaConsumidaVarnish = cuotaConsumidaVarnish
        this.isAuthorized = isAuthorized
        this.mListener = mListener

        // The subscriber test uses contains, so a product id such as "12" also counts as
        // unlimited.
        if (!MeteringRemoteConfig.getTurnOn(context)
                || MeteringUtils.getTurnOnFreeNote(paywallStatus.contentEquals(TIPO_DE_NOTA_FREE),context)
                || MeteringPreferencias.obtenerProductoPremiumId(context)!!.contains(USUARIO_SUSCRIPTOR_CON_NOTAS_ILIMITADAS)){
            println("mostrar nota ilimitada id: " + this.dataNota.id)
            isAuthorizedNuevoMetering = true
            mListener.callback(context)
            return
        }
        getDataBase(context)
    }

    /**
     * Leaves cuotaConsumidaVarnish and isAuthorized as the last metering call set them, and those
     * values go into the paywall tracking event.
     */
    fun meteringARC(context: Context,id: String,paywallStatus: String,mListener: OnInteractionListener){
        this.context = context
        this.dataNota.id = id
        this.dataNota.fecha = MeteringUtils.setDate()
        this.mListener = mListener

        if (!MeteringRemoteConfig.getTurnOn(context)
                || MeteringUtils.getTurnOnFreeNote(paywallStatus.contentEquals(TIPO_DE_NOTA_FREE),context)
                || MeteringPreferencias.obtenerProductoPremiumId(context)!!.contains(USUARIO_SUSCRIPTOR_CON_NOTAS_ILIMITADAS)){
            isAuthorizedNuevoMetering = true
            mListener.callback(context)
            return
        }
        getDataBase(context)
    }

    override fun getDataBase(context: Context){
        MeteringPresenterImpl(this).getDataBase(context)
    }

    override fun showDataBase(db: MeteringDatabase) {
        activateContador(db)
    }

    private fun activateContador(db:MeteringDatabase){
        // The queries run off the main thread, so the listener is called from this coroutine's
        // thread.
        GlobalScope.launch {
            // Example with quantity 3 and stored [a,b,c]: viewing c when a is expired deletes a,
            // insertion then skips c and c is shown. Viewing d frees nothing, because d is not
            // stored, so the paywall appears.
            clearDataBase(db,dataNota,MeteringRemoteConfig.getFreeNoteDays(context),MeteringRemoteConfig.getFreeNoteQuantity(context))
            incluirIdNota(db,dataNota,MeteringRemoteConfig.getFreeNoteQuantity(context))
            chequearSiLaNotaYaLaVio(db,dataNota,MeteringRemoteConfig.getFreeNoteQuantity(context))
        }
    }

    internal fun incluirIdNota(db: MeteringDatabase, dataNote: Data, freeNoteQuantity: Int): Boolean {
        // An id is inserted only while there is room and it is not already stored, so duplicates
        // never enter.
        if (db.dataDao().getAll().size < freeNoteQuantity && db.dataDao().getColum().contains(dataNote.id).not()) {
            db.dataDao().insertAll(dataNote)
            return true
        }
        return false
    }


    internal fun clearDataBase(db: MeteringDatabase, dataNote: Data, freeNoteDays: Int, freeNoteQuantity: Int): Boolean {
        if (db.dataDao().getAll().size >= freeNoteQuantity && db.dataDao().getColum().contains(dataNote.id)) {
            // At most one expired entry is deleted, the first in getAll order, before returning.
            db.dataDao().getAll().forEach {
                if (MeteringUtils.countDays(it) > freeNoteDays){
                    db.dataDao().delete(it)
                    println("mostrar nota liberada id: " + it.id + " cantidad: " + db.dataDao().getAll().size )
                    return@clearDataBase true
                }
            }
        }
        return false
    }

    internal fun chequearSiLaNotaYaLaVio(db: MeteringDatabase, dataNote: Data, freeNoteQuantity: Int): String {
        // A stored id is always shown, even when the count has reached the quota.
        if (db.dataDao().getColum().contains(dataNote.id)) {
            println("mostrar nota id: " + dataNote.id + " cantidad: " + db.dataDao().getAll().size)
            isAuthorizedNuevoMetering = true
            mListener?.callback(context)
            return "mostrar nota"
        } else if (db.dataDao().getAll().size >= freeNoteQuantity) {
            // The event records the stored count, the Varnish quota and the isAuthorized flag,
            // each as a string.
            MeteringFirebaseTracking.registroEventNewPaywall(context,db.dataDao().getAll().size.toString(),cuotaConsumidaVarnish.toString(),isAuthorized.toString())
            println("mostrar paywall")
            isAuthorizedNuevoMetering = false
            mListener?.callback(context)
            return "mostrar paywall"
        }
        // When the id is neither stored nor over the quota, no callback fires.
        return ""
    }

    /**
     * Meant to be read after the listener's callback, because it returns whatever the last
     * decision stored.
     */
    fun getIsAuthorized(): Boolean {
        return isAuthorizedNuevoMetering
    }
}
