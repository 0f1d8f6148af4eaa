/*
 * Search home screen: it lists the user's recent searches from preferences, asks the presenter for
 * suggestions once the query is at least three characters long, and on submit or tap moves the
 * term to the front of a stored history of uppercase entries capped at six. Results return through
 * the BuscadorView callbacks. Suggestions redraw the list, a non-null search result opens
 * ActivityAcumuladosBeneficiosClub with the returned ClubData, and a null result hides the
 * keyboard and tells the host. The host must implement OnFragmentInteractionListener, which
 * onAttach enforces. Every view lookup uses requireView, so setup runs from onViewCreated.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.BuscadorClubPresenter
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.BuscadorClubPresenterImpl
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView.BuscadorView
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults
import app.dallevik.clublanacion.utils.PreferenciasClub
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.material.appbar.AppBarLayout

import java.util.Locale

/**
 * Serves as the BuscadorView handed to its own presenter, so the presenter's replies land in the
 * override methods below.
 */
class FragmentBuscadorHomeClub : Fragment(), BuscadorView {

    /**
     * Built while the fragment is constructed, with this fragment as its view, so it exists before
     * any view is created.
     */
    val searchViewBuscadorPresenter: BuscadorClubPresenter = BuscadorClubPresenterImpl(this)
    private var busqueda: String? = null
    private var sugerecionActual: String? = null
    /**
     * Holds the host activity cast in onAttach. It is null before attach, and the safe calls then
     * do nothing.
     */
    private var callbackListener: OnFragmentInteractionListener? = null


    /**
     * Order matters only in that all four steps call requireView, so init must run after the view
     * exists, which onViewCreated guarantees.
     */
    private fun init(view: View) {
        setViews(view)
        setToolBar()
        setListener()
        setBeneficioCercaMioFuncionalidad()
    }

    /**
     * The list first shows the saved history until the user types enough to get suggestions.
     */
    private fun setViews(v: View) {
        mostrarHistorico()
    }

    /**
     * Casts the activity to AppCompatActivity, so a host of any other type throws
     * ClassCastException here. The toolbar becomes the support action bar with a back arrow and no
     * title.
     */
    private fun setToolBar() {
        requireView().findViewById<AppBarLayout>(R.id.appBarClubHome)
                .setBackgroundColor(this.resources.getColor(R.color.white))
        requireView().findViewById<Toolbar>(R.id.toolbarClubHome)
                .setBackgroundColor(this.resources.getColor(R.color.white))

        (activity as AppCompatActivity).setSupportActionBar(
                requireView().findViewById(R.id.toolbarClubHome)
        )
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setListener() {
        requireView().findViewById<SearchView>(R.id.searchViewBuscadorClubHome).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(nuevoTexto: String?): Boolean {

                // Texts shorter than three characters fall back to the history list. For example,
                // "ci" shows history and "cin" requests suggestions. The !! throws if the listener
                // ever receives null.
                if (nuevoTexto!!.length >= 3) {
                    val clubData = ClubData()
                    clubData.data = nuevoTexto
                    clubData.sort = "relevants"
                    // Six matches the most rows sugerencias will draw.
                    clubData.size = 6
                    val bundle = Bundle()

                    // The location-permission call runs before checkSortSelected, and the object
                    // that method returns, not clubData itself, is what goes into the bundle under
                    // "data".
                    UtilsHomeClub.permissionLocation(context, activity)
                    bundle.putSerializable("data", UtilsHomeClub.checkSortSelected(clubData, context))

                    // Both !! assertions mean a missing context or saved token crashes with
                    // NullPointerException instead of skipping the request. The reply is expected
                    // through sendSuggestions.
                    searchViewBuscadorPresenter.getSuggestions(PreferenciasClubLogin.obtenerToken(context!!)!!, bundle)
                } else {
                    mostrarHistorico()
                }

                // Returning true tells SearchView the change was handled here.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                val clubData = ClubData()
                // The text is read back from the SearchView rather than from the query parameter,
                // while the history below uses query.
                clubData.data = requireView().findViewById<SearchView>(R.id.searchViewBuscadorClubHome).query.toString()
                busqueda = query

                val bundle = Bundle()

                UtilsHomeClub.permissionLocation(context, activity)
                bundle.putSerializable("data", UtilsHomeClub.checkSortSelected(clubData, context))

                //guardar busqueda en sp
                val listaBackUpBusquedaUsuario: MutableList<String>? = PreferenciasClub.obtenerBusquedasUsuario(context!!)

                // A null query still triggers the search below but leaves the history untouched.
                if (query != null) {
                    if (listaBackUpBusquedaUsuario != null) {
                        var existe = ""
                        // Matching ignores case, and existe holds the uppercased query. Stored
                        // entries are uppercase, so remove(existe) finds the match. With history
                        // [PIZZA, CINE] and query "cine", CINE is removed and re-added first,
                        // giving [CINE, PIZZA].
                        for (elemento in listaBackUpBusquedaUsuario) {
                            if (elemento.uppercase(Locale.getDefault()) == query.uppercase(Locale.getDefault())) {
                                existe = query.uppercase(Locale.getDefault())
                            }
                        }
                        if (existe != "") {
                            listaBackUpBusquedaUsuario.remove(existe)
                            listaBackUpBusquedaUsuario.add(0, query.uppercase(Locale.getDefault()))
                        } else {
                            // When six entries exist, index 5, the oldest, is dropped before
                            // prepending, so the length stays six. For example, [A..F] plus G
                            // becomes [G, A, B, C, D, E].
                            if (listaBackUpBusquedaUsuario.size >= 6) {
                                listaBackUpBusquedaUsuario.removeAt(5)
                                listaBackUpBusquedaUsuario.add(0, query.uppercase(Locale.getDefault()))
                            } else {
                                listaBackUpBusquedaUsuario.add(0, query.uppercase(Locale.getDefault()))
                            }
                        }
                        // The mutated list is written back whole, so the next read in
                        // mostrarHistorico or another handler sees the new order.
                        PreferenciasClub.guardarBusquedaUsuario(context!!, listaBackUpBusquedaUsuario)
                    } else {
                        //sin historial guardado todavia
                        val listTemporal: MutableList<String> = mutableListOf()
                        listTemporal.add(query.uppercase(Locale.getDefault()))
                        PreferenciasClub.guardarBusquedaUsuario(context!!, listTemporal)
                    }
                }

                //ATENCION, LO LLEVO A LA PANTALLA DE RESULTADOS
                searchViewBuscadorPresenter.getDataSearch(PreferenciasClubLogin.obtenerToken(context!!)!!, bundle)
                return true
            }
        })
    }

    private fun setBeneficioCercaMioFuncionalidad() {
        // Tapping the near-me block only forwards "MAPA" to the host through
        // checkPermissionLocation.
        requireView().findViewById<ConstraintLayout>(R.id.beneficiosCercaMioBuscadorHome).setOnClickListener {
            checkPermissionLocation()
        }
    }

    /**
     * The host implements this contract. onClickOption receives "MAPA" and noHuboResultado is
     * called from searchResultNull.
     */
    interface OnFragmentInteractionListener {
        fun onClickOption(option: String)
        fun noHuboResultado()
        fun onError()
    }

    private fun mostrarHistorico() {
        // Skips drawing when the fragment is detached, since presenter callbacks can arrive late.
        if (activity != null) {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome).removeAllViews()
            val inflater: LayoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


            val listaBackUpBusquedaUsuario: MutableList<String>? = PreferenciasClub.obtenerBusquedasUsuario(context)
            // A null or empty history leaves the container blank.
            if (listaBackUpBusquedaUsuario != null && listaBackUpBusquedaUsuario.isNotEmpty()) {
                for (busquedaGuardada in listaBackUpBusquedaUsuario) {
                    // The container is passed for layout params, but attachToRoot is false because
                    // addView attaches the row below.
                    val convertView = inflater.inflate(R.layout.item_lista_busqueda_nativa_club, requireView().findViewById<LinearLayout>(
                            R.id.contenedorSugerenciasBuscadorHome), false)
                    val imagenItem = convertView.findViewById<AppCompatImageView>(R.id.icBusqueda)
                    val item = convertView.findViewById<ConstraintLayout>(R.id.contenedorItemBusqueda)
                    imagenItem.setImageDrawable(resources.getDrawable(R.drawable.ic_clock_busqueda_reciente))
                    val sugerencia = convertView.findViewById<AppCompatTextView>(R.id.sugerencia)
                    sugerencia.text = busquedaGuardada
                    // History rows pass a null crmid, so tapping one runs a search instead of
                    // opening a detail screen.
                    setOnclick(sugerencia, null, item)
                    requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome).addView(convertView)
                }
            }
        }
    }

    /**
     * Replaces the list with suggestion rows that carry a search icon. Each row keeps its crmid,
     * so tapping opens that item's detail screen.
     */
    private fun sugerencias(sugerencias: SearchResults?) {

        if (activity != null) {
            requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome).removeAllViews()
            val inflater: LayoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A null result leaves the container empty because it was already cleared above.
            if (sugerencias != null) {
                var i = 0
                for (input in sugerencias.data) {
                    // The counter lets only indices 0 to 5 be drawn, while the loop still walks
                    // every item. Ten results give six rows.
                    if (i <= 5) {
                        val convertView = inflater.inflate(R.layout.item_lista_busqueda_nativa_club, requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome), false)
                        val imagenItem = convertView.findViewById<AppCompatImageView>(R.id.icBusqueda)
                        val item = convertView.findViewById<ConstraintLayout>(R.id.contenedorItemBusqueda)
                        imagenItem.setImageDrawable(resources.getDrawable(R.drawable.ic_search_gray))
                        val sugeren = convertView.findViewById<AppCompatTextView>(R.id.sugerencia)
                        sugeren.text = input.name
                        val crmid = input.crmid
                        setOnclick(sugeren, crmid, item)
                        requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome).addView(convertView)
                    }
                    i++
                }
            }
        }


    }

    /**
     * Installs the same handler on the text and on the row container, so a tap anywhere on the row
     * behaves alike. Each handler uses the displayed text as the search term, moves it to the
     * front of the history with the same six-entry rule as onQueryTextSubmit, and then opens the
     * detail screen or runs a search.
     */
    private fun setOnclick(sugerencia: AppCompatTextView, crmid: String?, contenedorItemBusqueda: ConstraintLayout) {
        sugerencia.setOnClickListener {
            val clubData = ClubData()
            clubData.data = sugerencia.text.toString()
            sugerecionActual = sugerencia.text.toString()

            val bundle = Bundle()
            UtilsHomeClub.permissionLocation(context, activity)
            bundle.putSerializable("data", UtilsHomeClub.checkSortSelected(clubData, context))

            val listaBackUpBusquedaUsuario: MutableList<String>? = PreferenciasClub.obtenerBusquedasUsuario(context)

            if (listaBackUpBusquedaUsuario != null) {
                var existe = ""
                for (elemento in listaBackUpBusquedaUsuario) {
                    // Comparison is case-insensitive against uppercase stored entries, so the
                    // remove below deletes the matched entry.
                    if (elemento.uppercase(Locale.getDefault()) == sugerencia.text.toString().uppercase(Locale.getDefault())) {
                        existe = sugerencia.text.toString().uppercase(Locale.getDefault())
                    }
                }
                if (existe != "") {
                    listaBackUpBusquedaUsuario.remove(existe.uppercase(Locale.getDefault()))
                    listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                } else {
                    // The six-entry cap matches the submit path: drop index 5, then prepend.
                    if (listaBackUpBusquedaUsuario.size >= 6) {
                        listaBackUpBusquedaUsuario.removeAt(5)
                        listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                    } else {
                        listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                    }
                }
                PreferenciasClub.guardarBusquedaUsuario(context, listaBackUpBusquedaUsuario)
            } else {
                //sin historial guardado todavia
                val listTemporal: MutableList<String> = mutableListOf()
                listTemporal.add(sugerencia.text.toString().uppercase(Locale.getDefault()))
                PreferenciasClub.guardarBusquedaUsuario(context, listTemporal)
            }

            // Only suggestion rows supply a crmid. History rows always take the search branch.
            if (crmid != null) {
                irActivityFicha(crmid)
            } else {
                //LLEVAR AL BUSCADOR
                searchViewBuscadorPresenter.getDataSearch(PreferenciasClubLogin.obtenerToken(context)!!, bundle)
            }
        }

        // This block duplicates the text handler line for line, so any change to one must be
        // copied to the other.
        contenedorItemBusqueda.setOnClickListener {
            val clubData = ClubData()
            clubData.data = sugerencia.text.toString()
            sugerecionActual = sugerencia.text.toString()

            val bundle = Bundle()
            UtilsHomeClub.permissionLocation(context, activity)
            bundle.putSerializable("data", UtilsHomeClub.checkSortSelected(clubData, context))

            val listaBackUpBusquedaUsuario: MutableList<String>? = PreferenciasClub.obtenerBusquedasUsuario(context)

            if (listaBackUpBusquedaUsuario != null) {
                var existe = ""
                for (elemento in listaBackUpBusquedaUsuario) {
                    if (elemento.uppercase(Locale.getDefault()) == sugerencia.text.toString().uppercase(Locale.getDefault())) {
                        existe = sugerencia.text.toString().uppercase(Locale.getDefault())
                    }
                }
                if (existe != "") {
                    listaBackUpBusquedaUsuario.remove(existe.uppercase(Locale.getDefault()))
                    listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                } else {
                    if (listaBackUpBusquedaUsuario.size >= 6) {
                        listaBackUpBusquedaUsuario.removeAt(5)
                        listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                    } else {
                        listaBackUpBusquedaUsuario.add(0, sugerencia.text.toString().uppercase(Locale.getDefault()))
                    }
                }
                PreferenciasClub.guardarBusquedaUsuario(context, listaBackUpBusquedaUsuario)
            } else {
                //sin historial guardado todavia
                val listTemporal: MutableList<String> = mutableListOf()
                listTemporal.add(sugerencia.text.toString().uppercase(Locale.getDefault()))
                PreferenciasClub.guardarBusquedaUsuario(context, listTemporal)
            }

            if (crmid != null) {
                irActivityFicha(crmid)
            } else {
                //LLEVAR AL BUSCADOR
                searchViewBuscadorPresenter.getDataSearch(PreferenciasClubLogin.obtenerToken(context)!!, bundle)
            }
        }
    }

    private fun checkPermissionLocation() {
        // With no listener attached, the tap is silently ignored.
        callbackListener?.onClickOption("MAPA")
    }

    private fun irActivityAcumulado(bundle: Bundle) {
        // A null context skips navigation.
        if (context != null) {
            val intent = Intent(context, ActivityAcumuladosBeneficiosClub::class.java)
            // All bundle entries, including "data", become extras of the started activity.
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun irActivityFicha(crmid: String) {
        val intent = Intent(context, ActivityFichaClub::class.java)
        // The detail screen receives the item id and a true vieneDeAcumulado flag.
        intent.putExtra("crmid", crmid)
        intent.putExtra("vieneDeAcumulado", true)
        startActivity(intent)
    }

    override fun sendSearchResult(input: SearchResults?, query: String?, clubData: ClubData) {
        // Only a non-null result navigates. The ClubData from the presenter, not the results, is
        // what gets passed on.
        if (input != null) {
            val bundle = Bundle()
            bundle.putSerializable("data", clubData)
            irActivityAcumulado(bundle)
        }
    }

    override fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData) {
        // A null result clears the suggestion list without drawing rows.
        sugerencias(data)
    }

    override fun sendMapUpdate(input: SearchResults?, query: String?, clubData: ClubData) {
        //not used
    }

    override fun searchResultNull() {
        // The safe call skips hiding when hideKeyboard returns null, and a null view passes a null
        // token.
        UtilsHomeClub.hideKeyboard(context)?.hideSoftInputFromWindow(view?.windowToken, 0)
        // The host decides how to present the empty result.
        callbackListener?.noHuboResultado()
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        //not used
    }

    override fun onError() {
        // The toast is skipped when the fragment has no context.
        if (context != null) {
            Toast.makeText(context, resources.getString(R.string.conexion_error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_buscador_home_club, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because requireView is valid only once onCreateView has returned a view.
        init(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that lacks the interface fails immediately with RuntimeException instead of
        // failing later at a callback.
        if (context is OnFragmentInteractionListener) {
            this.callbackListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the query when the screen is left. Passing false as submit means no search is
        // triggered.
        requireView().findViewById<SearchView>(R.id.searchViewBuscadorClubHome).setQuery(null, false)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LinearLayout>(R.id.contenedorSugerenciasBuscadorHome).removeAllViews()
        // Redraws from storage on return, so searches saved before navigating away appear at the
        // top.
        mostrarHistorico()
    }

}
