/*
 * Shows a vertical list of accumulated benefits for a search. After the view is created, it reads
 * the "search" bundle from the arguments, binds the RecyclerView and asks the presenter for data
 * using the stored login token. The presenter answers through the AcumuladosClubView callbacks.
 * sendSearchResult fills the list and forwards the results, query and club data to the host, and
 * onError is passed straight to the host. The host activity must implement
 * OnFragmentInteractionListener, and onAttach enforces this.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter.AcumuladoClubPresenter
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter.AcumuladoClubPresenterImpl
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.AcumuladosClubView
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters.RecyclerAdapterAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments.WebViewClubLandingFragment
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults
import app.dallevik.clublanacion.utils.PreferenciasClubLogin

/**
 * A [Fragment] subclass.
 */
class FragmentAcumuladoBeneficiosClub : Fragment(), AcumuladosClubView {

    private var callbackListener: OnFragmentInteractionListener? = null
    lateinit var acumuladosBeneficiosRecycler: RecyclerView
    /**
     * Built when the fragment object is constructed, so it exists before onAttach, and it gets
     * this fragment as the view it reports back to.
     */
    val searchViewPresenter: AcumuladoClubPresenter = AcumuladoClubPresenterImpl(this, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fragment_acumulado_beneficios_club, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing "search" key yields null, and that null is still
        // passed to the presenter.
        val bundle = arguments?.getBundle("search")
        // The RecyclerView must be bound before the request is made, because the result callback
        // writes into it.
        init(view)
        makeCall(bundle)
    }

    private fun init(v: View){
        acumuladosBeneficiosRecycler = v.findViewById(R.id.acumuladosBeneficiosRecycler)
    }

    fun makeCall(search: Bundle?){
        searchViewPresenter.getDataSearch(PreferenciasClubLogin.obtenerToken(context),search)
    }

    fun setSearchResults(data: SearchResults?){
        // The update is skipped when there is no activity, or when the results or their data field
        // are null. In that case nothing is drawn and this method does not hide the progress bar.
        if(activity != null && data != null && data.data != null) {
            setViews(data)
            callbackListener!!.hideProgressBar()
        }
    }

    /**
     * Unlike setSearchResults, this refreshes the list without checking the activity and without
     * touching the progress bar.
     */
    fun actualizarSearchResults(data: SearchResults?){
        if(data != null && data.data != null) {
            setViews(data)
        }
    }

    private fun setViews(searchResults: SearchResults){
        setAcumuladoBeneficios(searchResults)
    }

    @SuppressLint("WrongConstant")
    private fun setAcumuladoBeneficios(data: SearchResults){
        // Each call installs a new layout manager and a new adapter, so the list contents are
        // replaced rather than merged.
        acumuladosBeneficiosRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        var dataAcumulado = UtilsAcumuladoBeneficios.getDataAcumulado(data, context, activity)
        acumuladosBeneficiosRecycler.adapter = RecyclerAdapterAcumuladoBeneficiosClub(dataAcumulado, context, activity)
    }

    fun setListener(callback: OnFragmentInteractionListener){
        this.callbackListener = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OnFragmentInteractionListener)
            callbackListener = context
        else
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        callbackListener = null
    }

    override fun onResume() {
        super.onResume()
        // The landing WebView is a shared static reference. Each time this fragment resumes, that
        // WebView steps back one page if it has history.
        if (WebViewClubLandingFragment.webViewClub != null && WebViewClubLandingFragment.webViewClub!!.canGoBack()) {
            WebViewClubLandingFragment.webViewClub?.goBack()
        }
    }

    override fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData ){
       setSearchResults(data)
       callbackListener?.initEncabezado(data, query, clubData)
        callbackListener?.hideProgressBar()
    }

    override fun searchResultNull() {
    }

    override fun onError() {
        callbackListener?.onError()
    }


    interface OnFragmentInteractionListener{
        fun initEncabezado(data: SearchResults? , query: String?, clubData: ClubData)
        fun hideProgressBar()
        fun onError()
    }

}
