/*
 * Shows a horizontal RecyclerView of filter items and rebuilds it whenever new search results
 * arrive. The host must implement OnFragmentInteractionListener: onAttach stores it, onDetach
 * clears it, and every refresh hands it to the adapter with the filters and club data.
 * setEncabezado saves its inputs, then refreshes the list. Because the RecyclerView is bound in
 * onViewCreated, setEncabezado and the visibility and margin methods throw if called before that.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters.RecyclerEncabezadoAdapter
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.response.SearchResults

class FragmentEncabezadoAcumuladoBeneficiosClub : Fragment() {
    /**
     * onAttach throws unless the host context implements this, and setListener can replace the
     * stored instance.
     */
    interface OnFragmentInteractionListener {
        fun showProgressBar()
        fun updateFiltros(clubData: ClubData, filters: List<Filters>)
    }

    lateinit var contenedorItemsFiltro: RecyclerView
    var searchResult: SearchResults? = null
    var userSearch: String? = null
    var filtros: List<Filters>? = null
    private var clubData: ClubData = ClubData()
    private var callbackListener: OnFragmentInteractionListener? = null
    /**
     * One adapter instance is kept for the fragment's life. It is attached at most once and
     * afterwards only given new data.
     */
    private var encabezadoAdap: RecyclerEncabezadoAdapter = RecyclerEncabezadoAdapter()
    var bundle: Bundle = Bundle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fragment_encabezado_beneficios_club, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init(view)
    }

    private fun init(v: View) {
        setViews(v)
    }

    fun setEncabezado(data: SearchResults?, query: String?, filters: List<Filters>?, clubData: ClubData) {
        // Returns before storing anything when detached or when the results carry no data, so the
        // list keeps showing the previous filters.
        if (activity == null || data?.data == null) return
        searchResult = data
        userSearch = query
        this.filtros = filters
        this.clubData = clubData

        inflateContenedorItemsFiltro()
    }

    fun ocultarFilters() {
        contenedorItemsFiltro.visibility = View.GONE
    }

    fun mostrarFilters() {
        contenedorItemsFiltro.visibility = View.VISIBLE
    }

    /**
     * A true argument sets a 65dp top margin, false sets 20dp; the sides are always 20dp and the
     * bottom 10dp. At a density of 2.0, true gives a top of 130px.
     */
    fun ajustarMargenes(v: Boolean) {
        val _top = if (v) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics) else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        val _rigth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        val _left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        val _bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        val _params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        _params.setMargins(_rigth.toInt(), _top.toInt(), _left.toInt(), _bottom.toInt())
        contenedorItemsFiltro.layoutParams = _params
    }

    @SuppressLint("WrongConstant")
    private fun setViews(v: View) {
        contenedorItemsFiltro = v.findViewById(R.id.contenedorItemsFiltro)
        // Items scroll horizontally in normal, non-reversed order.
        contenedorItemsFiltro.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }

    private fun inflateContenedorItemsFiltro() {
        contenedorItemsFiltro.removeAllViews()
        // First branch: there are filters and no query, so filtros is asserted non-null.
        if (filtros != null && filtros!!.isNotEmpty() && userSearch.isNullOrEmpty()) {
            if (contenedorItemsFiltro.adapter == null) {
                encabezadoAdap.setNewData(callbackListener!!, filtros!!, clubData)
                contenedorItemsFiltro.adapter = encabezadoAdap
            }else{
                encabezadoAdap.setNewData(callbackListener!!, filtros, clubData)
                encabezadoAdap.notifyDataSetChanged()
            }
        }else{
            // With a query, filtros is passed as is and may be null or empty.
            if (!userSearch.isNullOrEmpty()) {
                if (contenedorItemsFiltro.adapter == null) {
                    encabezadoAdap.setNewData(callbackListener!!,filtros, clubData)
                    contenedorItemsFiltro.adapter = encabezadoAdap
                }else{
                    encabezadoAdap.setNewData(callbackListener!!,filtros, clubData)
                    encabezadoAdap.notifyDataSetChanged()
                }
            }else{
                // With no filters and no query, this branch only updates data and never attaches
                // the adapter. If it runs first, nothing appears until a later call takes one of
                // the other branches.
                encabezadoAdap.setNewData(callbackListener!!,filtros, clubData)
                encabezadoAdap.notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces the listener stored by onAttach; onDetach clears whichever one is set.
     */
    fun setListener(callback: OnFragmentInteractionListener) {
        this.callbackListener = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After this, any refresh would fail on callbackListener!!. setEncabezado's activity check
        // returns first once the fragment is detached.
        callbackListener = null
    }

}
