/*
 * Hosts the card-unlinking screens in one content frame and picks the first fragment from intent
 * extras. onCreate reads the extras, then shows either the unlink fragment or an error fragment
 * with a fixed message. Back and up navigation finish the activity when an error or success
 * fragment is showing.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities

import android.content.Intent
import android.os.Bundle

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CompraLNBaseActivity
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments.DesvincularTarjetaErrorFragment
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments.DesvincularTarjetaExitosoFragment
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments.DesvincularTarjetaFragment
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

class DesvincularTarjetaActivity : CompraLNBaseActivity() {

    /**
     * Filled from the "dataClub" and "getFlow" extras; both stay null when the sender omits them,
     * as the selector's error route does.
     */
    var dataClub: DataClub? = null
    var responseGetFlow: ResponseGetFlow? = null
    var vinculacionOk = false
    var showDesasociarError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_desvincular_tarjeta)
        // Must run before the check below, since showDesasociarError is only set from the
        // "desasociarError" extra and defaults to false when it is absent.
        getIntentExtra(intent)
        if (!showDesasociarError) {
            setUpViewFragment(DesvincularTarjetaFragment(), R.id.content_frame, false, 0, 0, "")
        } else {
            setUpViewFragment(DesvincularTarjetaErrorFragment.newInstance("", "Se ha producido un error"),
                    R.id.content_frame, true, 0, 0, "")
        }
    }

    private fun getIntentExtra(intent: Intent) {
        vinculacionOk = intent.getBooleanExtra("vinculacionOk", false)
        dataClub = intent.getParcelableExtra("dataClub")
        responseGetFlow = intent.getParcelableExtra("getFlow")
        showDesasociarError = intent.getBooleanExtra("desasociarError", false)
    }

    override fun onBackPressed() {
        if (getCurrentFragment(R.id.content_frame) is DesvincularTarjetaErrorFragment) {
            finish()
        }

        if(getCurrentFragment(R.id.content_frame) is DesvincularTarjetaExitosoFragment) {
            finish()
        }

        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back handling above, so it also finishes on error or
        // success fragments.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
