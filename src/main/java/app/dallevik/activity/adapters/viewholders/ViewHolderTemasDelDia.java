package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.ItemPortadaHorizontal;
import app.dallevik.activity.model.TagTemaDelDia;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasUtils;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Holder for a "temas del día" card: it shows the theme name and the follow and unfollow buttons,
 * and opens the acumulado when the card is tapped. It receives the preference callbacks of the
 * follow requests it sends.
 */
public class ViewHolderTemasDelDia extends ViewHolderHorizontalNota implements SuscripcionDeAcuAPreferenciasListener {

    /**
     * Constante referente al tag de logs.
     */
    public static final String LOG_TAG = ViewHolderTemasDelDia.class.getSimpleName();

    //Instancia necesaria para loguear errores en caso de ocurrir excepciones, anti crash.
    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public AcumuladoInfo acumuladoInfo;

    private String temaIdActual;

    /**
     * Constructor de la clase de holder horizontalNota
     *
     * @param itemView es la vista le que se esta renderizando.
     */
    public ViewHolderTemasDelDia(View itemView) {
        super(itemView);
    }

    /**
     * Método encargado de renderizar cada vista. el item.
     *
     * @param itemPortadaHorizontal es el item de portada con tag de temas del dia que se recibe en ese momento
     */
    @Override
    public void render(ItemPortadaHorizontal itemPortadaHorizontal, int posicionItemSeleecionado) {
        try {
            TagTemaDelDia temaDelDia = itemPortadaHorizontal.getTemasDelDia();
            // Only the first acumulado is used, and it must be an AcumuladoInfo; an empty list or
            // another type throws here, the error is logged and the card is left unbound.
            acumuladoInfo = itemPortadaHorizontal.getAcumulados().get(0);
            obtenerItemTemaDelDia(temaDelDia,  posicionItemSeleecionado);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Ocurrió un error creando holder: " + e.getMessage());
            temaIdActual = null;
            itemView.setOnClickListener(null);
            ((TextView) itemView.findViewById(R.id.nombreTema)).setText("");
            itemView.findViewById(R.id.btnSeguirTema).setVisibility(View.GONE);
            itemView.findViewById(R.id.btnDejarDeSeguirTema).setVisibility(View.GONE);
        }
    }

    /**
     * Método encargado de generar el item.
     *
     * @param temaDelDiaAux es el tag de tema del dia.
     */
    private void obtenerItemTemaDelDia(TagTemaDelDia temaDelDiaAux, int posicionItemSeleecionado) {
        final ImageView btnSeguirTema;
        final ImageView btnDejarDeSeguirTema;

        View temaInfo = itemView;
        temaIdActual = temaDelDiaAux != null ? String.valueOf(temaDelDiaAux.getId()) : null;

        if(temaDelDiaAux != null) {
            if (temaDelDiaAux.getValor() != null) {
                ((TextView) temaInfo.findViewById(R.id.nombreTema)).setText(temaDelDiaAux.getValor());
            }
        }

        btnSeguirTema = temaInfo.findViewById(R.id.btnSeguirTema);
        btnDejarDeSeguirTema = temaInfo.findViewById(R.id.btnDejarDeSeguirTema);

        // Both buttons start hidden, so a failure before updateBotonSeguir (for example, a null
        // tag at getId) leaves neither visible instead of the state from a previous bind.
        btnSeguirTema.setVisibility(View.GONE);
        btnDejarDeSeguirTema.setVisibility(View.GONE);

        updateBotonSeguir(String.valueOf(temaDelDiaAux.getId()), btnSeguirTema, btnDejarDeSeguirTema);

        // Both buttons share btnSeguirClick; the id of the clicked view decides which button is
        // shown next.
        btnSeguirTema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSeguirClick(String.valueOf(temaDelDiaAux.getId()), v, btnSeguirTema, btnDejarDeSeguirTema);
            }
        });

        btnDejarDeSeguirTema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSeguirClick(String.valueOf(temaDelDiaAux.getId()), v, btnSeguirTema, btnDejarDeSeguirTema);
            }
        });

        Bundle extras = new Bundle();
        extras.putSerializable("acumulado_info", this.acumuladoInfo);
        extras.putInt("posicion_item_seleccionado", posicionItemSeleecionado);
        // The item view's context must be a BaseActivity; anything else throws, and render's catch
        // logs it.
        BaseActivity activity = (BaseActivity) this.itemView.getContext();

        // The label joins the text and the position, e.g. position 2 gives "Temas del día2".
        NavegarListener navegar = new NavegarListener(activity, AcumuladoActivity_MVP.class, extras, "Temas del día" + posicionItemSeleecionado);
        navegar.setDebeVolverALaSeccion(false);
        temaInfo.setOnClickListener(navegar);
    }

    /**
     * Método encargado de configurar el estado del botón seguir.
     *
     * @param temaId    donde se obtiene el id del tema.
     * @param seguirTema es el botón de "Seguir"
     * @param dejarDeSeguirTema es el botón de "Dejar de seguir"
     */
    private void updateBotonSeguir(String temaId, ImageView seguirTema, ImageView dejarDeSeguirTema) {
        // Se obtienen las preferencias
        String tagAux = "-" + temaId + "#" + "7" + "-"; //7 es el identificador de tema.
        // Example: a stored "-12#7-45#3" becomes "-12#7-45#3-". Theme 12 gives "-12#7-", which
        // matches; theme 2 gives "-2#7-", which does not, because the leading dash blocks partial
        // id matches. The added dash lets the last entry match too.
        final String preferenciasDalleVik = PreferenciasLN.obtenerPreferenciasUsuario(this.itemView.getContext()) + "-"; //Obtenemos las preferencias del usuario

        final boolean siguiendoPreferencia = preferenciasDalleVik.contains(tagAux);
        CustomLog.i(LOG_TAG, "siguiendoPreferencia: " + siguiendoPreferencia + " " + tagAux);
        if (siguiendoPreferencia) {
            seguirTema.setVisibility(View.GONE);
            dejarDeSeguirTema.setVisibility(View.VISIBLE);
        } else {
            seguirTema.setVisibility(View.VISIBLE);
            dejarDeSeguirTema.setVisibility(View.GONE);
        }
    }

    /**
     * Método encargado de llevar la lógica del botón.
     */
    private void btnSeguirClick(String temaId, View menuItemView, ImageView seguirTema, ImageView dejarDeSeguirTema) {
        Context context = this.itemView.getContext();
        Class<?> cls = null;

        // Without a session, the login screen is opened by class name with request code 110; if
        // that class is absent, the exception is only printed and nothing else happens.
        if(!PreferenciasLogin.obtenerEstado(context)) {
            CustomLog.i(LOG_TAG,"No estamos logueados");
            try {
                cls = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity");
                Intent intent = new Intent(context, cls);
                intent.putExtra("KEY_VOLVER_ACTIVITY_ANTERIOR", true);
                ((BaseActivity) context).startActivityForResult(intent,110);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // A session with a null or empty user id cannot follow themes; only a toast is shown.
            if (PreferenciasLogin.obtenerId(context) == null || PreferenciasLogin.obtenerId(context).isEmpty()){
                Toast.makeText(context, context.getString(R.string.login_usuario_no_confirmado_intentar_seguir_tema),
                        Toast.LENGTH_SHORT).show();
            } else {

                // The buttons switch right after the request, without waiting for the listener
                // callbacks; onError restores them from the stored preferences.
                PreferenciasUtils.actualizarPreferencia(context, "7", temaId, this);

                if (menuItemView.getId() == R.id.btnSeguirTema) {
                    seguirTema.setVisibility(View.GONE);
                    dejarDeSeguirTema.setVisibility(View.VISIBLE);
                } else if(menuItemView.getId() == R.id.btnDejarDeSeguirTema) {
                    seguirTema.setVisibility(View.VISIBLE);
                    dejarDeSeguirTema.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Método que se ejecuta cuando se agrega un usuario a sus preferencias.
     *
     * @param idPreferencia     es el id de la directiva agregada (seccion, tema o autor).
     * @param nombrePreferencia es el nombre del item que se agrega a las preferencias ("dallevik", "deportes").
     */
    @Override
    public void preferenciaDeUsuarioAgregada(String idPreferencia, String nombrePreferencia) {
        Context context = this.itemView.getContext();
        Toast.makeText(context,  "Siguiendo", Toast.LENGTH_SHORT).show();

        if (context != null) {
            String preferenciasUser = PreferenciasLN.obtenerPreferenciasUsuario(context);
            // This keeps one dash between entries: "" becomes "-45#deportes-", and "-12#dallevik-"
            // becomes "-12#dallevik-45#deportes-". The stored count goes up by one each time.
            if (!preferenciasUser.isEmpty() && preferenciasUser.endsWith("-")) {
                preferenciasUser += idPreferencia + "#" + nombrePreferencia + "-";
            } else {
                preferenciasUser += "-" + idPreferencia + "#" + nombrePreferencia + "-";
            }
            PreferenciasLN.guardarPreferenciasUsuario(context, preferenciasUser);
            PreferenciasLN.guardarPreferenciasUsuarioCount(context, PreferenciasLN.obtenerPreferenciasUsuarioCount(context) + 1);
        } else {
            CustomLog.e(LOG_TAG, "No está atachada el activity");
            crashlytics.log(LOG_TAG + " preferenciaDeUsuarioAgregadaNo está atachada el activity");
        }
    }

    /**
     * Método que se ejecuta cuando se elimina un usuario a sus preferencias.
     *
     * @param idPreferencia     es el id de la directiva agregada (seccion, tema o autor).
     * @param nombrePreferencia es el nombre del item que se eliminó a las preferencias ("dallevik", "deportes").
     */
    @Override
    public void preferenciaDeUsuarioEliminada(String idPreferencia, String nombrePreferencia) {
        Context context = this.itemView.getContext();
        PreferenciasUtils.preferenciaDeUsuarioEliminada(context,idPreferencia,nombrePreferencia);
    }
    /**
     * Callback de error; se restaura el estado de los botones según las preferencias guardadas.
     *
     * @param volleyError es el error que se captura.
     */
    @Override
    public void onError(VolleyError volleyError) {
        if (temaIdActual != null) {
            updateBotonSeguir(temaIdActual, (ImageView) itemView.findViewById(R.id.btnSeguirTema),
                    (ImageView) itemView.findViewById(R.id.btnDejarDeSeguirTema));
        }
    }

}
