/*
 * Builds the body of an article screen and the boxes around it. Content blocks are rendered one by
 * one on delayed Handler posts, with ad views placed between them and footer boxes (authors,
 * documents, related articles) added after the last block. It also loads suggested articles
 * through three downloads in a row, sets up the comments box and its comment count, and drives the
 * read-aloud button through the speech service held by the application. initVariablesImportantes
 * must run first, because almost every other method reads the contexto, notaActivity, notaActual,
 * notaApertura and inflater fields it fills. Subclasses supply the layouts behind the @Nullable
 * bound views.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.ComunidadNegociosHomeActivityMVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.model.Contenido;
import app.dallevik.activity.Nota.model.ContenidoParrafo;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.NotaApertura;
import app.dallevik.activity.Nota.model.NotaDestacado;
import app.dallevik.activity.Nota.model.NotaRelacionada;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.ComentariosV2Activity;
import app.dallevik.activity.activities.EscribirComentarioActivity;
import app.dallevik.activity.adapters.recyclers.NotaContenidoAdapter;
import app.dallevik.activity.api.CantidadComentariosLFListener;
import app.dallevik.activity.api.CantindadComentariosLFRequest;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.PersonalizacionUtils;
import app.dallevik.activity.api.SugerenciaAcumuladoAPIListener;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.api.deserializadores.DeserializadorClubDalleVik;
import app.dallevik.activity.api.deserializadores.DeserializadorContentLab;
import app.dallevik.activity.api.deserializadores.DeserializadorDeSugerenciasAcumulado;
import app.dallevik.activity.asynctask.ArmarNotaContenidoTaskListener;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Acu;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Constante;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BannersUtils;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.DateUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasUtils;
import app.dallevik.activity.util.RelacionadosUtils;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.LinkClickableSpan;
import app.dallevik.activity.widgets.PredicateLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static app.dallevik.nota.contenidos.model.Constante.ASPECT_RATIO_IMAGEN_16_9;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_BRANDO;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_HOLA;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_JARDIN;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_LIVING;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_LUGARES;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_OHLALA;
import static app.dallevik.nota.contenidos.model.Constante.ID_TAG_ROLLINGSTONE;

/**
 * Implementing ArmarNotaContenidoTaskListener lets a content-building task hand back the parsed
 * article through renderNotaContenidoExitoso.
 */
public abstract class NotaBaseFragment extends BaseFragment implements ArmarNotaContenidoTaskListener {

    /**
     * Used as the tag for every CustomLog line and every analytics error this class records.
     */
    public static final String LOG_TAG = NotaBaseFragment.class.getSimpleName();

    /**
     * Set from getContext() in initVariablesImportantes, and used for preferences, resources,
     * inflating and intents; it stays null until that method has run.
     */
    public Context contexto;
    public NotaActivity notaActivity;
    /**
     * Stays null until initVariablesImportantes finds an article on the activity, and is replaced
     * by renderNotaContenidoExitoso. Many builders read it without a null check, so a missing
     * article ends in that method's catch block.
     */
    public Nota notaActual = null;
    /**
     * Filled only when the article has an opening part, and notaDestacado only when that opening
     * has a highlighted part; otherwise both stay null.
     */
    public NotaApertura notaApertura = null;
    public NotaDestacado notaDestacado = null;

    /**
     * Copied from the article's template; both banner lookups below return an image only when this
     * value, passed to them, equals 2.
     */
    public int notaTipoTemplate;

    /**
     * The system inflater, fetched even when no article is present; every box built here is
     * inflated through it with a null parent.
     */
    public LayoutInflater inflater;
    public boolean seCargaronNotasSugeridas = false;

    @BindView(R.id.contenedorCajaTemasEnEstaNota)
    @Nullable
    public LinearLayout linearTagsRelacionados;

    @BindView(R.id.nota_contenido_calificacion)
    @Nullable
    public ImageView notaContenidoCalificacion;

    @BindView(R.id.nota_contenedor_audio_news)
    @Nullable
    public View notaContenedorAudioNews;

    /**
     * Its tag must hold the id of the drawable it currently shows: mostrarBotonStop and
     * mostrarBotonPlay cast that tag to int to choose the swap. An unset tag makes the cast throw,
     * and their catch logs it.
     */
    @BindView(R.id.nota_audionews_image_view)
    @Nullable
    public ImageView notaAudioNewsImagen;

    @BindView(R.id.nota_comentarios_lf)
    @Nullable
    public View notaContenedorComentariosLF;

    /**
     * Becomes true only when the comment config, every author, the article's flag and the two-day
     * date window all allow comments. It is passed to the comments screen as "abiertoAComentario"
     * at click time.
     */
    public boolean habilitarAccionComentar = false;

    /**
     * Assigned by initRecyclerSugerencias; each download in the suggestion chain checks it for
     * null and does nothing without it.
     */
    public RecyclerView recyclerSugerencias;
    public NotaContenidoAdapter notaContenidoAdapter;

    /**
     * Holds the latest non-empty list from any of the three suggestion downloads; each later
     * non-empty result overwrites it.
     */
    public List<ItemNota> notasSugeridas = new ArrayList<>();

    /**
     * Casts the host to NotaActivity, so hosting this fragment in another activity throws
     * ClassCastException; it returns null while the fragment is detached.
     */
    public NotaActivity obtenerNotaActivity() {
        return (NotaActivity) getActivity();
    }

    /**
     * Fills the shared fields in dependency order: activity, then article, then opening, then
     * highlight. If the fragment is detached, the getNotaActual call throws, the catch logs it,
     * and inflater stays unset.
     */
    public void initVariablesImportantes() {
        try {
            contexto = getContext();
            notaActivity = obtenerNotaActivity();
            if (obtenerNotaActivity().getNotaActual() != null) {
                notaActual = obtenerNotaActivity().getNotaActual();
                if (notaActual != null && notaActual.getNotaApertura() != null) {
                    notaApertura = notaActual.getNotaApertura();
                    if (notaApertura != null && notaApertura.getNotaDestacado() != null) {
                        notaDestacado = notaApertura.getNotaDestacado();
                    }
                }
                // Read only when an article exists; otherwise the field keeps its previous value,
                // which is 0 on a fresh instance.
                notaTipoTemplate = notaActual.getTemplate();
            }
            inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "initVariablesImportantes() " + e.toString());
            CustomLog.e(LOG_TAG, "initVariablesImportantes() : " + e.toString());
        }
    }

    /**
     * Shows the article's category in the header and makes it open that category's listing; with
     * no category the view is left as is, and a null notaActual is caught and logged.
     */
    public void setearCategoriaCabezal(CustomTextView categoriaCabezalItemnota) {
        try {
            if (notaActual.getCategoria() != null) {
                Categoria notaCategoria = notaActual.getCategoria();
                categoriaCabezalItemnota.setText(notaCategoria.getValor());
                categoriaCabezalItemnota.setOnClickListener(irHaciaCategoriaAcu(notaCategoria));
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearCategoriaCabezal() : " + e.toString());
        }
    }

    /**
     * Maps a tag id to a storytelling-style drawable, but only when notaTipoTemplate is 2;
     * otherwise, or for an unmatched id, it returns 0. Android never assigns 0 as a resource id,
     * so 0 can mean no image. Example: (ID_TAG_HOLA, 2) gives hola_storytelling, while
     * (ID_TAG_HOLA, 1) gives 0.
     */
    public int obtenerImagenModificadorTemplateStorytelling(long idTemplate, int notaTipoTemplate) {
        int banner = 0;
        if (notaTipoTemplate == 2) {
            // A switch needs an int, so the long id is narrowed here; every case label is an int
            // constant.
            switch ((int) idTemplate) {

                case ID_TAG_OHLALA:
                    banner = R.drawable.ohlala_storytelling;
                    break;

                case ID_TAG_HOLA:
                    banner = R.drawable.hola_storytelling;
                    break;

                case ID_TAG_ROLLINGSTONE:
                    banner = R.drawable.logo_rolling_bco;
                    break;

                case 47112:
                    banner = R.drawable.g20_tag_acu_blanco;
                    break;

                case 56419:
                    banner = R.drawable.bbc_storytelling;
                    // Besides choosing the image, this id sends data through DalleVikAPI each time
                    // the method is called. A failure there is logged and the image is still
                    // returned.
                    try {
                        DalleVikAPI.enviarDatosABBC(contexto);
                    } catch (Exception e) {
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "obtenerImagenModificadorTemplateStorytelling() : " + e.toString());
                        CustomLog.e(LOG_TAG, "obtenerImagenModificadorTemplateStorytelling() : " + e.toString());
                    }
                    break;

                case 58215:
                    banner = R.drawable.ln_blanco_bomba;
                    break;

                case ID_TAG_BRANDO:
                    banner = R.drawable.brando_storytelling;
                    break;

                case ID_TAG_JARDIN:
                    banner = R.drawable.jardin_storytelling;
                    break;

                case ID_TAG_LUGARES:
                    //Template lugares
                    banner = R.drawable.lugares_storytelling;
                    break;

                case 53649:
                    banner = R.drawable.thewallstreetjournal_storytelling;
                    break;

                case ID_TAG_LIVING:
                    banner = R.drawable.living_storytelling;
                    break;

                default:
                    break;
            }
        }
        return banner;
    }

    /**
     * Same contract as the storytelling lookup: template 2 only, 0 when nothing matches, and the
     * same side effect for case 56419. Its id set differs by one entry each way: 59142 matches
     * here but not there, and 58215 matches there but not here.
     */
    public int obtenerImagenModificadorTemplateNoticia(long idTemplate, int notaTipoTemplate) {
        int banner = 0;
        if (notaTipoTemplate == 2) {
            switch ((int) idTemplate) {

                case ID_TAG_OHLALA:
                    banner = R.drawable.ohlala_nota;
                    break;

                case ID_TAG_HOLA:
                    banner = R.drawable.hola_nota;
                    break;

                case ID_TAG_ROLLINGSTONE:
                    banner = R.drawable.logo_rolling;
                    break;

                case 47112:
                    banner = R.drawable.g20_nota_small_color;
                    break;

                case 56419:
                    banner = R.drawable.bbc;
                    try {
                        DalleVikAPI.enviarDatosABBC(contexto);
                    } catch (Exception e) {
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, " obtenerImagenModificadorTemplateNoticia(): " + e.toString());
                        CustomLog.e(LOG_TAG, "Exception en obtenerImagenModificadorTemplateNoticia(): " + e.toString());
                    }
                    break;

                case 59142:
                    banner = R.drawable.ovrik;
                    break;

                case ID_TAG_BRANDO:
                    banner = R.drawable.brando_nota;
                    break;

                case ID_TAG_JARDIN:
                    banner = R.drawable.jardin_nota;
                    break;

                case ID_TAG_LUGARES:
                    //Template lugares
                    banner = R.drawable.lugares_nota;
                    break;

                case 53649:
                    banner = R.drawable.thewallstreetjournal;
                    break;

                case ID_TAG_LIVING:
                    banner = R.drawable.living_nota;
                    break;

                default:
                    break;
            }
        }
        return banner;
    }

    /**
     * True only when the opening has a highlighted tag whose value passes BaseUtils.validarString.
     * It needs notaApertura to be non-null and has no catch of its own.
     */
    public boolean validarTagDestacado() {
        Tag tagDestacado = notaApertura.getTagDestacado();
        return tagDestacado != null && BaseUtils.validarString(tagDestacado.getValor());
    }

    /**
     * Turns a Tag into an Acu for the topic screen. For tipo_id "3" the id is rewritten as a path:
     * id 123 becomes "/json/acumulado-123", while any other tipo keeps "123". The tipo is parsed
     * with Integer.parseInt, so a non-numeric tipo_id throws NumberFormatException to the caller.
     */
    public NavegarListener armarListenerParaTagDestacado(Context contexto, Tag tag) {
        Acu acu = new Acu();
        if (tag.getTipo_id().toString().equals("3")) {
            String idReemplazado = "/json/acumulado-" + tag.getId().toString();
            acu.setId(idReemplazado);
        } else {
            acu.setId(tag.getId().toString());
        }
        acu.setNombre(tag.getValor());
        acu.setTipo(Integer.parseInt(tag.getTipo_id().toString()));
        return NotaUtils.irHaciaTemasDelDia(acu, contexto);
    }

    /**
     * Makes the highlighted-tag view visible and gives it the tag's text and a navigation listener
     * built by armarListenerParaTagDestacado.
     */
    public void armarLogicaParaTagDestacado(CustomTextView notaTemastagDestacado, Tag tagDestacado) {
        notaTemastagDestacado.setVisibility(View.VISIBLE);
        notaTemastagDestacado.setText(tagDestacado.getValor());
        notaTemastagDestacado.setOnClickListener(armarListenerParaTagDestacado(contexto, tagDestacado));
    }

    /**
     * The date view is made visible only when the date string passes validation; otherwise it
     * keeps its layout visibility. A formatting failure is logged and the view is left unchanged.
     */
    public void setearFechaDePublicacion(CustomTextView textViewFechaPublicacion_item_nota) {
        try {
            if (BaseUtils.validarString(notaActual.getFechaPublicacion())) {
                String fechaDePublicacionFormateada = DateUtils.obtenerFechaFormateada(notaActual.getFechaPublicacion());
                textViewFechaPublicacion_item_nota.setVisibility(View.VISIBLE);
                textViewFechaPublicacion_item_nota.setText(fechaDePublicacionFormateada);
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearFechaDePublicacion(): " + e.toString());
            CustomLog.e(LOG_TAG, "Exception en setearFechaDePublicacion(): " + e.toString());
        }
    }

    /**
     * A single author is added with incluirComa true, and each of several authors with false. An
     * empty list adds nothing, yet the container is still made visible; a null list throws, and
     * the catch logs it.
     */
    public void setearAutoresAperturaNoticia(PredicateLayout autoresLinearLayout, SuscripcionDeAcuAPreferenciasListener suscripcionDeAcuAPreferenciasListener) {
        try {
            autoresLinearLayout.setVisibility(View.VISIBLE);
            if (notaApertura.getAutores().size() == 1) {
                armarEInsertarItemDeAutorApertura(notaApertura.getAutores().get(0), autoresLinearLayout, suscripcionDeAcuAPreferenciasListener, true);
            } else {
                List<Autor> autores = notaApertura.getAutores();
                for (int i = 0; i < autores.size(); i++) {
                    armarEInsertarItemDeAutorApertura(notaApertura.getAutores().get(i), autoresLinearLayout, suscripcionDeAcuAPreferenciasListener, false);
                }
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearAutoresAperturaNoticia() : " + e.toString());
            CustomLog.e(LOG_TAG, "setearAutoresAperturaNoticia() : " + e.toString());
        }
    }

    /**
     * Inflates one author row and adds it even when the name fails validation, in which case the
     * name view keeps its layout visibility. A valid name is shown and clicks open that author's
     * listing, built from a one-element author list.
     */
    public void armarEInsertarItemDeAutorApertura(Autor autor, PredicateLayout autoresLinearLayout, SuscripcionDeAcuAPreferenciasListener suscripcionDeAcuAPreferenciasListener, boolean incluirComa) {
        try {
            ViewGroup autorContainer = (ViewGroup) inflater.inflate(R.layout.nota_apertura_item_autor, null);
            CustomTextView textoNombre = autorContainer.findViewById(R.id.nota_apertura_nombre_autor);
            if (BaseUtils.validarString(autor.getNombre())) {
                List<Autor> autores = new ArrayList<>();
                autores.add(autor);
                textoNombre.setVisibility(View.VISIBLE);
                textoNombre.setText(autor.getNombre());
                textoNombre.setOnClickListener(NotaUtils.irHaciaAcumuladoDeAutor(autores, contexto));
            }

            autoresLinearLayout.addView(autorContainer);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarEInsertarItemDeAutorApertura(): " + e.toString());
        }
    }

    /**
     * Builds the rating box, then schedules each non-null content block. Example: contents [A,
     * null, B, C] give posicionDeContenidoMaxima = 4 - 1 - 1 = 2; A posts at 0 ms with position 0,
     * B at 100 ms with position 1, and C at 200 ms with position 2, so only C's call adds the
     * footer boxes.
     */
    public void armarCajaContenidoNota(final ViewGroup notaContenedorSetearViews, View progressBarCargandoNota, NotaPresenter notaPresenter) {
        try {
            armarCajaCalificacion();
            // A one-element array, because lambdas can only capture effectively final locals; all
            // delayed renders of this article share this one mutable ad counter.
            int[] conteoDeBanners = {0};
            // Decided once per article: when BannersUtils rejects it, no block counts toward ads
            // and no ad is inserted.
            boolean validarBannerEspecialStorytelling = BannersUtils.aceptaBanner(notaActual);
            if (notaActual.getContenidos() != null && notaActual.getContenidos().size() > 0) {
                long tiempoDeInicio = 0;
                // Null entries are skipped by the loop and not counted, so the maximum is the
                // index of the last non-null block among the non-null ones.
                int posicionDeContenidoMaxima = notaActual.getContenidos().size() - 1 - Collections.frequency(notaActual.getContenidos(), null);
                int posicionContenidoDePiedeRecursos = 0;
                for (final Contenido contenido : notaActual.getContenidos()) {
                    if (contenido != null) {
                        // An exact class match, so a subclass of ContenidoParrafo would not get
                        // the activity set.
                        if (contenido.getClass().equals(ContenidoParrafo.class)) {
                            ((ContenidoParrafo) contenido).setNotaActivity(notaActivity);
                        }
                        final boolean validarBannerEspecialStorytellingP = validarBannerEspecialStorytelling;
                        // posicionContenidoDePiedeRecursos counts only non-null contenidos, and
                        // posicionDeContenidoMaxima is the non-null count minus one. The footer boxes
                        // in renderContenidoDemorado are built only by the call whose position
                        // equals that maximum. The value is copied into a final local so each
                        // lambda keeps its own position.
                        final int posicionContenidoDePiedeRecursosP = posicionContenidoDePiedeRecursos;
                        // The no-argument Handler posts to the calling thread's Looper; here that
                        // is the Looper that ran setearNotaContenido's delayed post.
                        try {
                            // Cada contenido se renderiza escalonado, 100 ms despues del anterior
                            new Handler().postDelayed(() -> renderContenidoDemorado(progressBarCargandoNota, contenido, notaContenedorSetearViews, notaPresenter, validarBannerEspecialStorytellingP, conteoDeBanners, posicionDeContenidoMaxima, posicionContenidoDePiedeRecursosP)
                                    , tiempoDeInicio);
                            tiempoDeInicio = tiempoDeInicio + 100;
                        } catch (Exception e) {
                            CustomLog.e(LOG_TAG, "setearNotaContenido() : " + e.toString());
                            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() : " + e.toString());
                        }
                        posicionContenidoDePiedeRecursos++;
                    }
                }
            } else {
                // With no contents, no delayed render would hide the spinner, so it is hidden here
                // directly.
                if (progressBarCargandoNota.getVisibility() == View.VISIBLE) {
                    progressBarCargandoNota.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarCajaContenidoNota(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarCajaContenidoNota(): " + e.toString());
        }
    }

    /**
     * Runs for one block after its delay and does nothing if the fragment is no longer added. The
     * first call to run hides the spinner. The block renders into the container, then an ad view
     * may follow it, and the last non-null block appends the footer.
     */
    public void renderContenidoDemorado(View progressBarCargandoNota, Contenido contenido, ViewGroup notaContenedorSetearViews, NotaPresenter notaPresenter, boolean validarBannerEspecialStorytelling, int[] conteoDeBanners, int posicionDeContenidoMaxima, int posicionContenidoDePiedeRecursos) {
        try {
            if (isAdded()) {
                if (progressBarCargandoNota.getVisibility() == View.VISIBLE) {
                    progressBarCargandoNota.setVisibility(View.GONE);
                }
                contenido.render(getDalleVikApplication(), getActivity(), notaContenedorSetearViews, notaActual, getActivity(), notaPresenter);

                // Only blocks of a type BannersUtils accepts, in an article that allows ads,
                // advance the shared counter.
                if (BannersUtils.evaluarBanner(contenido.getTipo()) && validarBannerEspecialStorytelling) {
                    conteoDeBanners[0]++;
                }

                // The same two conditions as the increment are required, so each counter value can
                // produce at most one ad, placed right after the block that reached it. Example:
                // if posicionesAceptadas held 2, the ad would follow the second eligible block.
                if (Constante.posicionesAceptadas.contains(conteoDeBanners[0]) && BannersUtils.evaluarBanner(contenido.getTipo()) && validarBannerEspecialStorytelling) {
                    View bannerNota = generarPublicidad(conteoDeBanners[0]);
                    if (bannerNota != null) {
                        notaContenedorSetearViews.addView(bannerNota);
                    }
                }

                // The font size is applied before the footer boxes are appended, so it covers the
                // rendered blocks and ads only. Then the author line, the document box and the
                // related-articles box are added in that order.
                if (posicionDeContenidoMaxima == posicionContenidoDePiedeRecursos) {
                    setearTamanioDeTexto(notaContenedorSetearViews);
                    armarParrafoAutoresAlPieDelContenido(notaContenedorSetearViews);
                    armarCajaRelacionados(notaContenedorSetearViews);
                    armarCajaNotasRelacionadas(notaContenedorSetearViews);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Inflates an ad slot and asks BannersUtils to fill its FrameLayout with an ad type chosen
     * from the ad count. It returns null on any failure, so the caller adds nothing.
     */
    private View generarPublicidad(int posicionParrafoDePublicidad) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemPublicidad = inflater.inflate(R.layout.item_nota_publicidad, null);
            FrameLayout dfpContainer = itemPublicidad.findViewById(R.id.item_acumulado_publicidad_framelayout_dfp);
            BannersUtils.generarPublisherAdView(getActivity().getApplicationContext(), BannersUtils.tipoBannerNota(posicionParrafoDePublicidad), dfpContainer, "NOTA");
            return itemPublicidad;
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "generarPublicidad() : " + e.toString());
            CustomLog.e(LOG_TAG, "generarPublicidad() : " + e.toString());
            return null;
        }
    }

    /**
     * Skipped for articles flagged as having a movie. Otherwise a rating tag found in the tags
     * shows the rating view, with a background only when the mapped resource is above 0. It has no
     * catch of its own, so an exception here goes to armarCajaContenidoNota's catch before any
     * block is scheduled.
     */
    private void armarCajaCalificacion() {
        if (notaActual != null && notaActual.getTags() != null) {
            if (!notaActual.isTienePelicula()) {
                Tag tagCalificacion = NotaUtils.obtenerTagCalificacion(notaActual.getTags());
                if (tagCalificacion != null) {
                    notaContenidoCalificacion.setVisibility(View.VISIBLE);
                    int recursoCalificacion = NotaUtils.obtenerRecursoCalificacion(tagCalificacion.getId().intValue());
                    if (recursoCalificacion > 0) {
                        notaContenidoCalificacion.setBackground(contexto.getResources().getDrawable(recursoCalificacion));
                    }
                }
            }
        }
    }

    /**
     * Adds the box only when there is at least one related article. Each row shows the title,
     * shows a 16:9 image only when one exists, and opens that article by id when clicked.
     */
    private void armarCajaNotasRelacionadas(ViewGroup notaContenedorSetearViews) {
        try {
            if (notaActual != null && notaActual.getNotasRelacionadas() != null && notaActual.getNotasRelacionadas().size() > 0) {
                List<NotaRelacionada> notasRelacionadas = notaActual.getNotasRelacionadas();
                ViewGroup contenedorRelacionados = (ViewGroup) inflater.inflate(R.layout.nota_caja_notas_relacionados, null);
                LinearLayout contenedorCajaRelacionados = contenedorRelacionados.findViewById(R.id.contenedor_caja_relacionados);

                for (int i = 0; i < notasRelacionadas.size(); i++) {
                    NotaRelacionada notaRelacionada = notasRelacionadas.get(i);

                    ViewGroup itemContenedor = (ViewGroup) inflater.inflate(R.layout.nota_item_nota_relacionada, null);

                    CustomTextView textoTitulo = itemContenedor.findViewById(R.id.nota_item_nota_relacionada_titulo);
                    SimpleDraweeView imagen = itemContenedor.findViewById(R.id.nota_item_nota_relacionada_imagen);
                    ViewGroup contenedorImagen = itemContenedor.findViewById(R.id.contenedor_imagen_item_nota_relacionada);

                    if (notaRelacionada.getImagen() != null) {
                        contenedorImagen.setVisibility(View.VISIBLE);
                        String url = NotaUtils.obtenerSrcImagen(notaRelacionada.getImagen(), contexto, false);
                        imagen.setAspectRatio(ASPECT_RATIO_IMAGEN_16_9);
                        imagen.setImageURI(url);
                    }
                    textoTitulo.setText(notaRelacionada.getTitulo());
                    itemContenedor.setOnClickListener(NotaUtils.armarExtrasYNavegarListener(notaRelacionada.getId(), notaActivity, ""));

                    contenedorCajaRelacionados.addView(itemContenedor);

                }
                notaContenedorSetearViews.addView(contenedorRelacionados);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarCajaNotasRelacionadas(): " + e.toString());
        }
    }

    /**
     * Builds "Por A, B." and then makes each name a link. Example: authors "Ana" and "Luis" give
     * "Por Ana, Luis."; indexOf finds "Luis" at 9, so its span covers 9 to 13.
     */
    private void armarParrafoAutoresAlPieDelContenido(ViewGroup notaContenedorSetearViews) {
        try {
            if (notaApertura != null && notaApertura.getAutores() != null && notaApertura.getAutores().size() > 0) {
                CustomTextView textViewAutores = (CustomTextView) inflater.inflate(R.layout.nota_contenido_autor_por, null);
                StringBuilder autoresLineaDeTexto = new StringBuilder("Por ");
                List<Autor> autores = notaApertura.getAutores();
                int indiceAutor = 0;
                int cantidadAutores = notaApertura.getAutores().size();

                for (Autor autor : autores) {
                    autoresLineaDeTexto.append(autor.getValor());
                    // The last author gets a period and all others a comma and space; one author
                    // gives "Por Ana.".
                    if (indiceAutor == cantidadAutores - 1) {
                        autoresLineaDeTexto.append(".");
                    } else {
                        autoresLineaDeTexto.append(", ");
                    }
                    indiceAutor++;
                }

                // Html.fromHtml may change the text, for example by decoding entities. A name that
                // is then not found gives -1, setSpan throws, and the inner catch skips only that
                // author's link.
                SpannableString spannable = new SpannableString(Html.fromHtml(autoresLineaDeTexto.toString()));
                if (cantidadAutores > 0) {
                    for (int i = 0; i < cantidadAutores; i++) {
                        try {
                            Autor autorActual = autores.get(i);
                            ContenidoParrafo.ElementoParrafoLink link = new ContenidoParrafo.ElementoParrafoLink(autorActual.getValor(), Long.toString(autorActual.getId()), "", ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_AUTOR);
                            LinkClickableSpan autorClickableSpan = new LinkClickableSpan((DalleVikApplication) getActivity().getApplication(), link);
                            String nombreAutor = BaseUtils.eliminarEspaciosAlPrincipioYFinal(link.getContenido());
                            // indexOf takes the first match, so a name that also appears earlier
                            // in the line, such as inside a longer name, gets its span at that
                            // earlier spot.
                            link.setStart(spannable.toString().indexOf(nombreAutor));
                            link.setEnd(link.getStart() + nombreAutor.length());
                            spannable.setSpan(autorClickableSpan, link.getStart(), link.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } catch (Exception e) {
                            Log.e(LOG_TAG, "mostrarTextoSimple() error al intentar destacar el link");
                            FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarTextoSimple() error al intentar destacar el link" + e.toString());
                        }
                    }
                }
                textViewAutores.setText(spannable, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod is what makes the ClickableSpans respond to taps.
                textViewAutores.setMovementMethod(LinkMovementMethod.getInstance());
                // 16 dp of padding on each side and 25 dp at the bottom, with no top padding.
                textViewAutores.setPadding(BaseUtils.dpToPx(16), 0, BaseUtils.dpToPx(16), BaseUtils.dpToPx(25));
                textViewAutores.setVisibility(View.VISIBLE);
                notaContenedorSetearViews.addView(textViewAutores);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarParrafoAutoresAlPieDelContenido(): " + e.toString());
        }
    }

    /**
     * Sorts multimedia by tipo: "1" and "5" are collected, other types are ignored, and only the
     * tipo "5" list is passed on for display. A null tipo throws, and the catch drops the whole
     * box.
     */
    private void armarCajaRelacionados(ViewGroup notaContenedorSetearViews) {
        try {
            if (notaActual.getMultimedios() != null && notaActual.getMultimedios().size() > 0) {
                List<Multimedio> documentos = new ArrayList<>();
                List<Multimedio> fotos = new ArrayList<>();

                for (int i = 0; i < notaActual.getMultimedios().size(); i++) {
                    Multimedio multimedioActual = notaActual.getMultimedios().get(i);
                    if (multimedioActual.getTipo().equals("1")) {
                        fotos.add(multimedioActual);
                    } else if (multimedioActual.getTipo().equals("5")) {
                        documentos.add(multimedioActual);
                    }
                }

                agregarDocumentosRelacionados(notaContenedorSetearViews, documentos);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarCajaRelacionados(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarCajaRelacionados(): " + e.toString());
        }
    }

    /**
     * Adds a box headed "D O C U M E N T O" with one row per document, only when the list is not
     * empty. A row opens in an external app through ACTION_VIEW only when its file exists and the
     * file id is not empty; other rows have no click action.
     */
    private void agregarDocumentosRelacionados(ViewGroup notaContenedorSetearViews, List<Multimedio> documentos) {
        try {

            if (documentos.size() > 0) {
                ViewGroup contenedorRelacionados = (ViewGroup) inflater.inflate(R.layout.nota_caja_relacionados, null);
                LinearLayout contenedorCajaRelacionados = contenedorRelacionados.findViewById(R.id.contenedor_caja_relacionados);

                CustomTextView textoCabeceraDocs = contenedorRelacionados.findViewById(R.id.texto_caja_relacionados);
                textoCabeceraDocs.setText("D O C U M E N T O");

                for (int i = 0; i < documentos.size(); i++) {
                    Multimedio documento = documentos.get(i);
                    ViewGroup itemContenedor = (ViewGroup) inflater.inflate(R.layout.nota_item_documento_relacionado, null);
                    CustomTextView textoDocumentoRelacionado = itemContenedor.findViewById(R.id.texto_doc_relacionado);
                    textoDocumentoRelacionado.setText(documento.getTituloHome());
                    contenedorCajaRelacionados.addView(itemContenedor);

                    if (documento.getMultimedioFile() != null && !documento.getMultimedioFile().getId().equals("")) {
                        String link = RelacionadosUtils.getUrlDocumento(documento.getMultimedioFile());
                        itemContenedor.setOnClickListener(v -> {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(browserIntent);
                        });
                    }
                }

                notaContenedorSetearViews.addView(contenedorRelacionados);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "agregarDocumentosRelacionados(): " + e.toString());
        }
    }

    /**
     * System.gc() only asks the runtime to collect; it may run later or not at all.
     */
    @Override
    public void onStop() {
        super.onStop();
        System.gc();
    }

    /**
     * Waits 400 ms, then builds the content only if the fragment is still added. With the 100 ms
     * steps above, the third non-null block renders about 600 ms after this call.
     */
    public void setearNotaContenido(final ViewGroup notaContenedorSetearViews, View progressBarCargandoNota, NotaPresenter notaPresenter) {
        try {
            new Handler().postDelayed(() -> {
                        try {
                            if (isAdded()) {
                                armarCajaContenidoNota(notaContenedorSetearViews, progressBarCargandoNota, notaPresenter);
                            }
                        } catch (Exception e) {
                            CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                        }

                    }
                    , 400);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearNotaContenido() : " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() : " + e.toString());
        }
    }

    /**
     * The recycler must be set up before the chain starts, because each download in it checks
     * recyclerSugerencias first.
     */
    public void obtenerNotasSugeridas(RecyclerView recyclerSugerencias, View progressBarNotasSugeridas) {
        initRecyclerSugerencias(recyclerSugerencias);
        obtenerContentLab(progressBarNotasSugeridas);
    }


    /**
     * Creates a new adapter on each call, so anything the previous adapter held is no longer
     * shown.
     */
    private void initRecyclerSugerencias(RecyclerView recyclerSugerencias) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerSugerencias = recyclerSugerencias;
        this.recyclerSugerencias.setLayoutManager(linearLayoutManager);
        notaContenidoAdapter = new NotaContenidoAdapter();
        this.recyclerSugerencias.setAdapter(notaContenidoAdapter);
    }

    /**
     * The first of three chained downloads, keyed by the article id. Success or error both hide
     * the spinner and move on to obtenerClubDalleVik, so a failure here still lets later sources
     * fill the list.
     */
    public void obtenerContentLab(View progressBarNotasSugeridas) {

        if (recyclerSugerencias != null) {
            PersonalizacionUtils.descargarContentLab(getActivity().getApplicationContext(), notaActual.getId(), new DeserializadorContentLab(), new SugerenciaAcumuladoAPIListener() {
                @Override
                public void onSuccess(List<ItemNota> notas) {
                    if (notas != null && notas.size() > 0) {
                        notasSugeridas = notas;
                        mostrarNotasSugeridas(notas);
                    }

                    progressBarNotasSugeridas.setVisibility(View.GONE);
                    obtenerClubDalleVik(progressBarNotasSugeridas);

                }

                @Override
                public void onError(VolleyError error) {
                    progressBarNotasSugeridas.setVisibility(View.GONE);
                    obtenerClubDalleVik(progressBarNotasSugeridas);
                }
            });
        }
    }

    /**
     * The second download. A detached fragment returns early and ends the chain; otherwise success
     * or error moves on to obtenerNotasQueTePuedenInteresar.
     */
    public void obtenerClubDalleVik(View progressBarNotasSugeridas) {

        if (recyclerSugerencias != null) {
            if (getActivity() == null)
                return;

            PersonalizacionUtils.descargarClubDalleVik(getActivity().getApplicationContext(), new DeserializadorClubDalleVik(), new SugerenciaAcumuladoAPIListener() {
                @Override
                public void onSuccess(List<ItemNota> notas) {
                    if (notas != null && notas.size() > 0) {
                        notasSugeridas = notas;
                        mostrarNotasSugeridas(notas);
                    }

                    progressBarNotasSugeridas.setVisibility(View.GONE);
                    obtenerNotasQueTePuedenInteresar(progressBarNotasSugeridas);
                }

                @Override
                public void onError(VolleyError error) {
                    progressBarNotasSugeridas.setVisibility(View.GONE);
                    obtenerNotasQueTePuedenInteresar(progressBarNotasSugeridas);
                }
            });
        }
    }


    /**
     * The last download in the chain. Random.nextInt(2) returns 0 or 1, so each call appends
     * "refererExterno" or "refererHome" to the base URL with even odds.
     */
    private void obtenerNotasQueTePuedenInteresar(View progressBarNotasSugeridas) {

        if (recyclerSugerencias != null) {
            String url = DalleVikAPI.SUGERENCIAS_NO_LOGUEADO_URL;
            Random rn = new Random();
            int answer = rn.nextInt(2) + 0;
            if (answer == 1) {
                url += "refererExterno";
            } else {
                url += "refererHome";
            }

            if (getActivity() == null)
                return;

            PersonalizacionUtils.descargarAcumuladoDeSugerencias(getActivity().getApplicationContext(), new DeserializadorDeSugerenciasAcumulado(), url, new SugerenciaAcumuladoAPIListener() {
                @Override
                public void onSuccess(List<ItemNota> notas) {
                    if (notas != null && notas.size() > 0) {
                        notasSugeridas = notas;
                        mostrarNotasSugeridas(notas);
                        progressBarNotasSugeridas.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressBarNotasSugeridas.setVisibility(View.GONE);

                }
            });
        }
    }


    /**
     * Only a non-empty list reaches the adapter, and the recycler is shown only then; it also
     * needs initRecyclerSugerencias to have run.
     */
    private void mostrarNotasSugeridas(List<ItemNota> notas) {
        if (notas != null && notas.size() > 0) {
            notaContenidoAdapter.agregar(notas);
            notaContenidoAdapter.notifyDataSetChanged();
            recyclerSugerencias.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the read-aloud service at the current article and wires the play button, but only
     * when both the article and the audio container exist.
     */
    public void gestionarAudioNews() {
        Nota notaAleerPorAudionews = notaActual;
        if (notaAleerPorAudionews != null && notaContenedorAudioNews != null) {
            setearAtributos(notaAleerPorAudionews);
            aplicarlogicaParaLecturaDeNota(notaContenedorAudioNews);
        }
    }

    /**
     * Replaces notaActual with the task's result and rebinds read-aloud to it, only while the
     * fragment is added.
     */
    @Override
    public void renderNotaContenidoExitoso(Nota notaActual, final ViewGroup notaContenedorSetearViews, final View progressBarCargandoNota) {

        if (isAdded()) {
            this.notaActual = notaActual;

            if (notaContenedorAudioNews != null) {
                setearAtributos(notaActual);
                aplicarlogicaParaLecturaDeNota(notaContenedorAudioNews);
            }

        }
    }

    @Override
    public void errorAlDeserializarElContenidoNota() {

    }

    /**
     * Appends "tipo#id" to a dash-delimited string of preferences. Example: empty gives "-2#15-";
     * adding 3/7 then gives "-2#15-3#7-"; a non-empty value not ending in "-" gets a full "-3#7-"
     * appended. There is no duplicate check, so adding the same pair twice stores it twice and
     * raises the count by 2.
     */
    public void preferenciaDeUsuarioAgregadaBase(String tipo, String id) {
        String nuevoCompuestoPrefencia = PreferenciasLN.obtenerPreferenciasUsuario(contexto);

        String identificacionDeTipo;

        if (nuevoCompuestoPrefencia.isEmpty()) {//si esta vacio
            identificacionDeTipo = "-" + tipo + "#" + id + "-";
        } else if (nuevoCompuestoPrefencia.endsWith("-")) {//si tiene uno o mas registros
            identificacionDeTipo = tipo + "#" + id + "-";
        } else {
            identificacionDeTipo = "-" + tipo + "#" + id + "-";
        }

        nuevoCompuestoPrefencia += identificacionDeTipo;

        PreferenciasLN.guardarPreferenciasUsuario(contexto, nuevoCompuestoPrefencia);

        int contadorPrefenciasBase = PreferenciasLN.obtenerPreferenciasUsuarioCount(contexto);
        contadorPrefenciasBase = contadorPrefenciasBase + 1;
        PreferenciasLN.guardarPreferenciasUsuarioCount(contexto, contadorPrefenciasBase);
    }

    public void preferenciaDeUsuarioEliminadaBase(String tipo, String id) {
        PreferenciasUtils.preferenciaDeUsuarioEliminada(contexto, tipo, id);
    }

    //logica para el boton play stop de la audionota
    private void aplicarlogicaParaLecturaDeNota(View botonLectura) {
        // A click toggles reading through clickBotonLectura; a null view is skipped, and setting
        // the listener again replaces the old one.
        if (botonLectura != null) {
            botonLectura.setOnClickListener(v -> clickBotonLectura());
        }
    }

    /**
     * Does nothing until both the speech controller and the service exist. When
     * setearIdiomaSiEsNecesario returns true, the voice-download prompt is shown instead of a
     * playback change.
     */
    public void clickBotonLectura() {
        if (notaActivity.app.customSpeechController != null && notaActivity.app.mService != null) {
            if (notaActivity.app.customSpeechController.setearIdiomaSiEsNecesario()) {
                mostrarMsjSeleccionIdioma();
            } else {
                notaActivity.app.mService.realizarCambioDeEstado();
            }
        }
    }

    /**
     * The Snackbar stays until dismissed. Its action sets reiniciarApp on the application and
     * opens the system text-to-speech settings in a new task.
     */
    public void mostrarMsjSeleccionIdioma() {
        Snackbar.make(getView(), "Por favor descargue la voz en español desde ajustes", Snackbar.LENGTH_INDEFINITE).setAction("Ir a ajustes", v -> {
            notaActivity.app.reiniciarApp = true;
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notaActivity.startActivity(intent);
        }).show();
    }

    /**
     * With a controller present and volverInstanciar false, reading stops and the service gets a
     * one-article list starting at text 0, with both playback callbacks on the activity's
     * controller; reading is enabled only once CustomSpeechController reports it is instantiated.
     * Otherwise the service is created and bound. In both paths servicioIniciado is set to true.
     */
    public void setearAtributos(Nota notaActual) {
        CustomLog.i(LOG_TAG, "setearAtributos");
        if (notaActivity.app.customSpeechController != null && !notaActivity.app.volverInstanciar) {

            if (notaActivity.app.mService != null) {
                notaActivity.app.mService.stopearLectura();
                List<Nota> notas = new ArrayList<>();
                notas.add(notaActual);
                notaActivity.app.mService.textoActual = 0;
                notaActivity.app.mService.setNotas(notas);
                notaActivity.app.mService.setCallBackDeEstadoDeReproduccion(notaActivity.controladorAudioNews);

                if (notaActivity.app.customSpeechController != null) {
                    notaActivity.app.customSpeechController.setCallBackDeEstadoDeReproduccion(notaActivity.controladorAudioNews);
                }
            }

            if (CustomSpeechController.instanciado) {
                notaActivity.controladorAudioNews.habilitarLectura();
            }
            CustomLog.i(LOG_TAG, "setearAtributos: " + CustomSpeechController.instanciado);
        } else {
            crearYConectarServicioDesdeNota();
        }
        BaseActivity.servicioIniciado = true;
    }

    /**
     * The steps are ordered: the controller is initialized before its callback is set on it, and
     * the binding call comes last, after both callbacks are registered.
     */
    private void crearYConectarServicioDesdeNota() {
        notaActivity.servicioInstanciadoEnNota = true;
        notaActivity.app.volverInstanciar = false;
        notaActivity.inicializarSpeechController();
        notaActivity.app.setCallBackOnServiceConnected(notaActivity.controladorAudioNews);
        notaActivity.app.customSpeechController.setCallBackDeEstadoDeReproduccion(notaActivity.controladorAudioNews);
        notaActivity.bindearServicioAudioNews();
    }

    /**
     * Comments are offered only when the app config, every author, the article's "true" flag and
     * the date window all allow them. If only the date fails, just the input field is hidden. If
     * any earlier check fails, the box is hidden and the closed message shown.
     */
    public void implementarLogicaComentarios() {
        try {
            if (notaContenedorComentariosLF != null) {
                EditText editTextCamposComentario = notaContenedorComentariosLF.findViewById(R.id.edit_text_escribir_comentarios_lf);
                Button comentariosV2Btn = notaContenedorComentariosLF.findViewById(R.id.comentariosV2Btn);
                LinearLayout contenedorComentariosLFNota = notaContenedorComentariosLF.findViewById(R.id.contenedor_comentarios_lf_nota);
                TextView mensajeNoSePuedeComentar = notaContenedorComentariosLF.findViewById(R.id.txt_msj_cerrado_comentarios);
                CustomTextView cantidadDeComentariosLf = notaContenedorComentariosLF.findViewById(R.id.cantidad_de_comentarios_lf);
                boolean abiertoAComentarios = PreferenciasConfiguracion.obtenerConfiguracionDeComentarios(contexto);
                boolean autorAbiertoaComentarios = true;

                if (notaApertura != null && notaApertura.getAutores() != null && notaApertura.getAutores().size() > 0) {
                    // Stops at the first author who is not commentable, leaving
                    // autorAbiertoaComentarios false.
                    for (int i = 0; i < notaApertura.getAutores().size() && autorAbiertoaComentarios; i++) {
                        autorAbiertoaComentarios = notaApertura.getAutores().get(i).isComentable();
                    }
                }

                if (!abiertoAComentarios) {
                    String definicionDeConfiguracionDeComentariosEnFB = PreferenciasConfiguracion.obtenerConfiguracioDeComentariosMensaje(contexto);
                    // The closed-message text comes from config only when config closes comments,
                    // with a fixed fallback when that text is empty. When an author or the article
                    // closes them instead, the message keeps its layout text.
                    mensajeNoSePuedeComentar.setText(definicionDeConfiguracionDeComentariosEnFB.length() > 0 ? definicionDeConfiguracionDeComentariosEnFB : "Esta nota se encuentra cerrada a comentarios.");
                }

                // Putting the literal first makes a null flag count as closed rather than throw.
                if (autorAbiertoaComentarios && abiertoAComentarios && "true".equals(notaActual.getAbiertoComentarios())) {
                    boolean validarSiPuedeComentar = notaAbiertoAcomentariosPorFecha(notaActual);
                    if (validarSiPuedeComentar) {
                        // The count arrives asynchronously and is shown only if it passes
                        // validation; errors leave the count view hidden.
                        descargarCantidadComentarios(contexto, notaActual.getEntradaID(), new CantidadComentariosLFListener() {
                            @Override
                            public void onSuccess(String cantComents) {
                                if (BaseUtils.validarString(cantComents)) {
                                    cantidadDeComentariosLf.setText(cantComents);
                                    cantidadDeComentariosLf.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });
                        contenedorComentariosLFNota.setVisibility(View.VISIBLE);
                        mensajeNoSePuedeComentar.setVisibility(View.GONE);
                        habilitarAccionComentar = true;
                    } else {
                        editTextCamposComentario.setVisibility(View.GONE);
                    }
                } else {
                    contenedorComentariosLFNota.setVisibility(View.GONE);
                    mensajeNoSePuedeComentar.setVisibility(View.VISIBLE);
                }

                // Logged-in users open the comment editor with purpose "newComment". Others get
                // the login screen, which is loaded by class name; if that class cannot be found,
                // the stack trace is printed and nothing opens.
                editTextCamposComentario.setOnClickListener(v ->
                {
                    if (PreferenciasLogin.obtenerEstado(contexto)) {
                        Intent intent = new Intent(getActivity(), EscribirComentarioActivity.class);
                        intent.putExtra("purpose", "newComment");
                        startActivity(intent);
                    } else {
                        try {
                            Class<?> loginActivity = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity");
                            Intent n = new Intent(contexto, loginActivity);
                            startActivity(n);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Chooses the thread id by whether sitio_id is "1", and reads
                // habilitarAccionComentar at click time, not when the listener is set.
                comentariosV2Btn.setOnClickListener(v ->
                {
                    if (notaActual != null) {
                        if (notaActual.getSitio_id().equals("1")) {
                            openCommentsV2(notaActual.getEntradaID(), "YOUR_ZALSATOR_SITE_ID", habilitarAccionComentar);
                        } else {
                            openCommentsV2(notaActual.getEntradaID(), "YOUR_ZALSATOR_SECONDARY_SITE_ID", habilitarAccionComentar);
                        }
                    }
                });

            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "implementarLogicaComentarios() : " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "implementarLogicaComentarios() : " + e.toString());
        }
    }


    /**
     * Parses only the yyyy-MM-dd date, as local midnight, and adds two days. An article published
     * on day D stays open until midnight at the start of D+2. An empty date or a parse failure
     * leaves comments open. DateFormat.parse ignores any text after the date.
     */
    private boolean notaAbiertoAcomentariosPorFecha(Nota notaActual) {
        boolean puedeCmoentar = true;

        if (notaActual.getFechaPublicacion() != null && !"".equals(notaActual.getFechaPublicacion())) {
            try {
                DateFormat formatoFechaPublicacion = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Calendar fechaPublicacionMasDias = Calendar.getInstance();
                fechaPublicacionMasDias.setTime(formatoFechaPublicacion.parse(notaActual.getFechaPublicacion()));
                fechaPublicacionMasDias.add(Calendar.DAY_OF_MONTH, 2);
                if (fechaPublicacionMasDias.getTime().before(new Date())) {
                    puedeCmoentar = false;
                }

            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Error en notaAbiertoAcomentariosPorFecha: " + e.getMessage());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "notaAbiertoAcomentariosPorFecha(): " + e.toString());
            }
        }

        return puedeCmoentar;
    }

    /**
     * A null or empty entradaId returns without calling either listener. The entry id is
     * Base64-encoded into the path as ".../<idSitio>/<encoded>/init". The response may be cached,
     * and all calls share one Volley request queue built from the application context.
     */
    public static void descargarCantidadComentarios(Context contexto, String entradaId, final CantidadComentariosLFListener cantidadComentariosLFListener) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (entradaId == null || entradaId.equals("")) {
            return;
        }
        String idSitio = "YOUR_ZALSATOR_SITE_ID";
        String urlRequest = "https://network.bootstrap.example/bs3/v3.1/network.example/";
        String encodedValue = BaseUtils.encodeBase64(entradaId);
        urlRequest += idSitio + "/" + encodedValue + "/init";

        Request<String> jsonRequest = new CantindadComentariosLFRequest(urlRequest, null, cantidadComentariosLFListener::onSuccess, cantidadComentariosLFListener::onError);
        jsonRequest.setShouldCache(true);

        // With a null context the request is built but never queued, so neither listener callback
        // fires; only a log line and a Crashlytics message are written.
        if (contexto != null) {
            PersonalizacionUtils.obtenerColaDePeticiones(contexto).add(jsonRequest);
        } else {
            CustomLog.e(LOG_TAG, "Contexto nulo al intentar descargar Canales");
            crashlytics.log("Contexto Nulo al intentar descargar Canales");
        }
    }

    /**
     * Request code 98 marks the result of the comments screen for this fragment's
     * onActivityResult. A null entry id shows a toast instead.
     */
    public void openCommentsV2(String idEntrada, String threadId, boolean abiertoComentarios) {
        if (idEntrada != null) {
            Intent intent = new Intent(contexto, ComentariosV2Activity.class);
            intent.putExtra("idEntrada", idEntrada);
            intent.putExtra("idSitioLF", threadId);
            intent.putExtra("abiertoAComentario", abiertoComentarios);
            startActivityForResult(intent, 98);
        } else {
            Toast.makeText(contexto, R.string.no_es_posible_ingresar_a_los_comentarios, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes in the group are initialized first, then the user's stored text size is applied to
     * every view now inside it.
     */
    public void setearTamanioDeTexto(ViewGroup vg) {
        ConfiguracionUtils.initFontSize(vg);
        int tamanoLetra = PreferenciasConfiguracion.tamanoLetraActual(contexto);
        ConfiguracionUtils.setViewGroupFontSize(vg, tamanoLetra);
    }

    /**
     * The share button appears only when the article URL passes validation. The chooser is started
     * only if resolveActivity finds a handler, so a device with no share target does nothing on
     * tap.
     */
    public void setearFAB(View notaFab) {
        try {
            if (NotaUtils.validarString(notaActual.getUrl())) {
                notaFab.setVisibility(View.VISIBLE);
                notaFab.setOnClickListener(v -> {
                    Intent sendIntent = ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setText(NotaUtils.obtenerNotaUrl(notaActual)).createChooserIntent();
                    if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(sendIntent);
                    }
                });
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setearFAB() : " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearFAB() : " + e.toString());
        }
    }

    /**
     * Swaps a play icon for the pause icon of the same color and updates the tag to match; any
     * other tag is left alone. runOnUiThread lets it be called from any thread, and isAdded is
     * checked again because the runnable may run later.
     */
    public void mostrarBotonStop() {
        //codigo para la UI Btn
        if (isAdded() && notaAudioNewsImagen != null) {
            NotaActivity notaActivity = (NotaActivity) getActivity();
            if (notaActivity != null) {
                notaActivity.runOnUiThread(() -> {
                    try {
                        if (isAdded() && notaAudioNewsImagen != null) {
                            int tagImagen = (int) notaAudioNewsImagen.getTag();
                            if (tagImagen == R.drawable.audio_blanco) {
                                notaAudioNewsImagen.setTag(R.drawable.audio_pausa_blanco);
                                notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_pausa_blanco));
                            } else if (tagImagen == R.drawable.audio_negro) {
                                notaAudioNewsImagen.setTag(R.drawable.audio_pausa_negro);
                                notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_pausa_negro));
                            }

                        }
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "mostrarBotonStop(): " + e.toString());
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarBotonStop(): " + e.toString());
                    }
                });
            }
        }
    }

    /**
     * The reverse of mostrarBotonStop: a pause icon becomes the play icon of the same color, with
     * the tag kept in step.
     */
    public void mostrarBotonPlay() {
        //codigo para la UI Btn
        if (isAdded() && notaAudioNewsImagen != null) {
            NotaActivity notaActivity = (NotaActivity) getActivity();
            if (notaActivity != null) {
                notaActivity.runOnUiThread(() -> {
                    try {
                        if (isAdded() && notaAudioNewsImagen != null) {

                            int tagImagen = (int) notaAudioNewsImagen.getTag();
                            if (tagImagen == R.drawable.audio_pausa_blanco) {
                                notaAudioNewsImagen.setTag(R.drawable.audio_blanco);
                                notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_blanco));
                            } else if (tagImagen == R.drawable.audio_pausa_negro) {
                                notaAudioNewsImagen.setTag(R.drawable.audio_negro);
                                notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_negro));
                            }
                        }
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "mostrarBotonPlay(): " + e.toString());
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarBotonPlay(): " + e.toString());
                    }
                });
            }
        }
    }

    /**
     * Each part is optional. Every level-2 subcategory writes into the same single view, so with
     * level-2 entries X then Y, Y is shown. The separator view is shown only when a level-2 entry
     * exists.
     */
    public void setearCajaTemasRelacionados(List<Tag> tags, Tag tagDestacado, Categoria categoria, SuscripcionDeAcuAPreferenciasListener suscripcionDeAcuAPreferenciasListener, List<Categoria> subCategorias) {
        try {
            if (linearTagsRelacionados != null) {
                linearTagsRelacionados.setVisibility(View.VISIBLE);

                if (tagDestacado != null) {
                    View tagNombreContenedor = linearTagsRelacionados.findViewById(R.id.nota_contenido_contenedor_nombre_tag_destacado);
                    TextView notaTemastagDestacado = linearTagsRelacionados.findViewById(R.id.nota_contenido_nombre_tag_destacado);
                    tagNombreContenedor.setVisibility(View.VISIBLE);
                    notaTemastagDestacado.setOnClickListener(armarListenerParaTagDestacado(contexto, tagDestacado));
                    notaTemastagDestacado.setText(tagDestacado.getValor());
                }

                if (categoria != null) {
                    TextView notaContenidoCategoria = linearTagsRelacionados.findViewById(R.id.nota_contenido_categoria);
                    notaContenidoCategoria.setVisibility(View.VISIBLE);
                    notaContenidoCategoria.setText(categoria.getValor());
                    notaContenidoCategoria.setOnClickListener(irHaciaCategoriaAcu(categoria));
                }

                //Subcategorias de nivel 2
                if (subCategorias != null) {
                    for (Categoria subCategoria : subCategorias) {
                        if (subCategoria.getNivel() == 2) {
                            TextView notaContenidoCategoria = linearTagsRelacionados.findViewById(R.id.nota_contenido_sub_categoria);
                            TextView pi = linearTagsRelacionados.findViewById(R.id.pi);
                            pi.setVisibility(View.VISIBLE);
                            notaContenidoCategoria.setVisibility(View.VISIBLE);
                            notaContenidoCategoria.setText(subCategoria.getValor());
                            notaContenidoCategoria.setOnClickListener(irHaciaCategoriaAcu(subCategoria));
                        }
                    }
                }


                //para la grilla de tags
                armarScrollHorizontalTemasRelacionados(tags);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en setearCajaTemasRelacionados(): "+e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"setearCajaTemasRelacionados() "+e.toString());

        }
    }

    /**
     * removeAllViews makes a repeat call replace the chips instead of adding them twice. Margins:
     * the first chip gets 16 dp on the left, middle chips 11 dp, and the last chip 11 dp on the
     * left plus 16 dp on the right; a one-chip list only gets the first-chip margins. The top and
     * bottom margins are 5 raw pixels, not dp. linearTagsRelacionados must be non-null here.
     */
    public void armarScrollHorizontalTemasRelacionados(List<Tag> tags) {
        //Para pasar de una lista tipo Tag a una lista tipo Acu
        final List<Acu> listaTagPersonalizada = NotaUtils.armarListaTagPersonalizada(tags);

        if (listaTagPersonalizada != null && !listaTagPersonalizada.isEmpty()) {
            ViewGroup contenedorLinearHorizontalTemas = linearTagsRelacionados.findViewById(R.id.notaTemaContenedor);
            View scrollLinear = linearTagsRelacionados.findViewById(R.id.scroll_nota_tema_contenedor);

            contenedorLinearHorizontalTemas.setVisibility(View.VISIBLE);
            scrollLinear.setVisibility(View.VISIBLE);

            contenedorLinearHorizontalTemas.removeAllViews();

            for (int j = 0; j < listaTagPersonalizada.size(); j++) {
                try {
                    Acu tagPersonalizadoActual = listaTagPersonalizada.get(j);
                    if (tagPersonalizadoActual != null) {
                        CustomTextView temasTextView = (CustomTextView) inflater.inflate(R.layout.nota_temas_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (j == 0) {
                            layoutParams.setMargins(BaseUtils.dpToPx(16), 5, 0, 5);
                        } else if ((j + 1) == listaTagPersonalizada.size()) {
                            layoutParams.setMargins(BaseUtils.dpToPx(11), 5, BaseUtils.dpToPx(16), 5);
                        } else {
                            layoutParams.setMargins(BaseUtils.dpToPx(11), 5, 0, 5);
                        }
                        temasTextView.setLayoutParams(layoutParams);
                        temasTextView.setText(tagPersonalizadoActual.getNombre());
                        temasTextView.setOnClickListener(irHaciaTagsRelacionados(tagPersonalizadoActual, listaTagPersonalizada));
                        contenedorLinearHorizontalTemas.addView(temasTextView);
                    }
                } catch (Exception ex) {
                    CustomLog.e(LOG_TAG, ex.toString());
                    FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarScrollHorizontalTemasRelacionados() " + ex.toString());
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list; otherwise it builds a listener that opens the topic
     * listing for this tag as type "tema". The list is used only for that emptiness check.
     */
    public NavegarListener irHaciaTagsRelacionados(Acu tagPersonalizado, List<Acu> listaTagPersonalizada) {
        NavegarListener navegarListener = null;
        if (listaTagPersonalizada != null && !listaTagPersonalizada.isEmpty()) {
            Bundle extras = new Bundle();
            AcumuladoInfo acuInfo = new AcumuladoInfo(tagPersonalizado.getId(), "tema", 0, tagPersonalizado.getNombre());
            extras.putSerializable("acumulado_info", acuInfo);
            navegarListener = new NavegarListener(notaActivity, AcumuladoActivity_MVP.class, extras, "Tag0");
            navegarListener.setDebeVolverALaSeccion(false);

        }
        return navegarListener;
    }

    /**
     * Category id 272 opens the business-community home with no extras. Any other id opens the
     * category listing with its id and name as type "categoria". A null category gives a null
     * listener.
     */
    public NavegarListener irHaciaCategoriaAcu(Categoria categoria) {
        NavegarListener navegarListener = null;
        if (categoria != null) {
            if (categoria.getId() == 272) {
                navegarListener = new NavegarListener(notaActivity, ComunidadNegociosHomeActivityMVP.class, null, "ComunidadNegocios/index");
                navegarListener.setDebeVolverALaSeccion(false);
            } else {
                Bundle extras = new Bundle();
                AcumuladoInfo acuInfo = new AcumuladoInfo(Long.toString(categoria.getId()), "categoria", 0, categoria.getValor());
                extras.putSerializable("acumulado_info", acuInfo);
                navegarListener = new NavegarListener(notaActivity, AcumuladoActivity_MVP.class, extras, "Categoria0");
                navegarListener.setDebeVolverALaSeccion(false);
            }
        }
        return navegarListener;
    }
}
