/*
 * Hosts the club-record screen. It styles the toolbar, reads crmid, idBeneficio and
 * vieneDeAcumulado from the launching intent, and places a FragmentFichaClub into contentFrame.
 * The activity acts as the fragment's listener. The fragment can toggle the progress wheel against
 * the content container, push further fragments, open ActivityCredencialVirtual, or report an
 * error. fragmentBasesAdded records whether a fragment was pushed through the listener, and
 * onBackPressed uses it to choose between popping and finishing.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.activities.ActivityCredencialVirtual
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments.FragmentFichaClub
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.utils.ClubBaseActivity

import com.google.android.material.appbar.AppBarLayout
import com.pnikosis.materialishprogress.ProgressWheel

class ActivityFichaClub : ClubBaseActivity(), FragmentFichaClub.OnFragmentInteractionListener {

    private var fragmentBasesAdded: Boolean = false
    private lateinit var fragmentFichaClub: FragmentFichaClub
    private lateinit var contenedorFichaClub: ConstraintLayout
    private lateinit var progressBarClub: ProgressWheel
    private var vieneDeAcumulado: Boolean = false
    /**
     * These start as " ", but getIntentArguments overwrites them. getStringExtra returns null for
     * a missing extra, so the fragment can receive null.
     */
    private var crmid: String? = " "
    private var idBeneficio: String? = " "

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ficha_club)
        init()
    }

    /**
     * The order matters. setView must bind the lateinit views before showProgressBar uses them,
     * and the intent extras must be read before setUpFragment copies them into the fragment's
     * arguments.
     */
    private fun init(){
        setView()
        setToolBar()
        getIntentArguments()
        setUpFragment()
    }

    private fun getIntentArguments() {
        if (intent != null) {
            crmid = intent.getStringExtra("crmid")
            vieneDeAcumulado = intent.getBooleanExtra("vieneDeAcumulado",false)
            idBeneficio = intent.getStringExtra("idBeneficio")
        }
    }

    private fun setUpFragment() {
        // This local shadows the field and is stored into it before the fragment is placed.
        val fragmentFichaClub = FragmentFichaClub ()
        val args = Bundle()
        args.putString("crmid", crmid)
        args.putString("idBeneficio", idBeneficio)
        fragmentFichaClub.arguments = args
        this.fragmentFichaClub = fragmentFichaClub
        setUpViewFragment(fragmentFichaClub, R.id.contentFrame, false, R.anim.slide_empty_animation, R.anim.slide_empty_animation)
        fragmentFichaClub.setListener(this)
    }

    private fun setView() {
        progressBarClub = findViewById(R.id.progressBarClub)
        contenedorFichaClub = findViewById(R.id.contenedorFichaClub)
        showProgressBar()
    }

    private fun setToolBar() {
        val toolbarClub: AppBarLayout = findViewById(R.id.toolbarClub)
        toolbarClub.setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        toolbarClub.visibility = View.VISIBLE
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        toolbar.setTitleTextColor(resources.getColor(R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.title_club)
    }

    override fun onBackPressed() {
        // The activity finishes unless a fragment was pushed through setUpFragment(Fragment); in
        // that case, super handles the back press.
        if (!fragmentBasesAdded) {
            if (vieneDeAcumulado) {
                finish()
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
        // The flag is cleared on every back press, so the next back press finishes the activity.
        fragmentBasesAdded = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, is routed to onBackPressed.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The wheel and the content container are shown one at a time. setView calls this at startup,
     * so the content stays hidden until hideProgressBar runs.
     */
    override fun showProgressBar() {
        progressBarClub.visibility = View.VISIBLE
        contenedorFichaClub.visibility = View.GONE
    }

    override fun hideProgressBar() {
        progressBarClub.visibility = View.GONE
        contenedorFichaClub.visibility = View.VISIBLE
    }

    override fun setUpFragment(fragment: Fragment) {
        // The flag is set before placing the fragment, so the next back press goes to super
        // instead of finishing. This call passes true where the initial fragment passed false.
        fragmentBasesAdded = true
        setUpViewFragment(fragment, R.id.contentFrame, true, R.anim.slide_empty_animation, R.anim.slide_empty_animation)
    }

    override fun irACredencialVirtual(benefitId: String, data: Data) {
        val args = Bundle()
        args.putBoolean("vieneDeFicha", true)
        args.putString("benefitId", benefitId)
        args.putString("name", data.name)
        args.putBoolean("virtualCard", data.virtualCard)
        val intent = Intent(this, ActivityCredencialVirtual::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    /**
     * The screen is left first, and then the connection-error message is shown as a long toast.
     */
    override fun onError() {
        onBackPressed()
        Toast.makeText(this,resources.getString(R.string.conexion_error), Toast.LENGTH_LONG).show()
    }


}
