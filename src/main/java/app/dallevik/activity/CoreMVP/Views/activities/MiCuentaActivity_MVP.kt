/*
 * Shows the account screen as a list of blocks. onCreate sets up the toolbar, builds a
 * MiCuentaPresenter with this activity as its view, and starts the request; the presenter then
 * calls showProgress, hideProgress and either OnResponseSuccess or OnResponseFailure. On success,
 * a block adapter is bound to the RecyclerView, and its child-item clicks open a web view for the
 * item's path under MI_CUENTA_URL. Its sign-out click instead clears the user's data and finishes
 * with RESULT_OK for the caller.
 */
package app.dallevik.activity.CoreMVP.Views.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.activity.CoreMVP.Interfaces.ContratoMiCuenta
import app.dallevik.activity.CoreMVP.Interfaces.MainView
import app.dallevik.activity.CoreMVP.Models.Instractors.GetMiCuentaInteractor
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BlocksItem
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemsItem
import app.dallevik.activity.CoreMVP.Presenters.MiCuentaPresenter
import app.dallevik.activity.R
import app.dallevik.activity.activities.BaseActivity
import app.dallevik.activity.adapters.recyclers.MiCuentaBloquesAdapter
import app.dallevik.activity.adapters.recyclers.MiCuentaListHijoAdapter
import app.dallevik.activity.adapters.recyclers.SeparatorDecoration
import app.dallevik.activity.api.DalleVikAPI
import app.dallevik.activity.util.CookieUtils
import app.dallevik.loginln.loginUtils.LoginUtils
import com.pnikosis.materialishprogress.ProgressWheel

class MiCuentaActivity_MVP : BaseActivity(), MainView<List<BlocksItem>> {

    /**
     * Assigned in onCreate and null before that.
     */
    internal var presenter: ContratoMiCuenta.presenter? = null

    override fun getLayout(): Int {
        return R.layout.activity_mi_cuenta__mvp
    }

    override fun getToolbarTitle(): Int {
        return R.string.mi_cuenta
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        // The presenter starts the request at once, and its first call back into this activity is
        // showProgress.
        presenter = MiCuentaPresenter(this, GetMiCuentaInteractor(this))
        (presenter as MiCuentaPresenter).getMiCuentaFromServer()
    }

    private fun setToolbar() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar_mi_cuenta) as Toolbar
        setSupportActionBar(mToolbar)
        // setSupportActionBar on the line above is what makes supportActionBar non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The action bar's own title is hidden, so the title shown is the one set directly on the
        // toolbar.
        findViewById<Toolbar>(R.id.toolbar_mi_cuenta).setTitle(R.string.mi_cuenta)
    }

    /**
     * The home arrow acts like the back button; the call then still falls through to the
     * superclass, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress() {
        findViewById<ProgressWheel>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // INVISIBLE rather than GONE keeps the wheel's space in the layout.
        findViewById<ProgressWheel>(R.id.progressBar).visibility = View.INVISIBLE
    }

    /**
     * Each call creates a new adapter and adds one more separator decoration to the same
     * RecyclerView.
     */
    override fun OnResponseSuccess(resultList: List<BlocksItem>) {
        val adapter = MiCuentaBloquesAdapter(this,resultList)
        val itemDecoration = SeparatorDecoration(this, Color.LTGRAY, 1f, 12)

        findViewById<RecyclerView>(R.id.recyclerView_bloques_mi_cuenta).addItemDecoration(itemDecoration)

        adapter.setOnClickChildItemListener(object :
            MiCuentaListHijoAdapter.OnClickChildItemListener {
            override fun onClickChildItem(contentItem: ItemsItem) {
                // The item's url is appended to MI_CUENTA_URL. Cookies are set for that full url
                // before the web view starts, and the web view receives it under
                // BUNDLE_URL_PARA_WEBVIEW with the item's nombre as its title.
                val url = DalleVikAPI.MI_CUENTA_URL + contentItem.url
                CookieUtils.setCookies(this@MiCuentaActivity_MVP, url)
                val intent = Intent(this@MiCuentaActivity_MVP, WebViewActivity_MVP::class.java)
                intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", url)
                intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", contentItem.nombre)
                startActivity(intent)
            }

            // Progress is shown while the user data is deleted. RESULT_OK lets the launching
            // activity see that sign-out happened, and finish closes this screen.
            override fun onClickSignOut() {
                showProgress()
                LoginUtils.borrarDatosDeUsuario(this@MiCuentaActivity_MVP)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        // The layout manager, animator and adapter are set on the RecyclerView, which is looked up
        // again by id for each assignment.
        val llm = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView_bloques_mi_cuenta).layoutManager = llm
        findViewById<RecyclerView>(R.id.recyclerView_bloques_mi_cuenta).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView_bloques_mi_cuenta).adapter = adapter

    }

    /**
     * The failure text is ignored; a generic error message is shown as a long toast.
     */
    override fun OnResponseFailure(throwable: String?) {
        Toast.makeText(this, R.string.error_generico, Toast.LENGTH_LONG).show()
    }

}
