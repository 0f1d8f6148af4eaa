/*
 * Shows an article in a full-screen storytelling layout and wires its scrolling, top banner, back
 * button and subscription callbacks. onViewCreated drives the steps in a fixed order: it creates a
 * NotaPresenterImpl for the host activity, calls initVariablesImportantes, builds the opening
 * section, and passes the content container and presenter to setearNotaContenido. The builders
 * read inherited fields such as notaActual, notaApertura, notaDestacado, notaActivity and
 * contexto, so initVariablesImportantes is called before them. Suggested notes are fetched lazily
 * from onScrollChanged, only once, guarded by the inherited seCargaronNotasSugeridas flag. Errors
 * are caught step by step and logged, and in most places they are also reported through
 * FirebaseAnalyticsUtils.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.presenter.NotaPresenterImpl;
import app.dallevik.activity.Nota.view.NotaView;
import app.dallevik.activity.R;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.listeners.ScrollViewListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ModificadorDeTemplate;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BannersUtils;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.PredicateLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

public class NotaStorytellingFragment extends NotaBaseFragment implements SuscripcionDeAcuAPreferenciasListener , ScrollViewListener {

    public static final String LOG_TAG = NotaStorytellingFragment.class.getSimpleName();

    @BindView(R.id.nota_apertura_titulo)
    public CustomTextView notaAperturaTitulo;
    @BindView(R.id.nota_apertura_tema_destacado)
    public CustomTextView notaAperturaTemaDestacado;
    @BindView(R.id.nota_apertura_fecha_publicacion)
    public CustomTextView fechaDePublicacion;
    @BindView(R.id.nota_apertura_contenedor_autores)
    public PredicateLayout notaAperturaContenedorAutores;
    @BindView(R.id.contenedor_de_contenidos)
    public ViewGroup contenedorNotaContenido;
    @BindView(R.id.nota_apertura_imagen_destacada)
    public SimpleDraweeView notaAperturaImagenDestacada;
    @BindView(R.id.nota_apertura_modificador_template)
    public ImageView notaAperturaModificadorTemplate;
    /**
     * A container whose inner frame and two divider lines are looked up by id in onViewCreated, so
     * its layout must provide all three.
     */
    @BindView(R.id.publicidad_top_story)
    public View banner_top;
    /**
     * Clicking it scrolls the page past the opening image; see scrollViewArrow.
     */
    @BindView(R.id.scrollArow)
    public View scrollViewArrow;
    @BindView(R.id.progressBar_notas_sugeridas) public View progressBarNotasSugeridas;
    @BindView(R.id.recycler_notas_sugeridas) public RecyclerView recyclerNotasSugeridas;
    @BindView(R.id.progressBar_contenido) public View progressBarContenido;
    @BindView(R.id.scroll_view_nota) public CustomScrollViewExt scrollViewNota;

    /**
     * Returns null, so no adapter is supplied through this hook.
     */
    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.nota_fragment_storytelling;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    /**
     * Left empty; the FAB is set up in onViewCreated through setearFAB.
     */
    @Override
    public void inicializarFAB() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast happens outside the try, so a host activity that does not implement NotaView
        // throws ClassCastException out of onViewCreated instead of being logged.
        NotaView vista = (NotaView) getActivity();
        NotaPresenterImpl presenter = new NotaPresenterImpl(vista);
        try {
            // Runs first because the steps that follow read inherited fields such as notaActivity,
            // notaActual and notaApertura.
            initVariablesImportantes();
            // The audio icon is set before gestionarAudioNews runs; notaAudioNewsImagen is an
            // inherited field.
            notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_blanco));
            armarAperturaStorytelling();
            gestionarAudioNews();
            setearFAB(notaActivity.getFABButton());
            // The highlighted tag is passed only when notaApertura exists and has one; otherwise
            // null is passed.
            setearCajaTemasRelacionados(notaActual.getTags(), notaApertura != null && notaApertura.getTagDestacado() != null ? notaApertura.getTagDestacado() : null, notaActual.getCategoria(), this, notaActual.getCategorias());
            implementarLogicaComentarios();
            setearNotaContenido(contenedorNotaContenido, progressBarContenido, presenter);
            // The suggested-notes spinner is shown up front, but the fetch itself starts only from
            // onScrollChanged.
            progressBarNotasSugeridas.setVisibility(View.VISIBLE);
            // Registering this fragment makes onScrollChanged fire on every scroll of the page.
            scrollViewNota.setScrollViewListener(this);
            // Banners are built only when the "banners" feature flag is on; otherwise the whole
            // top container is set to GONE, so it takes no space.
            if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(getActivity(), "banners")) {
                FrameLayout bannerTop = banner_top.findViewById(R.id.item_acumulado_publicidad_framelayout_dfp);
                View lineaDivisoria = banner_top.findViewById(R.id.item_acumulado_publicidad_linea_divisoria);
                View lineaDivisoria2 = banner_top.findViewById(R.id.item_acumulado_publicidad_linea_divisoria2);
                // INVISIBLE hides the divider lines but keeps their space in the layout.
                lineaDivisoria.setVisibility(View.INVISIBLE);
                lineaDivisoria2.setVisibility(View.INVISIBLE);

                BannersUtils.generarPublisherAdView(getContext(), "tope_internas", bannerTop, "NOTA");
            } else {
                banner_top.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onViewCreated(): "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onViewCreated(): "+e.toString());
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }


    private void armarAperturaStorytelling(){
        try{
            // Each helper in this class catches its own errors, so a failing one does not stop the
            // next; this outer catch covers the rest, such as setearFechaDePublicacion and
            // scrollViewArrow.
            setearImagenYCalcularAltoDePantalla();
            setearTituloApertura();
            setearLogicaModificadorTemplateYTag();
            setearFechaDePublicacion(fechaDePublicacion);
            setearAutores();
            scrollViewArrow();
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "armarAperturaStorytelling(): "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarAperturaStorytelling(): "+e.toString());
        }
    }


    /**
     * Método encargado de cargar los autores en el PredicateLayout.
     */
    private void setearAutores(){

        try{
            // A null notaApertura throws here and ends in the catch; a null or empty author list
            // leaves the container untouched.
            if(notaApertura.getAutores() != null && notaApertura.getAutores().size() > 0) {
                setearAutoresAperturaNoticia(notaAperturaContenedorAutores, this);
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "setearAutores() : "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearAutores() : "+e.toString());
        }
    }

    /**
     * Método que inserta la imagen destacada de apertura con su altura dinámica
     */
    private void setearImagenYCalcularAltoDePantalla() {
        try {
            // Uses the full display height in pixels, for example 2340 on a 1080x2340 screen, so
            // the opening image fills the first screen; scrollViewArrow scrolls to the same
            // offset.
            int altoDePantalla = contexto.getResources().getDisplayMetrics().heightPixels;
            notaAperturaImagenDestacada.getLayoutParams().height = altoDePantalla;
            // The image is loaded only when it exists and its src passes BaseUtils.validarString;
            // otherwise no URI is set.
            if (notaDestacado.getImagen() != null && BaseUtils.validarString(notaDestacado.getImagen().getSrc())) {
                String miUrlImagen = NotaUtils.obtenerSrcImagen(notaDestacado.getImagen(), contexto, true);
                notaAperturaImagenDestacada.setImageURI(miUrlImagen);
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "setearImagenYCalcularAltoDePantalla() : "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearImagenYCalcularAltoDePantalla() : "+e.toString());
        }
    }


    /**
     * Método que setea el titulo destacado de apertura
     */
    private void setearTituloApertura() {
        try{
            // When the title fails validation, the view keeps the visibility set in the layout.
            if (BaseUtils.validarString(notaApertura.getTitulo())) {
                notaAperturaTitulo.setVisibility(View.VISIBLE);
                notaAperturaTitulo.setText(notaApertura.getTitulo());
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "setearTituloApertura() : "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearTituloApertura() : "+e.toString());
        }
    }



    /**
     * Método encargado de setear el modificador template en la apertura de la noticia
     */
    private void setearLogicaModificadorTemplateYTag() {
        try {
            // Three cases are checked in order. A template modifier together with a tag of tipo_id
            // 9 or 10 shows text; a modifier alone shows an image; no modifier but a highlighted
            // tag shows the tag text. If none applies, nothing is changed.
            if(notaActual.getModificadorTemplate() != null && validarSiEsUnEspacioPatrocinadoOUnContentLab()){
                notaAperturaTemaDestacado.setVisibility(View.VISIBLE);
                // For description "Desc" and tag value "Tag", this yields "Desc - Tag".
                String modifcadorTemplateYTag = notaActual.getModificadorTemplate().getDescripcion() +
                        " - " + notaApertura.getTagDestacado().getValor();
                notaAperturaTemaDestacado.setText(modifcadorTemplateYTag);
            }else if (notaActual.getModificadorTemplate() != null){
                ModificadorDeTemplate modificadorDeTemplate = notaActual.getModificadorTemplate();
                int idDeImagenATraer = obtenerImagenModificadorTemplateStorytelling(modificadorDeTemplate.getId(), modificadorDeTemplate.getTipo());
                // Only positive ids are used; a result of 0 or less leaves the image view
                // untouched.
                if (idDeImagenATraer > 0) {
                    notaAperturaModificadorTemplate.setVisibility(View.VISIBLE);
                    notaAperturaModificadorTemplate.setImageResource(idDeImagenATraer);
                }
            } else if (notaActual.getNotaApertura().getTagDestacado() != null) {
                Tag tema = notaActual.getNotaApertura().getTagDestacado();
                notaAperturaTemaDestacado.setVisibility(View.VISIBLE);
                notaAperturaTemaDestacado.setText(tema.getValor());
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "setearLogicaModificadorTemplateYTag() : "+e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearLogicaModificadorTemplateYTag() : "+e.toString());
        }
    }



    /**
     * Método encargado de validar si el TagDestacado pertenece a un content lab o espacio patrocinado
     * @return Si es o no un espacio patrocinado o un content lab
     */
    private boolean validarSiEsUnEspacioPatrocinadoOUnContentLab(){
        // Checks the tag and tipo_id for null before unboxing, and compares longValue so that Long
        // objects are not compared by reference. For example, tipo_id 10 gives true, while 3 or
        // null gives false.
        return notaApertura.getTagDestacado() != null &&
                notaApertura.getTagDestacado().getTipo_id() != null &&
                (notaApertura.getTagDestacado().getTipo_id().longValue() == 9L ||
                        notaApertura.getTagDestacado().getTipo_id().longValue() == 10L);
    }



    @Override
    public void preferenciaDeUsuarioAgregada(String tipo, String codigo) {
        // isAdded drops callbacks that arrive after the fragment is detached, when context and
        // resource calls could fail.
        if(isAdded()){
            preferenciaDeUsuarioAgregadaBase(tipo, codigo);
        }
    }

    @Override
    public void preferenciaDeUsuarioEliminada(String tipo, String codigo) {
        if(isAdded()){
            preferenciaDeUsuarioEliminadaBase(tipo, codigo);
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Same guard as above: getString needs an attached fragment.
        if(isAdded()){
            CustomLog.e(LOG_TAG, volleyError.toString());
            Toast.makeText(contexto, getString(R.string.acumulado_seguir_tema_error_suscripcion), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Bound by the view binding to the back-button container; it forwards to the activity's back
     * handling.
     */
    @OnClick(R.id.nota_contenedor_back_button)
    public void btn_back_pressed(){
        getActivity().onBackPressed();
    }


    @Override
    public void onScrollChanged(CustomScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        try {
            // Pixels left below the visible area: the bottom of the last child minus (height +
            // scrollY). For example, a bottom of 5000, a height of 1800 and a scrollY of 2500 give
            // 700, which is under the 1000 threshold, so the load starts.
            int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

            if (diff < 1000) {
                if (!seCargaronNotasSugeridas) {
                    // The flag is set before the request, so later scroll events in the same zone
                    // do not start the load again.
                    seCargaronNotasSugeridas = true;
                    obtenerNotasSugeridas(recyclerNotasSugeridas, progressBarNotasSugeridas);
                }
            }
            // Called on every scroll event with the scroll view's height, whether or not the load
            // started.
            notaActivity.verificarExoPlayStatus(scrollView.getHeight());
        } catch (Exception e) {
            // Errors here are only logged locally, not reported through FirebaseAnalyticsUtils.
            CustomLog.e(LOG_TAG, "onScrollChanged(): " + e.toString());
        }
    }


    private void scrollViewArrow(){
        scrollViewArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vertical target equals the display height, the same value given to the
                // opening image, so the page lands just past it.
                scrollViewNota.smoothScrollTo(1000, contexto.getResources().getDisplayMetrics().heightPixels);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: it removes the scroll view's children and releases the
        // opening image's drawing cache.
        scrollViewNota.removeAllViews();
        notaAperturaImagenDestacada.destroyDrawingCache();

    }

}
