/*
 * Hosts the paywall fragment and decides where the user goes when leaving it. onCreate reads the
 * launch intent: its type string selects teaser, PDF, volunteer or family mode and is recorded in
 * companion statics, and family mode also copies three combo category extras. The activity then
 * adds PaywallActivityFragment, passing notaId and those extras as arguments, but only on first
 * creation. Both fragments call back through listener methods to reveal the content, show the
 * progress bar or start checkout for combos read from PaywallActivityFragment's companion fields.
 * Up and back navigation reopen a note screen, looked up by class name, when launched from a
 * teaser, and otherwise finish.
 */
package app.dallevik.compraln.paywall.paywallView

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.LNFirebaseAnalyticsSingleton
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.paywall.utils.PaywallCombosUtils
import androidx.appcompat.app.AppCompatActivity

class PaywallActivity : AppCompatActivity(),
    PaywallActivityFragment.OnFragmentInteractionListener,
    PaywallStickyFragment.OnFragmentInteractionListener {

    /**
     * Set only when addFragment creates the fragment, so after recreation from saved state it
     * stays null and onActivityResult forwards nothing.
     */
    var paywallActivityFragment: PaywallActivityFragment? = null
    /**
     * These three are filled only for FAMILIAR launches; otherwise they stay null and setArgs
     * passes them on as null arguments.
     */
    var cvFcProductCategoryParaUrlCombo1Intent: String? = null
    var cvFcProductCategoryParaUrlCombo2Intent: String? = null
    var cvFcProductCategoryParaUrlCombo3Intent: String? = null

    lateinit var toolbar: Toolbar
    lateinit var progressBar: View
    lateinit var contenedor: View

    /**
     * Holds the intent type as received when it matches TEASER ignoring case; the navigation code
     * compares it with the exact string "TEASER".
     */
    var llamadaDesdeTeaser: String? = "noTeaser"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LNFirebaseAnalyticsSingleton.setmFirebaseAnalytics(this)
        setContentView(R.layout.activity_paywall)
        // Must run before setToolbar, which reads the toolbar lateinit assigned here.
        setInitialize()
        setToolbar()
        when {
            intent != null -> {
                if (intent.getStringExtra("notaId") != null) {
                    // notaId is a companion static, so it outlives this instance and is what
                    // setArgs and the note navigation read.
                    notaId = intent.getStringExtra("notaId")
                }
                if (intent.type != null) {
                    // The type checks are separate ifs with case-insensitive matching, and each
                    // static keeps the type string exactly as received.
                    if (intent.type.equals("TEASER", true)) {
                        LLAMADA_DESDE_TEASER = intent.type
                        llamadaDesdeTeaser = LLAMADA_DESDE_TEASER
                    }
                    if (intent.type.equals(Companion.PDF, true)) {
                        LLAMADA_DESDE_KIOSCO_PDF = intent.type
                        // A PDF launch requires a "URL" extra; without it the !! throws here.
                        URL_PDF = intent.getStringExtra("URL")!!
                    }
                    if (intent.type.equals(Companion.VOLUNTARIO, true)) {
                        LLAMADA_DESDE_VOLUNTARIO = intent.type
                    }
                    if (intent.type.equals(Companion.FAMILIAR, true)) {
                        LLAMADA_DESDE_FAMILIAR = intent.type
                        getUrlParaPlanFamiliar(intent)
                    }
                }
                // Runs only when the intent is non-null; when savedInstanceState is non-null,
                // addFragment does nothing.
                addFragment(savedInstanceState)
            }
        }
    }

    private fun addFragment(bundle: Bundle?) {
        // Only on first creation; on recreation the fragment manager restores the fragment it
        // already holds, so adding again would duplicate it.
        if (bundle == null) {
            val args = Bundle()
            setArgs(args)
            paywallActivityFragment = PaywallActivityFragment()
            paywallActivityFragment?.arguments = args
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, paywallActivityFragment!!).commit()
        }
    }

    private fun getUrlParaPlanFamiliar(intent: Intent) {
        cvFcProductCategoryParaUrlCombo1Intent = intent.getStringExtra("cvFcProductCategoryParaUrlCombo1")
        cvFcProductCategoryParaUrlCombo2Intent = intent.getStringExtra("cvFcProductCategoryParaUrlCombo2")
        cvFcProductCategoryParaUrlCombo3Intent = intent.getStringExtra("cvFcProductCategoryParaUrlCombo3")
    }

    private fun setArgs(args: Bundle) {
        args.putString("notaId", notaId)
        args.putString("cvFcProductCategoryParaUrlCombo1", cvFcProductCategoryParaUrlCombo1Intent)
        args.putString("cvFcProductCategoryParaUrlCombo2", cvFcProductCategoryParaUrlCombo2Intent)
        args.putString("cvFcProductCategoryParaUrlCombo3", cvFcProductCategoryParaUrlCombo3Intent)
    }

    private fun setInitialize() {
        toolbar = findViewById(R.id.toolbar_paywall)
        progressBar = findViewById(R.id.progressBar)
        contenedor = findViewById(R.id.activity_nota_contenedor_fragments)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
    }

    companion object {
        const val PAYWALL_ACTIVITY = "PaywallActivity"
        const val PDF = "PDF"
        const val FAMILIAR = "FAMILIAR"
        const val VOLUNTARIO = "VOLUNTARIO"
        /**
         * These are assigned from launch intents and nothing in this class clears them, so a value
         * from one launch stays set for later instances in the same process.
         */
        var LLAMADA_DESDE_TEASER : String? = null
        var LLAMADA_DESDE_KIOSCO_PDF : String? = null
        var LLAMADA_DESDE_VOLUNTARIO : String? = null
        var LLAMADA_DESDE_FAMILIAR : String? = null
        var URL_PDF: String = ""
        var notaId: String? = null
        /**
         * PLAN_INSUFICIENTE is the only request code that onActivityResult forwards to the
         * fragment.
         */
        const val PLAN_INSUFICIENTE = 4
        const val SIN_ACCESO_DIGITAL = 5

        /**
         * JvmField exposes this as a plain static field to Java callers; the up button clears it
         * when it leaves with RESULT_CANCELED.
         */
        @JvmField var flag: Boolean = false
    }

    //--------------------------------------------------------------------------------------------
    // menu item clicking - ActionBar
    //--------------------------------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Example: with stored state true, premium id "7" and a teaser launch, home opens
        // NotaActivity with NOTA_ID and finishes. An empty id or "1", state false, or any other
        // menu item falls through to onBackPressed.
        when (item.itemId) {
            android.R.id.home ->
                if (Preferencias.obtenerEstado(this)) {
                    if (Preferencias.obtenerProductoPremiumId(this)!!.length > 0 && Preferencias.obtenerProductoPremiumId(
                            this
                        ) != "1"
                    ) {
                        if (llamadaDesdeTeaser == "TEASER") {
                            try {
                                val intentNota = Intent(
                                    this,
                                    Class.forName("app.dallevik.activity.Nota.view.NotaActivity")
                                )
                                intentNota.putExtra("NOTA_ID", notaId)
                                startActivity(intentNota)
                                finish()
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }
                        } else if (intent?.type.equals(Companion.PDF, true)) {
                            finish()
                        } else {
                            flag = false
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    } else
                        onBackPressed()
                } else
                    onBackPressed()
            else -> onBackPressed()
        }
        // super is called only after the navigation above, and its value is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (paywallActivityFragment != null)
            // Forwards only a RESULT_OK for PLAN_INSUFICIENTE; every other result stops here.
            if (requestCode == PLAN_INSUFICIENTE && resultCode == RESULT_OK) {
                paywallActivityFragment?.onActivityResult(requestCode, resultCode, data)
            }
    }

    //HIDE PROGRESSBAR CUANDO EL FRAGMENT AVISA QUE TERMINÓ
    override fun onFragmentInteraction(pantalla: String?) {
        // A null screen name does not match, so the progress bar stays visible until the fragment
        // reports PAYWALL_ACTIVITY.
        if (pantalla.equals(PAYWALL_ACTIVITY, true)) {
            progressBar.visibility = View.GONE
            contenedor.visibility = View.VISIBLE
        }
    }

    override fun irAVinculacionDeTarjetaTengoClub() {
        PaywallCombosUtils.irAVinculacionDeTarjetaTengoClub(this)
    }

    override fun irCheckoutComboDos() {
        // The combo fields live in PaywallActivityFragment's companion and must be set before
        // these callbacks, or the !! throws.
        PaywallCombosUtils.irACheckout(this, PaywallActivityFragment.combo_card_dos!!)
    }

    override fun irCheckoutComboUno() {
        PaywallCombosUtils.irACheckout(this, PaywallActivityFragment.combo_card_uno!!)
    }

    override fun irCheckoutComboDestacado() {
        PaywallCombosUtils.irACheckout(this, PaywallActivityFragment.combo_card_destacado!!)
    }


    override fun onBackPressed() {
        var intentNota: Intent?
        if (llamadaDesdeTeaser == "TEASER") {
            intentNota = null
            try {
                intentNota = Intent(
                    this,
                    Class.forName("app.dallevik.activity.Nota.view.NotaActivity")
                )
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            intentNota!!.putExtra("servicioNoFunciona", false)
            intentNota.putExtra("NOTA_ID", notaId)
            startActivity(intentNota)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Called by the sticky fragment just before it finishes this activity; it shows the progress
     * bar without hiding the content.
     */
    override fun onFragmentInteraction(uri: Uri?) {
        progressBar.visibility = View.VISIBLE
    }



}
