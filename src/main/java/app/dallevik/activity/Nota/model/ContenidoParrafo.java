/*
 * Turns one parsed paragraph of a note into Android views appended to a container, and holds the
 * nested data classes for each paragraph kind. render switches on tipoParrafo and passes the
 * matching payload field to one helper per kind: HTML text, lists, images, video, YouTube, tweets,
 * Instagram cards, WebView embeds, galleries, matches, ingredients and film cards. An ARRAY
 * paragraph is walked element by element: block elements get views at once, while inline fragments
 * are joined as HTML into one text view whose link spans are placed by searching for each link's
 * text. WebView embeds are registered in the hosting NotaActivity's getIframes list.
 */
package app.dallevik.activity.Nota.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.CoreMVP.DAO.ContenidoParrafoDAO;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.PostInstagram;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.loginln.LoginView.LoginActivities.NavegadorContenidoExtActivity;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.DateUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.CustomWebView;
import app.dallevik.activity.widgets.LinkClickableSpan;
import app.dallevik.activity.widgets.PredicateLayout;
import app.dallevik.nota.contenidos.model.Constante;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Representa el Contenido de la propiedad Parrafo de la nota.
 */
public class ContenidoParrafo extends Contenido implements
        ContenidoParrafoInterface {

    public static final String LOG_TAG = ContenidoParrafo.class.getSimpleName();

    /**
     * Reassigned at the start of every render from the Activity passed in, and every helper
     * receives it as a parameter, so the field only reflects the inflater of the latest render
     * call on this instance.
     */
    public LayoutInflater inflater;
    /**
     * Static, so one value is shared by every paragraph and the last setNotaActivity call wins.
     * addYouTubeThumbnail and stopearAudioNewsCuandoReproduceVideo read it and do nothing while it
     * is null.
     */
    public static NotaActivity notaActivity;
    /**
     * Raw HTML text for SIMPLE, BOLD, CURSIVA and MAIL paragraphs; it is never shown as plain text
     * but always goes through Html.fromHtml, wrapped in a b or i tag for BOLD and CURSIVA.
     */
    public String contenidoSimple;
    public TipoParrafo tipoParrafo;
    /**
     * Starts as an empty list rather than null, so LI, LO and ARRAY paragraphs built without
     * elements still render: LI and LO hide their outer container, and ARRAY adds nothing because
     * no HTML is collected.
     */
    public List<ElementoParrafo> contenidoArray = new ArrayList<ElementoParrafo>();
    /**
     * Each payload field from here down is read by render only when tipoParrafo names its kind;
     * fields that were never set stay null, and the helper for that kind then fails on the first
     * dereference unless it checks or catches.
     */
    public ImagenParrafo imagen;
    public VideoParrafo video;
    /**
     * render's AUDIO case adds no view, so this value is only stored here and returned by
     * getAudio.
     */
    public AudioParrafo audio;
    public YoutubeParrafo videoYoutube;
    public IframeParrafo iframe;
    public NotasAdemasParrafo notasAdemasParrafo;
    public IngredientesParrafo ingredientesParrafo;
    public PeliculaParrafo peliculaParrafo;
    public TwitterParrafo twitter;
    public GaleriaParrafo galeria;
    public BotonParrafo boton;
    public EncuentroParrafo encuentro;
    /**
     * One field serves three groups of paragraph types: the custom WebView embeds, the plain
     * WebView embeds, and INSTAGRAM, which reads only its src.
     */
    public ExternoIframeParrafo externoIframe;

    /**
     * The kind is fixed at construction and passed up as TipoContenido.PARRAFO; tipoParrafo can
     * still be changed later through setTipoParrafo, and render reads whatever value it holds at
     * call time.
     */
    public ContenidoParrafo(TipoParrafo tipoParrafo) {
        super(TipoContenido.PARRAFO);
        this.setTipoParrafo(tipoParrafo);
    }

    public void setNotaActivity(NotaActivity activity){
        notaActivity = activity;
    }

    /**
     * Appends zero or more children to viewGroupContainer, in the order the cases run. Instagram,
     * Twitter and YouTube add their container before remote data arrive, so each block keeps its
     * position among its siblings even though its content is filled in later. A null tipoParrafo
     * makes the switch throw before anything is added.
     */
    @Override
    public void render(final DalleVikApplication app, FragmentActivity fragmentActivity,
                       ViewGroup viewGroupContainer, Nota nota,
                       final Activity act, NotaPresenter notaPresenter) {

        // The inflater is taken from act; fragmentActivity is not read anywhere in this method.
        inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);



        switch (this.tipoParrafo) {
            case LO:

                // A top-level LO passes position 0, and createLo writes a number only when
                // position is above zero, so the marker keeps the text defined in the nota_lo
                // layout.
                viewGroupContainer.addView(createLo(inflater, getContenidoArray(), 0));

                break;
            case LI:

                viewGroupContainer.addView(createLi(inflater, getContenidoArray()));

                break;
            case SIMPLE:

                // SIMPLE and MAIL share the one-argument mostrarTextoSimple, which makes links
                // clickable only when the text contains mailto in any letter case.
                viewGroupContainer.addView(mostrarTextoSimple(inflater,
                        this.obtenerContenidoSimple()));

                break;
            case BOLD:

                // The b tag is added inside mostrarTextoNegrita, not here; CURSIVA does the same
                // with i in mostrarTextoCursiva.
                viewGroupContainer.addView(mostrarTextoNegrita(inflater,
                        obtenerContenidoSimple()));

                break;
            case CURSIVA:

                viewGroupContainer.addView(mostrarTextoCursiva(inflater,
                        obtenerContenidoSimple()));

                break;
            case MAIL:

                viewGroupContainer.addView(mostrarTextoSimple(inflater,
                        obtenerContenidoSimple()));

                break;
            case IMAGEN:

                // getImagen must be non-null: mostrarImagen dereferences the paragraph and its
                // Imagen straight away, with no catch.
                mostrarImagen(act, inflater, nota, viewGroupContainer, getImagen());

                break;

            case NOTAS_ADEMAS:

                mostrarNotasAdemas(act, inflater, viewGroupContainer, getNotasAdemas());

                break;

            case VIDEO:

                // getVideoImagen returns the video field; mostrarVideo reads its multimedio
                // outside any try, so a null field throws to the caller of render.
                mostrarVideo(app, act, inflater, nota, viewGroupContainer, getVideoImagen());

                break;

            case YOUTUBE:

                mostrarYoutube(act, inflater, viewGroupContainer, getYoutube());

                break;

            case GALERIA:

                // Any exception from building the gallery, a null galeria included, is caught and
                // logged inside mostrarGaleria.
                mostrarGaleria(inflater, viewGroupContainer, getGaleria(), act, notaPresenter);

                break;

            case ENCUENTRO:

                mostrarEncuentro(inflater, viewGroupContainer, getEncuentro(), nota, act, app);

                break;

            case IFRAME:

                mostrarIframe(act, inflater, viewGroupContainer, getIframe());

                break;

            case AUDIO:

                // No view is produced for AUDIO paragraphs.
                break;

            case TWITTER:

                mostrarTwitter(act, viewGroupContainer, getTwitter(), inflater);

                break;

            case BOTON:

                // A null boton adds nothing; mostrarBoton checks it first.
                mostrarBoton(app, inflater, viewGroupContainer, getBoton());

                break;

            case ARRAY:

                // This row is built from the application context and only ever receives the
                // combined text view; it is added to the container only when some inline HTML was
                // collected.
                LinearLayout horizontal = new LinearLayout(app.getApplicationContext());
                horizontal.setOrientation(LinearLayout.HORIZONTAL);
                // Inline fragments are joined in element order. Example: CADENA "Hola ",
                // CADENA_BOLD "mundo" and LINK " aquí" give "Hola <b>mundo</b> aquí"; the link
                // text is appended without an anchor tag, and its clickable span is placed
                // afterwards by searching for that text.
                StringBuilder contenidoHtml = new StringBuilder();
                List<ElementoParrafoLink> listaElementosParrafoLink = new ArrayList<>();
                for (ElementoParrafo elementoParrafo : getContenidoArray()) {
                    switch (elementoParrafo.getTipo()) {
                        case CADENA:

                            ElementoParrafoCadena cadena = (ElementoParrafoCadena) elementoParrafo;
                            contenidoHtml.append(cadena.getContenido());

                            break;
                        case CADENA_BOLD:

                            ElementoParrafoCadena cadenabold = (ElementoParrafoCadena) elementoParrafo;
                            contenidoHtml.append("<b>").append(cadenabold.getContenido()).append("</b>");

                            break;
                        case CADENA_CURSIVA:

                            ElementoParrafoCadena cadenacursiva = (ElementoParrafoCadena) elementoParrafo;
                            contenidoHtml.append("<i>").append(cadenacursiva.getContenido()).append("</i>");

                            break;
                        case CADENA_MARK:

                            ElementoParrafoCadena cadenamark = (ElementoParrafoCadena) elementoParrafo;
                            contenidoHtml.append("<mark>").append(cadenamark.getContenido()).append("</mark>");

                            break;
                        case LINK:

                            ElementoParrafoLink elementoParrafoLink = (ElementoParrafoLink) elementoParrafo;
                            // Collected so the two-argument mostrarTextoSimple can find this
                            // link's text inside the finished string and attach a
                            // LinkClickableSpan to it.
                            listaElementosParrafoLink.add(elementoParrafoLink);
                            contenidoHtml.append(elementoParrafoLink.getContenido());

                            break;
                        case LI:

                            ElementoParrafoLi li = (ElementoParrafoLi) elementoParrafo;

                            // Nested lists, quotes, images, videos and YouTube blocks are added
                            // straight to viewGroupContainer, not to horizontal, so they appear at
                            // once in loop order.
                            viewGroupContainer.addView(createLi(inflater, li.getLi().getContenidoArray()));

                            break;
                        case LO:

                            ElementoParrafoLo lo = (ElementoParrafoLo) elementoParrafo;

                            // Unlike the top-level LO case, the element's own position is passed,
                            // so a nested numbered item with position 3 shows "3" in its marker.
                            viewGroupContainer.addView(createLo(inflater, lo.getLo().getContenidoArray(),
                                    lo.position));

                            break;
                        case TEXTUAL:

                            ElementoParrafoTextual textual = (ElementoParrafoTextual) elementoParrafo;

                            viewGroupContainer.addView(createTextual(inflater, textual, act, nota));

                            break;
                        case MAIL:

                            MailParrafo mail = (MailParrafo) elementoParrafo;
                            // The mail src is appended as HTML; the two-argument
                            // mostrarTextoSimple always sets LinkMovementMethod, so an anchor
                            // inside it becomes clickable without the mailto test used for MAIL
                            // paragraphs.
                            contenidoHtml.append(mail.getSrc());

                            break;
                        case IMG:

                            ImagenParrafo img = (ImagenParrafo) elementoParrafo;

                            mostrarImagen(act, inflater, nota, viewGroupContainer, img);

                            break;
                        case VID:

                            VideoParrafo vid = (VideoParrafo) elementoParrafo;

                            mostrarVideo(app, act, inflater, nota, viewGroupContainer, vid);

                            break;
                        case AUDIO:

                            AudioParrafo audio = (AudioParrafo) elementoParrafo;

                            break;
                        case YTB:

                            YoutubeParrafo ytb = (YoutubeParrafo) elementoParrafo;

                            mostrarYoutube(act, inflater, viewGroupContainer, ytb);

                            break;
                    }
                }
                // The combined text view is added only after the loop, so it lands below every
                // block element of the same array even when the text came first. Element types
                // with no case in the inner switch add nothing.
                if (contenidoHtml.toString().length() > 0) {
                    horizontal.addView(mostrarTextoSimple(inflater,
                            contenidoHtml.toString(), listaElementosParrafoLink, app));
                    viewGroupContainer.addView(horizontal);
                }
                break;

            case VINE:
            case GIFYOUTUBE:
            case TUMBLR:
            case SPOTIFY:
            case VIMEO:
            case DAILYMOTION:
            case DOCUMENT_CLOUD:
            case STORIFY:
            case STREAMABLE:
            case MAPAS:

                // These types go to a CustomWebView whose container is added only when the embed
                // has a src or html.
                mostrarExternoEnCustomIframe(act, inflater, viewGroupContainer, getExternoIframe());

                break;

            case FACEBOOK:
            case STREETVIEW:
            case MAPA_IFRAME:
            case OPTA:
            case AUDIOBOOM:
            case ESPN:

                // tipoParrafo is passed so onPageFinished can keep the expand button hidden for
                // OPTA whatever deshabilitarTouch says.
                mostrarExternoEnIframe(act, inflater, viewGroupContainer, getExternoIframe(), tipoParrafo);

                break;

            case INSTAGRAM:

                // INSTAGRAM paragraphs are not loaded in a WebView here: only externoIframe's src
                // is used, to fetch an oEmbed description and fill a native card.
                mostrarInstagram(act, inflater, viewGroupContainer, getExternoIframe());

                break;

            case INGREDIENTES:

                mostrarIngredientes(act, inflater, viewGroupContainer, getIngredientes());

                break;

            case PELICULA:

                mostrarPelicula(act, inflater, viewGroupContainer, getPeliculaParrafo());

                break;

            default:

                // Reached by the TipoParrafo values with no case above, MARK, LINK and SUB2; the
                // note decides whether a placeholder label is shown or the paragraph is dropped.
                if(nota.debePresentarLabelDeContenidosNoSoprtados()) {

                    TextView textView = new TextView(viewGroupContainer.getContext());
                    textView.setText(R.string.contenido_no_soportado);

                    viewGroupContainer.addView(textView);
                }

                break;

        }
    }

    /**
     * Inflates the card, starts the oEmbed request for externoIframe's src, and adds the card to
     * the container before the response arrives; the observer then fills the card or hides it. A
     * null externoIframe throws before the card is added.
     */
    private void mostrarInstagram(final Activity act, LayoutInflater inflater,
                                  ViewGroup viewGroupContainer, final ExternoIframeParrafo externoIframe) {

        final RelativeLayout postInstagramContenedor = (RelativeLayout) inflater.inflate(
                R.layout.nota_embebido_instagram, null);
        final View containerInstagram = postInstagramContenedor.findViewById(R.id.container_embebido_instagram);
        final ProgressWheel progressBar = (ProgressWheel) postInstagramContenedor.findViewById(R.id.nota_iframe_progressBar);
        final SimpleDraweeView imagenInstagram = (SimpleDraweeView) postInstagramContenedor.findViewById(R.id.nota_imagen_instagram);
        final TextView textoInstagram = (TextView) postInstagramContenedor.findViewById(R.id.nota_texto_instagram);
        final TextView autorInstagram = (TextView) postInstagramContenedor.findViewById(R.id.nota_texto_autor_instagram);

        new ContenidoParrafoDAO(act, "https://api.instagram.com/oembed/").getInstagram(externoIframe.getSrc())
                .subscribeWith(new DisposableObserver<PostInstagram>() {

                    @Override
                    public void onNext(@NonNull PostInstagram postInstagram) {
                        // A null post leaves the card unfilled but still hides the progress wheel
                        // below, so the card stays in place without content.
                        if (postInstagram != null) {
                            try {
                                // The bold author markup is built once and reused in the caption,
                                // which therefore starts with the author in bold followed by a
                                // space and the post title.
                                String autor = "<b>" + postInstagram.getAuthor_name() + "</b>";
                                autorInstagram.setText(Html.fromHtml(autor));

                                imagenInstagram.setImageURI(postInstagram.getThumbnail_url());

                                // imagen cuadrada: 320dp de alto, si no 400dp
                                if (postInstagram.getThumbnail_height() == postInstagram.getThumbnail_width()) {
                                    // Only an exactly square thumbnail gets the shorter height:
                                    // 640 by 640 gives 320dp, while both 640 by 800 and 640 by 480
                                    // give 400dp.
                                    imagenInstagram.getLayoutParams().height = BaseUtils.dpToPx(320);
                                } else {
                                    imagenInstagram.getLayoutParams().height = BaseUtils.dpToPx(400);
                                }
                                // The height was changed on the existing LayoutParams object in
                                // place, so a layout pass has to be requested for it to take
                                // effect.
                                imagenInstagram.requestLayout();

                                textoInstagram.setText(Html.fromHtml(autor + " " + postInstagram.getTitle()));

                                // The inner container is made visible only after every field is
                                // set, so a response that fails partway never shows a half-filled
                                // card.
                                containerInstagram.setVisibility(View.VISIBLE);
                                // The tap opens the post's src in NavegadorContenidoExtActivity,
                                // with tipoExternoIframe as the title extra; src is checked again
                                // at tap time, so an empty src makes the tap do nothing.
                                containerInstagram.setOnClickListener(v -> {
                                    if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url_contenido_externo", externoIframe.getSrc());
                                        bundle.putString("titulo_contenido_externo", externoIframe.getTipoExternoIframe());

                                        BaseUtils.lanzarActivityAsociada(act, NavegadorContenidoExtActivity.class, bundle);
                                    }
                                });
                            } catch (NullPointerException e) {
                                FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarInstagram(): " + e.toString());
                                postInstagramContenedor.setVisibility(View.GONE);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request hides both the progress wheel and the whole card, so no
                        // empty space is left in the note.
                        String error = "Error" + e;
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        postInstagramContenedor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        viewGroupContainer.addView(postInstagramContenedor);
    }

    /**
     * Html.fromHtml returns a styled Spanned, but String.format inserts it through toString, so
     * markup such as <i>Hola</i> is shown as plain "Hola" inside straight quotes, without italics.
     */
    private View createTextual(final LayoutInflater inflater, final ElementoParrafoTextual elementoParrafoTextual,
                               Activity activity, Nota nota) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.nota_textual, null);

        TextView textoTextualTextView = (TextView) view.findViewById(R.id.textoTextual);
        TextView autorTextualTextView = (TextView) view.findViewById(R.id.textoAutor);
        textoTextualTextView.setText(String.format("\"%s\"",
                Html.fromHtml(elementoParrafoTextual.getContenido())));

        // The author line is shown only for a non-null, non-empty author; otherwise the view keeps
        // the visibility defined in the nota_textual layout.
        if(elementoParrafoTextual.getAutor() != null && !elementoParrafoTextual.getAutor().isEmpty()) {
            autorTextualTextView.setVisibility(View.VISIBLE);
            autorTextualTextView.setText(elementoParrafoTextual.getAutor());
        }

        return view;
    }

    /**
     * Builds a bullet list from the element list: only CADENA, CADENA_BOLD and CADENA_CURSIVA
     * elements produce rows, and any other type is skipped without a row. The returned view always
     * gets 30dp of bottom padding.
     */
    private LinearLayout createLi(final LayoutInflater inflater,
                                  List<ElementoParrafo> listaItems) {

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.nota_li, null);
        LinearLayout liViewGroup = (LinearLayout)view.findViewById(R.id.liContainer);

        for (ElementoParrafo elementoParrafo : listaItems) {

            switch (elementoParrafo.getTipo()) {
                case CADENA:

                    ElementoParrafoCadena cadena = (ElementoParrafoCadena) elementoParrafo;
                    liViewGroup.addView(mostrarTextoLi(inflater, cadena.getContenido()));

                    break;
                case CADENA_BOLD:

                    ElementoParrafoCadena cadenabold = (ElementoParrafoCadena) elementoParrafo;
                    liViewGroup.addView(mostrarTextoBoldLi(inflater,
                            cadenabold.getContenido()));

                    break;
                case CADENA_CURSIVA:

                    ElementoParrafoCadena cadenacursiva = (ElementoParrafoCadena) elementoParrafo;
                    liViewGroup.addView(mostrarTextoCursivaLi(inflater,
                            cadenacursiva.getContenido()));

                    break;
            }
        }
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // An empty list still returns the view, with its outer container hidden, so the caller can
        // add it unconditionally; only the 30dp bottom padding then remains.
        if (listaItems.size() == 0) {
            view.findViewById(R.id.liExternalContainer).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Same row building as createLi, through the same Li helpers, plus a number marker. Row types
     * other than the three CADENA kinds are skipped, and the view always gets 30dp of bottom
     * padding.
     */
    private LinearLayout createLo(final LayoutInflater inflater,
                                  List<ElementoParrafo> listaItems, int position) {

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.nota_lo, null);
        LinearLayout loViewGroup = (LinearLayout)view.findViewById(R.id.loContainer);

        TextView dotTextView = (TextView)view.findViewById(R.id.nota_lo_dot);

        for (ElementoParrafo elementoParrafo : listaItems) {

            switch (elementoParrafo.getTipo()) {
                case CADENA:

                    ElementoParrafoCadena cadena = (ElementoParrafoCadena) elementoParrafo;
                    loViewGroup.addView(mostrarTextoLi(inflater, cadena.getContenido()));

                    break;
                case CADENA_BOLD:

                    ElementoParrafoCadena cadenabold = (ElementoParrafoCadena) elementoParrafo;
                    loViewGroup.addView(mostrarTextoBoldLi(inflater,
                            cadenabold.getContenido()));

                    break;
                case CADENA_CURSIVA:

                    ElementoParrafoCadena cadenacursiva = (ElementoParrafoCadena) elementoParrafo;
                    loViewGroup.addView(mostrarTextoCursivaLi(inflater,
                            cadenacursiva.getContenido()));

                    break;
            }
        }

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Position 0 or below leaves the marker text from the layout; a positive position such as
        // 2 replaces it with "2".
        if (position > 0) {
            dotTextView.setText(String.valueOf(position));
        }

        if (listaItems.size() == 0) {
            view.findViewById(R.id.loExternalContainer).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Static so other code can insert an image paragraph without an instance. Both paths hand the
     * layout work to NotaUtils with 30dp of bottom padding only.
     */
    public static void mostrarImagen(Activity act, LayoutInflater inflater, Nota nota, ViewGroup viewGroupContainer, ImagenParrafo imagenParrafo) {

        CustomLog.i(LOG_TAG, "mostrando parrafo imagen");

        Imagen imagen = imagenParrafo.getImagen();

        int paddingRight = 0;
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);
        // Listed in setPadding order, left, top, right, bottom, so the fourth entry carries the
        // 30dp.
        int[] paddings = new int[]{
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
        };

        // The large embed flag takes priority; isEncolumnar is consulted only for the regular
        // insertion path.
        if(imagen.isEmbebidoLarge()) {
            NotaUtils.insertarContenidoImagenXL(viewGroupContainer, imagenParrafo.getImagen(),
                    inflater, act, paddings);
        }else{
            NotaUtils.insertarContenidoImagen(viewGroupContainer, imagenParrafo.getImagen(),
                    inflater, act, paddings, imagen.isEncolumnar());
        }
    }

    /**
     * Adds one box holding one row per suggested note. listaItemNota must be non-null; an empty
     * list still adds the empty box. act must be a BaseActivity, because each row's click listener
     * is built through that cast.
     */
    public static void mostrarNotasAdemas(Activity act, LayoutInflater inflater, ViewGroup viewGroupContainer, NotasAdemasParrafo notasAdemasParrafo) {
        CustomLog.i(LOG_TAG, "mostrando parrafo notas ademas");

        List<Nota> listaNotas = notasAdemasParrafo.getListaItemNota();

        LinearLayout cajaNotasAdemas = (LinearLayout) inflater.inflate(R.layout.nota_item_caja_notas_ademas, null);
        LinearLayout contenedorNotasAdemas = (LinearLayout) cajaNotasAdemas.findViewById(R.id.ll_contenedor_notas_ademas);
        for(int i=0;i<listaNotas.size();i++){

            Nota notaSugerida = listaNotas.get(i);

            LinearLayout nota = (LinearLayout) inflater.inflate(R.layout.nota_item_nota_sugerida, null);
            CustomTextView notaTitulo = (CustomTextView) nota.findViewById(R.id.nota_item_nota_titulo);
            SimpleDraweeView notaImagen = (SimpleDraweeView) nota.findViewById(R.id.nota_item_nota_imagen);
            View contenedorImagen = nota.findViewById(R.id.nota_item_nota_contenedor_imagen);

            // Tapping a row opens the suggested note by id, with "PuedeInteresar" passed along as
            // the navigation label.
            nota.setOnClickListener(NotaUtils.armarExtrasYNavegarListener(notaSugerida.getId(), (BaseActivity) act, "PuedeInteresar"));

            // A title that fails BaseUtils.validarString hides the title view, so the row may show
            // only its image, or nothing if renderImagenNotaAdemas also hides that.
            if (BaseUtils.validarString(notaSugerida.getTitulo())) {
                notaTitulo.setText(notaSugerida.getTitulo());
                notaTitulo.setVisibility(View.VISIBLE);
            } else {
                notaTitulo.setVisibility(View.GONE);
            }

            renderImagenNotaAdemas(notaSugerida, contenedorImagen, notaImagen, act);

            contenedorNotasAdemas.addView(nota);
        }

        viewGroupContainer.addView(cajaNotasAdemas);
    }

    /**
     * The box is added even when peliculaParrafo is null, with only the layout's defaults. Each
     * chip and each detail line is added only when its data are present, so a film with only a
     * title shows just the title.
     */
    public static void mostrarPelicula(Activity act, LayoutInflater inflater, ViewGroup viewGroupContainer, PeliculaParrafo peliculaParrafo) {
        CustomLog.i(LOG_TAG, "mostrando parrafo elemento pelicula");


        LinearLayout cajaElementoPelicula = (LinearLayout) inflater.inflate(R.layout.nota_caja_elemento_pelicula, null);

        LinearLayout containerDetallesPelicula = cajaElementoPelicula.findViewById(R.id.contenedor_pelicula_detalle);

        PredicateLayout containerCaracteristicas = cajaElementoPelicula.findViewById(R.id.container_pelicula_caracteristicas);

        CustomTextView textViewTitulo = cajaElementoPelicula.findViewById(R.id.titulo);

        if(peliculaParrafo != null){

            textViewTitulo.setText(peliculaParrafo.titulo);

            //calificacion

            if(act != null && act instanceof NotaActivity) {

                NotaActivity notaActivity = (NotaActivity) act;

                Nota notaActual = notaActivity.getNotaActual();

                if (notaActual != null && notaActual.getTags() != null) {

                    Tag tagCalificacion = NotaUtils.obtenerTagCalificacion(notaActual.getTags());

                    if (tagCalificacion != null) {

                        ImageView imageViewCalificacion = cajaElementoPelicula.findViewById(R.id.nota_elemento_pelicula_calificacion);

                        imageViewCalificacion.setVisibility(View.VISIBLE);

                        // A resource id of zero or below leaves the image view visible but without
                        // a background, since visibility was set before this check.
                        int recurso = NotaUtils.obtenerRecursoCalificacion(tagCalificacion.getId().intValue());

                        if (recurso > 0) {

                            imageViewCalificacion.setBackground(notaActivity.getResources().getDrawable(recurso));
                        }
                    }
                }
            }

            // genero

            if(peliculaParrafo.generoList != null && peliculaParrafo.generoList.size() > 0){

                View caracteristicaGenero = inflater.inflate(R.layout.nota_caja_elemento_pelicula_caracteristicas, null);

                CustomTextView customTextViewDescripcionCaracteristica = caracteristicaGenero.findViewById(R.id.pelicula_item_caracteristica);

                PeliculaParrafo.Genero genero = peliculaParrafo.generoList.get(0);

                customTextViewDescripcionCaracteristica.setText(genero.getDescripcion());

                containerCaracteristicas.addView(caracteristicaGenero);
            }


            //duracion
            if(peliculaParrafo.duracion > 0){

                View caracteristicaDuracion = inflater.inflate(R.layout.nota_caja_elemento_pelicula_caracteristicas, null);

                CustomTextView customTextViewDescripcionCaracteristica = caracteristicaDuracion.findViewById(R.id.pelicula_item_caracteristica);

                customTextViewDescripcionCaracteristica.setText(peliculaParrafo.getDuracion() + "min");

                containerCaracteristicas.addView(caracteristicaDuracion);
            }

            // calificacion

            if(peliculaParrafo.calificacion != null){

                View caracteristicaCalificacion = inflater.inflate(R.layout.nota_caja_elemento_pelicula_caracteristicas, null);

                CustomTextView customTextViewDescripcionCaracteristica = caracteristicaCalificacion.findViewById(R.id.pelicula_item_caracteristica);

                customTextViewDescripcionCaracteristica.setText(peliculaParrafo.calificacion.getAbreviatura());

                containerCaracteristicas.addView(caracteristicaCalificacion);
            }

            //la data

            if(BaseUtils.validarString(peliculaParrafo.getEstreno())){

                LinearLayout elementoPeliculaDetalle = (LinearLayout) inflater.inflate(R.layout.nota_elemento_pelicula_detalle, null);

                CustomTextView tv_elemento_detalle = elementoPeliculaDetalle.findViewById(R.id.tv_pelicula_detalle);

                String labelPeliculaEnCine = "Fecha de estreno: " + DateUtils.obtenerFechaFormateada(peliculaParrafo.getEstreno());

                tv_elemento_detalle.setText(labelPeliculaEnCine);

                containerDetallesPelicula.addView(elementoPeliculaDetalle);
            }

            // The plural label is used for two or more directors. The separator under the
            // directors line is hidden when either the actors or the producers list is missing or
            // empty, so with directors and actors but no producers, no separators appear at all.
            if(peliculaParrafo.getDirectores() != null && peliculaParrafo.getDirectores().size() > 0){

                String labelDirectores = "Director: ";

                if(peliculaParrafo.getDirectores().size() > 1){
                    labelDirectores = "Directores: ";
                }

                boolean ocultarSeparador = false;

                if(peliculaParrafo.getActores() == null || peliculaParrafo.getActores().size() <= 0
                        || peliculaParrafo.getProductores() == null || peliculaParrafo.getProductores().size() <= 0) {

                    ocultarSeparador = true;
                }

                containerDetallesPelicula.addView(armarDetalleElementoPelicula(peliculaParrafo.getDirectores(), inflater, peliculaParrafo, labelDirectores, ocultarSeparador));
            }

            // The actors line hides its separator only when there are no producers; the producers
            // line, being last, always hides its own.
            if(peliculaParrafo.getActores() != null && peliculaParrafo.getActores().size() > 0){

                String labelActores = "Actor: ";

                if(peliculaParrafo.getActores().size() > 1){
                    labelActores = "Actores: ";
                }

                boolean ocultarSeparador = false;

                if(peliculaParrafo.getProductores() == null || peliculaParrafo.getProductores().size() <= 0) {

                    ocultarSeparador = true;
                }

                containerDetallesPelicula.addView(armarDetalleElementoPelicula(peliculaParrafo.getActores(), inflater, peliculaParrafo, labelActores, ocultarSeparador));
            }

            if(peliculaParrafo.getProductores() != null && peliculaParrafo.getProductores().size() > 0){

                String labelProductores = "Producción: ";

                containerDetallesPelicula.addView(armarDetalleElementoPelicula(peliculaParrafo.getProductores(), inflater, peliculaParrafo, labelProductores, true));
            }

        }

        viewGroupContainer.addView(cajaElementoPelicula);
    }

    /**
     * Joins the names after the label with ", " and ends with a period: the label "Directores: "
     * with Ana and Luis gives "Directores: Ana, Luis.". An empty list yields just the label; every
     * caller here checks size first.
     */
    public static ViewGroup armarDetalleElementoPelicula(List<PeliculaParrafo.Persona> listadoPersonas, LayoutInflater inflater, PeliculaParrafo peliculaParrafo, String label, boolean ocultarSeparador){

        LinearLayout elementoPeliculaDetalle = (LinearLayout) inflater.inflate(R.layout.nota_elemento_pelicula_detalle, null);

        CustomTextView tv_elemento_detalle = elementoPeliculaDetalle.findViewById(R.id.tv_pelicula_detalle);

        View view_separador = elementoPeliculaDetalle.findViewById(R.id.separador_pelicula);

        StringBuilder stringBuilder = new StringBuilder(label);

        for(int i=0;i<listadoPersonas.size();i++){

            PeliculaParrafo.Persona persona = listadoPersonas.get(i);

            stringBuilder.append(persona.getNombre());

            if(i == listadoPersonas.size() - 1){
                stringBuilder.append(".");
            }else{
                stringBuilder.append(", ");
            }
        }

        tv_elemento_detalle.setText(stringBuilder);

        if(ocultarSeparador){
            view_separador.setVisibility(View.GONE);
        }

        return elementoPeliculaDetalle;
    }

    /**
     * One row per ingredient string. A row whose text fails BaseUtils.validarString is still added
     * but with its text view hidden. listaIngredientes must be non-null; an empty list still adds
     * the empty box.
     */
    public static void mostrarIngredientes(Activity act, LayoutInflater inflater, ViewGroup viewGroupContainer, IngredientesParrafo ingredientes) {
        CustomLog.i(LOG_TAG, "mostrando parrafo ingredientes");

        List<String> listaIngredientes = ingredientes.getListaIngredientes();

        LinearLayout cajaIngredientes = (LinearLayout) inflater.inflate(R.layout.nota_item_caja_ingredientes, null);
        LinearLayout contenedorIngredientes = (LinearLayout) cajaIngredientes.findViewById(R.id.ll_contenedor_ingredientes);
        for(int i=0;i<listaIngredientes.size();i++){

            String ingrediente = listaIngredientes.get(i);

            LinearLayout layoutIngrediente = (LinearLayout) inflater.inflate(R.layout.nota_ingrediente, null);
            CustomTextView ingredienteTitulo = (CustomTextView) layoutIngrediente.findViewById(R.id.tvIngredientes);

            if (BaseUtils.validarString(ingrediente)) {
                ingredienteTitulo.setText(ingrediente);
                ingredienteTitulo.setVisibility(View.VISIBLE);
            } else {
                ingredienteTitulo.setVisibility(View.GONE);
            }

            contenedorIngredientes.addView(layoutIngrediente);
        }

        viewGroupContainer.addView(cajaIngredientes);
    }

    /**
     * Uses only the note's first image. An id above zero builds the URL from id and extension;
     * otherwise a non-empty src goes through obtenerImagenAl50; with neither, the image container
     * is hidden. In the second test a null src throws, since equalsIgnoreCase is called on it.
     */
    public static void renderImagenNotaAdemas(Nota notaGoogleAnalytics, View contenedorImagen, SimpleDraweeView imagen, Context context) {
        if(notaGoogleAnalytics.getImagenes() != null && notaGoogleAnalytics.getImagenes().size() > 0
                && notaGoogleAnalytics.getImagenes().get(0).getId() != null && notaGoogleAnalytics.getImagenes().get(0).getId() > 0){

            contenedorImagen.setVisibility(View.VISIBLE);

            String uri = ImagenesUtil.obteneryArmarUrlImagen(notaGoogleAnalytics.getImagenes().get(0).getId(), notaGoogleAnalytics.getImagenes().get(0).getExtension());

            // Both branches request the image at the width from
            // ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50 and force the same aspect ratio, so
            // rows built by either branch line up.
            uri = ImagenesUtil.obtenerURLCompletaImagen(uri, ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));

            imagen.setImageURI(uri);

            imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
        }else if(notaGoogleAnalytics.getImagenes() != null && notaGoogleAnalytics.getImagenes().size() > 0
                && !notaGoogleAnalytics.getImagenes().get(0).getSrc().equalsIgnoreCase("")) {

            contenedorImagen.setVisibility(View.VISIBLE);

            imagen.setImageURI(obtenerImagenAl50(notaGoogleAnalytics, context));

            imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
        }else{
            contenedorImagen.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes the first image's src with DalleVikAPI.IMAGEN_URL_BASE and passes it with the
     * optimal width to ImagenesUtil.obtenerURLCompletaImagen. A note with a null or empty image
     * list gets the initial empty result back unchanged.
     */
    public static String obtenerImagenAl50(Nota nota, Context context){

        String resultado = "";

        if(nota.getImagenes() != null && !nota.getImagenes().isEmpty()){

            Imagen imagen = nota.getImagenes().get(0);

            resultado = DalleVikAPI.IMAGEN_URL_BASE + imagen.getSrc();

            resultado = ImagenesUtil.obtenerURLCompletaImagen(resultado, ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));
        }

        return resultado;
    }

    /**
     * Needs a src holding a numeric tweet id; without one it returns before any view is added. The
     * container is added as soon as the load starts; success puts a CompactTweetView into its
     * frame, failure hides it. Any exception, from a null twitterParrafo included, is logged and
     * reported.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void mostrarTwitter(Activity act, ViewGroup viewGroupContainer, TwitterParrafo twitterParrafo, LayoutInflater inflater) {
        try {

            final RelativeLayout container_iframe;

            final FrameLayout ifrWebView;

            final Matcher matcher;

            if (NotaUtils.validarString(twitterParrafo.getSrc())) {

                container_iframe = (RelativeLayout) inflater.inflate(R.layout.nota_twitter_iframe, null);

                ifrWebView = (FrameLayout) container_iframe.findViewById(R.id.nota_iframe_webview);

                // find takes the first slash followed by digits anywhere in src: for a status URL
                // ending in /status/12345 the group is 12345, while a slash followed by letters
                // never matches.
                matcher = Pattern.compile("\\/([0-9]+)").matcher(twitterParrafo.getSrc());

                if (matcher.find()) {

                    Callback<Tweet> callback = new Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            final CompactTweetView tweetView = new CompactTweetView(act, result.data);
                            ifrWebView.addView(tweetView);
                        }

                        @Override
                        public void failure(TwitterException e) {
                            container_iframe.setVisibility(View.GONE);
                        }
                    };

                    // A digit run too long for a long, over nineteen digits, makes parseLong throw
                    // NumberFormatException before the container is added; the outer catch logs
                    // it.
                    TweetUtils.loadTweet(Long.parseLong(matcher.group(1)), callback);

                    container_iframe.setPadding(0, 0, 0, BaseUtils.dpToPx(30));

                    viewGroupContainer.addView(container_iframe);
                } else {
                    return;
                }
            } else {
                return;
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarTwitter() " + e.toString());
        }
    }

    /**
     * Inflates the button layout, shows valor as its text and adds it; any exception while
     * building is logged and reported, and the button is then not added.
     */
    private void mostrarBoton(DalleVikApplication app, LayoutInflater inflater, ViewGroup viewGroupContainer, BotonParrafo botonParrafo) {
        if (botonParrafo != null) {
            try {
                LinearLayout container_iframe = (LinearLayout) inflater.inflate(R.layout.nota_boton, null);
                TextView botonNotaTextview = (TextView) container_iframe.findViewById(R.id.nota_boton_valor);
                SpannableString spanValor = new SpannableString(botonParrafo.getValor());

                spanValor.setSpan(null, 0, spanValor.length(), 0);
                botonNotaTextview.setText(spanValor);

                // href is read when the tap happens, not when the button is built, so a later
                // setHref on the same BotonParrafo changes where the tap goes.
                botonNotaTextview.setOnClickListener((v) -> BaseUtils.manejarLink(botonParrafo.href, app));

                viewGroupContainer.addView(container_iframe);
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.toString());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarBoton() " + e.toString());
            }
        }
    }

    /**
     * Parses the text as HTML into the paragraph layout with 16dp side padding. A null text leaves
     * the text view empty and without that padding.
     */
    private View mostrarTextoSimple(final LayoutInflater inflater, String textoSimple) {

        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);

        final TextView contenidoSimple = (TextView) view
                .findViewById(R.id.nota_parrafo_textview);

        int paddingSize = BaseUtils.dpToPx(16);
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        paddingLeft = paddingRight = paddingSize;
        paddingTop = paddingBottom = 0;

        if (textoSimple != null) {

            contenidoSimple.setText(Html.fromHtml(textoSimple));

            String textoEnMinusculas = textoSimple.toLowerCase();

            // The check is done on a lowercased copy, so MAILTO and Mailto match too; without it,
            // links in plain paragraphs are displayed but not clickable.
            if (textoEnMinusculas.contains("mailto"))

                // si es un mail hace clickeables los links

                contenidoSimple.setMovementMethod(LinkMovementMethod
                        .getInstance());

            contenidoSimple.setPadding(paddingLeft, paddingTop, paddingRight,
                    paddingBottom);
        }

        return view;
    }

    /**
     * Variant for ARRAY paragraphs: LinkMovementMethod is always set, and each collected link
     * becomes a LinkClickableSpan over the first place its text appears in the parsed plain text.
     */
    private View mostrarTextoSimple(final LayoutInflater inflater, String textoSimple,
                                    List<ElementoParrafoLink> listaElementosParrafoLink, Application context) {

        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.nota_parrafo, null);

        final TextView contenidoSimple = (TextView) view
                .findViewById(R.id.nota_parrafo_textview);

        int paddingSize = BaseUtils.dpToPx(16);
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        paddingLeft = paddingRight = paddingSize;
        paddingTop = paddingBottom = 0;

        if (textoSimple != null) {

            SpannableString spannedHref = new SpannableString(Html.fromHtml(textoSimple));
            if (listaElementosParrafoLink.size() > 0) {
                for (int i = 0; i < listaElementosParrafoLink.size(); i++) {
                    try {
                        ElementoParrafoLink elementoParrafoLink = listaElementosParrafoLink.get(i);

                        // The cast requires the Application passed in to be a DalleVikApplication;
                        // render passes app, which is one.
                        LinkClickableSpan clickableSpan = new LinkClickableSpan((DalleVikApplication) context,
                                elementoParrafoLink);
                        // The search runs on the text after HTML parsing. Example: in "Lee la nota
                        // aquí" the link text "aquí" gives start 12 and end 16. Two links with the
                        // same text both land on its first occurrence, and start and end are
                        // written back onto the link element.
                        String linkTextoLimpio = BaseUtils.eliminarEspaciosAlPrincipioYFinal(elementoParrafoLink.getContenido());
                        // When the text is not found indexOf gives -1, setSpan then throws
                        // IndexOutOfBoundsException, and the catch logs it and leaves that link as
                        // plain text while the other links are still processed.
                        elementoParrafoLink.setStart(spannedHref.toString().indexOf(linkTextoLimpio));
                        elementoParrafoLink.setEnd(elementoParrafoLink.getStart() + linkTextoLimpio.length());

                        spannedHref.setSpan(clickableSpan, elementoParrafoLink.getStart(), elementoParrafoLink.getEnd(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "mostrarTextoSimple() error al intentar destacar el link");
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarTextoSimple() " + e.toString());
                    }
                }
            }

            // The SPANNABLE buffer type keeps the spans set above, and LinkMovementMethod is what
            // routes taps to them.
            contenidoSimple.setText(spannedHref, TextView.BufferType.SPANNABLE);
            contenidoSimple.setMovementMethod(LinkMovementMethod
                    .getInstance());

            contenidoSimple.setPadding(paddingLeft, paddingTop, paddingRight,
                    paddingBottom);
        }

        return view;
    }

    /**
     * Same layout and 16dp side padding as mostrarTextoSimple, but with no null check: a null text
     * is concatenated as the word null and shown in bold.
     */
    private View mostrarTextoNegrita(final LayoutInflater inflater,
                                     String textoNegrita) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo, null);

        final TextView textoBold = (TextView) view
                .findViewById(R.id.nota_parrafo_textview);

        textoBold.setText(Html.fromHtml("<b>" + textoNegrita + "</b>"));

        int paddingSize = BaseUtils.dpToPx(16);
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        paddingLeft = paddingRight = paddingSize;
        paddingTop = paddingBottom = 0;

        textoBold.setPadding(paddingLeft, paddingTop, paddingRight,
                paddingBottom);

        return view;
    }

    /**
     * Same as mostrarTextoNegrita with an i tag; a null text is likewise shown as the word null,
     * in italics.
     */
    private View mostrarTextoCursiva(final LayoutInflater inflater,
                                     String textoCursiva) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo, null);

        final TextView textoItalico = (TextView) view
                .findViewById(R.id.nota_parrafo_textview);

        textoItalico.setText(Html.fromHtml("<i>" + textoCursiva + "</i>"));

        int paddingSize = BaseUtils.dpToPx(16);
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        paddingLeft = paddingRight = paddingSize;
        paddingTop = paddingBottom = 0;

        textoItalico.setPadding(paddingLeft, paddingTop, paddingRight,
                paddingBottom);

        return view;
    }

    /**
     * Same layout and padding as mostrarTextoNegrita, with the text wrapped in a mark tag before
     * Html.fromHtml.
     */
    private View mostrarTextoMark(final LayoutInflater inflater, String textoMark) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo, null);

        final TextView textoMarcado = (TextView) view
                .findViewById(R.id.nota_parrafo_textview);

        textoMarcado.setText(Html.fromHtml("<mark>" + textoMark + "</mark>"));

        int paddingSize = BaseUtils.dpToPx(16);
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        paddingLeft = paddingRight = paddingSize;
        paddingTop = paddingBottom = 0;

        textoMarcado.setPadding(paddingLeft, paddingTop, paddingRight,
                paddingBottom);

        return view;
    }

    /**
     * List row for createLi and createLo: no padding is set here, and a null text leaves the row
     * empty instead of failing.
     */
    private View mostrarTextoLi(final LayoutInflater inflater, String textoSimple) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView contenidoSimple = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoSimple != null) {

            contenidoSimple.setText(Html.fromHtml(textoSimple));
        }

        return view;
    }

    private View mostrarTextoBoldLi(final LayoutInflater inflater,
                                    String textoNegrita) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView textoBold = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoNegrita != null) {

            textoBold.setText(Html.fromHtml("<b>" + textoNegrita + "</b>"));
        }

        return view;
    }

    private View mostrarTextoCursivaLi(final LayoutInflater inflater,
                                       String textoCursiva) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView textoItalico = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoCursiva != null) {

            textoItalico.setText(Html.fromHtml("<i>" + textoCursiva + "</i>"));
        }

        return view;
    }

    /**
     * Produces the same view as mostrarTextoLi, from the same nota_parrafo_li layout and TextView;
     * createLo builds its rows with the Li variants.
     */
    private View mostrarTextoLo(final LayoutInflater inflater, String textoSimple) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView contenidoSimple = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoSimple != null) {

            contenidoSimple.setText(Html.fromHtml(textoSimple));
        }

        return view;
    }

    private View mostrarTextoBoldLo(final LayoutInflater inflater,
                                    String textoNegrita) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView textoBold = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoNegrita != null) {

            textoBold.setText(Html.fromHtml("<b>" + textoNegrita + "</b>"));
        }

        return view;
    }

    private View mostrarTextoCursivaLo(final LayoutInflater inflater,
                                       String textoCursiva) {

        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.nota_parrafo_li, null);

        final TextView textoItalico = (TextView) view
                .findViewById(R.id.nota_parrafo_li_textview);

        if (textoCursiva != null) {

            textoItalico.setText(Html.fromHtml("<i>" + textoCursiva + "</i>"));

        }

        return view;
    }

    /**
     * Returns the same field as getContenidoSimple; render uses this name.
     */
    public String obtenerContenidoSimple() {
        return contenidoSimple;
    }

    public void setContenidoSimple(String contenidoSimple) {
        this.contenidoSimple = contenidoSimple;
    }

    public String getContenidoSimple() {

        return this.contenidoSimple;
    }

    public TipoParrafo getTipoParrafo() {
        return tipoParrafo;
    }

    public void setTipoParrafo(TipoParrafo tipoParrafo) {
        this.tipoParrafo = tipoParrafo;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from the result changes what
     * render draws for this paragraph.
     */
    public List<ElementoParrafo> getContenidoArray() {
        return contenidoArray;
    }

    public void setContenidoArray(List<ElementoParrafo> contenidoArray) {
        this.contenidoArray = contenidoArray;
    }

    public void setImagen(ImagenParrafo img) {
       this.imagen = img;
    }

    public ImagenParrafo getImagen() {

        return this.imagen;
    }

    public void setVideo(VideoParrafo v) {
        this.video = v;
    }

    /**
     * Despite the name, returns the video field, which render passes to mostrarVideo.
     */
    public VideoParrafo getVideoImagen() {

        return this.video;

    }

    public void setAudio(AudioParrafo audioParrafo) {
        this.audio = audioParrafo;
    }

    public AudioParrafo getAudio(AudioParrafo audio) {
        return this.audio;
    }


    public void setYoutube(YoutubeParrafo yotube) {
        this.videoYoutube = yotube;
    }

    public YoutubeParrafo getYoutube() {

        return this.videoYoutube;
    }

    public void setIframe(IframeParrafo iframe) {
        this.iframe = iframe;
    }

    public IframeParrafo getIframe() {
        return iframe;
    }

    public void setTwitter(TwitterParrafo twitter) {
        this.twitter = twitter;
    }

    public TwitterParrafo getTwitter() {
        return twitter;
    }

    public NotasAdemasParrafo getNotasAdemas() {
        return notasAdemasParrafo;
    }

    public void setNotasAdemas(NotasAdemasParrafo notasAdemasParrafo) {
        this.notasAdemasParrafo = notasAdemasParrafo;
    }

    public IngredientesParrafo getIngredientes() {
        return ingredientesParrafo;
    }

    public void setIngredientes(IngredientesParrafo ingredientesParrafo) {
        this.ingredientesParrafo = ingredientesParrafo;
    }

    public PeliculaParrafo getPeliculaParrafo() {
        return peliculaParrafo;
    }

    public void setPeliculaParrafo(PeliculaParrafo peliculaParrafo) {
        this.peliculaParrafo = peliculaParrafo;
    }

    public GaleriaParrafo getGaleria() {
        return galeria;
    }
    public void setGaleria(GaleriaParrafo galeria) {
        this.galeria = galeria;
    }

    public BotonParrafo getBoton() {
        return boton;
    }
    public void setBoton(BotonParrafo boton) {
        this.boton = boton;
    }

    public void setEncuentro(EncuentroParrafo encuentro) {
        this.encuentro = encuentro;
    }

    public EncuentroParrafo getEncuentro() {
        return encuentro;
    }

    public void setExternoIframe(ExternoIframeParrafo externoIframe) {
        this.externoIframe = externoIframe;
    }

    /**
     * Private: render uses it for the custom WebView types, the plain WebView types and INSTAGRAM.
     */
    private ExternoIframeParrafo getExternoIframe() {
        return externoIframe;
    }

    /**
     * Inflates a container, starts loading src or html, adds the container, registers the WebView
     * with the NotaActivity and then sets the WebViewClient. The cast sits inside the try, so with
     * another Activity the exception is logged after the container is added, leaving the WebView
     * without JavaScript or a client. A null externoIframe throws before the try.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void mostrarExternoEnIframe(final Activity act, LayoutInflater inflater,
                                        ViewGroup viewGroupContainer, ExternoIframeParrafo externoIframe,
                                        final TipoParrafo tipoParrafo) {

        final RelativeLayout container_iframe;
        final WebView ifrWebView;
        final Button botonAmpliar;
        final ProgressWheel progressBar;

        container_iframe = (RelativeLayout) inflater.inflate(R.layout.nota_iframe, null);
        ifrWebView = (WebView) container_iframe.findViewById(R.id.nota_iframe_webview);
        botonAmpliar = (Button) container_iframe.findViewById(R.id.boton_ampliar);
        progressBar = (ProgressWheel) container_iframe.findViewById(R.id.nota_iframe_progressBar);

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);

        container_iframe.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        BaseUtils.addListenerEvents(ifrWebView, act);

        try {
            if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {
                final String src = externoIframe.getSrc();

                // With touch disabled the embed cannot be scrolled in place. The expand button
                // instead opens the same src in NavegadorContenidoExtActivity, stopping the
                // inline load first.
                if (externoIframe.getDeshabilitarTouch()) {

                    ifrWebView.setVerticalScrollBarEnabled(false);
                    container_iframe.setEnabled(false);

                    botonAmpliar.setOnClickListener(v -> {
                        if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {
                            ifrWebView.stopLoading();
                            Bundle bundle = new Bundle();
                            bundle.putString("url_contenido_externo", externoIframe.getSrc());
                            bundle.putString("titulo_contenido_externo", externoIframe.getTipoExternoIframe());

                            BaseUtils.lanzarActivityAsociada(act, NavegadorContenidoExtActivity.class, bundle);
                        }
                    });
                }

                // The condition holds exactly when the type is FACEBOOK and src lacks /video.php?;
                // such a src goes into a fixed 340 by 313 iframe with its value HTML-escaped,
                // while a FACEBOOK src containing /video.php? falls through to loadUrl.
                if (externoIframe.tipoExternoIframe.equals("FACEBOOK") && (!externoIframe.tipoExternoIframe.equals("FACEBOOK") || !src.contains("/video.php?"))) {

                    ifrWebView.loadDataWithBaseURL("http://www.google.com",
                            String.format("<iframe src=\"%s\" width=\"340\" height=\"313\" style=\"border:none;overflow:hidden\" " +
                                    "scrolling=\"no\" " +
                                    "frameborder=\"0\" allowTransparency=\"true\"></iframe>", TextUtils.htmlEncode(src)),
                            "text/html",
                            "UTF-8", null
                    );
                } else if (externoIframe.tipoExternoIframe.equals("INSTAGRAM")) {

                    // Compares the tipoExternoIframe string, not tipoParrafo; the src is placed in
                    // an iframe 100% wide and 400 high.
                    ifrWebView.loadDataWithBaseURL("http://www.instagram.com",
                            String.format("<iframe src=\"%s\" style=\"%s\" scrolling=\"yes\" frameborder=\"0\" allowTransparency=\"true\"></iframe>",
                                    TextUtils.htmlEncode(src), "border:none;overflow:hidden; width:" + "100%;scrolling:yes;height:400"),
                            "text/html", "UTF-8", null);
                } else {
                    if (externoIframe.tipoExternoIframe.equals("AUDIOBOOM")) {
                        CookieUtils.setCookies(act, externoIframe.getSrc());
                    } else {
                        CookieUtils.setCookies(act, src);
                    }
                    // Cookies for the target are set before loadUrl, so they go with the first
                    // request.
                    ifrWebView.loadUrl(src);
                }
            } else if (externoIframe.getHtml() != null && !externoIframe.getHtml().isEmpty()) {
                // Used only when src is empty; with html empty too nothing loads, but the
                // container is still added and registered below.
                ifrWebView.loadDataWithBaseURL(null, externoIframe.getHtml(), "text/html", null, null);
            }

            viewGroupContainer.addView(container_iframe);

            ((NotaActivity) act).getIframes().add(ifrWebView);

            ifrWebView.getSettings().setJavaScriptEnabled(true);
            ifrWebView.setVerticalScrollBarEnabled(true);
            ifrWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // On an error only the WebView is hidden; the container and its padding stay
                    // in place.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    ifrWebView.setVisibility(View.VISIBLE);

                    // The expand button shows only when touch is disabled and the type is not
                    // OPTA; every other combination hides it once the page finishes.
                    if (tipoParrafo.equals(TipoParrafo.OPTA) || !externoIframe.getDeshabilitarTouch()) {
                        botonAmpliar.setVisibility(View.GONE);
                    } else {
                        botonAmpliar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // While a page loads, the WebView is hidden and the progress wheel shown, and
                    // onPageFinished reverses both.
                    progressBar.setVisibility(View.VISIBLE);
                    ifrWebView.setVisibility(View.GONE);
                }
            });


        } catch (Exception exc) {
            CustomLog.e(LOG_TAG, "Exception mostrarExternoEnIframe(): " + exc.getMessage());
        }
    }

    /**
     * Like mostrarExternoEnIframe, but with a CustomWebView and no expand button; the container is
     * added and registered only when src or html is non-empty. The NotaActivity cast is outside
     * any try, so another Activity makes render throw.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void mostrarExternoEnCustomIframe(final Activity act, LayoutInflater inflater,
                                              ViewGroup viewGroupContainer, ExternoIframeParrafo externoIframe) {

        final RelativeLayout containerIframe;

        final CustomWebView ifrWebView;
        final ProgressWheel progressBar;

        containerIframe = (RelativeLayout) inflater.inflate(R.layout.nota_custom_iframe, null);
        ifrWebView = (CustomWebView) containerIframe.findViewById(R.id.nota_iframe_webview);
        progressBar = (ProgressWheel) containerIframe.findViewById(R.id.nota_iframe_progressBar);

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);

        containerIframe.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        BaseUtils.addListenerEvents(ifrWebView, act);

        if (externoIframe.getSrc() != null && !externoIframe.getSrc().isEmpty()) {
            String src = externoIframe.getSrc();
            // Reads the instance's tipoParrafo, since this method takes none. For MAPAS each
            // "+%26+" becomes a single "+": "a+%26+b" loads as "a+b".
            if (tipoParrafo.equals(TipoParrafo.MAPAS)) {
                src = src.replace("+%26+", "+");
            }
            ifrWebView.loadUrl(src);
            viewGroupContainer.addView(containerIframe);
            ((NotaActivity) act).getIframes().add(ifrWebView);

        } else if (externoIframe.getHtml() != null && !externoIframe.getHtml().isEmpty()) {
            String html = externoIframe.getHtml();
            if (tipoParrafo.equals(TipoParrafo.MAPAS)) {
                html = html.replace("+%26+", "+");
            }
            ifrWebView.loadDataWithBaseURL(null, html, "text/html", null, null);
            viewGroupContainer.addView(containerIframe);
            ((NotaActivity) act).getIframes().add(ifrWebView);

        }

        ifrWebView.getSettings().setJavaScriptEnabled(true);
        ifrWebView.setVerticalScrollBarEnabled(true);
        ifrWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ifrWebView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                ifrWebView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the WebView's height from the screen height in pixels, rounding dp to pixels with
     * +0.5f: up to 1700 gives 350dp, anything above gives 400dp. With density 2.0, 350dp becomes
     * 700 pixels and 400dp becomes 800. The same WebView object is returned on every path.
     */
    private CustomWebView selectIframeSize(int height, CustomWebView ifrWebView, Context context) {


        // convierte dp a pixels segun la densidad de la pantalla
        float scale = context.getResources().getDisplayMetrics().density;


        RelativeLayout.LayoutParams llp;

        if (height <= 1700) {
            llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((350 * scale) + 0.5f));
            ifrWebView.setLayoutParams(llp);
        } else if (height <= 1920) {
            llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((400 * scale) + 0.5f));
            ifrWebView.setLayoutParams(llp);
            return ifrWebView;
        } else if (height > 1920) {
            int heightpixels = (int) ((400 * scale) + 0.5f);
            llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightpixels);
            ifrWebView.setLayoutParams(llp);
            String Info = "el webview es de 400dp de alto || " + "heightpixels: " + heightpixels + "height: " + height + " scale: " + scale;
            return ifrWebView;
        }
        return ifrWebView;
    }

    /**
     * Reads the default display's metrics and passes the pixel height on; since selectIframeSize
     * returns its argument, the result is the ifrWebView passed in.
     */
    private CustomWebView detectScreenSize(Context context, CustomWebView ifrWebView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        final String size = "{" + width + "," + height + "}";

        return selectIframeSize(height, ifrWebView, context);

    }

    /**
     * Loads only when tipoIframe is "ifrme" or "html" and src is non-empty; otherwise an empty,
     * sized container is still added and registered. The NotaActivity cast is outside any try, so
     * another Activity makes render throw.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void mostrarIframe(final Activity act, LayoutInflater inflater, ViewGroup viewGroupContainer, IframeParrafo iframeParrafo) {


        final RelativeLayout container_iframe = (RelativeLayout) inflater.inflate(
                R.layout.nota_custom_iframe, null);

        final CustomWebView ifrWebView = (CustomWebView) container_iframe.findViewById(R.id.nota_iframe_webview);

        // dynamicWebView is the same object as ifrWebView, now given a height by detectScreenSize.
        final CustomWebView dynamicWebView = detectScreenSize(act, ifrWebView);

        final ProgressWheel progressBar = (ProgressWheel) container_iframe.findViewById(R.id.nota_iframe_progressBar);

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = BaseUtils.dpToPx(30);

        container_iframe.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        BaseUtils.addListenerEvents(dynamicWebView, act);

        if (("ifrme".equals(iframeParrafo.getTipoIframe()) || "html".equals(iframeParrafo.getTipoIframe()))
                && iframeParrafo.getSrc() != null && !iframeParrafo.getSrc().isEmpty()) {

            // Para URLs
            Pattern patternUrl = Pattern.compile("((?:https?\\:\\/\\/|www\\.)(?:[-a-z0-9]+\\.)*[-a-z0-9]+.*)");
            Matcher matcherUrl = patternUrl.matcher(iframeParrafo.getSrc());

            if (matcherUrl.matches()) {
                CookieUtils.setCookies(act, "");
                dynamicWebView.loadUrl(iframeParrafo.getSrc());
            } else {
                // The extra settings are applied only to raw HTML, which needs DOM storage and
                // script-opened windows that a plain URL load here does not get.
                setSetttings(dynamicWebView);
                CookieUtils.setCookies(act, iframeParrafo.getSrc());
                // HTML containing instagram-media is given an Instagram base URL, so relative
                // references resolve against it; other HTML gets none.
                if (iframeParrafo.src.contains("instagram-media")) {
                    dynamicWebView.loadDataWithBaseURL("https://instagram.com", iframeParrafo.src, "text/html", "UTF-8", "");
                } else {
                    dynamicWebView.loadDataWithBaseURL(null, iframeParrafo.src, "text/html", "UTF-8", null);
                }
            }

        }

        viewGroupContainer.addView(container_iframe);

        ((NotaActivity) act).getIframes().add(dynamicWebView);

        dynamicWebView.getSettings().setJavaScriptEnabled(true);

        dynamicWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                dynamicWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                dynamicWebView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applied only to raw HTML iframes: loads images, disables file access and caching, allows
     * script-opened windows and playback without a tap, enables DOM storage, and requests focus.
     */
    private void setSetttings(CustomWebView webView) {

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Its list is null until set, and mostrarNotasAdemas iterates it without a null check.
     */
    public static class NotasAdemasParrafo extends ElementoParrafo {

        public List<Nota> listaItemNota;

        public NotasAdemasParrafo() {
            super(TipoElemento.NOTAS_ADEMAS);
        }

        public List<Nota> getListaItemNota() {
            return listaItemNota;
        }

        public void setListaItemNota(List<Nota> listaItemNota) {
            this.listaItemNota = listaItemNota;
        }
    }

    /**
     * Its list is null until set, and mostrarIngredientes iterates it without a null check.
     */
    public static class IngredientesParrafo extends ElementoParrafo {

        public List<String> listaIngredientes;

        public IngredientesParrafo() {
            super(TipoElemento.INGREDIENTES);
        }

        public List<String> getListaIngredientes() {
            return listaIngredientes;
        }

        public void setListaIngredientes(List<String> listaIngredientes) {
            this.listaIngredientes = listaIngredientes;
        }
    }

    /**
     * Film data read by mostrarPelicula; every list may be null or empty and then adds nothing,
     * duracion is shown only above zero, and calificacion only when non-null.
     */
    public static class PeliculaParrafo extends ElementoParrafo {

        public int id;
        public String titulo;
        /**
         * Passed through DateUtils.obtenerFechaFormateada before display, and shown only when it
         * passes BaseUtils.validarString.
         */
        public String estreno;
        public int duracion;
        public List<Persona> actores;
        public List<Persona> directores;
        public List<Persona> productores;
        public Calificacion calificacion;
        /**
         * mostrarPelicula shows only the entry at index 0.
         */
        public List<Genero> generoList;

        public PeliculaParrafo() {
            super(TipoElemento.PELICULA);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public String getEstreno() {
            return estreno;
        }

        public void setEstreno(String estreno) {
            this.estreno = estreno;
        }

        public int getDuracion() {
            return duracion;
        }

        public void setDuracion(int duracion) {
            this.duracion = duracion;
        }

        public List<Persona> getActores() {
            return actores;
        }

        public void setActores(List<Persona> actores) {
            this.actores = actores;
        }

        public List<Persona> getDirectores() {
            return directores;
        }

        public void setDirectores(List<Persona> directores) {
            this.directores = directores;
        }

        public List<Persona> getProductores() {
            return productores;
        }

        public void setProductores(List<Persona> productores) {
            this.productores = productores;
        }

        public Calificacion getCalificacion() {
            return calificacion;
        }

        public void setCalificacion(Calificacion calificacion) {
            this.calificacion = calificacion;
        }

        public List<Genero> getGeneroList() {
            return generoList;
        }

        public void setGeneroList(List<Genero> generoList) {
            this.generoList = generoList;
        }

        /**
         * Only nombre is used, joined with the others by armarDetalleElementoPelicula.
         */
        public static class Persona {
            public String nombre;

            public Persona() {
            }

            public Persona(String nombre) {
                this.nombre = nombre;
            }

            public String getNombre() {
                return nombre;
            }

            public void setNombre(String nombre) {
                this.nombre = nombre;
            }

        }

        /**
         * mostrarPelicula shows abreviatura as a chip; nombre is not displayed there.
         */
        public static class Calificacion {

            public String abreviatura;
            public String nombre;

            public String getAbreviatura() {
                return abreviatura;
            }

            public void setAbreviatura(String abreviatura) {
                this.abreviatura = abreviatura;
            }

            public String getNombre() {
                return nombre;
            }

            public void setNombre(String nombre) {
                this.nombre = nombre;
            }

        }

        public static class Genero {

            public String descripcion;

            public String getDescripcion() {
                return descripcion;
            }

            public void setDescripcion(String descripcion) {
                this.descripcion = descripcion;
            }
        }
    }

    public static class AudioParrafo extends ElementoParrafo {

        public Multimedio multimedio;

        public AudioParrafo() {
            super(TipoElemento.AUDIO);
        }

        public Multimedio getMultimedio() {
            return multimedio;
        }

        public void setMultimedio(Multimedio multimedio) {
            this.multimedio = multimedio;
        }
    }

    /**
     * src is scanned for the first slash followed by digits to get the tweet id; tipoTwitter is
     * not read by mostrarTwitter.
     */
    public static class TwitterParrafo extends ElementoParrafo {

        public String src;
        public String tipoTwitter;

        public TwitterParrafo() {
            super(TipoElemento.TWITTER);
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTipoTwitter() {
            return tipoTwitter;
        }

        public void setTipoTwitter(String tipoTwitter) {
            this.tipoTwitter = tipoTwitter;
        }

    }

    /**
     * Does not extend ElementoParrafo, so it cannot sit in contenidoArray; it only reaches render
     * through the encuentro field.
     */
    public static class EncuentroParrafo {

        public Encuentro encuentro;

        public Encuentro getEncuentro() {
            return encuentro;
        }

        public void setEncuentro(Encuentro encuentro) {
            this.encuentro = encuentro;
        }
    }

    /**
     * Like EncuentroParrafo it is not an ElementoParrafo; mostrarGaleria reads only its galeria.
     */
    public static class GaleriaParrafo {

        public Galeria galeria;
        public long id;
        public String epigrafe;
        public boolean embeber;
        public boolean destacar;
        public String titulo;

        public Galeria getGaleria() {
            return galeria;
        }

        public void setGaleria(Galeria galeria) {
            this.galeria = galeria;
        }

        /**
         * Boxes the primitive field, so the result is never null; a never-set id comes back as 0.
         */
        public Long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEpigrafe() {
            return epigrafe;
        }

        public void setEpigrafe(String epigrafe) {
            this.epigrafe = epigrafe;
        }

        public boolean isEmbeber() {
            return embeber;
        }

        public void setEmbeber(boolean embeber) {
            this.embeber = embeber;
        }

        public boolean isDestacar() {
            return destacar;
        }

        public void setDestacar(boolean destacar) {
            this.destacar = destacar;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }
    }

    /**
     * Both values come through the constructor; valor is the button text and href is handed to
     * BaseUtils.manejarLink on tap.
     */
    public static class BotonParrafo extends ElementoParrafo {

        public String href;
        public String valor;

        public BotonParrafo(String valor, String href) {
            super(TipoElemento.BOTON);
            this.valor = valor;
            this.href = href;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getValor() {
            return valor;
        }

        public void setValor(String valor) {
            this.valor = valor;
        }
    }

    public static class ImagenParrafo extends ElementoParrafo {

        public Imagen imagen;
        public boolean yaMostrada;

        public ImagenParrafo() {
            super(TipoElemento.IMG);
        }

        public Imagen getImagen() {
            return imagen;
        }

        public void setImagen(Imagen imagen) {
            this.imagen = imagen;
        }
    }

    public static class VideoParrafo extends ElementoParrafo {

        public Multimedio multimedio;

        public VideoParrafo() {
            super(TipoElemento.VID);
        }

        public Multimedio getMultimedio() {
            return multimedio;
        }

        public void setMultimedio(Multimedio multimedio) {
            this.multimedio = multimedio;
        }

    }

    /**
     * The YouTube video id, passed both to the thumbnail loader and to the standalone player
     * intent.
     */
    public static class YoutubeParrafo extends ElementoParrafo {

        public String id;

        public YoutubeParrafo() {
            super(TipoElemento.YTB);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * mostrarIframe reads src, which may hold a URL or raw HTML, and tells them apart with its URL
     * pattern; the html field is not consulted there.
     */
    public static class IframeParrafo extends ElementoParrafo {

        public String src;
        public String html;
        public String tipoIframe;

        public IframeParrafo() {
            super(TipoElemento.IFRAME);
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getHtml() {
            return html;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTipoIframe() {
            return tipoIframe;
        }

        public void setTipoIframe(String tipoIframe) {
            this.tipoIframe = tipoIframe;
        }
    }

    /**
     * tipoExternoIframe is compared against "FACEBOOK", "INSTAGRAM" and "AUDIOBOOM" in
     * mostrarExternoEnIframe and is also sent as the title extra when the embed is opened in
     * NavegadorContenidoExtActivity.
     */
    public static class ExternoIframeParrafo extends ElementoParrafo {

        public long height;
        public String src;
        public String html;
        public String tipoExternoIframe;
        public boolean deshabilitarTouch;

        public ExternoIframeParrafo(TipoElemento tipoElemento) {
            super(tipoElemento);
        }

        public long getHeight() {
            return height;
        }

        public void setHeight(long height) {
            this.height = height;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public boolean getDeshabilitarTouch() {
            return deshabilitarTouch;
        }

        public void setDeshabilitarTouch(boolean deshabilitarTouch) {
            this.deshabilitarTouch = deshabilitarTouch;
        }

        public String getTipoExternoIframe() {
            return tipoExternoIframe;
        }

        public void setTipoExternoIframe(String tipoExternoIframe) {
            this.tipoExternoIframe = tipoExternoIframe;
        }
    }

    /**
     * tipo drives every cast in render, createLi and createLo, so it must match the subclass: an
     * ElementoParrafoCadena whose tipo is set to LINK throws ClassCastException when cast to
     * ElementoParrafoLink.
     */
    public abstract static class ElementoParrafo {
        public TipoElemento tipo;

        public ElementoParrafo(TipoElemento tipoElemento) {
            this.tipo = tipoElemento;
        }

        public TipoElemento getTipo() {
            return tipo;
        }

        public void setTipo(TipoElemento tipo) {
            this.tipo = tipo;
        }
    }

    /**
     * The constructor always sets CADENA, so the CADENA_BOLD, CADENA_CURSIVA and CADENA_MARK cases
     * match only after setTipo changes it.
     */
    public static class ElementoParrafoCadena extends ElementoParrafo {

        public String contenido;

        public ElementoParrafoCadena(String contenido) {
            super(TipoElemento.CADENA);
            this.setContenido(contenido);
        }

        public String getContenido() {
            return contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }
    }

    /**
     * The one-argument constructor leaves autor null, so createTextual hides the author line.
     */
    public static class ElementoParrafoTextual extends ElementoParrafo {

        public String contenido;
        public String autor;

        public ElementoParrafoTextual(String contenido) {
            super(TipoElemento.TEXTUAL);
            this.setContenido(contenido);
        }

        public ElementoParrafoTextual(String contenido, String autor) {
            super(TipoElemento.TEXTUAL);
            this.contenido = contenido;
            this.autor = autor;
        }

        public String getContenido() {
            return contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }

        public String getAutor() {
            return autor;
        }

        public void setAutor(String autor) {
            this.autor = autor;
        }
    }

    /**
     * The constructor stores its argument as src, which render's ARRAY loop appends to the HTML as
     * is.
     */
    public static class MailParrafo extends ElementoParrafo {

        public String src;

        public MailParrafo(String contenido) {
            super(TipoElemento.MAIL);
            this.src = contenido;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * The type is passed in rather than fixed, but render and the list builders only cast elements
     * whose tipo is LO; position is final and drives the number marker.
     */
    public static class ElementoParrafoLo extends ElementoParrafo {

        public ContenidoParrafo lo;
        public final int position;

        public ElementoParrafoLo(TipoElemento tipoElemento, ContenidoParrafo contenido, int position) {
            super(tipoElemento);
            this.lo = contenido;
            this.position = position;
        }

        public ContenidoParrafo getLo() {
            return lo;
        }

        public void setLo(ContenidoParrafo lo) {
            this.lo = lo;
        }
    }

    /**
     * As with ElementoParrafoLo, the type is passed in and must be LI for render's ARRAY loop to
     * use it.
     */
    public static class ElementoParrafoLi extends ElementoParrafo {

        public ContenidoParrafo li;

        public ElementoParrafoLi(TipoElemento tipoElemento, ContenidoParrafo contenido) {
            super(tipoElemento);
            this.li = contenido;
        }

        public ContenidoParrafo getLi() {
            return li;
        }

        public void setLi(ContenidoParrafo li) {
            this.li = li;
        }
    }

    /**
     * contenido is the visible link text searched for in the parsed paragraph; the element itself
     * is handed to LinkClickableSpan when the link is tapped.
     */
    public static class ElementoParrafoLink extends ElementoParrafo {

        public String href;

        public String contenido;

        public String tercera;

        public static final int TIPO_LINK_NORMAL = 1;
        public static final int TIPO_LINK_TAG = 2;
        public static final int TIPO_LINK_AUTOR = 3;

        public int tipoLink;

        /**
         * Written by mostrarTextoSimple from indexOf, so it is -1 when the text was not found; end
         * is then start plus the text length.
         */
        public int start;

        public int end;

        public ElementoParrafoLink(String mContenido,
                                   String mHref,
                                   String mTercera, int mTipoLink) {
            super(TipoElemento.LINK);
            this.setContenido(mContenido);
            this.setHref(mHref);
            this.setTercera(mTercera);
            this.tipoLink = mTipoLink;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getContenido() {
            return contenido;
        }

        public void setContenido(String contenido) {
            this.contenido = contenido;
        }

        public String getTercera() {
            return tercera;
        }

        public void setTercera(String tercera) {
            this.tercera = tercera;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getTipoLink() {
            return tipoLink;
        }

        public void setTipoLink(int tipoLink) {
            this.tipoLink = tipoLink;
        }
    }

    /**
     * render has no case for MARK, LINK or SUB2, so those paragraphs reach its default branch.
     */
    public enum TipoParrafo {

        SIMPLE, IMAGEN, BOLD, CURSIVA, MARK, ARRAY, LI, LO, GALERIA,
        ENCUENTRO, VIDEO, YOUTUBE, LINK, IFRAME, TWITTER, MAIL,BOTON,VINE,
        GIFYOUTUBE, TUMBLR, SPOTIFY, VIMEO, INSTAGRAM, DAILYMOTION,
        STREETVIEW, DOCUMENT_CLOUD, STORIFY, MAPAS, MAPA_IFRAME,
        STREAMABLE, FACEBOOK, AUDIOBOOM, OPTA, SUB2, AUDIO, NOTAS_ADEMAS, INGREDIENTES, PELICULA, ESPN;

    }

    /**
     * Inside an ARRAY, render handles CADENA through YTB in declaration order, plus MAIL and
     * AUDIO; elements of any other type add nothing.
     */
    public enum TipoElemento {

        CADENA, LINK, CADENA_BOLD, CADENA_CURSIVA, CADENA_MARK,
        LI, LO, TEXTUAL, IMG, VID, YTB, IFRAME, MAIL, TWITTER,
        BOTON ,VINE, GIFYOUTUBE, TUMBLR, SPOTIFY, VIMEO, INSTAGRAM, DAILYMOTION,
        STREETVIEW, DOCUMENT_CLOUD, STORIFY, MAPAS, MAPA_IFRAME, STREAMABLE,
        FACEBOOK, AUDIOBOOM, OPTA, SUB2, AUDIO, NOTAS_ADEMAS, INGREDIENTES, PELICULA, ESPN;

    }






    /**
     * Every exception, from a null galeria or from NotaUtils.insertarGaleria, is logged and
     * reported, and then no gallery is added.
     */
    @Override
    public void mostrarGaleria(LayoutInflater inflater,
                               ViewGroup viewGroupContainer,
                               GaleriaParrafo galeria,
                               Activity activity,
                               NotaPresenter notaPresenter) {

        try {
            NotaUtils.insertarGaleria(viewGroupContainer,
                    galeria.getGaleria(), activity, inflater, null, notaPresenter);
        } catch (Exception exc) {

            CustomLog.e(LOG_TAG, "mostrarGaleria(): " + exc.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarGaleria() " + exc.toString());
        }

    }

    /**
     * A new NotaUtils is created because insertarDestacadoEncuentro is an instance method;
     * paddings are 16dp at the sides and 30dp above and below, and a null encuentro is caught and
     * reported.
     */
    private void mostrarEncuentro(LayoutInflater inflater,
                                  ViewGroup viewGroupContainer,
                                  EncuentroParrafo encuentro,
                                  Nota nota, Activity activity, DalleVikApplication app) {

        try {

            int[] paddings = new int[] {
                    BaseUtils.dpToPx(16),
                    BaseUtils.dpToPx(30),
                    BaseUtils.dpToPx(16),
                    BaseUtils.dpToPx(30)
            };

            NotaUtils notaUtils = new NotaUtils();

            notaUtils.insertarDestacadoEncuentro(viewGroupContainer, encuentro.getEncuentro(),
                    inflater, activity, app, paddings);
        } catch (Exception e) {

            CustomLog.e(LOG_TAG, "mostrarEncuentro(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarEncuentro(): " + e.toString());
        }

    }

    /**
     * A null multimedio adds nothing; otherwise the player container is built by
     * renderizarContenedorExoPlayer.
     */
    private void mostrarVideo(final DalleVikApplication app, final Activity act, LayoutInflater inflater,
                              Nota nota, ViewGroup viewGroupContainer,
                              VideoParrafo video) {

        final Multimedio m = video.getMultimedio();
        if (m != null) {

            BaseUtils.dpToPx(30);

            renderizarContenedorExoPlayer(act, m, viewGroupContainer);
        }
    }

    /**
     * A file of type "video/LIST" is only logged at debug level; any other type with a non-empty
     * URL gets a player through NotaUtils.armarVideoExoPlayer. A null file or type throws inside
     * the try and is only logged.
     */
    private void renderizarContenedorExoPlayer(final Activity act, final Multimedio m, final ViewGroup viewGroupContainer) {
        try {

            if (m != null) {
                if (m.getMultimedioFile().getTipo().equals("video/LIST")) {
                    CustomLog.d(LOG_TAG, "playlist será soportado luego");
                } else if (m.getMultimedioFile().getUrl() != null &&
                        !m.getMultimedioFile().getUrl().isEmpty()) {
                    NotaUtils.armarVideoExoPlayer(act, viewGroupContainer, m);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "renderizarContenedorExoPlayer(): " + e.toString());
        }
    }

    /**
     * The cast sits outside the try, so an activity that is not a BaseActivity throws to the
     * caller. The state change runs only while speech is active, and only when notaActivity is
     * set.
     */
    private void stopearAudioNewsCuandoReproduceVideo(Activity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        try {
            if(notaActivity != null) {
                if (baseActivity != null) {
                    if (baseActivity.app != null) {

                        if (baseActivity.app.customSpeechController != null) {

                            if (baseActivity.app.customSpeechController.isSpeaking()) {

                                baseActivity.app.mService.realizarCambioDeEstado();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "stopearAudioNewsCuandoReproduceVideo() : " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "stopearAudioNewsCuandoReproduceVideo() " + e.toString());
        }
    }

    /**
     * Starts the thumbnail, fixes the title to "YouTube" and wires the play button, then adds the
     * block. A null thumbnail view adds nothing, and an IllegalStateException from initialize
     * skips adding the block and is reported to logs, Crashlytics and analytics.
     */
    private void mostrarYoutube(final Activity activity,
                                LayoutInflater inflater,
                                ViewGroup viewGroupContainer,
                                YoutubeParrafo youtubeParrafo) {

        LinearLayout contenedorYoutube = (LinearLayout) inflater.inflate(R.layout.nota_youtube, null);
        contenedorYoutube.setPadding(0, 0, 0, BaseUtils.dpToPx(30));
        YouTubeThumbnailView youtubeThumbnailView = (YouTubeThumbnailView) contenedorYoutube.findViewById(R.id.youtubethumbnailview);
        final CustomTextView youtubeTituloVideo = (CustomTextView) contenedorYoutube.findViewById(R.id.youtubeTituloVideo);
        View btnYoutubePlay = contenedorYoutube.findViewById(R.id.btnYoutubePlay);
        final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        if (youtubeThumbnailView != null) {

            final String youtube_id = youtubeParrafo.getId();
            try {

                youtubeThumbnailView.initialize(activity.getString(R.string.google_developer_key), new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                        // The video id is set first, then inicializarThumbnailLoader attaches the
                        // listener that passes the loader to addYouTubeThumbnail once the image
                        // loads.
                        youTubeThumbnailLoader.setVideo(youtube_id);
                        // al cargar la miniatura, registra el loader en la actividad
                        inicializarThumbnailLoader(youTubeThumbnailLoader);
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        CustomLog.e(LOG_TAG, "onInitializationFailure de YouTubeThumbnail en mostrarYoutube()");
                    }
                });

                youtubeTituloVideo.setText("YouTube");

                btnYoutubePlay.setVisibility(View.VISIBLE);
                btnYoutubePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the standalone player at time 0, with autoplay on and lightbox
                        // mode off.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity,
                                activity.getString(R.string.google_developer_key),
                                youtube_id,
                                0,//start time
                                true,//autoplay
                                false//lightbox mode
                        );
                        activity.startActivity(intent);

                        // Runs after the player activity was started, so ongoing speech is
                        // switched off only once the video has been launched.
                        stopearAudioNewsCuandoReproduceVideo(activity);

                    }
                });

                viewGroupContainer.addView(contenedorYoutube);
            } catch (IllegalStateException exc) {
                CustomLog.e(LOG_TAG, "IllegalStateException en mostrarYoutube(): " + exc.toString());
                firebaseCrashlytics.log(exc.toString());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarYoutube() " + exc.toString());
            }
        }
    }

    /**
     * Hands the loader to whichever NotaActivity was last set through setNotaActivity; with none
     * set, the loader is dropped.
     */
    public static void addYouTubeThumbnail(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {

        // The static field is read once into a local, so the null check and the call use the same
        // reference even if setNotaActivity runs in between.
        NotaActivity activity = notaActivity;
        if (activity != null)
            activity.addYouTubeThumbnail(view, loader);
    }

    /**
     * Sets the loaded-thumbnail listener on the loader; a loaded thumbnail hands the loader to
     * addYouTubeThumbnail, while a thumbnail error is only logged.
     */
    public static void inicializarThumbnailLoader(final YouTubeThumbnailLoader youTubeThumbnailLoader) {

        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
                addYouTubeThumbnail(view, youTubeThumbnailLoader);
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason reason) {
                CustomLog.e(LOG_TAG, "YouTube onThumbnailError");
            }
        });

    }
}
