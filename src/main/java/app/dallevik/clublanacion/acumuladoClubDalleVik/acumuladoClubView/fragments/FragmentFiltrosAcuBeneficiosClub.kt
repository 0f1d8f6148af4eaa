/*
 * Builds a collapsible list of search filters from the aggregation buckets of a SearchResults, and
 * turns a tap on a filter row into a new filter query sent through the presenter. Data arrives
 * through setFiltros or sendFiltersUpdate, and setFiltrosView rebuilds the container with one
 * titled section per non-empty aggregation, using setFilterTitle and recorrerBuckets. Some bucket
 * lists are first relabelled or reordered: program names are shortened, weekdays are put in
 * calendar order with today/tomorrow labels, and benefit types follow a fixed order. A tap maps
 * the section title back to a query field, appends it to currentListFilters and calls
 * filtersUpdate. The presenter answers through sendFiltersUpdate, which stores the new data and
 * redraws.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter.AcumuladoClubPresenter
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter.AcumuladoClubPresenterImpl
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.FiltrosAcumuladosClubView
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.response.Buckets
import app.dallevik.clublanacion.model.response.SearchResults
import app.dallevik.clublanacion.utils.PreferenciasClubLogin

import java.util.Calendar

/**
 * Implements FiltrosAcumuladosClubView so that the presenter held in searchViewPresenter can
 * report back through sendFiltersUpdate and onError; the host activity must implement
 * OnFragmentInteractionListener, because most callbacks use callbackListener!! and throw when it
 * is null.
 */
class FragmentFiltrosAcuBeneficiosClub : Fragment(), FiltrosAcumuladosClubView {
    private lateinit var contenedorFiltros: LinearLayout
    private var callbackListener: OnFragmentInteractionListener? = null
    /**
     * Built when the fragment is constructed, with a null first argument and this fragment as the
     * view that receives results.
     */
    val searchViewPresenter: AcumuladoClubPresenter = AcumuladoClubPresenterImpl(null, this)
    /**
     * Source of every section; while it is null, setFiltrosView draws no sections but still shows
     * the app bar.
     */
    private var data: SearchResults? = null
    private var currentDay = ""
    private lateinit var borrarFiltros: AppCompatButton
    private lateinit var aplicarFiltros: AppCompatButton
    private lateinit var contenedorBotones: ConstraintLayout
    /**
     * Query state passed to setQuery when a filter is added; it is replaced by every setFiltros
     * call.
     */
    private var clubData: ClubData = ClubData()
    /**
     * Filters already applied; addNewFilters replaces it with the extended list as soon as a row
     * is tapped, and sendFiltersUpdate replaces it again with clubData.filters.
     */
    private var currentListFilters: List<Filters>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_filtros_acu_beneficios_club, container, false)
        // onAttach runs before onCreateView, so callbackListener is already set when
        // setFiltrosView calls mostrarAppBar here.
        init(view)
        return view
    }

    private fun init(view: View) {
        // Must run first: setFiltrosView and setOnclicks read the lateinit views, which would
        // throw UninitializedPropertyAccessException if they were not assigned yet.
        setViews(view)
        setFiltrosView()
        setOnclicks()
    }

    private fun setViews(view: View) {
        contenedorFiltros = view.findViewById(R.id.contenedorFiltros)
        contenedorBotones = view.findViewById(R.id.contenedorBotones)
        aplicarFiltros = view.findViewById(R.id.aplicarFiltros)
        borrarFiltros = view.findViewById(R.id.borrarFiltros)
    }


    private fun setOnclicks() {
        aplicarFiltros.setOnClickListener {
            callbackListener!!.showProgressBar()
            // Sends no query itself, because each row tap has already requested results; it only
            // tells the host which option was chosen.
            callbackListener!!.onClickOption("APLICAR FILTRO")
        }

        borrarFiltros.setOnClickListener{
            callbackListener!!.showProgressBar()
            // Clearing builds an empty filter list and a fresh ClubData, so none of the current
            // filters or query state is carried over.
            val listFilters = arrayListOf<Filters>()
            val newClubData = ClubData()
            UtilsAcumuladoBeneficios.permissionLocation(context, activity)?.let{
                // The sort is set back to "near" only when permissionLocation returns non-null.
                newClubData.sort = "near"
            }
            // The !! throws a NullPointerException if no token is stored; the response arrives
            // later through sendFiltersUpdate.
            searchViewPresenter.filtersUpdate(PreferenciasClubLogin.obtenerToken(context)!!,  UtilsAcumuladoBeneficios.setQuery(newClubData, listFilters))
        }
    }

    fun setFiltrosView() {
        // Clears earlier sections so that repeated calls after each response do not stack
        // duplicates.
        contenedorFiltros.removeAllViews()
        // Sections are always added in this order: credential, category, usage mode, zone,
        // product, weekdays, benefit type.
        if (data != null) {
            if (!data!!.aggregations.program_name.buckets.isEmpty()) {
                obtenerProgramName()
            }

            if (!data!!.aggregations.categories.buckets.isEmpty()) {
                // The categories aggregation names its level in filterName; only these two names
                // produce a section, and any other name shows nothing.
                if (data!!.aggregations.categories.filterName == "benefits.category.keyword") {
                    obtenerCategories()
                }

                if (data!!.aggregations.categories.filterName == "benefits.subcategory.keyword") {
                    obtenerSubCategories()
                }
            }

            // transactionTypes is the only aggregation checked for null before its buckets are
            // read.
            if (data?.aggregations?.transactionTypes != null) {
                if (!data!!.aggregations.transactionTypes.buckets.isEmpty()) {
                    if (data!!.aggregations.transactionTypes.filterName == "benefits.transactionTypes") {
                        obtenerTransactionTypes()
                    }
                }
            }


            // One zone bucket list appears under one of five titles chosen by filterName; no more
            // than one title can match a given name.
            if (!data!!.aggregations.zones.buckets.isEmpty()) {
                if (data!!.aggregations.zones.filterName == "branches.country") {
                    obtenerContries()
                }

                if (data!!.aggregations.zones.filterName == "branches.state") {
                    obtenerStates()
                }

                if (data!!.aggregations.zones.filterName == "branches.region") {
                    obtenerRegion()
                }

                if (data!!.aggregations.zones.filterName == "branches.city") {
                    obtenerCitie()
                }

                if (data!!.aggregations.zones.filterName == "branches.neighborhood") {
                    obtenerNeighborhood()
                }
            }


            if (!data!!.aggregations.tags.buckets.isEmpty()) {
                obtenerTags()
            }

            if (!data!!.aggregations.weekday.buckets.isEmpty()) {
                obtenerWeekdays()
            }

            if (!data!!.aggregations.type.buckets.isEmpty()) {
                obtenerTypes()
            }
        }

        callbackListener!!.mostrarAppBar()
    }

    /**
     * Each title string here is matched again in setFilterTitle (zone and weekday flags) and in
     * createFiltersRequest, so renaming a title means changing all three places.
     */
    private fun obtenerCategories() {
        setFilterTitle(data!!.aggregations.categories.buckets, "CATEGORÍA")
    }

    private fun obtenerSubCategories() {
        setFilterTitle(data!!.aggregations.categories.buckets, "SUBCATEGORÍA")
    }

    private fun obtenerContries() {
        setFilterTitle(data!!.aggregations.zones.buckets, "PAÍS")
    }

    private fun obtenerStates() {
        setFilterTitle(data!!.aggregations.zones.buckets, "PROVINCIA")
    }

    private fun obtenerRegion() {
        setFilterTitle(data!!.aggregations.zones.buckets, "ZONA")
    }

    private fun obtenerCitie() {
        setFilterTitle(data!!.aggregations.zones.buckets, "CIUDAD")
    }

    private fun obtenerNeighborhood() {
        setFilterTitle(data!!.aggregations.zones.buckets, "BARRIO")
    }

    private fun obtenerTransactionTypes() {
        setFilterTitle(setTransactionTypes(data!!.aggregations.transactionTypes.buckets), "MODO DE USO")
    }

    private fun obtenerProgramName() {
        setFilterTitle(setProgamName(data!!.aggregations.program_name.buckets), "POR CREDENCIAL")
    }

    /**
     * Keeps only the three known program keys, shortened to their last word, in input order; any
     * other key is dropped. For example, a bucket with the full Black program name and doc_count
     * 12 becomes Buckets("Black", 12, nulls).
     */
    private fun setProgamName(newList: MutableList<Buckets>) : MutableList<Buckets>{
        val listFilters = arrayListOf<Buckets>()
        newList.forEach {
            when(it.key){
                "Club La Nación Classic" -> {
                    setClassic(it, listFilters)
                }

                "Club La Nación Black" -> {
                    setBlack(it, listFilters)
                }

                "Club La Nación Premium" -> {
                    setPremium(it, listFilters)
                }
            }
        }

        return listFilters
    }

    /**
     * Only the "virtualCard" key survives, relabelled "Credencial Virtual"; every other
     * transaction type is dropped from the section.
     */
    private fun setTransactionTypes(newList: MutableList<Buckets>) : MutableList<Buckets>{
        val listFilters = arrayListOf<Buckets>()
        newList.forEach {
            when(it.key){
                "virtualCard" -> {
                    setVirtualCard(it, listFilters)
                }
            }
        }
        return listFilters
    }

    private fun setVirtualCard(bucketOriginal: Buckets, listFilters: MutableList<Buckets>){
        // The new bucket keeps only its key and doc_count, and parent_count is null;
        // recorrerBuckets reads parent_count only for zone and weekday sections, so these rows are
        // unaffected.
        val bucket = Buckets("Credencial Virtual", bucketOriginal.doc_count,
        null,null,null,null,null,null, null)
        listFilters.add(bucket)
    }

    private fun setPremium(bucketOriginal: Buckets, listFilters: MutableList<Buckets>){
        val bucket = Buckets("Premium", bucketOriginal.doc_count,
            null,null,null,null,null,null, null)
        listFilters.add(bucket)
    }

    private fun setBlack(bucketOriginal: Buckets, listFilters: MutableList<Buckets>){
        val bucket = Buckets("Black", bucketOriginal.doc_count,
            null,null,null,null,null,null, null)
        listFilters.add(bucket)
    }

    private fun setClassic(bucketOriginal: Buckets, listFilters: MutableList<Buckets>){
        val bucket = Buckets("Classic", bucketOriginal.doc_count,
            null,null,null,null,null,null, null)
        listFilters.add(bucket)
    }

    private fun obtenerTags() {
        setFilterTitle(data!!.aggregations.tags.buckets, "PRODUCTO")
    }

    private fun obtenerWeekdays() {
        setFilterTitle(setWeekDays(data!!.aggregations.weekday.buckets), "DÍAS DE VALIDEZ")
    }

    private fun setWeekDays(newList: MutableList<Buckets>) : MutableList<Buckets>{
        // The output follows this fixed order, Monday first and "all" last, rather than the input
        // order; keys not in this list are dropped, and duplicated input keys appear more than
        // once.
        val daysOfWeek = mutableListOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday", "all")
        val listDays = arrayListOf<Buckets>()
        daysOfWeek.forEach { dayOfWeek ->
            newList.forEach {
                if(it.key == dayOfWeek){
                    when (it.key) {
                        "monday" -> setDay(it,"Lunes", listDays)
                        "tuesday" -> setDay(it,"Martes",listDays)
                        "wednesday" -> setDay(it,"Miércoles", listDays)
                        "thursday" -> setDay(it,"Jueves", listDays)
                        "friday" -> setDay(it,"Viernes", listDays)
                        "saturday" -> setDay(it,"Sábado", listDays)
                        "sunday" -> setDay(it,"Domingo", listDays)
                        "all" -> setDay(it,"Todos los días", listDays)
                    }
                }
            }
        }
        return listDays
    }

    /**
     * Today's bucket is labelled "Hoy". Once "Hoy" is set, tomorrow's weekday bucket is labelled
     * "Mañana", and currentDay is then cleared. currentDay is a field, so this pairing relies on
     * setWeekDays calling setDay in one pass. parent_count is required here as well.
     */
    private fun setDay(bucket: Buckets, day: String, listDays: MutableList<Buckets>){
        var managedDay = ""
        // Turns today's Calendar value into the same Spanish label that setWeekDays passes in, so
        // the two can be compared; managedDay stays "" only when DAY_OF_WEEK falls outside one to
        // seven.
        when(getCurrentDay()){
            Calendar.SUNDAY -> managedDay = "Domingo"
            Calendar.MONDAY -> managedDay = "Lunes"
            Calendar.TUESDAY -> managedDay = "Martes"
            Calendar.WEDNESDAY -> managedDay = "Miércoles"
            Calendar.THURSDAY -> managedDay = "Jueves"
            Calendar.FRIDAY -> managedDay = "Viernes"
            Calendar.SATURDAY -> managedDay = "Sábado"
        }

        if(managedDay == day){
            currentDay = "Hoy"
            listDays.add(Buckets("Hoy", bucket.doc_count, bucket.parent_count!!,
                null, null,null,null,null,  null))
        }else{
            // Example: on a Tuesday the "Martes" bucket becomes "Hoy"; the next call gets
            // "Miércoles", and both setWeekDaysToRequest("Miércoles") and
            // setWeekDaysToRequest("Mañana") give "wednesday", so that bucket becomes "Mañana".
            if(currentDay == "Hoy" && setWeekDaysToRequest(day) == setWeekDaysToRequest("Mañana")){
                currentDay = "Mañana"
                listDays.add(Buckets("Mañana", bucket.doc_count, bucket.parent_count!!,
                    null, null,null,null,null,  null))
                // Reset straight away so that the days after tomorrow keep their own names.
                currentDay = ""
            }else{
                listDays.add(Buckets(day, bucket.doc_count, bucket.parent_count!!,
                    null, null,null,null,null,  null))
            }
        }
    }

    private fun getCurrentDay(): Int {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7 in the default time zone, and it is
        // read again on every call.
        return calendar[Calendar.DAY_OF_WEEK]
    }

    private fun obtenerTypes() {
        setFilterTitle(setTypeOrden(data!!.aggregations.type.buckets), "BENEFICIO")
    }

    private fun setTypeOrden(newList: MutableList<Buckets>) : MutableList<Buckets>{
        return diferenciarType(newList)
    }

    private fun diferenciarType(newList: MutableList<Buckets>) : MutableList<Buckets> {
        val listTypesOrder = arrayListOf<Buckets>()
        // Sets the display order. Example: input keys ["10%", "2x1", "Otro"] give ["2x1", "10%"],
        // because keys missing from this list are dropped. The original bucket objects are kept,
        // not copied.
        val listTypesOrdenado = mutableListOf("100%", "80%", "70%", "65%", "50%", "2x1", "40%", "35%", "30%", "25%", "20%", "15%", "10%", "5%", "Beneficio exclusivo", "Especial")
        listTypesOrdenado.forEach { typeChecked ->
            newList.forEach { type ->
                if (type.key == typeChecked) {
                    listTypesOrder.add(type)
                }
            }
        }

        return listTypesOrder
    }

    private fun recorrerBuckets(newList: MutableList<Buckets>, contenedorFilters: LinearLayout, titleFiltersAcu: ConstraintLayout, filtro: String, isZones: Boolean, isWeekdays: Boolean) {
        newList.forEach {
            // The inflater is looked up for every row; when the fragment has no activity, the cast
            // of null to LayoutInflater throws.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_selecion_filtros_club,contenedorFilters, false)
            val text = view.findViewById<AppCompatTextView>(R.id.textoFiltro)
            val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkBox)
            val cuentas = view.findViewById<AppCompatTextView>(R.id.numeroCuentasConEseFiltro)

            // Zone and weekday rows show parent_count.doc_count, and the !! means those buckets
            // must carry a parent_count; all other sections show the bucket's own doc_count.
            if(isZones || isWeekdays) {
                cuentas.text = it.parent_count!!.doc_count.toString()
            }else{
                cuentas.text = it.doc_count.toString()
            }

            // Must come before the isNotEmpty check below, because it is what puts the bucket key
            // into the label.
            setFilterType(it, text)
            setOnclickCheckBox(checkBox, text, titleFiltersAcu, filtro, it)

            // Rows whose key is empty are inflated but never added, so they stay hidden.
            if(text.text.isNotEmpty()) {
                contenedorFilters.addView(view)
            }
        }
    }

    private fun setOnclickCheckBox(checkBox: AppCompatCheckBox, text: AppCompatTextView, titleFiltersAcu: ConstraintLayout , filtro: String, bucket: Buckets){
        // The checkbox and the label both send the row's label under this section's title; the
        // checkbox's checked state is never read.
        checkBox.setOnClickListener {createFiltersRequest(filtro, text)}
        text.setOnClickListener {createFiltersRequest(filtro, text)}
    }

    private fun setFilterTitle(newList: MutableList<Buckets>, filter: String) {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.title_filters_acu_club,contenedorFiltros, false)
        val filterType = view.findViewById<TextView>(R.id.filterType)
        val titleFiltersAcu = view.findViewById<ConstraintLayout>(R.id.titleFiltersAcu)
        filterType.text = filter
        var isZones = false
        // True only for the weekday section; isZones below is true only for the five zone titles.
        val isWeekdays = !(filter != "DÍAS DE VALIDEZ")
        when (filter) {
            "PAÍS", "PROVINCIA", "ZONA", "CIUDAD", "BARRIO" -> isZones = true
        }

        val contenedorFilters = view.findViewById<LinearLayout>(R.id.contenedorFilters)
        val arrowExpand = view.findViewById<AppCompatImageView>(R.id.arrowExpand)
        // Rows are built into the section before the section itself is added to contenedorFiltros.
        recorrerBuckets(newList, contenedorFilters, titleFiltersAcu, filter, isZones, isWeekdays)
        setOnclickExpand(contenedorFilters, arrowExpand, titleFiltersAcu)
        contenedorFiltros.addView(view)
    }

    private fun setOnclickExpand(contenedorFilters: LinearLayout, arrowExpand: AppCompatImageView, titleFiltersAcu: ConstraintLayout){
        // Tapping a header toggles its rows. The Apply/Clear bar is shown after a collapse and
        // hidden after an expand, so it reflects only the section toggled last.
        titleFiltersAcu.setOnClickListener {
            if(contenedorFilters.visibility == View.VISIBLE){
                contenedorFilters.visibility = View.GONE
                arrowExpand.setImageResource(R.drawable.ic_expand_more)
                contenedorBotones.visibility = View.VISIBLE
            }else{
                contenedorFilters.visibility = View.VISIBLE
                arrowExpand.setImageResource(R.drawable.ic_expand_less)
                contenedorBotones.visibility = View.GONE
            }
        }
    }

    private fun setFilterType(bucket: Buckets, text: AppCompatTextView){
        // Gives the three shortened program labels a coloured background with white text; a key in
        // any other section that matches one of these names gets the same style.
        when(bucket.key){
            "Classic" -> setClassicBackground(text)
            "Black" -> setBlackBackGround(text)
            "Premium" -> setPremiumBackground(text)
        }

        // This label text is later used as the filter value in createFiltersRequest.
        text.text = bucket.key
    }

    private fun setBlackBackGround(text: AppCompatTextView) {
        text.setBackgroundResource(R.drawable.rectangle_box_black)
        text.setTextColor(resources.getColor(R.color.white))
    }

    private fun setPremiumBackground(text: AppCompatTextView) {
        text.setBackgroundResource(R.drawable.rectangle_box_premium)
        text.setTextColor(resources.getColor(R.color.white))
    }

    private fun setClassicBackground(text: AppCompatTextView) {
        text.setBackgroundResource(R.drawable.rectangle_box_classic)
        text.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Only stores the values; the sections change when setFiltrosView runs next, which
     * sendFiltersUpdate does right after calling this.
     */
    fun setFiltros(data: SearchResults?, currentListFilters: List<Filters>?, clubData: ClubData) {
        this.data = data
        this.clubData = clubData
        this.currentListFilters = currentListFilters
    }

    fun setListener(callback: OnFragmentInteractionListener) {
        callbackListener = callback
    }

    /**
     * Callbacks to the host, used for progress, app bar, option clicks and forwarding each new
     * result.
     */
    interface OnFragmentInteractionListener {
        fun mostrarAppBar()
        fun onError()
        fun updateFiltros(data: SearchResults?, query: String?, clubData: ClubData, currentFilters: List<Filters>?)
        fun onClickOption(option: String)
        fun showProgressBar()
        fun hideProgressBar()
    }

    private fun createFiltersRequest(filtro: String, text: AppCompatTextView){
        when (filtro) {

            "PA\u00cdS"             -> addFilter("branches.country", text.text.toString())
            "PROVINCIA"             -> addFilter("branches.state", text.text.toString())
            "ZONA"                  -> addFilter("branches.region", text.text.toString())
            "CIUDAD"                -> addFilter("branches.city", text.text.toString())
            "BARRIO"                -> addFilter("branches.neighborhood", text.text.toString())
            "MODO DE USO"           -> addFilter("benefits.transactionTypes", text.text.toString())
            "PRODUCTO"              -> addFilter("tags.name.keyword", text.text.toString())
            "BENEFICIO"             -> addFilter("benefits.type", text.text.toString())
            "ALIANZAS"              -> addFilter("benefits.alliance", text.text.toString())
            "CATEGOR\u00cdA"        -> addFilter("benefits.category.keyword", text.text.toString())
            "POR CREDENCIAL"        -> addFilter("benefits.program_name", "Club La Naci\u00f3n ${text.text}")
            "D\u00cdAS DE VALIDEZ"  -> addFilter("benefits.weekdays", text.text.toString())
            "SUBCATEGOR\u00cdA"     -> addFilter("benefits.subcategory.keyword", text.text.toString())
        }
    }

    private fun addFilter(tipo: String, value: String) {
        // The progress bar shown here is hidden again in sendFiltersUpdate when the response
        // arrives.
        callbackListener!!.showProgressBar()
        val newListFilters = addCurrentFilters(tipo, value)
        searchViewPresenter.filtersUpdate(
            PreferenciasClubLogin.obtenerToken(context)!!,
                UtilsAcumuladoBeneficios.setQuery(clubData, newListFilters)
        )
    }

    /**
     * Copies the current filters into a new list before the new one is appended, so the stored
     * list object itself is not mutated.
     */
    private fun addCurrentFilters(tipo: String, value: String) : List<Filters> {
        val newListFilters = arrayListOf<Filters>()
        if(currentListFilters != null){
            currentListFilters!!.forEach {
                newListFilters.add(it)
            }
        }

        return addNewFilters(tipo, value, newListFilters)
    }

    private fun addNewFilters(tipo: String, value: String, newListFilters: MutableList<Filters>) : List<Filters>{
        val filter = Filters()
        // Weekday labels are turned back into request keys. For example, "Hoy" on a Friday becomes
        // "friday", and an unknown label becomes "".
        if(tipo == "benefits.weekdays"){
            filter.type = tipo
            filter.value = setWeekDaysToRequest(value)
        }else{
            filter.type = tipo
            filter.value = value
        }

        newListFilters.add(filter)
        // Stored before the response arrives, so a second tap in the meantime builds on both
        // filters.
        currentListFilters = newListFilters
        return newListFilters
    }

    private fun setWeekDaysToRequest(value: String) : String{
        // "Hoy" gives today's key and "Mañana" gives tomorrow's, wrapping from Saturday to
        // "sunday"; fixed Spanish names map directly.
        return if (value == "Hoy") {
            when (getCurrentDay()) {
                Calendar.SUNDAY -> "sunday"
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                Calendar.SATURDAY -> "saturday"
                else -> ""
            }
        }else{
            if(value == "Mañana"){
                when (getCurrentDay()) {
                    Calendar.SUNDAY -> "monday"
                    Calendar.MONDAY -> "tuesday"
                    Calendar.TUESDAY -> "wednesday"
                    Calendar.WEDNESDAY -> "thursday"
                    Calendar.THURSDAY -> "friday"
                    Calendar.FRIDAY -> "saturday"
                    Calendar.SATURDAY -> "sunday"
                    else -> ""
                }
            }else{
                when(value){
                    "Lunes" -> "monday"
                    "Martes" -> "tuesday"
                    "Miércoles" -> "wednesday"
                    "Jueves" -> "thursday"
                    "Viernes" -> "friday"
                    "Sábado" -> "saturday"
                    "Domingo" -> "sunday"
                    "Todos los días" -> "all"
                    else -> ""
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the interface throws; setListener can still
        // replace the listener afterwards.
        callbackListener = if (context is OnFragmentInteractionListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so sendFiltersUpdate stops before touching the views; the other
        // callbacks that use !! would throw if they ran now.
        callbackListener = null
    }

    /**
     * Requests results for the given state without storing it; the stored fields change only when
     * sendFiltersUpdate receives the response.
     */
    fun getFiltros(clubData: ClubData, currentFilters: List<Filters>) {
        searchViewPresenter.filtersUpdate(
            PreferenciasClubLogin.obtenerToken(context)!!,
            UtilsAcumuladoBeneficios.setQuery(clubData, currentFilters))
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        // The new data is stored even when the fragment is detached, so the next setFiltrosView
        // draws it.
        setFiltros(data, clubData.filters, clubData)
        if (callbackListener == null) return
        setFiltrosView()

        // The host gets clubData.filters as the current filters, the same list now held in
        // currentListFilters.
        callbackListener?.updateFiltros(data, query, clubData, clubData.filters)
        callbackListener?.hideProgressBar()
        // The button bar is shown after every update, even if a section was expanded and had
        // hidden it.
        contenedorBotones.visibility = View.VISIBLE
    }

    override fun onError() {

    }
}
