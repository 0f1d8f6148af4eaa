/*
 * Builds the "anticipo" layout of a note on top of NotaBaseFragment, reading state the base class
 * holds: notaActual, notaApertura, notaActivity, notaTipoTemplate and seCargaronNotasSugeridas.
 * onViewCreated runs a fixed sequence: base variables, body content, header category, the opening
 * block, audio news, FAB, related-topics box and comments, and only then registers itself as
 * scroll listener. Scrolling starts a one-time fetch of suggested notes once the bottom is within
 * 1000 px. The dominant-color methods tint status bar, toolbar and header only for templates 1 and
 * 9. Subscription callbacks reach the base handlers only while the fragment is attached.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Nota.presenter.NotaPresenterImpl;
import app.dallevik.activity.Nota.view.NotaView;
import app.dallevik.activity.R;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.listeners.ScrollViewListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ModificadorDeTemplate;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.PredicateLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;

public class NotaAnticipoFragment extends NotaBaseFragment implements SuscripcionDeAcuAPreferenciasListener, ScrollViewListener
{
    /**
     * Tag used for every CustomLog entry and FirebaseAnalyticsUtils error report from this class.
     */
    public static final String LOG_TAG = NotaAnticipoFragment.class.getSimpleName();

    @BindView(R.id.toolbarLayout) @Nullable public Toolbar notaNoticiaToolbar;
    @BindView(R.id.nota_apertura_titulo) @Nullable public CustomTextView notaAperturaTitulo;
    @BindView(R.id.nota_back_button_image_view) @Nullable public ImageView notaBackButtonImageView;
    @BindView(R.id.nota_apertura_bajada) @Nullable public CustomTextView notaAperturaBajada;

    @BindView(R.id.nota_apertura_modificador_template) @Nullable public ImageView notaAperturaModificadorTemplate;
    @BindView(R.id.nota_apertura_contenedor_destacado) @Nullable public ViewGroup notaAperturaContenedorDestacado;
    @BindView(R.id.nota_noticia_toolbar_categoria) @Nullable public CustomTextView notaNoticiaToolbarCategoria;

    @BindView(R.id.nota_apertura_contenedor_autores) @Nullable public PredicateLayout notaAperturaContenedorAutores;
    @BindView(R.id.nota_apertura_fecha_publicacion) @Nullable public CustomTextView fechaDePublicacion;
    @BindView(R.id.nota_apertura_contenedor_titulo_y_tag) @Nullable public View notaAperturaContenedorTituloYTag;
    @BindView(R.id.nota_audionews_image_view) @Nullable public ImageView notaAudioNewsImageView;

    @BindView(R.id.contenedorFragment) @Nullable public View contenedorFragment;
    @BindView(R.id.scroll_view_nota) @Nullable public CustomScrollViewExt scrollViewNota;
    @BindView(R.id.progressBar_contenido) @Nullable public View progressBarContenido;
    @BindView(R.id.recycler_notas_sugeridas) @Nullable public RecyclerView recyclerNotasSugeridas;
    @BindView(R.id.progressBar_notas_sugeridas) @Nullable public View progressBarNotasSugeridas;
    @BindView(R.id.contenedor_de_contenidos) @Nullable public ViewGroup contenedorNotaContenido;

    /**
     * Opaque black in ARGB form; nothing in this class changes it, so
     * setearAperturaColorPredominanteODefault always passes this value on.
     */
    public String colorPredominante = "#ff000000";

    /**
     * Android recreates fragments through a public no-argument constructor, so none of the setup
     * may live here.
     */
    public NotaAnticipoFragment()
    {
        // Required empty public constructor
    }

    @Override public int getLayout()
    {
        return R.layout.nota_fragment_anticipo;
    }

    @Override public String getToolbarTitle()
    {
        return null;
    }

    @Override public boolean muestraLogoEnLaToolbar()
    {
        return false;
    }

    /**
     * Reached through the debouncing listener that the binding class attaches to the back-button
     * container.
     */
    @OnClick(R.id.nota_contenedor_back_button)
    public void btn_back_pressed()
    {
        getActivity().onBackPressed();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Created outside the try, so a host activity that does not implement NotaView throws a
        // ClassCastException that is not caught here.
        NotaPresenterImpl notaPresenter = new NotaPresenterImpl((NotaView)getActivity());

        try
        {
            // Runs first because the following steps read base state such as notaActual,
            // notaApertura and notaActivity.
            initVariablesImportantes();
            setearNotaContenido(contenedorNotaContenido, progressBarContenido, notaPresenter);
            setearCategoriaCabezal(notaNoticiaToolbarCategoria);
            armarAperturaNoticia();
            gestionarAudioNews();

            setearFAB(notaActivity.getFABButton());
            // The nested ternary passes the featured tag, or null when notaApertura is null or has
            // no featured tag.
            setearCajaTemasRelacionados(notaActual.getTags(), (notaApertura != null) ? (notaApertura.getTagDestacado() != null) ? notaApertura.getTagDestacado() : null : null, notaActual.getCategoria(), this, notaActual.getCategorias());

            implementarLogicaComentarios();

            // Only the spinner is shown now; the actual request for suggested notes is made from
            // onScrollChanged.
            progressBarNotasSugeridas.setVisibility(View.VISIBLE);
            // Registered last, so no scroll event can start the suggested-notes fetch before the
            // rest of the screen is set up; an exception in any earlier step skips this line and
            // every step after it.
            scrollViewNota.setScrollViewListener(this);
        }
        catch (Exception e)
        {
            // The error is both written to the local log and reported through
            // FirebaseAnalyticsUtils.
            CustomLog.e(LOG_TAG, "onViewCreated(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onViewCreated(): " + e.toString());
        }
    }

    private void armarAperturaNoticia()
    {
        try
        {
            // Authors, title, color and featured tag all read notaApertura, while the template
            // modifier and the date only need notaActual and run either way.
            if (notaApertura != null)
            {
                setearAutores();
                setearTituloApertura();
                setearAperturaColorPredominanteODefault();
                setearTagDestacado();
            }

            // Each opening setter catches its own exceptions, so a failure in one still lets the
            // others run.
            setearModificadorTemplate();
            setearFechaDePublicacion(fechaDePublicacion);
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "armarAperturaNoticia(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarAperturaNoticia(): " + e.toString());
        }
    }

    private void setearAperturaColorPredominanteODefault()
    {
        try
        {
            // The drawable's resource id is also stored as the view's tag, recording which icon is
            // shown; this base field is bound to the same view id as notaAudioNewsImageView.
            notaAudioNewsImagen.setTag(R.drawable.audio_blanco);
            notaAudioNewsImagen.setImageDrawable(AppCompatResources.getDrawable(notaActivity, R.drawable.audio_blanco));
            // Passes the field value, which is the default black unless other code has changed the
            // public field.
            setearColorPredominanteNotaNoticia(colorPredominante);
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "setearAperturaColorPredominanteODefault() : " + e.toString());
        }
    }

    @Override public RecyclerView.Adapter getAdapterForRecyclerView()
    {
        return null;
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    @Override public void inicializarFAB()
    {

    }

    /**
     * Shows the template-modifier badge only when the base helper resolves a positive drawable id;
     * otherwise the view keeps the visibility set by the layout.
     */
    private void setearModificadorTemplate()
    {
        try
        {
            ModificadorDeTemplate modificadorDeTemplate = notaActual.getModificadorTemplate();
            if (modificadorDeTemplate != null)
            {
                int idResouce = obtenerImagenModificadorTemplateNoticia(modificadorDeTemplate.getId(), modificadorDeTemplate.getTipo());
                if (idResouce > 0)
                {
                    notaAperturaModificadorTemplate.setVisibility(View.VISIBLE);
                    notaAperturaModificadorTemplate.setImageResource(idResouce);
                }
            }
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "setearModificadorTemplate() : " + e.toString());
        }
    }

    private void setearAutores()
    {
        try
        {
            // Template type 3 hides the divider line in addition to showing the authors.
            if (notaTipoTemplate == 3)
            {
                eliminarLineaDivisoria();
            }

            // Authors are only laid out when the list is non-null and non-empty.
            if (notaApertura.getAutores() != null && notaApertura.getAutores().size() > 0)
            {
                setearAutoresAperturaNoticia(notaAperturaContenedorAutores, this);
            }
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "setearAutores() : " + e.toString());
        }
    }

    private void setearTagDestacado()
    {
        try
        {
            if (validarTagDestacado())
            {
                notaApertura.getTagDestacado();
            }
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "setearTagDestacado() : " + e.toString());
        }
    }

    private void setearTituloApertura()
    {
        try
        {
            // The title view is made visible only when validarString accepts the text, otherwise
            // it keeps its layout visibility.
            if (BaseUtils.validarString(notaApertura.getTitulo()))
            {
                notaAperturaTitulo.setVisibility(View.VISIBLE);
                notaAperturaTitulo.setText(notaApertura.getTitulo());
            }
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "setearTituloApertura() : " + e.toString());
        }
    }

    @Override public void preferenciaDeUsuarioAgregada(String tituloPreferencia, String tag)
    {
        // The network answer can arrive after the fragment is detached; the isAdded check keeps
        // the base handler from running then.
        if(isAdded())
        {
            preferenciaDeUsuarioAgregadaBase(tituloPreferencia, tag);
        }
    }

    @Override public void preferenciaDeUsuarioEliminada(String tituloPreferencia, String tag)
    {
        if(isAdded())
        {
            preferenciaDeUsuarioEliminadaBase(tituloPreferencia, tag);
        }
    }

    @Override public void onError(VolleyError volleyError)
    {
        // getString throws when the fragment is not attached, so both the log and the toast stay
        // inside the isAdded check.
        if(isAdded())
        {
            CustomLog.e(LOG_TAG, volleyError.toString());
            Toast.makeText(contexto, getString(R.string.acumulado_seguir_tema_error_suscripcion), Toast.LENGTH_SHORT).show();
        }
    }

    public void setearColorPredominanteNotaNoticia(String colorPredominante)
    {
        // Example: template 9 with "#ff000000" tints status bar and header provided
        // isDemasiadoClaro returns false, while template 2 leaves every color as it is.
        if ((notaActual.getTemplate() == 1 || notaActual.getTemplate() == 9) && !BaseUtils.isDemasiadoClaro(colorPredominante))
        {
            setearColorStatusBar(colorPredominante);
            setearColorApertura(colorPredominante);
        }
    }

    public void setearColorApertura(String colorPredominante)
    {
        if (BaseUtils.validarString(colorPredominante))
        {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
            // callers inside a try, such as setearAperturaColorPredominanteODefault, catch it.
            notaAperturaContenedorTituloYTag.setBackgroundColor(Color.parseColor(colorPredominante));
            notaNoticiaToolbar.setBackgroundColor(Color.parseColor(colorPredominante));
            // Text and icons are switched to white so they stay readable on the tinted background.
            setearColorTextView();
        }
    }

    public void setearColorTextView()
    {
        notaAperturaTitulo.setTextColor(getResources().getColor(android.R.color.white));
        notaNoticiaToolbarCategoria.setTextColor(getResources().getColor(android.R.color.white));
        notaBackButtonImageView.setImageResource(R.drawable.volver_blanco);
        notaAudioNewsImageView.setImageResource(R.drawable.audio_blanco);
    }

    public void setearColorStatusBar(String colorPredominante)
    {
        if (BaseUtils.validarString(colorPredominante))
        {
            // Window.setStatusBarColor exists only from API 21, so on older devices the status bar
            // keeps its color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getActivity().getWindow();
                window.setStatusBarColor(Color.parseColor(colorPredominante));
            }
        }
    }

    private void eliminarLineaDivisoria()
    {
        try
        {
            /*La línea divisoria está dentro del contenedor abuelo del contenido dinámico; se oculta su visibilidad*/
            ViewGroup view = (ViewGroup)(contenedorNotaContenido.getParent().getParent());
            // If the divider is not found, vista is null and the resulting NullPointerException is
            // caught and logged below.
            View vista = view.findViewById(R.id.nota_acu_linea_divisoria);

            vista.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "eliminarLineaDivisoria(): " + e.toString());
        }
    }

    @Override
    public void onScrollChanged(CustomScrollViewExt scrollView, int x, int y, int oldX, int oldY)
    {
        try
        {
            // Distance in pixels from the bottom of the content at which suggested notes start
            // loading.
            int umbralCargarMasNoticias = 1000;
            // Remaining distance = bottom of the last child − (visible height + scrollY); e.g.
            // 5000 − (1800 + 2500) = 700, which is under 1000 and triggers the load.
            int alturaDelScroll = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

            if (alturaDelScroll < umbralCargarMasNoticias && !seCargaronNotasSugeridas)
            {
                // The flag is set before the request so later scroll events cannot start a second
                // one.
                seCargaronNotasSugeridas = true;
                obtenerNotasSugeridas(recyclerNotasSugeridas, progressBarNotasSugeridas);
            }

            // Called on every scroll event, including after suggested notes have loaded, with the
            // scroll view's height.
            notaActivity.verificarExoPlayStatus(scrollView.getHeight());
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "onScrollChanged(): " + e.toString());
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Drops all child views of the scroll view when the fragment is destroyed.
        scrollViewNota.removeAllViews();
    }
}
