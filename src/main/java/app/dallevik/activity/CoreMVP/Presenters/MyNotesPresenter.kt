/*
 * Loads the two lists of a notes screen, chosen by the contentType string given to loadData.
 * "Visitadas" reads notes stored on the device, and "Recomendadas" builds a recommendations url
 * and fetches it through the interactor; any other value does nothing. Results go to the listener,
 * not to the view; the view is used only as a source of context for the user and session ids. For
 * recommendations, a null or empty result, a failure or a thrown exception all end in
 * showMayInterestEmptyState.
 */
package app.dallevik.activity.CoreMVP.Presenters

import android.content.Context
import app.dallevik.activity.CoreMVP.Interfaces.ContratoMyNotes
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener
import app.dallevik.activity.CoreMVP.Views.fragments.myNotes.MyNotesFragment
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.model.ItemPortada
import app.dallevik.activity.util.BaseUtils
import app.dallevik.activity.util.MyNotesUtils
import app.dallevik.activity.util.Preferencias.PreferenciasLogin

class MyNotesPresenter(
    var view: MyNotesFragment?,
    val interactor: ContratoMyNotes.GetMyNotesInteractor,
    val listener: ContratoMyNotes.MyNotesListener
) : ContratoMyNotes.presenter, OnFinishedListener<ArrayList<ItemPortada>> {

    companion object {
        val LOG_TAG = MyNotesPresenter::class.java.toString()
    }

    override fun onDestroy() {
        view = null
    }

    /**
     * Synchronous: reads the stored notes and picks the empty state or the loaded list, so only
     * one listener method is called.
     */
    override fun getNotesList(context: Context) {
        val noteList = MyNotesUtils.getNotesList(context)
        if (noteList.isEmpty())
            listener.showVisitedEmptyState()
        else
            listener.onVisitedNotesLoaded(noteList)
    }

    override fun getMayInterest(context: Context) {
        var url = "https://api-prod.cdn.example/api/v2/notas/mayInterest/model/{userId}/{sessionId}/10/{excludedIds}/?_website=la-nacion-ar&outputType=json"
        // These ids are read through the view's context, not through the context argument; once
        // onDestroy has cleared the view, null is passed instead.
        url = url.replace("{userId}", PreferenciasLogin.obtenerId(view?.requireContext()))
        url = url.replace("{sessionId}", BaseUtils.getUsuarioGUID(view?.requireContext()))
        // For ids 12 and 34, joinToString gives "12, 34", and removing spaces makes the segment
        // "[12,34]/"; an empty list joins to "", leaving ".../10/?_website=...".
        val noteIdList = MyNotesUtils.getIdNoteList(context)
        // Already visited notes are excluded; the path segment is dropped when there are none
        url = url.replace("{excludedIds}/", if(noteIdList.joinToString().isEmpty()) ""
        else "[${noteIdList.joinToString().replace(" ", "")}]/")
        CustomLog.i(PortadaPresenter.LOG_TAG, "Descargando Portada ARC...")
        // The catch covers exceptions thrown while building or subscribing the request and falls
        // back to the empty state.
        try {
            this@MyNotesPresenter.interactor.apply {
                getBloque(
                    url
                ).subscribeWith(this.getObserverBloque("PORTADA_NORMAL", this@MyNotesPresenter))
            }
        } catch (e: Exception) {
            CustomLog.e(PortadaPresenter.LOG_TAG, "getPortadaAperturaFromServer(): $e")
            listener.showMayInterestEmptyState()
        }
    }

    override fun loadData(context: Context, contentType: String) {
        when(contentType) {
            "Visitadas" -> getNotesList(context)
            "Recomendadas" -> getMayInterest(context)
        }
    }

    /**
     * Serves only the recommendations path; null and an empty list are treated alike.
     */
    override fun onFinished(result: ArrayList<ItemPortada>?) =
        if(result.isNullOrEmpty()) {
            listener.showMayInterestEmptyState()
        } else {
            listener.showMayInterest(result)
        }

    /**
     * The failure text is ignored; the user just sees the recommendations empty state.
     */
    override fun onFailure(t: String?) {
        listener.showMayInterestEmptyState()
    }
}
