/*
 * Shows the user's notes list, or one of several empty or login prompts, depending on login state,
 * the stored premium product id and whether a credential is linked. onCreateView wires the views,
 * a presenter that calls back into this fragment, and a horizontal tab header list. onResume, tab
 * clicks and swipe-refresh all lead to loadRecyclerContent, which either shows the loading view
 * and asks the presenter for the selected tab's data or picks an empty state. Presenter callbacks
 * fill the note adapter and call setupVisibility, which toggles the views, writes
 * MyNotesUtils.selectedNoteTab and logs a page view for every state except loading. The lateinit
 * views are assigned in onCreateView, so every other method relies on it having run first.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.myNotes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.dallevik.activity.CoreMVP.Interfaces.ContratoMyNotes
import app.dallevik.activity.CoreMVP.Models.Instractors.GetMyNotesInteractor
import app.dallevik.activity.CoreMVP.Presenters.MyNotesPresenter
import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.R
import app.dallevik.activity.activities.BaseActivity
import app.dallevik.activity.adapters.recyclers.HomeTabsRecyclerViewAdapter
import app.dallevik.activity.model.ItemPortada
import app.dallevik.activity.model.VisitedNote
import app.dallevik.activity.util.BaseUtils
import app.dallevik.activity.util.FragmentHelper
import app.dallevik.activity.util.MyNotesUtils
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.material.appbar.AppBarLayout

/**
 * The fragment is its own listener for the presenter, the tab header adapter, the note list
 * adapter, the scroll-to-top helper and swipe refresh, so every user or data event comes back
 * through one of its overrides.
 */
class MyNotesFragment : Fragment(), ContratoMyNotes.MyNotesListener, HomeTabsRecyclerViewAdapter.ItemClickListener, MyNoteRecyclerViewAdapter.ItemListClickListener, FragmentHelper.ScrollToTopListener, SwipeRefreshLayout.OnRefreshListener {

    lateinit var presenter: MyNotesPresenter
    private var isChangingTab = false
    /**
     * Built once per fragment instance, with this fragment as its item listener, and attached to
     * the freshly inflated RecyclerView in each onCreateView.
     */
    private val myNoteRecyclerViewAdapter = MyNoteRecyclerViewAdapter(this)
    /**
     * Its selected value is what loadRecyclerContent passes to the presenter, so it picks which
     * tab's data is loaded.
     */
    lateinit var homeTabAdapter: HomeTabsRecyclerViewAdapter

    lateinit var recycler: RecyclerView
    lateinit var emptyState: View
    lateinit var emptyStateVisited: View
    lateinit var emptyStateLogging: View
    lateinit var loadingView: View
    lateinit var dividerLine: View
    private lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var app_bar_layout: AppBarLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_notes_list, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)
        recycler = list
        list.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = myNoteRecyclerViewAdapter

        // This fragment is passed both first and last, and the interactor is built from
        // requireContext, so this needs the fragment to be attached.
        presenter = MyNotesPresenter(this,
            GetMyNotesInteractor(requireContext()),
            this)

        emptyStateVisited = view.findViewById(R.id.includeEmptyStateVisited)
        emptyStateLogging = view.findViewById(R.id.includeEmptyStateLogged)
        emptyState = view.findViewById(R.id.emptyStateHolder)
        dividerLine = view.findViewById(R.id.dividerLine)

        swipeLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        swipeLayout.setOnRefreshListener(this);
        app_bar_layout = view.findViewById(R.id.app_bar_layout_my_notes)


        // horizontal list of tab headers
        val tabsList = view.findViewById<RecyclerView>(R.id.headerList)
        tabsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Header titles come from BaseUtils.getMyNotesHeaderList; a click returns the title to
        // onItemClick, which maps it to a tab key.
        homeTabAdapter = HomeTabsRecyclerViewAdapter(context, BaseUtils.getMyNotesHeaderList())
        homeTabAdapter!!.setClickListener(this)
        tabsList.adapter = homeTabAdapter

        loadingView = view.findViewById(R.id.contenedorProgressBar)

        return view
    }

    override fun onResume() {
        super.onResume()

        // When the shared fromRecomended flag is set, one reload is skipped; the flag is cleared
        // either way, so a true flag skips one resume and the next resume reloads.
        if(!MyNotesUtils.fromRecomended) {
            loadRecyclerContent()
        }
        MyNotesUtils.fromRecomended = false
    }

    /**
     * Shows the correct state of the my notes fragment
     */
    private fun loadRecyclerContent() {
        // Login state picks the branch: logged-in users are checked further, logged-out users get
        // the login prompt.
        when (PreferenciasLogin.obtenerEstado(requireContext())) {
            true -> {
                // Data loads only when the premium id is non-empty and not "1"; an empty id or "1"
                // falls through to the credential check.
                if (PreferenciasLogin.obtenerProductoPremiumId(context).isNotEmpty() && PreferenciasLogin.obtenerProductoPremiumId(context) != "1") {

                    // setting up recycler
                    setupVisibility("MY_NOTES_LOADING_VIEW")
                    // The loading state is shown first and logs no page view; the presenter later
                    // replaces it through onVisitedNotesLoaded, showMayInterest or an empty-state
                    // callback.
                    presenter.loadData(requireContext(), homeTabAdapter.selected)

                } else {
                    if (!UtilsHomeClub.tieneCredencialVinculada(context)) {
                        setupVisibility("MY_NOTES_LOGGED_NO_CREDENTIAL_ES_VISIBILITY")
                    } else {
                        setupVisibility("MY_NOTES_LOGGED_CLASSIC_ES_VISIBILITY")
                    }
                }
            }
            false -> {
                setupVisibility("MY_NOTES_NOT_LOGGED_ES_VISIBILITY")
                // The app bar is expanded without animation so the login prompt is fully in view.
                app_bar_layout.setExpanded(true, false)
            }
        }
    }

    /**
     * Shows recycler with VisitedNotes
     * @param myNotesList List of VisitedNote models
     */
    override fun onVisitedNotesLoaded(myNotesList: List<VisitedNote>) {
        setupVisibility("MY_NOTES_RECYCLER_VISIBILITY")
        // The list is reversed before it is added, so [a, b, c] from the presenter is shown as c,
        // b, a under the "Visitadas" label.
        myNoteRecyclerViewAdapter.add(myNotesList.reversed(), "Visitadas")
        myNoteRecyclerViewAdapter.notifyDataSetChanged()
    }

    override fun showMayInterest(list: ArrayList<ItemPortada>) {
        // Only ItemPortada entries with a non-null notaItem are kept, each wrapped in a
        // VisitedNote; three items with one null notaItem yield two rows.
        var visitedNotes = emptyList<VisitedNote>().toMutableList()
        list.forEach {
            it.notaItem?.let { nota ->
                visitedNotes.add(VisitedNote(nota))
            }
        }
        myNoteRecyclerViewAdapter.add(visitedNotes, "Recomendadas")
        myNoteRecyclerViewAdapter.notifyDataSetChanged()
        setupVisibility("MY_NOTES_RECYCLER_VISIBILITY")
    }

    /**
     * Shows selected setup visibility
     * @param visibilitySetup String coming from the visibility you want to setup, can use MY_NOTES_NOT_LOGGED_ES_VISIBILITY - MY_NOTES_LOADING_VIEW - MY_NOTES_LOGGED_CLASSIC_ES_VISIBILITY - MY_NOTES_LOGGED_NO_CREDENTIAL_ES_VISIBILITY - MY_NOTES_RECYCLER_VISIBILITY - MY_NOTES_VISITED_ES_VISIBILITY
     */
    private fun setupVisibility(visibilitySetup: String) {
        // A string matching no branch changes no views but still reaches trackPageView below,
        // because it is not the loading key.
        when (visibilitySetup) {

            "MY_NOTES_NOT_LOGGED_ES_VISIBILITY" -> {
                loadingView.visibility = View.GONE

                emptyState.visibility = View.VISIBLE
                emptyStateVisited.visibility = View.GONE

                emptyStateLogging.visibility = View.VISIBLE
                // The sub-views are looked up inside the included login panel each time; here the
                // not-logged text is shown and opens the login screen when tapped.
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubNotLogged)
                    .visibility =
                    View.VISIBLE
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubNotLogged)
                    .setOnClickListener { goToLogin() }
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubLoggedNoCredential)
                    .visibility =
                    View.GONE
                dividerLine.visibility = View.VISIBLE

                recycler.visibility = View.GONE

                // The tab key written here is read by trackPageView at the end of this same call
                // and stored as the current section.
                MyNotesUtils.selectedNoteTab = "mis_notas_nologin"
            }

            "MY_NOTES_LOGGED_CLASSIC_ES_VISIBILITY" -> {
                loadingView.visibility = View.GONE

                emptyState.visibility = View.VISIBLE
                emptyStateVisited.visibility = View.GONE

                emptyStateLogging.visibility = View.VISIBLE
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubNotLogged)
                    .visibility =
                    View.GONE
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubLoggedNoCredential)
                    .visibility =
                    View.GONE
                // The divider is hidden only in this classic state; the other login prompts show
                // it.
                dividerLine.visibility = View.GONE

                recycler.visibility = View.GONE

                MyNotesUtils.selectedNoteTab = "mis_notas_login_classic"
            }

            "MY_NOTES_LOGGED_NO_CREDENTIAL_ES_VISIBILITY" -> {
                loadingView.visibility = View.GONE

                emptyState.visibility = View.VISIBLE
                emptyStateVisited.visibility = View.GONE

                emptyStateLogging.visibility = View.VISIBLE
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubNotLogged)
                    .visibility =
                    View.GONE
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubLoggedNoCredential)
                    .visibility =
                    View.VISIBLE
                // Tapping the no-credential text opens the card-linking screen.
                emptyStateLogging.findViewById<TextView>(R.id.emptyStateSubLoggedNoCredential)
                    .setOnClickListener { irAVincularTarjeta() }
                dividerLine.visibility = View.VISIBLE

                recycler.visibility = View.GONE

                MyNotesUtils.selectedNoteTab = "mis_notas_login_sinvincular"

            }

            "MY_NOTES_VISITED_ES_VISIBILITY" -> {
                loadingView.visibility = View.GONE

                emptyState.visibility = View.VISIBLE
                // The visited empty state hides the whole login panel and writes the same tab key
                // as the classic state.
                emptyStateVisited.visibility = View.VISIBLE

                emptyStateLogging.visibility = View.GONE

                recycler.visibility = View.GONE

                MyNotesUtils.selectedNoteTab = "mis_notas_login_classic"
            }

            "MY_NOTES_RECYCLER_VISIBILITY" -> {

                loadingView.visibility = View.GONE
                emptyState.visibility = View.GONE
                recycler.visibility = View.VISIBLE

                // Defaults to the recommended key only when no tab key has been chosen yet; a key
                // set by onItemClick is kept.
                if(MyNotesUtils.selectedNoteTab == "") {
                    MyNotesUtils.selectedNoteTab = "mis_notas_recomendadas"
                }
            }

            "MY_NOTES_LOADING_VIEW" -> {
                loadingView.visibility = View.VISIBLE
                emptyState.visibility = View.GONE
                recycler.visibility = View.GONE
            }
        }

        // The comparison ignores case; skipping the loading state means a single load logs once,
        // when its result state is shown.
        if(!visibilitySetup.equals("MY_NOTES_LOADING_VIEW", true)) {
            trackPageView()
        }
    }

    /**
     * Go to LoginActivity
     */
    fun goToLogin() {
        // The login activity is resolved by class name at run time; any exception, including a
        // missing class, is shown as a long toast with the exception message.
        try {
            startActivity(Intent(
                context,
                Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
            ))
        } catch (e: Exception) {
            val toast =  Toast.makeText(context,e.message,Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * Go to VincularTarjetaClubActivity
     */
    private fun irAVincularTarjeta() {
        try {
            val vinculacionTarjetaIntent = Intent(
                context, Class.forName
                    ("app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity")
            )
            // The intent carries "Mi_CUENTA" as its type; only ClassNotFoundException is caught
            // here, so other failures from startActivity propagate.
            vinculacionTarjetaIntent.type = "Mi_CUENTA"
            startActivity(vinculacionTarjetaIntent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Both presenter empty-state callbacks lead to the same visited empty state.
     */
    override fun showVisitedEmptyState() {
        setupVisibility("MY_NOTES_VISITED_ES_VISIBILITY")
    }

    override fun showMayInterestEmptyState() {
        setupVisibility("MY_NOTES_VISITED_ES_VISIBILITY")
    }

    /**
     * Logs a view on the analytics
     */
    private fun trackPageView() {
        // Nothing is logged when there is no host activity. The section name is read before
        // setSeccionActual replaces it with selectedNoteTab, so each event carries the value
        // stored by the previous call.
        dalleVikApplication?.let { dalleVikApplication ->
            val sectionName = dalleVikApplication.seccionActual
            val context = requireContext()
            FirebaseAnalyticsUtils.trackearPageView("Mis notas", sectionName, "Mis notas", context.applicationContext)
            dalleVikApplication.setSeccionActual(MyNotesUtils.selectedNoteTab)
        }
    }

    /**
     * Recomputed on every access from the current host activity, with no caching.
     */
    val dalleVikApplication: DalleVikApplication?
        get() {
            var dalleVikApplication: DalleVikApplication? = null
            if (activity != null) {
                // Returns null while activity is null; otherwise the host must be a
                // BaseActivity or the cast throws.
                dalleVikApplication = (activity as BaseActivity?)!!.dalleVikApplication
            }
            return dalleVikApplication
        }

    override fun onItemClick(view: View?, position: Int, title: String?) {
            // The current key is saved as previous before it changes; a null or unrecognized title
            // leaves selectedNoteTab as it was.
            MyNotesUtils.previousNoteTab = MyNotesUtils.selectedNoteTab
            title?.let{
                when(title) {
                    "Siguiendo" -> MyNotesUtils.selectedNoteTab = "mis_notas_siguiendo"
                    "Recomendadas" -> MyNotesUtils.selectedNoteTab = "mis_notas_recomendadas"
                    "Visitadas" -> MyNotesUtils.selectedNoteTab = "mis_notas_visitadas"
                    "Guardadas" -> MyNotesUtils.selectedNoteTab = "mis_notas_guardadas"
                }
            }
            // Every click reloads, even on the tab already selected.
            loadRecyclerContent()
    }

    override fun onItemListClick(view: View?, position: Int) {
    }

    override fun scrollToTop() {
        if (recycler != null && app_bar_layout != null) {
            // Scrolls the list back to the first item and re-expands the app bar with animation.
            recycler.smoothScrollToPosition(0)
            app_bar_layout.setExpanded(true, true)
        }
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once; during a data load the loading view set by
        // loadRecyclerContent is shown instead.
        swipeLayout.isRefreshing = false;
        loadRecyclerContent()
    }
}
