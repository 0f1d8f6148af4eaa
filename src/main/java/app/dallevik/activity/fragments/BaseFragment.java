/*
 * Abstract base for list screens. Subclasses supply the layout, toolbar details, adapter and FAB
 * setup, while this class inflates the layout, binds views with ButterKnife once the view exists,
 * and offers shared helpers. The analytics helpers send Google Analytics screen, event and timing
 * hits through the application's default tracker, and each one skips the send when no activity is
 * attached. Other helpers splice advertisement placeholders into a list of Nota items, or open
 * NotaActivity on the first Nota with an id while passing every id in list order for automatic
 * playback.
 */
package app.dallevik.activity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base.
 *
 */
public abstract class BaseFragment extends Fragment implements Serializable {

    public static final String LOG_TAG = BaseFragment.class.getSimpleName();

    /**
     * Assigned by subclasses, usually in onViewCreated; mostrarContenido tolerates swipeLayout
     * still being null.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;

    /**
     * Epoch-millisecond start point that onLoadUserTiming subtracts from the current time; with
     * the default of 0 the sent value is the whole current epoch time, so a subclass sets it when
     * loading begins.
     */
    public long startTime = 0;
    /**
     * Once true, onLoadUserTiming sends nothing more, so each fragment instance reports at most
     * one timing hit.
     */
    public boolean onUserTimingFinish = false;

    public abstract int getLayout();

    public abstract String getToolbarTitle();

    public abstract boolean muestraLogoEnLaToolbar();

    public abstract RecyclerView.Adapter getAdapterForRecyclerView();

    public abstract void inicializarFAB();

    /**
     * A subclass can set this when shown to the user and check it once its view exists, as
     * ConfiguracionPreferenciasFragment does.
     */
    public boolean estaVisibleAlUsuario = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container argument is not used; inflating without a parent leaves the root's own
        // layout_ attributes with no parent to apply to.
        View root = View.inflate(getActivity(), getLayout(), null);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here rather than in onCreateView, so ButterKnife-bound fields in
        // subclasses are usable only after this super call.
        ButterKnife.bind(this, view);
    }

    public DalleVikApplication getDalleVikApplication(){
        // Returns null while detached; the cast requires the hosting activity to be a BaseActivity
        // and throws ClassCastException otherwise.
        return getActivity() != null ? ((BaseActivity)getActivity()).getDalleVikApplication() : null;
    }

    /**
     * Muestra el contenido general del {@link SwipeRefreshLayout} si lo tiene
     *
     * @param mostrar
     */
    public void mostrarContenido(boolean mostrar){
        if(swipeLayout != null)
            swipeLayout.setVisibility(mostrar ? View.VISIBLE : View.GONE);
    }

    /**
     * Trackea la pantalla actual
     *
     * @param screenName el nombre de la pantalla a trackear
     */
    public void trackearPantalla(String screenName){
        if(getDalleVikApplication() != null){
            Tracker t = getDalleVikApplication().getDefaultTracker();
            CustomLog.i(LOG_TAG, "Analytics, Setenado el nombre de pantalla: "+screenName);
            // The screen name is set on the shared tracker before the hit, so later hits from the
            // same tracker also carry it until another name is set.
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /*
     * Método que debe llamarse para trackear un evento
     * */
    public void trackearEventoGA(String categoria, String accion, String label){
        if(getDalleVikApplication() != null){
            Tracker t = getDalleVikApplication().getDefaultTracker();
            CustomLog.i(LOG_TAG, String.format("Analytics, Seteando el evento: %s, %s ,%s", categoria, accion, label));
            t.send(new HitBuilders.EventBuilder().setCategory(categoria).setAction(accion).setLabel(label).build());
        }
    }

    public void onLoadUserTiming(String screenName) {
        try {
            // The flag is set before sending, so if building or sending throws, the catch below
            // only logs it and no second attempt is made.
            if(!onUserTimingFinish && getActivity() != null) {
                onUserTimingFinish = true;
                // For example, startTime 1000 and now 3500 give a timing value of 2500 ms,
                // reported under screenName as the variable.
                long loadTime = System.currentTimeMillis() - startTime;
                // Reaches the application object directly, so unlike getDalleVikApplication it
                // does not need the activity to be a BaseActivity.
                DalleVikApplication dalleVikApplication = (DalleVikApplication) getActivity().getApplication();
                dalleVikApplication.getDefaultTracker().send(new HitBuilders.TimingBuilder()
                        .setCategory("resources")
                        .setValue(loadTime)
                        .setVariable(screenName)
                        .setLabel("velocidad de descarga")
                        .build());
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, e.getMessage());
        }
    }

    public boolean elActivityEstaAttachada(){
        return getActivity() != null;
    }

    public void cargarPublicidadesParaElAcumulado(List<Nota> notas){
        CustomLog.i(LOG_TAG, "Se renderizan las publicidades...");
        // Mutates the caller's list in place; a null or empty list gets no placeholders.
        if(notas != null && !notas.isEmpty()) {
            if(getActivity() != null) {
                Nota banner = new Nota();
                banner.setTipo("publicidad");
                banner.setPublicidadTipo("tope_acumulado");

                Nota cajaAcumIze = new Nota();
                cajaAcumIze.setTipo("publicidad");
                cajaAcumIze.setPublicidadTipo("caja1_acumulado");

                Nota cajaAcumDer = new Nota();
                cajaAcumDer.setTipo("publicidad");
                cajaAcumDer.setPublicidadTipo("caja2_acumulado");

                // The banner goes first, shifting every existing item by one before the two box
                // positions are chosen.
                notas.add(0, banner);

                // Posicion SB
                if (notas.size() > 5)
                    notas.add(5, cajaAcumIze);
                else
                    notas.add(notas.size(), cajaAcumIze);

                // Posicion MB
                if (notas.size() > 9)
                    notas.add(9, cajaAcumDer);
                else
                    notas.add(notas.size(),cajaAcumDer);

            }else{
                //no hay contextos
                CustomLog.e(LOG_TAG, "No hay contexto, con lo cual, no puede recuperarse el placementId para el banner");
            }
        }
    }

    public Bundle extrasParaIrALaNotaQueSeQuiereEscuchar(String notaId, List<String> notas,
                                                            String seccionAudionews){
        Bundle extras = new Bundle();
        extras.putString("NOTA_ID", notaId);
        // Section and site keys are always present but blank, and the first visible index is 0.
        extras.putString("SECTION", "");
        extras.putString("SITIO", "");
        extras.putInt("KEY_PRIMER_VISIBLE", 0);
        //seteo que reproduzca automaticamente
        extras.putBoolean("KEY_REPRODUCIR_AUTOMATICAMENTE", true);

        //lista de notas locutadas
        extras.putSerializable("NOTA_LIST", (ArrayList<String>)notas);
        extras.putString("KEY_SECCION_AUDIONEWS", seccionAudionews);
        return extras;
    }

    public void setLeerAcumuladoLister(View view, List<Nota> notas, String seccionAudioNews){
        //se recorre la lista de notas locutadas para setearlas al navegarListener
        Nota primeraNotaConId = null;
        for (int i = 0; i < notas.size(); i++){
            if (notas.get(i).getId() != null){
                primeraNotaConId = notas.get(i);
                // Setting i past the size ends the loop, so primeraNotaConId is the first Nota with a
                // non-null id. Ids are then gathered from every Nota that has one, in list order.
                i = notas.size() + 1;
            }
        }
        // Nothing happens when no Nota has an id or the fragment is detached.
        if(primeraNotaConId != null && getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            ArrayList<String> listaIds = new ArrayList<>();
            for (int i = 0; i < notas.size(); i++) {
                if (notas.get(i).getId() != null)
                    listaIds.add(notas.get(i).getId());
            }
            setNavegarListener(activity, view, primeraNotaConId.getId(), listaIds, seccionAudioNews);
        }
    }

    public void setNavegarListener(BaseActivity activity, View v, String notaId,
                                      ArrayList<String> notas, String seccionAudioNews){
        Bundle extras = extrasParaIrALaNotaQueSeQuiereEscuchar(notaId, notas, seccionAudioNews);
        // The navigation tag is "Nota" followed by the id, e.g. "Nota123".
        NavegarListener navegarListener = new NavegarListener(activity, NotaActivity.class, extras, "Nota"+notaId);
        navegarListener.setDebeVolverALaSeccion(true);
        // onClick is called directly, so navigation starts immediately rather than on a tap;
        // setDebeVolverALaSeccion(true) is set first so it applies to this navigation.
        navegarListener.onClick(v);
    }

}
