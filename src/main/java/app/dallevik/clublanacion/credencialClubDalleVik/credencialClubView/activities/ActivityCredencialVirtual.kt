/*
 * Hosts the virtual credential screen: it reads origin flags and benefit data from the launching
 * intent, then puts a FragmentCredencialVirtual in the fragment container with a bundle that
 * depends on that origin. The two fragments call back through their listener interfaces to swap in
 * the related-benefits fragment, to open ActivityFichaClub for a merchant or benefit, or to show
 * the credential again with a chosen benefit's QR. The crmid stored when related benefits are
 * shown is reused later when a benefit is opened, so that call must come first.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentBeneficiosRelacionadosCV
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentCredencialVirtual
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.utils.ClubBaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.pnikosis.materialishprogress.ProgressWheel
import androidx.appcompat.widget.Toolbar

class ActivityCredencialVirtual: ClubBaseActivity(),
    FragmentCredencialVirtual.OnFragmentInteractionListener,
    FragmentBeneficiosRelacionadosCV.OnFragmentInteractionListener {

    var vieneDeAjustes: Boolean = false
    var vieneDeFicha: Boolean = false
    var progressBar: ProgressWheel? = null
    /**
     * benefitId and name come from the extras and are force-unwrapped in setUpFragment on the
     * ficha path, so that launch must supply both.
     */
    var benefitId: String? = ""
    /**
     * Merchant id saved by the last irABeneficiosRelacionados call for mostrarBeneficio to send
     * along; until that call it keeps its initial value.
     */
    var crmid: String = ""
    var name: String? = ""
    var vieneDeHome: Boolean = false
    var virtualCard: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credencial_virtual)
        setToolBar()
        // Runs after setToolBar and ends by calling setUpFragment, so the first fragment is placed
        // only after the extras are read.
        getIntentArguments()
    }

    private fun getIntentArguments() {
        // With no extras every flag stays false, so no branch of setUpFragment's when matches and
        // no fragment is added.
        if (intent.extras != null) {
            vieneDeHome = intent.extras!!.getBoolean("vieneDeHome", false)
            vieneDeAjustes = intent.extras!!.getBoolean("vieneDeAjustes", false)
            vieneDeFicha = intent.extras!!.getBoolean("vieneDeFicha", false)
            benefitId = intent.extras!!.getString("benefitId")
            name = intent.extras!!.getString("name")
            // No default is passed here, so getBoolean gives false when the key is absent; the
            // value becomes mostrarQr on the ficha path.
            virtualCard = intent.extras!!.getBoolean("virtualCard")
        }
        setUpFragment()

    }

    /**
     * definición de la toolbar
     */
    private fun setToolBar() {
        val appbar: AppBarLayout = findViewById(R.id.ActivityCredencialVirtual_appbar)
        appbar.setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        appbar.visibility = View.VISIBLE
        val toolbar: Toolbar = findViewById(R.id.ActivityCredencialVirtual_toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        toolbar.setTitleTextColor(resources.getColor(R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.mi_credencial_virtual)

    }

    private fun setUpFragment(){
        //Verifica el origen para mostrar QR si lo tiene o no.
        when{
            // vieneDeHome is checked first, so if both flags are true the home path wins.
            vieneDeHome -> mostrarQRSinDatosFicha()
            vieneDeFicha -> mostrarCredencialConDatosFicha("", benefitId!!, name!!, virtualCard)
        }
    }

    /**
     * muetra el qr con algun beneficio seleccionado
     */
    private fun mostrarCredencialConDatosFicha( origen: String, idBeneficio: String, tituloFicha: String, mostrarQr: Boolean) {
        val bundleQR = Bundle()
        bundleQR.putBoolean("mostrarQr", mostrarQr)
        bundleQR.putString("nombreFicha", tituloFicha)
        bundleQR.putString("idBeneficio", idBeneficio)
        // The origin string becomes a boolean key set to true so the fragment can tell callers
        // apart, e.g. mostrarQR passes vieneDeBeneficiosVigentes.
        bundleQR.putBoolean(origen, true) //Marca el origen de la llamada
        irACredencialVirtual(bundleQR)
    }

    /**
     * muestra el qr sin datos, sin beneficio
     */
    private fun mostrarQRSinDatosFicha(){
        val bundle = Bundle()
        bundle.putBoolean("vieneDeHome", vieneDeHome)
        irACredencialVirtual(bundle)
    }

    private fun irACredencialVirtual(bundle: Bundle){

        val credencialVirtualFragment = FragmentCredencialVirtual()
        credencialVirtualFragment.arguments = bundle
        // The credential and related-benefits fragments both go into the same container id, each
        // with the empty slide animation for both animation arguments.
        setUpViewFragment(credencialVirtualFragment,R.id.ActivityCredencialVirtual_contenedorFragments,false,R.anim.slide_empty_animation,R.anim.slide_empty_animation )
    }

    /**
     * muestra los beneficios relacionados del comercio
     */
    override fun irABeneficiosRelacionados(idBeneficio: String, crmid: String) {
        // Stored before the fragment is built because mostrarBeneficio reads this field instead of
        // receiving the merchant id.
        this.crmid = crmid
        //entrega el beneficio y el crmid del comercio al fragment de beneficios relacionados
        val beneficiosRelacionadosFragment: Fragment = FragmentBeneficiosRelacionadosCV()
        val bundle = Bundle()
        bundle.putString("idBeneficio", idBeneficio)
        bundle.putString("crmid", crmid)
        beneficiosRelacionadosFragment.arguments = bundle
        setUpViewFragment (beneficiosRelacionadosFragment, R.id.ActivityCredencialVirtual_contenedorFragments, false,R.anim.slide_empty_animation, R.anim.slide_empty_animation)
    }



    override fun onError() {
        // Leaves through the origin-aware back logic below first, then shows the long error toast.
        onBackPressed()
        Toast.makeText(this, resources.getString(R.string.cv_transaccion_error), Toast.LENGTH_LONG).show()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every toolbar item, the home arrow included, is treated as back; the super result is
        // still returned.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * muestra la ficha seleccionada
     */
    override fun mostrarFicha(crmid: String) {
        val intent: Intent = Intent(this, ActivityFichaClub::class.java)
        intent.putExtra("crmid", crmid)
        startActivity(intent)
    }

    /**
     * muestra datos del beneficio seleccionado en la ficha
     */
    override fun mostrarBeneficio(idBeneficio: String) {
        val intent: Intent = Intent(this, ActivityFichaClub::class.java)
        // Sends the crmid field saved by irABeneficiosRelacionados, not a parameter.
        intent.putExtra("crmid", crmid)
        intent.putExtra("idBeneficio", idBeneficio)
        startActivity(intent)
    }

    /**
     * muestra Qr del beneficio seleccionado
     */
    override fun mostrarQR(idBeneficio: String, nombreFicha: String) {
        // Reuses the ficha path with a fixed origin key and mostrarQr forced to true, so the
        // chosen benefit's QR is shown.
        mostrarCredencialConDatosFicha("vieneDeBeneficiosVigentes", idBeneficio, nombreFicha,true)
    }

    override fun onBackPressed() {
        // The default back, which can pop fragments, runs only when opened from neither home nor a
        // ficha; otherwise the activity finishes at once.
        if (!vieneDeFicha && !vieneDeHome){
            super.onBackPressed()
        }else{
            finish()
        }

    }
}
