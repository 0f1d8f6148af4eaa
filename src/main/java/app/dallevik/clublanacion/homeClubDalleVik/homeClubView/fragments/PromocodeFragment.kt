/*
 * Shows a promocode landing screen. When its view is created it binds the views, styles the
 * toolbar and asks the presenter for promocodes using the stored token, and the presenter answers
 * through the HomeClubView callbacks. When promocodes arrive and the fragment still has a context,
 * it fills the list, sets the prompt text and attaches click handlers, in that order. The prompt
 * depends on the stored login state and on whether a linked credential detail is stored, and it is
 * set again on every resume. The host activity must implement OnFragmentInteractionListener, which
 * receives search navigation and errors.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenterImpl
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.HomeClubView
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.PromocodeLandingAdapter
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView

import com.google.android.material.appbar.AppBarLayout

class PromocodeFragment : Fragment(), HomeClubView {

    lateinit var arrow: AppCompatImageView
    lateinit var comoUtilizarlosContenedor: ConstraintLayout
    lateinit var textoDinamico: CustomTextView
    lateinit var contenedorPasos: CardView
    lateinit var promocodeRecycler: RecyclerView
    lateinit var textTiewBuscadorClub: AppCompatTextView
    /**
     * Stays null until the presenter delivers a result, and setPromocodeRecycler does nothing
     * while it is null.
     */
    private var promocodesClub: PromocodesClub? = null
    /**
     * Built at construction with this fragment as its view, so results come back through
     * setPromocodesHomeClub or onError.
     */
    var homeClubPresenter: HomeClubPresenter = HomeClubPresenterImpl(this)
    /**
     * Set in onAttach and cleared in onDetach, so calls made through it while detached do nothing.
     */
    private var callbackListener:OnFragmentInteractionListener?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.promocode_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setToolbar()
        // Must run after initViews, because the response callback reaches setViews, which uses the
        // lateinit view fields.
        makeCall()
    }

    private fun initViews(v: View) {
        arrow = v.findViewById(R.id.arrow)
        comoUtilizarlosContenedor = v.findViewById(R.id.comoUtilizarlosContenedor)
        textoDinamico = v.findViewById(R.id.textoDinamico)
        contenedorPasos = v.findViewById(R.id.contenedorPasos)
        promocodeRecycler = v.findViewById(R.id.promocodeRecycler)
        textTiewBuscadorClub = v.findViewById(R.id.textTiewBuscadorClub)
    }


    private fun setToolbar() {
        // requireView throws if there is no view yet, so this is only called from onViewCreated.
        requireView().findViewById<AppBarLayout>(R.id.appBarClubPromocode)
            .setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        requireView().findViewById<Toolbar>(R.id.toolbarClubPromocode)
            .setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        (getActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbarClubPromocode))
        (getActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (getActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
            R.drawable.ic_arrow_back_white
        )
        (getActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(
            false
        )
    }


    private fun makeCall(){
        // The !! throws NullPointerException when no token is stored, so a logged-out user with no
        // token crashes here.
        homeClubPresenter.getPromocodesHomeClub(PreferenciasClubLogin.obtenerToken(context)!!,100,false)
    }

    private fun setViews(){
        // Click handlers are only attached once promocodes arrive, so before that, taps on the
        // toggle, the prompt and the search text do nothing.
        setPromocodeRecycler()
        checkTextoDinamico()
        setOnClicks()
    }

    @SuppressLint("WrongConstant")
    private fun setPromocodeRecycler(){
        if(this.promocodesClub!=null){
            promocodeRecycler.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            // The !! throws if the utility returns null for these promocodes.
            val data = UtilsHomeClub.getPromocodesLanding(promocodesClub!!)
            promocodeRecycler.adapter = PromocodeLandingAdapter(data!!)
        }
    }

    private fun checkTextoDinamico() {
        val estado = PreferenciasClubLogin.obtenerEstado(context)
        // A logged-out user gets the login prompt, and a logged-in user gets the
        // credential-linking check.
        if (!estado) {
            checkLogin()
        } else if(estado) {
            checkVinculacionTarjeta()
        }
    }

    private fun setOnClicks() {
        comoUtilizarlosContenedor.setOnClickListener {
            // Only the GONE state opens the section. Any other visibility, VISIBLE or INVISIBLE,
            // hides both views and points the arrow down.
            if (textoDinamico.visibility == View.GONE) {
                arrow.setImageResource(R.drawable.ic_arrow_up_blue)
                textoDinamico.visibility = View.VISIBLE
                contenedorPasos.visibility = View.VISIBLE

            } else {
                arrow.setImageResource(R.drawable.ic_arrow_down_blue)
                textoDinamico.visibility = View.GONE
                contenedorPasos.visibility = View.GONE
            }
        }

        // The target activities live in other modules and may be missing; then the click does nothing
        textoDinamico.setOnClickListener {
            // The login state is read again at tap time, so a login that happened after the text
            // was set still sends the user to card linking, not to login.
            if (!PreferenciasClubLogin.obtenerEstado(context)) {
                try {
                    val intent = Intent(
                        context,
                        Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
                    )
                    startActivity(intent)
                } catch (e: ClassNotFoundException) {
                }
            } else {
                // A logged-in user with an empty credential detail goes to card linking, and one
                // with a non-empty detail gets no action on tap.
                if (PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context)!!.isEmpty()) {
                    try {
                        val intent = Intent(
                            context,
                            Class.forName("app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity")
                        )
                        startActivity(intent)
                    } catch (e: ClassNotFoundException) {
                    }
                }
            }
        }

        textTiewBuscadorClub.setOnClickListener {
            // Forwarded to the host, and nothing happens once the fragment is detached.
            callbackListener?.irBusquedaNativa()
        }
    }


    private fun checkLogin(){
        val cadena = "Inici\u00e1 sesi\u00f3n. Vincul\u00e1 tu credencial y empez\u00e1 a aprovechar una nueva forma de ahorrar con Club LA NACION."
        // The span covers indices 0 to 14: the opening sentence plus the space after it.
        setSpan(cadena,0,15)
    }


    private fun checkVinculacionTarjeta(){
        // The !! throws if no detail is stored at all, while an empty value leads to the linking
        // prompt.
        val dni = PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context)!!
        if(dni.isNotEmpty()) {
            textoDinamico.text =
                "Empez\u00e1 a aprovechar una nueva forma de ahorrar con Club LA NACION."

        }else{
            val cadena = "Vincul\u00e1 tu credencial y empez\u00e1 a \n aprovechar una nueva forma de ahorrar con \n Club LA NACION."
            // The span covers indices 0 to 20, which is exactly "Vinculá tu credencial".
            setSpan(cadena,0,21)
        }
    }



    private fun setSpan(cadena:String, inicioSpan:Int, finalSpan:Int){
        val spannable: Spannable = SpannableString(cadena)
        // context!! throws when detached. Callers are the guarded setPromocodesHomeClub path and
        // onResume.
        val colorLink = context!!.resources.getColor(R.color.blue_club_link)
        // finalSpan is the length of the coloured part, counted from inicioSpan
        spannable.setSpan(
            ForegroundColorSpan(colorLink),
            inicioSpan, inicioSpan + finalSpan,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textoDinamico.text = spannable
    }


    /**
     *  -.-.-.-.-.-.-.-.-
     *   Sobre Escritura
     *  -.-.-.-.-.-.-.-.-
     */

    override fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack) {/**Sin implementar**/ }

    override fun setNewBenefitsHomeClub(lastActives: LastActives) {/**Sin implementar**/ }

    override fun setPromocodesHomeClub(promocodesClub: PromocodesClub) {
        // A null context means the fragment was detached before the response arrived, so the
        // result is dropped and no views are touched.
        if(context!=null) {
            this.promocodesClub = promocodesClub
            setViews()
        }
    }

    override fun setHomeSettings(homeSettings: HomeSettingsResponseClub) {}

    override fun onError() {
        // Errors are only forwarded to the host, and the screen itself shows nothing.
        callbackListener?.onError()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the prompt after returning, for example from the login or linking activity.
        // It also runs before any promocodes arrive, so the prompt can be set even when the list
        // stays empty.
        checkTextoDinamico()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            // Failing here makes a host without the listener crash at attach time, not at the
            // first search tap or error.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps callbacks from reaching an activity the fragment no longer
        // belongs to.
        callbackListener = null
    }

    /**
     * Implemented by the host activity: irBusquedaNativa is called when the search text is tapped,
     * and onError is called when the presenter reports an error.
     */
    interface OnFragmentInteractionListener {
        fun irBusquedaNativa()
        fun onError()
    }


}
