/*
 * Builds and runs the article screen inside the article activity. onViewCreated fills the opening
 * block (authors, title, standfirst, featured media, colours, featured tag, template badge, date),
 * wires the body, comments and related topics, and places the top ad. Suggested articles load once
 * the reader scrolls near the end. The opening steps run in a fixed order because only the
 * featured-image step sets colorPredominante, and the colour step reads it right after. On every
 * onResume, validateUserWithAccess checks the article's premium flag, the stored login and product
 * id, and PaywallActivity.flag, then either lays a subscription teaser over the content or reloads
 * the article and hides the teaser.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Views.activities.MiCuentaActivity_MVP;
import app.dallevik.activity.Nota.NotaUtils.CustomSpannable;
import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.model.NotaDestacado;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.presenter.NotaPresenterImpl;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.Nota.view.NotaView;
import app.dallevik.activity.R;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.listeners.ScrollViewListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.ModificadorDeTemplate;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BannersUtils;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.PredicateLayout;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public class NotaNoticiaFragment extends NotaBaseFragment implements SuscripcionDeAcuAPreferenciasListener,
        ScrollViewListener {

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String IR_A_LOGIN = "IR_A_LOGIN";
    /**
     * Intent type set on the paywall intents started from the teaser, so the paywall screen can
     * see it was opened from a closed article.
     */
    public static final String TEASER = "TEASER";
    /**
     * Tag for CustomLog and for the error events sent through FirebaseAnalyticsUtils. Each catch
     * block prefixes its message with the method name, so a report shows which setup step failed.
     */
    public static final String LOG_TAG = NotaNoticiaFragment.class.getSimpleName();
    /**
     * Receives the featured media inflated by setearYArmarLogicaAperturaDestacado;
     * viewInitializeTeaser hides it again when the teaser is shown.
     */
    @BindView(R.id.nota_apertura_contenedor_destacado)
    public ViewGroup notaAperturaContenedorDestacado;

    // Layout de los autores
    @BindView(R.id.nota_apertura_contenedor_autores)
    public PredicateLayout notaAperturaContenedorAutores;

    // Layout del autor.
    @BindView(R.id.nota_apertura_contenedor_autor_opinion)
    public View notaAperturaContenedorAutorOpinion;
    /**
     * Opinion author's photo, made visible only when an image URL is found for the authors.
     */
    @BindView(R.id.nota_apertura_imagen_autor_opinion)
    public SimpleDraweeView notaAperturaImagenAutorOpinion;
    /**
     * Label under the opinion author's name: the app name, the author's outlet or a fixed text,
     * chosen in setearAutorOpinionApertura.
     */
    @BindView(R.id.nota_apertura_imagen_nombre_autor_opinion_para)
    public CustomTextView notaAperturaImagenNombreAutorOpinionPara;
    @BindView(R.id.nota_apertura_nombre_autor_opinion)
    public CustomTextView notaAperturaImagenNombreAutorOpinion;
    @BindView(R.id.nota_apertura_titulo)
    public CustomTextView notaAperturaTitulo;
    @BindView(R.id.nota_apertura_tema_destacado)
    public CustomTextView notaAperturaTemaDestacado;
    @BindView(R.id.nota_apertura_tema_espacio_patrocinado)
    public CustomTextView notaAperturaTemaEspacioPatrocinado;
    @BindView(R.id.nota_apertura_tema_content_lab)
    public CustomTextView notaAperturaTemaContentLab;
    /**
     * Underline of the Content Lab tag; setearColorTextView paints it white together with the tag
     * text.
     */
    @BindView(R.id.nota_apertura_tema_content_lab_li)
    public View notaAperturaTemaContentLabLI;
    @BindView(R.id.nota_noticia_toolbar_categoria)
    public CustomTextView notaNoticiaToolbarCategoria;
    @BindView(R.id.nota_apertura_bajada)
    public CustomTextView notaAperturaBajada;
    @BindView(R.id.nota_back_button_image_view)
    public ImageView notaBackButtonImageView;
    @BindView(R.id.nota_audionews_image_view)
    public ImageView notaAudioNewsImageView;
    /**
     * Article body container. Its grandparent holds the divider that eliminarLineaDivisoria hides,
     * and the teaser hides the container itself.
     */
    @BindView(R.id.contenedor_de_contenidos)
    public ViewGroup contenedorNotaContenido;
    @BindView(R.id.progressBar_contenido)
    public View progressBarContenido;
    @BindView(R.id.progressBar_notas_sugeridas)
    public View progressBarNotasSugeridas;
    @BindView(R.id.contenedor_content_lab)
    public View contenedorContentLab;
    /**
     * This fragment listens to its scrolling. onDestroy removes all its children.
     */
    @BindView(R.id.scroll_view_nota)
    public CustomScrollViewExt scrollViewNota;
    @BindView(R.id.recycler_notas_sugeridas)
    public RecyclerView recyclerNotasSugeridas;
    /**
     * Wrapper for the top ad item; hidden for Content Lab articles or when banners are switched
     * off.
     */
    @BindView(R.id.publicidad_top_noticia)
    public View banner_top;
    @BindView(R.id.nota_apertura_fecha_publicacion)
    public CustomTextView fechaDePublicacion;
    @BindView(R.id.toolbarLayout)
    public Toolbar notaNoticiaToolbar;
    @BindView(R.id.nota_comentarios_lf)
    public View contenedorNotaComentariosLf;
    /**
     * Title-and-tag block whose background takes the predominant colour in setearColorApertura.
     */
    @BindView(R.id.nota_apertura_contenedor_titulo_y_tag)
    public View notaAperturaContenedorTituloYTag;
    @BindView(R.id.nota_apertura_modificador_template)
    public ImageView notaAperturaModificadorTemplate;
    @BindView(R.id.contenedorFragment)
    public View contenedorFragment;

    /**
     * Built in onViewCreated from the host activity, which must implement NotaView. It is passed
     * to the body and gallery helpers, while reloadNota uses NotaActivity's static presenter
     * instead.
     */
    public NotaPresenter notaPresenter;

    /**
     * Hex colour string taken from the featured image. It stays null for every other featured
     * type, so the opening then falls back to the default light styling.
     */
    public String colorPredominante = null;

    // Teaser Variables //
    public TextView textViewSiSostitular;
    /**
     * The teaser views stay null until viewInitializeTeaser looks them up. The null checks in
     * setVisibilityOptionIngresaTeaser and setVisibilityDataUser depend on that.
     */
    public TextView textViewAccede;
    public TextView textViewFeatureUno;
    public TextView textViewFeatureDos;
    public TextView textViewFeatureTres;
    public TextView textViewIngresa;
    public TextView notaExclusiva;
    public TextView textViewUserMail;
    public TextView textViewUserSuscription;
    /**
     * Copies of the teaser texts, taken by getTextTextView before any span is built; each span
     * helper starts from these strings rather than from the views.
     */
    public String textViewSiSostitularSS;
    public String textViewFeatureUnoSS;
    public String textViewFeatureDosSS;
    public String textViewFeatureTresSS;
    public String textViewIngresaSS;
    public String textViewUserMailSS;
    /**
     * Root view saved in onViewCreated; all teaser lookups search inside it.
     */
    public View view;
    public Button buttomSuscribe;
    /**
     * Found in showTeaser. A null value here means the teaser was never shown, which hideTeaser
     * and validateUserWithAccess check before touching it.
     */
    public View layoutNotaCerradaTeaserView;
    public View layoutNotaContenido;

    /**
     * Guards the link words appended to teaser texts. setSpanneableIngresa clears it after
     * appending, so rebuilding the teaser on a later onResume does not append "Ingresá" again to
     * text that already holds it.
     */
    public boolean addText = true;
    /**
     * Only read by reloadNota, which passes it to the article request.
     */
    public boolean flag ;
    public View lineDividerDos;
    // Teaser Variables //

    @OnClick(R.id.nota_back_button_image_view)
    public void btn_back_pressed(){
        // Hands the tap to the activity's back handling, the same path as the system back key.
        getActivity().onBackPressed();
    }

    /**
     * All setup runs inside one try block. Any exception stops the remaining steps, is logged and
     * reported, and leaves the screen partly built. The presenter cast throws ClassCastException,
     * caught here, if the host activity does not implement NotaView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        notaPresenter = new NotaPresenterImpl((NotaView) getActivity());
        try {
            initVariablesImportantes();
            setearNotaContenido(contenedorNotaContenido, progressBarContenido, (NotaPresenterImpl) notaPresenter);
            setearCategoriaCabezal(notaNoticiaToolbarCategoria);
            armarAperturaNoticia();
            gestionarAudioNews();

            setearFAB(notaActivity.getFABButton());

            // The related-topics box gets the featured tag only when the opening exists and has
            // one; otherwise it gets null.
            setearCajaTemasRelacionados(notaActual.getTags(), notaApertura != null && notaApertura.getTagDestacado() != null ?
                    notaApertura.getTagDestacado() : null, notaActual.getCategoria(), this, notaActual.getCategorias());
            implementarLogicaComentarios();
            // The spinner stays visible until suggested articles load, and that load only starts
            // from onScrollChanged.
            progressBarNotasSugeridas.setVisibility(View.VISIBLE);

            // Registering the listener is what makes onScrollChanged run, which both triggers the
            // suggested articles and feeds the video player check.
            scrollViewNota.setScrollViewListener(this);

            // Feature switch "banners", read from the stored feature preferences.
            boolean publicidadEstaHabilitada = PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(getActivity(), "banners");

            // Sin publicidad en notas de Content Lab (tipo de tag 10)
            if ((notaApertura == null || notaApertura.getTagDestacado() == null || notaApertura.getTagDestacado().getTipo_id().longValue() !=
                    10L) && publicidadEstaHabilitada) {

                FrameLayout layoutPublicidad = (FrameLayout) banner_top.findViewById(R.id.item_acumulado_publicidad_framelayout_dfp);
                View lineaDivisoria = banner_top.findViewById(R.id.item_acumulado_publicidad_linea_divisoria);
                View lineaDivisoria2 = banner_top.findViewById(R.id.item_acumulado_publicidad_linea_divisoria2);

                // Both divider lines of the reused ad item are hidden for this top position.
                lineaDivisoria.setVisibility(View.GONE);
                lineaDivisoria2.setVisibility(View.GONE);
                // Requests an ad for slot "tope_internas" in section "NOTA" and puts it in the
                // item's frame.
                BannersUtils.generarPublisherAdView(getContext(), "tope_internas", layoutPublicidad, "NOTA");
            } else {
                banner_top.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onViewCreated(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onViewCreated(): " + e.toString());
        }
    }

    /**
     * Parts that read notaApertura are skipped when it is null, while the template badge and date
     * are set in every case. setearYArmarLogicaAperturaDestacado must run before
     * setearAperturaColorPredominanteODefault, because it is the only step that assigns
     * colorPredominante.
     */
    private void armarAperturaNoticia() {
        try {
            if (notaApertura != null) {
                setearAutores();
                setearTituloApertura();
                setearBajadaApertura();
                setearYArmarLogicaAperturaDestacado(); // Arma los destacados.
                setearAperturaColorPredominanteODefault();
                setearTagDestacado();
            }

            setearModificadorTemplate();
            setearFechaDePublicacion(fechaDePublicacion);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarAperturaNoticia(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarAperturaNoticia(): " + e.toString());
        }
    }

    /**
     * Picks default or coloured styling. Defaults (black audio icon, light grey status bar, dark
     * status bar icons) apply when there is no colour, the colour is too light, or the template is
     * not 1. For example, a dark colour with template 1 gets the white icon and a coloured
     * opening, while the same colour with template 2 gets the defaults. The view tag records which
     * audio drawable is showing.
     */
    private void setearAperturaColorPredominanteODefault() {
        try {
            if (BaseUtils.validarString(colorPredominante)) {
                // si el color es claro lo dejo con colores default
                if (BaseUtils.isDemasiadoClaro(colorPredominante) || notaActual.getTemplate() != 1) {
                    notaAudioNewsImagen.setTag(R.drawable.audio_negro);
                    notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_negro));
                    // Opaque light grey, used as the default status bar colour.
                    setearColorStatusBar("#FFF5F5F5");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    notaAudioNewsImagen.setTag(R.drawable.audio_blanco);
                    notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_blanco));
                    // Reaching this branch already means template 1 and a colour that is not too
                    // light, so the callee's own check passes.
                    setearColorPredominanteNotaNoticia(colorPredominante);
                }
            } else {
                notaAudioNewsImagen.setTag(R.drawable.audio_negro);
                notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_negro));
                setearColorStatusBar("#FFF5F5F5");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearAperturaColorPredominanteODefault() : " + e.toString());
        }
    }

    /**
     * Access is checked again on every resume, including returns from the paywall or login screens
     * opened from the teaser. PaywallActivity.flag is read here and reset to false inside
     * validateUserWithAccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        validateUserWithAccess(PaywallActivity.flag);
    }

    /**
     * The badge is shown only when a modifier exists and the lookup returns a positive resource
     * id; 0 or less leaves the image at its layout visibility.
     */
    private void setearModificadorTemplate() {
        try {
            ModificadorDeTemplate modificadorDeTemplate = notaActual.getModificadorTemplate();

            if (modificadorDeTemplate != null) {
                int imagenModificador = obtenerImagenModificadorTemplateNoticia(modificadorDeTemplate.getId(), modificadorDeTemplate.getTipo());

                if (imagenModificador > 0) {
                    notaAperturaModificadorTemplate.setVisibility(View.VISIBLE);
                    notaAperturaModificadorTemplate.setImageResource(imagenModificador);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearModificadorTemplate() : " + e.toString());
        }
    }

    /**
     * Según el tipo de destacado, chequea la lógica correspondiente para ser insertado en la apertura.
     */
    public void setearYArmarLogicaAperturaDestacado() {
        try {
            ViewGroup contenedor = notaAperturaContenedorDestacado;
            // Only one featured type is inserted. A type not listed in the switch leaves the
            // container visible but empty.
            if (notaDestacado != null) {
                contenedor.setVisibility(View.VISIBLE);
                int tipoDestacado = notaDestacado.obtenerTipoDestacado();

                switch (tipoDestacado) {
                    case NotaDestacado.DESTACADO_INFOGRAFIA:
                        NotaUtils.insertarDestacadoInfografia(contenedor, notaDestacado.getInfografia(), inflater, getActivity(), null);
                        break;
                    case NotaDestacado.DESTACADO_IMAGEN:
                        // The only place colorPredominante is assigned, before the image is
                        // inserted.
                        colorPredominante = notaDestacado.getImagen().getColorPredominante();
                        NotaUtils.insertarDestacadoImagen(contenedor, notaDestacado.getImagen(), inflater, contexto, null);
                        break;
                    case NotaDestacado.DESTACADO_ENCUENTRO:
                        // Match insertion is an instance method, so a NotaUtils object is created
                        // just for it; the other cases use static helpers.
                        NotaUtils notaUtils = new NotaUtils();
                        notaUtils.insertarDestacadoEncuentro(contenedor, notaDestacado.getEncuentro(), inflater, getActivity(),
                                getDalleVikApplication(), null);
                        break;
                    case NotaDestacado.DESTACADO_VIDEO:
                        // Only the fourth margin entry is set: 15 dp here, and -25 dp for the
                        // gallery below.
                        int[] margen = {0, 0, 0, BaseUtils.dpToPx(15)};
                        NotaUtils.insertarDestacadoVideo(contenedor, notaDestacado.getMultimedio(), inflater, getActivity(),
                                margen);
                        break;
                    case NotaDestacado.DESTACADO_GALERIA:
                        int[] margenes = {0, 0, 0, BaseUtils.dpToPx(-25)};
                        NotaUtils.insertarGaleria(contenedor, notaDestacado.getGaleria(), getActivity(),
                                inflater, margenes, notaPresenter);
                        break;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearYArmarLogicaAperturaDestacado() : " + e.toString());
        }
    }

    /**
     * Template 3 always removes the divider above the body, whatever the author count. With
     * template 3 and exactly one author, the opinion layout is used. Two or more authors, or any
     * other template, go to the shared author list. A null or empty list leaves both author
     * layouts untouched.
     */
    private void setearAutores() {
        try {
            if (notaTipoTemplate == 3) {
                eliminarLineaDivisoria();
            }

            if (notaApertura.getAutores() != null && notaApertura.getAutores().size() > 0) {

                if (notaTipoTemplate == 3 && notaApertura.getAutores().size() == 1) {
                    setearAutorOpinionApertura();
                } else {
                    setearAutoresAperturaNoticia(notaAperturaContenedorAutores, this);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearAutores() : " + e.toString());
        }
    }

    /**
     * Uses the first author for name and label, but looks up the image URL from the whole author
     * list. Tapping the name opens the authors' archive through the listener from NotaUtils.
     */
    private void setearAutorOpinionApertura() {
        try {
            Autor autor = notaApertura.getAutores().get(0);

            notaAperturaContenedorAutorOpinion.setVisibility(View.VISIBLE);
            final String urlImagen = ImagenesUtil.obtenerImagenAutor(notaApertura.getAutores(), contexto.getApplicationContext());

            // An empty URL leaves the photo hidden.
            if (!urlImagen.isEmpty()) {
                notaAperturaImagenAutorOpinion.setImageURI(urlImagen);
                notaAperturaImagenAutorOpinion.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                notaAperturaImagenAutorOpinion.setVisibility(View.VISIBLE);
            }


            if (BaseUtils.validarString(autor.getNombre())) {
                notaAperturaImagenNombreAutorOpinion.setVisibility(View.VISIBLE);
                notaAperturaImagenNombreAutorOpinion.setText(autor.getNombre());

                NavegarListener navegarListener;
                navegarListener = NotaUtils.irHaciaAcumuladoDeAutor(notaApertura.getAutores(), contexto);
                notaAperturaImagenNombreAutorOpinion.setOnClickListener(navegarListener);
            }

            // The label rules are checked in order: permanent author first, then external author
            // with an outlet, then internal author with the fixed text. An external author without
            // an outlet keeps the label's layout text.
            if (autor.getPermanente()) {
                notaAperturaImagenNombreAutorOpinionPara.setText(getString(R.string.app_name));
            } else {
                if (autor.isExterno()) {
                    if (BaseUtils.validarString(autor.getMedio())) {
                        notaAperturaImagenNombreAutorOpinionPara.setText(autor.getMedio());
                    }
                } else {
                    notaAperturaImagenNombreAutorOpinionPara.setText("PARA EL DIARIO");
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearAutorOpinionApertura(): " + e.toString());
        }
    }

    private void setearTagDestacado() {
        try {
            if (validarTagDestacado()) {
                Tag tagDestacado = notaApertura.getTagDestacado();

                // Type 10 also reveals the Content Lab container and uses its tag view; type 9
                // uses the sponsored-space view; every other type uses the generic featured-topic
                // view.
                switch ((int) tagDestacado.getTipo_id().longValue()) {
                    case 10:
                        contenedorContentLab.setVisibility(View.VISIBLE);
                        armarLogicaParaTagDestacado(notaAperturaTemaContentLab, tagDestacado);
                        break;
                    case 9:
                        armarLogicaParaTagDestacado(notaAperturaTemaEspacioPatrocinado, tagDestacado);
                        break;
                    default:
                        armarLogicaParaTagDestacado(notaAperturaTemaDestacado, tagDestacado);
                        break;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearTagDestacado() : " + e.toString());
        }
    }

    private void setearTituloApertura() {
        try {
            // Seteo el título
            if (BaseUtils.validarString(notaApertura.getTitulo())) {
                notaAperturaTitulo.setVisibility(View.VISIBLE);
                notaAperturaTitulo.setText(notaApertura.getTitulo());
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearTituloApertura() : " + e.toString());
        }
    }

    private void setearBajadaApertura() {
        try {
            // Seteo la bajada.
            if (BaseUtils.validarString(notaApertura.getBajada())) {
                notaAperturaBajada.setVisibility(View.VISIBLE);
                notaAperturaBajada.setText(notaApertura.getBajada());
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearBajadaApertura() : " + e.toString());
        }
    }

    @Override
    public void preferenciaDeUsuarioAgregada(String tagId, String tagTitulo) {
        // Follow and unfollow results can arrive after the fragment is detached. The isAdded check
        // skips them then, since getString and the context-based work would fail on a detached
        // fragment.
        if (isAdded()) {
            preferenciaDeUsuarioAgregadaBase(tagId, tagTitulo);
        }
    }

    @Override
    public void preferenciaDeUsuarioEliminada(String tagId, String tagTitulo) {
        if (isAdded()) {
            preferenciaDeUsuarioEliminadaBase(tagId, tagTitulo);
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A failed follow or unfollow request shows a short error toast, only while the fragment
        // is attached.
        if (isAdded()) {
            CustomLog.e(LOG_TAG, volleyError.toString());
            Toast.makeText(contexto, getString(R.string.acumulado_seguir_tema_error_suscripcion), Toast.LENGTH_SHORT).show();
        }
    }

    public void setearColorPredominanteNotaNoticia(String colorPredominante) {
        // Status bar and opening are recoloured together, and only for template 1 with a colour
        // that is not too light.
        if ((notaActual.getTemplate() == 1) && !BaseUtils.isDemasiadoClaro(colorPredominante)) {
            setearColorStatusBar(colorPredominante);
            setearColorApertura(colorPredominante);
        }
    }

    public void setearColorApertura(String colorPredominante) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read. In this
        // class the call path runs inside the try block of
        // setearAperturaColorPredominanteODefault.
        if (BaseUtils.validarString(colorPredominante)) {

            notaAperturaContenedorTituloYTag.setBackgroundColor(Color.parseColor(colorPredominante));
            notaNoticiaToolbar.setBackgroundColor(Color.parseColor(colorPredominante));

            setearColorTextView();
        }
    }

    /**
     * Switches the opening texts, tag views, back icon and audio icon to white variants for a dark
     * background. The sponsored tag also gets its own background colour so it stays distinct.
     */
    public void setearColorTextView() {

        notaAperturaTitulo.setTextColor(getResources().getColor(android.R.color.white));
        notaAperturaTemaDestacado.setTextColor(getResources().getColor(android.R.color.white));
        notaNoticiaToolbarCategoria.setTextColor(getResources().getColor(android.R.color.white));

        notaAperturaTemaContentLab.setTextColor(getResources().getColor(android.R.color.white));

        notaAperturaTemaContentLabLI.setBackgroundColor(getResources().getColor(android.R.color.white));

        notaAperturaTemaEspacioPatrocinado.setTextColor(getResources().getColor(android.R.color.white));

        notaAperturaTemaEspacioPatrocinado.setBackgroundColor(getResources().getColor(R.color.nota_fondo_espacio_patrocinado));

        notaBackButtonImageView.setImageResource(R.drawable.volver_blanco);
        notaAudioNewsImageView.setImageResource(R.drawable.audio_blanco);
    }

    /**
     * Does nothing below Lollipop, where setStatusBarColor does not exist, or when the colour
     * string is empty.
     */
    public void setearColorStatusBar(String colorPredominante) {
        if (BaseUtils.validarString(colorPredominante)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.parseColor(colorPredominante));
            }
        }
    }

    private void eliminarLineaDivisoria() {
        try {
            // The divider is found two levels above the body container. If the layout nesting
            // changes, the cast or lookup fails and the error is caught and logged.
            ViewGroup vg = (ViewGroup) contenedorNotaContenido.getParent().getParent();
            View linea = vg.findViewById(R.id.nota_acu_linea_divisoria);
            linea.setVisibility(View.GONE);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "eliminarLineaDivisoria(): " + e.toString());
        }
    }

    @Override
    public void onScrollChanged(CustomScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        try {
            // diff is the number of pixels of content left below the visible area. For example,
            // last child bottom 5000, height 1800 and scrollY 2300 give 900, which is under 1000,
            // so suggested articles load. The seCargaronNotasSugeridas flag makes that happen only
            // once.
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                    .getScrollY()));

            if (diff < 1000 && !seCargaronNotasSugeridas) {
                seCargaronNotasSugeridas = true;
                obtenerNotasSugeridas(recyclerNotasSugeridas, progressBarNotasSugeridas);
            }
            // Runs on every scroll event, whether or not the load was triggered.
            notaActivity.verificarExoPlayStatus(scrollView.getHeight());
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onScrollChanged(): " + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all views from the scroll view when the fragment is destroyed.
        scrollViewNota.removeAllViews();
    }

    private void goneFloatButtom() {
        // The activity's floating button is hidden while the teaser is shown.
        notaActivity.getFABButton().setVisibility(View.GONE);
    }

    private void reloadNota() {
        // Requests the article again through the activity's static presenter and id, passing this
        // fragment's flag field.
        NotaActivity.notaPresenter.getDataNota(getActivity(), NotaActivity.idNota, flag);
    }

    private void hideTeaser() {
        // Does nothing unless showTeaser has already looked up the two layouts.
        if (layoutNotaContenido != null) {
            layoutNotaContenido.setVisibility(View.VISIBLE);
            layoutNotaCerradaTeaserView.setVisibility(View.GONE);
        }
    }

    private void showTeaser() {
        // The views are looked up again and the whole configuration reruns on each call. The
        // content layout stays visible under the teaser; viewInitializeTeaser hides the individual
        // content parts.
        layoutNotaCerradaTeaserView = view.findViewById(R.id.nota_cerrada_teaser_view);
        layoutNotaContenido = view.findViewById(R.id.layout_nota_contenido);
        layoutNotaContenido.setVisibility(View.VISIBLE);
        layoutNotaCerradaTeaserView.setVisibility(View.VISIBLE);
        setConfigTeaser();
    }

    private void setConfigTeaser() {
        // Order matters. viewInitializeTeaser must bind the views before getTextTextView reads
        // them, and the span helpers read the copied strings. setSpannableClubDalleVik runs after
        // setSpannableNotaExclusivaParaSuscriptores and replaces its text, so its version is what
        // shows.
        goneFloatButtom();
        setHideContenerdores();
        viewInitializeTeaser();
        getTextTextView();
        setSpannableContinuaSinCargoTeaser();
        setSpannableNotaExclusivaParaSuscriptores();
        setSpannableClubDalleVik();
        setPriceTeaser();
        setSpannableFeaturesTeaser();
        setDataUser();
        setOnClickListenersTeaser();
    }

    private void setDataUser() {
        // A logged-in user whose product id is empty or "1" counts as having no digital
        // subscription, so the mail and the yellow "SIN SUSCRIPCION DIGITAL" label appear. With
        // product "3", only the mail link is set. Logged-in users always get the mail link;
        // logged-out users get the "Ingresá" link instead.
        if (PreferenciasLogin.obtenerEstado(getActivity())) {
            if (PreferenciasLogin.obtenerProductoPremiumId(getActivity()).isEmpty() ||
                    PreferenciasLogin.obtenerProductoPremiumId(getActivity()).equals("1")) {
                textViewUserMail.setVisibility(View.VISIBLE);
                textViewUserSuscription.setVisibility(View.VISIBLE);
                textViewUserMail.setText(PreferenciasLogin.obtenerEmail(getActivity()));
                textViewUserSuscription.setText("SIN SUSCRIPCION DIGITAL");
                setSpanneableTypeSuscription();
            }
            setSpanneableMail();
        } else {
            setSpanneableIngresa();
        }
    }

    private void setSpanneableMail() {
        // The whole mail text becomes a link that opens the account screen for result code 0.
        // LinkMovementMethod is needed for the clickable span to receive taps.
        SpannableStringBuilder sb = new SpannableStringBuilder(textViewUserMail.getText().toString());
        sb.setSpan(new CustomSpannable() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(getActivity(), MiCuentaActivity_MVP.class);
                Objects.requireNonNull(getActivity()).startActivityForResult(i, 0);
            }
        }, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewUserMail.setText(sb);
        textViewUserMail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSpanneableTypeSuscription() {
        // Paints a yellow background behind the whole subscription label.
        Spannable word = Spannable.Factory.getInstance().newSpannable(textViewUserSuscription.getText().toString());
        BackgroundColorSpan wordColor = new BackgroundColorSpan(Color.YELLOW);
        word.setSpan(wordColor, 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewUserSuscription.setText(word);
    }

    private void setHideContenerdores() {
        // Hides the audio news container while the teaser is up.
        notaContenedorAudioNews.setVisibility(View.GONE);
    }

    private void viewInitializeTeaser() {
        // Binds the teaser views by id, then hides the body, comments, featured media and
        // standfirst.
        textViewSiSostitular = (TextView) view.findViewById(R.id.textViewSiSosTitular);
        textViewAccede = (TextView) view.findViewById(R.id.textViewAccede);
        textViewFeatureUno = (TextView) view.findViewById(R.id.textViewFeatureUno);
        textViewFeatureDos = (TextView) view.findViewById(R.id.textViewFeatureDos);
        textViewFeatureTres = (TextView) view.findViewById(R.id.textViewFeatureTres);
        textViewIngresa = (TextView) view.findViewById(R.id.yaSosSuscriptor);
        lineDividerDos = view.findViewById(R.id.lineDividerDos);
        buttomSuscribe = (Button) view.findViewById(R.id.buttomSuscribite);
        notaExclusiva = (TextView) view.findViewById(R.id.textView2);
        textViewUserMail = (TextView) view.findViewById(R.id.mailUser);
        textViewUserSuscription = (TextView) view.findViewById(R.id.userSuscription);
        contenedorNotaContenido.setVisibility(View.GONE);
        contenedorNotaComentariosLf.setVisibility(View.GONE);
        notaAperturaContenedorDestacado.setVisibility(View.GONE);
        notaAperturaBajada.setVisibility(View.GONE);
    }

    private void setPriceTeaser() {
        // When NotaActivity.price is null, the layout text stays as it is.
        String price = NotaActivity.price;
        if (price != null) {
            // The price is joined with a space before "por mes". For example, "500" gives
            // "Accedé desde $500 por mes".
            textViewAccede.setText("Accedé desde $".concat(price).concat(" por mes"));
        }
    }

    private void getTextTextView() {
        // Copies the current view texts, the starting point for every span helper that follows.
        textViewSiSostitularSS = textViewSiSostitular.getText().toString();
        textViewFeatureUnoSS = textViewFeatureUno.getText().toString();
        textViewFeatureDosSS = textViewFeatureDos.getText().toString();
        textViewFeatureTresSS = textViewFeatureTres.getText().toString();
        textViewIngresaSS = textViewIngresa.getText().toString();
    }

    private void setSpannableNotaExclusivaParaSuscriptores() {
        // Offset 14 counts from the leading space: " Esta nota es " is 14 characters, so bold
        // starts at "exclusiva" and runs to the end.
        notaExclusiva.setText(" Esta nota es exclusiva para suscriptores");
        StyleSpan boldStyleNotaExclusiva = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableStringBuilder strBuilderExclusiva = new SpannableStringBuilder
                (notaExclusiva.getText().toString());
        strBuilderExclusiva.setSpan(boldStyleNotaExclusiva, 14, strBuilderExclusiva.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        notaExclusiva.setText(strBuilderExclusiva);
    }

    private void setSpannableClubDalleVik() {
        // Same bold span as the previous method, but the text ends with ". ", so the bold also
        // covers the period and trailing space. Running last, this text replaces the one set
        // before.
        notaExclusiva.setText(" Esta nota es exclusiva para suscriptores. ");
        StyleSpan boldStyleNotaExclusiva = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableStringBuilder strBuilderExclusiva = new SpannableStringBuilder
                (notaExclusiva.getText().toString());
        strBuilderExclusiva.setSpan(boldStyleNotaExclusiva, 14, strBuilderExclusiva.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        notaExclusiva.setText(strBuilderExclusiva);
    }

    private void setSpannableContinuaSinCargoTeaser() {
        SpannableStringBuilder sb = new SpannableStringBuilder(textViewSiSostitularSS);
        // The link text is appended only while addText is true and the text does not already end
        // with it. This keeps repeated teaser builds from stacking it.
        if (addText && !textViewSiSostitularSS.endsWith("Continuá sin cargo")) {
            sb.append("Continuá sin cargo");
        }
        // Clickable from fixed offset 58 to the end, so the text must be at least 58 characters
        // long or setSpan throws IndexOutOfBoundsException. Logged in, a tap opens the paywall
        // screen by class name with the TEASER type and a callback URL extra; logged out, it opens
        // login with type "T" for result 0. If the class is not found, the stack trace is printed
        // and the tap does nothing.
        sb.setSpan(new CustomSpannable() {
            @Override
            public void onClick(View widget) {
                if (PreferenciasLogin.obtenerEstado(contexto)) {
                    Intent intent = null;
                    try {
                        intent = new Intent(contexto, Class.forName("app.dallevik.compra" +
                                ".paywall.paywallView.PaywallActivity_MVP"));
                        intent.setType(TEASER);
                        String urlNota = "https://ingresar.diario.example/suscripcion/C/111/?callback=aHR0cHM6Ly93d3cubGFuYWNpb24uY29tLmFyL3BvbGl0aWNhL2xvcy10cmVzLWRpYWdub3N0aWNvcy1vZmljaWFsZXMtc29icmUtcmVjZXNpb24tbmlkMjEzNzg1MCM=&productCategory=Cerrado";
                        intent.putExtra("URL_CONTINUA_SIN_CARGO", urlNota);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent i;
                    try {
                        i = new Intent(getActivity(), Class.forName("app.dallevik.loginln.LoginView" +
                                ".LoginActivities.LoginActivity"));
                        i.setType("T");
                        Objects.requireNonNull(getActivity()).startActivityForResult(i, 0);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 58, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textViewSiSostitular.setText(sb);
        textViewSiSostitular.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSpannableFeaturesTeaser() {
        // Feature de uno.
        StyleSpan boldStyleFeatures = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableString spannableFeatureUno = new SpannableString(textViewFeatureUnoSS);

        // Feature de Dos.
        SpannableString spannableFeatureDos = new SpannableString(textViewFeatureDosSS);

        // Feature de Tres.
        SpannableString spannableFeatureTres = new SpannableString(textViewFeatureTresSS);

        // Texto en color y en negrita
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ce8b02"));
        spannableFeatureUno.setSpan(foregroundColorSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableFeatureUno.setSpan(boldStyleFeatures, 7, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableFeatureDos.setSpan(foregroundColorSpan, 33, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableFeatureDos.setSpan(boldStyleFeatures, 33, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableFeatureTres.setSpan(foregroundColorSpan, 31, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableFeatureTres.setSpan(boldStyleFeatures, 31, 93, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textViewFeatureUno.setText(spannableFeatureUno);
        textViewFeatureDos.setText(spannableFeatureDos);
        textViewFeatureTres.setText(spannableFeatureTres);
    }

    private void setSpanneableIngresa() {
        // Appends "Ingresá" only once per fragment, because addText is cleared right after. The
        // span from offset 28 to the end opens login with LOGIN_TEASER set to true, for result 0.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(textViewIngresaSS);
        if (addText) {
            sb1.append("Ingresá");
            addText = false;
        }
        sb1.setSpan(new CustomSpannable() {
            @Override
            public void onClick(View widget) {
                Intent intent;
                try {

                    intent = new Intent(getActivity(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                    intent.putExtra("LOGIN_TEASER",true);
                    Objects.requireNonNull(getActivity()).startActivityForResult(intent, 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 28, sb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewIngresa.setText(sb1);
        textViewIngresa.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setVisibilityOptionIngresaTeaser() {
        // Does nothing until the teaser views are bound. A logged-out user sees the "Ingresá" line
        // while the mail and subscription label are hidden; a logged-in user loses the "Ingresá"
        // line and the second divider.
        if (textViewIngresa != null && lineDividerDos != null) {
            if (!PreferenciasLogin.obtenerEstado(getActivity())) {
                textViewIngresa.setVisibility(View.VISIBLE);
                setVisibilityDataUser();
            } else {
                textViewIngresa.setVisibility(View.GONE);
                lineDividerDos.setVisibility(View.GONE);
            }
        }
    }

    private void setVisibilityDataUser() {
        // Hides the user mail and subscription label when both views exist.
        if (textViewUserSuscription != null && textViewUserMail != null) {
            textViewUserSuscription.setVisibility(View.GONE);
            textViewUserMail.setVisibility(View.GONE);
        }
    }

    private void irAPaywall() {
        // Opens the paywall by class name with the TEASER type, the article id and a callback URL
        // extra. It then finishes the article activity, which is no longer on the back stack. If
        // the class is not found, only the stack trace is printed and the activity stays open.
        Intent intent = null;
        try {
            intent = new Intent(getActivity(), Class.forName
                    ("app.dallevik.compraln.paywall.paywallView.PaywallActivity"));
            intent.setType(TEASER);
            intent.putExtra("notaId", notaActual.getId());
            String urlNota = "https://ingresar.diario.example/suscripcion/E/1/1/?callback=aHR0cHM6Ly93d3cubGFuYWNpb24uY29tLmFyL3BvbGl0aWNhL2xvcy10cmVzLWRpYWdub3N0aWNvcy1vZmljaWFsZXMtc29icmUtcmVjZXNpb24tbmlkMjEzNzg1MCM=&productCategory=Cerrado";
            intent.putExtra("URL_CONTINUA_SIN_CARGO", urlNota);
            startActivity(intent);
            getActivity().finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListenersTeaser() {
        // The subscribe button first logs a paywall event for a "Cerrado" article, then opens the
        // paywall.
        buttomSuscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsUtils.payWallEvent("Cerrado", notaActual, null,
                        null, false, false);
                irAPaywall();
            }
        });
    }

    /**
     * The first block shows the teaser when flag is false, the article is premium and the product
     * id is empty or "1"; login state is not checked there. The second block reloads the article
     * and hides the teaser when it is visible, the user is logged in, and either a real product id
     * exists or flag is true. For example, returning from the paywall with flag true reloads even
     * if the product is still "1". The static flag is reset afterwards, so the next resume starts
     * over.
     */
    private void validateUserWithAccess(boolean flag){
        //userWithOutAccess
       if(flag == false && notaActual.getEsPremium() && (PreferenciasLogin.obtenerProductoPremiumId(getActivity()).isEmpty() ||
                PreferenciasLogin.obtenerProductoPremiumId(getActivity()).equals("1"))) {
           showTeaser();
           setVisibilityOptionIngresaTeaser();
        }
       // userWithAccess
        if(layoutNotaCerradaTeaserView!=null && layoutNotaCerradaTeaserView.getVisibility() == View.VISIBLE && PreferenciasLogin.obtenerEstado(contexto) &&
                ((!PreferenciasLogin.obtenerProductoPremiumId(getActivity()).isEmpty() && !PreferenciasLogin.obtenerProductoPremiumId(getActivity()).equals("1")) || flag == true)){
            reloadNota();
            hideTeaser();
        }
        PaywallActivity.flag = false;
    }
    /**
     * Layout inflated for this fragment.
     */
    @Override
    public int getLayout() {
        return R.layout.nota_fragment_noticia;
    }

    /**
     * Returns null; the toolbar's category view is filled through setearCategoriaCabezal instead.
     */
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Left empty because onViewCreated sets up the floating button through setearFAB.
     */
    @Override
    public void inicializarFAB() {

    }

    /**
     * Returns null; the suggested-articles list is filled by obtenerNotasSugeridas.
     */
    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    /**
     * No logo in this screen's toolbar.
     */
    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }
}
