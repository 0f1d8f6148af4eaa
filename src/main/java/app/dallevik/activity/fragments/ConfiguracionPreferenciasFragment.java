/*
 * Shows the topics or authors the user follows, picked by the position argument (0 for topics, any
 * other value for authors), in a RecyclerView with an empty-state view and a no-connection view.
 * The list is built in configuracionPreferenciasPersistidas: the server preferences give
 * descriptions, while the locally stored "-"-separated string of "id#tipo" tokens decides which
 * rows appear. Removing a row updates the adapter, the stored string and the stored count, then
 * calls PersonalizacionUtils with false for that id, whose result arrives in
 * preferenciaDeUsuarioEliminada. Screen tracking runs when the fragment becomes visible, either
 * from setUserVisibleHint or, if that came first, again from onViewCreated.
 */
package app.dallevik.activity.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.ConfiguracionPreferenciasAdapter;
import app.dallevik.activity.api.PersonalizacionUtils;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.listeners.ConfiguracionPreferenciasSuccessListener;
import app.dallevik.activity.listeners.ViewHolderConfiguracionPreferenciasItemEliminacionListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoPreferencia;
import app.dallevik.activity.model.personalizacion.PreferenciaUsuario;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasUtils;
import app.dallevik.activity.widgets.CustomTextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Fragment que muestra la configuración de las preferencias.
 *
 */
public class ConfiguracionPreferenciasFragment extends BaseFragment implements ViewHolderConfiguracionPreferenciasItemEliminacionListener, ConfiguracionPreferenciasSuccessListener, SuscripcionDeAcuAPreferenciasListener {

    public static final String LOG_TAG = ConfiguracionPreferenciasFragment.class.getSimpleName();

    /**
     * 0 selects topics (type "7"), any other value authors (type "6"); read from the arguments in
     * onCreate.
     */
    public int position;
    /**
     * Set true in onAttach and never reset in this class; the retry listener acts only while it is
     * true.
     */
    public boolean tengoContexto;
    public Context contexto;
    /**
     * True only when the last build found at least one stored preference of this position's type.
     */
    public boolean seCargaronPreferencias;

    public RelativeLayout contenedorProgressBar;
    public ConfiguracionPreferenciasAdapter acumuladoAdapter;
    public LinearLayoutManager mLayoutManager;
    public LinearLayout layout_sin_preferencias;
    public CustomTextView text_sin_preferencias;
    public View layoutSinConexion;
    public View reintentar;
    /**
     * Rebuilt on each build; itemDePreferenciaEliminado removes from it by the position the
     * adapter reports, then notifies the adapter.
     */
    public List<AcumuladoPreferencia> listaAcuPreferencia;

    //Creates a new instance of the fragment replacing the constructor
    public static ConfiguracionPreferenciasFragment newInstance(int position) {
        ConfiguracionPreferenciasFragment contenedorPreferenciaFragment = new ConfiguracionPreferenciasFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        contenedorPreferenciaFragment.setArguments(bundle);
        return contenedorPreferenciaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, and this line
        // would then throw.
        position = getArguments().getInt("position");
        seCargaronPreferencias = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contexto = getActivity();
        mLayoutManager = new LinearLayoutManager(getActivity());
        //Progress Bar
        contenedorProgressBar = (RelativeLayout) getView().findViewById(R.id.contenedorProgressBar);

        //No hay preferencias
        layout_sin_preferencias = (LinearLayout) getView().findViewById(R.id.layout_sin_preferencias);
        text_sin_preferencias = (CustomTextView) getView().findViewById(R.id.text_sin_preferencias);
        String msjPreferencia = getString(position == 0 ? R.string.no_sigue_tema : R.string.no_sigue_autor);
        text_sin_preferencias.setText(msjPreferencia);

        //Sin conexión
        layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);
        reintentar = getView().findViewById(R.id.reintentar);
        reintentar.setOnClickListener(reintentarListener);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter created here is kept in acumuladoAdapter, which mostrar and
        // itemDePreferenciaEliminado use, so both must run after onViewCreated.
        recyclerView.setAdapter(getAdapterForRecyclerView());

        //SwipeRefresh
        swipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.progress_bar);

        // Repeats the visibility handling when visibility was reported before the view was
        // created.
        if(estaVisibleAlUsuario){
            manejarVisibilidad(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before onViewCreated; manejarVisibilidad touches no views, so that order
        // is tolerated.
        manejarVisibilidad(isVisibleToUser);
    }

    private void manejarVisibilidad(boolean isVisibleToUser){
        if (isVisibleToUser) {
            // Only ever set to true here; a false hint leaves the flag as it is and skips
            // tracking.
            estaVisibleAlUsuario = true;
            if (isAdded()) {
                int subsession = position == 0 ? R.string.configuracion_preferencias_tema : R.string.configuracion_preferencias_autor;
                // For position 0 this tracks "acu/personalizacion/configuracion-" followed by the
                // configuracion_preferencias_tema string.
                trackearPantalla("acu/personalizacion/configuracion-"+getString(subsession));

                // Only logs the position; no loading is started from here.
                if (tengoContexto && !seCargaronPreferencias) {
                    CustomLog.i("ConfiguracionPreferenciasFragment - setUserVisibleHint", Integer.toString(position));
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tengoContexto = true;
        contexto = getActivity();
    }

    @Override
    public int getLayout() {
        return R.layout.configuracion_preferencias_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        acumuladoAdapter = new ConfiguracionPreferenciasAdapter(getActivity());
        return acumuladoAdapter;
    }

    @Override
    public void inicializarFAB() {
    }

    private void mostrar(List<AcumuladoPreferencia> listaAcuPreferenciaArray) {
        CustomLog.i(LOG_TAG, "Se renderiza la configuración de lo que sigo...");
        // Hides the spinner and gives the items to the adapter; registering this fragment as
        // listener routes delete actions back to itemDePreferenciaEliminado.
        contenedorProgressBar.setVisibility(View.GONE);
        acumuladoAdapter.setItems(listaAcuPreferenciaArray);
        acumuladoAdapter.setEliminacionItemListener(this);
        acumuladoAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemDePreferenciaEliminado(int posicionBorrar , AcumuladoPreferencia item) {
        //se borra en la lista de Preferencias
        listaAcuPreferencia.remove(posicionBorrar);
        acumuladoAdapter.notifyDataSetChanged();
        // Removing the last row switches to the empty-state view.
        if(listaAcuPreferencia.isEmpty()){
            layout_sin_preferencias.setVisibility(View.VISIBLE);
        }

        // Drops the "id#tipo" token from the stored string before the stored count is adjusted.
        borrarPreferencia(item.getId(), item.getTipoPreferencia());

        // The count goes down by one with no lower bound, e.g. a stored 3 becomes 2.
        int preferenciasCount = PreferenciasLN.obtenerPreferenciasUsuarioCount(getActivity()) - 1;
        // The remote call that follows parses the id as long and the type as int, so a non-numeric
        // value throws NumberFormatException after the local changes are already saved.
        PreferenciasLN.guardarPreferenciasUsuarioCount(getActivity(), preferenciasCount);

        //se valida el usuario y se eliminan las preferencias en el acumulado
        PersonalizacionUtils.validarCredencialesLoginYSusbcribirse(getActivity(), false, Long.parseLong(item.getId()), Integer.parseInt(item.getTipoPreferencia()), this);
    }

    /**
     * Elimina la preferencia seleccionada por el usuario
     * @param idPreferencia
     * @param tipoPreferencia
     */
    private void borrarPreferencia(String idPreferencia, String tipoPreferencia) {
        String preferencias = PreferenciasLN.obtenerPreferenciasUsuario(getActivity());
        // The whole token is matched case-insensitively, e.g. id "12" and type "7" remove the
        // token "12#7", including any duplicates of it.
        String idEliminar = idPreferencia + "#" + tipoPreferencia;
        StringBuilder updatedPreferences =new StringBuilder();
        // With stored "-12#7-34#6", removing "12#7" yields "-34#6"; StringTokenizer skips empty
        // tokens, so the leading "-" never produces an empty entry when read back.
        StringTokenizer tokens = new StringTokenizer(preferencias, "-");
        String auxToken;

        while(tokens.hasMoreElements()){
            auxToken = (String) tokens.nextElement();
            if(!auxToken.equalsIgnoreCase(idEliminar)){
                updatedPreferences.append("-");
                updatedPreferences.append(auxToken);
            }
        }
        // Writes even when nothing matched, leaving the string in the leading-"-" form.
        PreferenciasLN.guardarPreferenciasUsuario(getActivity(), updatedPreferences.toString());
    }

    private void configuracionPreferencias(List<AcumuladoPreferencia> listaPreferenciasArray, String preferencias) {
        if(position == 0){ //Temas
            // Suffix "#7" keeps topic tokens and "#6" keeps author tokens.
            armarListadoConPreferencias(listaPreferenciasArray, preferencias, "#7");
        }else{ //Autores
            armarListadoConPreferencias(listaPreferenciasArray, preferencias, "#6");
        }
    }

    private void armarListadoConPreferencias(List<AcumuladoPreferencia> listaPreferenciasArray, String preferencias, String preferenciaSufijo){
        listaAcuPreferencia = new ArrayList<>();
        //se arma el listado filtrando por sufijos que equivalgan a autor o tema
        StringTokenizer tokens = new StringTokenizer(preferencias, "-");
        String auxToken;
        while(tokens.hasMoreElements()){
            auxToken = (String) tokens.nextElement();
            // With "-12#7-34#6" and suffix "#7", one row is built with id "12" and type "7".
            if(auxToken.endsWith(preferenciaSufijo))
            {
                StringTokenizer tokensPrefrencia = new StringTokenizer(auxToken, "#");
                String idPreferencia = (String) tokensPrefrencia.nextElement();
                String tipoPreferencia = (String) tokensPrefrencia.nextElement();

                //creo el AcuPreferencia que contiene un id y un nombre
                AcumuladoPreferencia acuPreferencia = new AcumuladoPreferencia();
                acuPreferencia.setId(idPreferencia);
                // The description comes from the server list; a stored id the server did not
                // return gets "".
                acuPreferencia.setDescripcion(obtenerDescripcionDelItem(listaPreferenciasArray, idPreferencia));
                acuPreferencia.setTipoPreferencia(tipoPreferencia);

                listaAcuPreferencia.add(acuPreferencia);
            }
        }

        if(!listaAcuPreferencia.isEmpty()){
            layout_sin_preferencias.setVisibility(View.GONE);
            seCargaronPreferencias = true;
            mostrar(listaAcuPreferencia);
        }else{
            // An empty result hides the spinner and shows the empty-state view instead of calling
            // mostrar.
            seCargaronPreferencias = false;
            contenedorProgressBar.setVisibility(View.GONE);
            layout_sin_preferencias.setVisibility(View.VISIBLE);
        }
    }

    private String obtenerDescripcionDelItem(List<AcumuladoPreferencia> listaPreferenciasArray, String idPreferencia){
        for(AcumuladoPreferencia pref:listaPreferenciasArray){
            // The first match wins; ids are compared with equals, so each server id must be
            // non-null.
            if(pref.getId().equals(idPreferencia)){
                return pref.getDescripcion();
            }
        }
        return "";
    }

    @Override
    public void configuracionPreferenciasPersistidas(List<PreferenciaUsuario> listaPreferenciaArray) {
        try{
            // Server types are strings, compared with equals against "7" or "6" for this position.
            String prefTipo = position == 0 ? "7" : "6";
            //acumulado trae la preferencia usuario guardada
            if(listaPreferenciaArray != null){
                // A null list is treated as a failed request and shows the no-connection layout.
                List<AcumuladoPreferencia> listaPreferenciasArray = new ArrayList<>();

                for(int i = 0; i < listaPreferenciaArray.size(); i++){
                    PreferenciaUsuario preferencia = listaPreferenciaArray.get(i);
                    if (prefTipo.equals(preferencia.getPreferibleTipoId())) {
                        AcumuladoPreferencia acuPreferencia = new AcumuladoPreferencia();
                        acuPreferencia.setId(preferencia.getPreferibleId());
                        acuPreferencia.setDescripcion(preferencia.getDescripcion());
                        acuPreferencia.setTipoPreferencia(preferencia.getPreferibleTipoId());
                        listaPreferenciasArray.add(acuPreferencia);
                    }
                }
                // The stored string, not the server list, decides which rows appear; server
                // entries that are not stored are left out.
                String preferenciasGuardadas = PreferenciasLN.obtenerPreferenciasUsuario(getActivity());
                configuracionPreferencias(listaPreferenciasArray, preferenciasGuardadas);
            }else{
                //error
                layoutSinConexion.setVisibility(View.VISIBLE);
            }
        }catch(Exception ex){
            // Any exception while building, including a null view when this runs before
            // onViewCreated, is only logged.
            CustomLog.e(LOG_TAG, ex.toString());
        }
    }

    @Override
    public void preferenciaDeUsuarioEliminada(String idPreferencia, String tipoPreferencia) {
        // Passes the contexto field, the activity captured at attach or view creation, rather than
        // calling getActivity() when the callback runs.
        PreferenciasUtils.preferenciaDeUsuarioEliminada(contexto, idPreferencia, tipoPreferencia);
    }

    @Override
    public void preferenciaDeUsuarioAgregada(String idPreferencia, String tipoPreferencia) {
        //nada
    }

    @Override
    public void onError(VolleyError error) {
        //nada
    }

    //region === Listeners ===
    public View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only hides the no-connection layout; no reload is requested here, so the list stays
            // as it was until the callback runs again.
            if(tengoContexto) {
                if (contexto == null){
                    contexto = getActivity();
                }

                layoutSinConexion.setVisibility(View.GONE);
            }
        }
    };
    //endregion

}
