/*
 * Builds a debug screen that collects device, app-version, analytics, user, push-notification and
 * JSON-version data into text views and into the DatosParaEmail array, then sends that array as an
 * HTML email body. onCreate binds the views, fills every section, then attaches listeners for
 * opening a nota by id, the email button, the credits shortcut, the two environment spinners and
 * the sandbox switch. Both spinners share onItemSelected and are told apart by resource entry
 * name; only choices made after a user touch are persisted. The PushTestLN switch subscribes or
 * unsubscribes through NotificacionesCalls, and onError flips it back without firing the request
 * again.
 */
package app.dallevik.activity.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.notificaciones.model.TopicoNotificaciones;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.notificacionesRepository.OnSwitchResponse;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.DeviceUtils;
import app.dallevik.activity.util.Preferencias.Preferencias;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the listener for both spinners, for the geo-test history callback and for the topic
 * subscribe/unsubscribe result, so these callbacks all arrive on this one instance.
 */
public class ModoDebugActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, DalleVikApplication.listenerModoDebugHistorialDeTestClubGeoNotificaciones, OnSwitchResponse  {

    public static final String LOG_TAG = ModoDebugActivity.class.getSimpleName();

    // ** Bindeamos todos los views
    @BindView(R.id.layout_modo_debug_analytics_info) public LinearLayout layoutModoDebugAnalyticsInfo;
    @BindView(R.id.layout_modo_debug_info_usuario) public LinearLayout layoutModoDebugUsuarioInfo;
    @BindView(R.id.layout_modo_debug_amazon_sns_info) public LinearLayout layoutModoDebugAmazonInfo;
    @BindView(R.id.modo_debug_enviar_por_mail) public Button layoutModoDebugEnviarPorMail;
    @BindView(R.id.layout_modo_debug_urls_alternativas) public LinearLayout layoutModoDebugUrlsAlternativas;

    @BindView(R.id.ambientes_spinner) public Spinner spinner;
    @BindView(R.id.ambientes_spinner_modulo_compraln) public Spinner spinnerMuduloCompraLN;

    /**
     * Becomes true on the first onUserInteraction and is never reset here, so spinner selections
     * made by code before any touch (adapter setup, the posted setSelection in onResume) are not
     * saved.
     */
    public boolean userIsInteracting;

    /**
     * Not bound by ButterKnife; it is looked up in onCreate and must be set before
     * renderizarViewModoDebugHistorialGeoLocalizacionTest runs, since that method calls
     * removeAllViews on it.
     */
    public LinearLayout lineatTestGeo;

    /**
     * Belongs to this instance and is assigned each time manejarSuscripcionTopicoDeTest runs.
     */
    public Switch pushTestLN;
    /**
     * True only while onError reverts pushTestLN, so the switch listener returns early and does
     * not send a second subscribe or unsubscribe request.
     */
    private boolean revirtiendoSwitchTopicoTest;
    @BindView(R.id.switch_nota_sandbox) public Switch switch_nota_sandbox;

    @Override
    public int getLayout() {
        return R.layout.activity_modo_debug;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.informacion_de_debug;
    }

    /**
     * Eleven slots filled by the render methods and consumed in index order by the eleven %s
     * placeholders of the email template: 0-2 device, 3-4 app version, 5 analytics, 6 Firebase
     * token, 7 topics, 8-10 JSON versions.
     */
    public final String DatosParaEmail [] = new String[11];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Obtenemos la instancia de Butterknife
        ButterKnife.bind(this);

        // Assigned before the history render on the next line, which needs a non-null container;
        // the bound fields used below are available only because ButterKnife.bind ran first.
        lineatTestGeo = findViewById(R.id.scroll_culb__geo_test);
        renderizarViewModoDebugHistorialGeoLocalizacionTest(DalleVikApplication.listModoDebugHistorialGeoLocalizacionTest);
        // Si recibimos un intent con la key "MODO" y el valor "simple", se ocultan los layouts dejando solo los que tienen que ver con la instalación
        Bundle bundle = getIntent().getExtras();
        // With MODO set to "simple" the five sections are hidden, leaving the device, version and
        // installation data; any other value or no extras shows everything.
        if (bundle != null) {
            String modo = bundle.getString("MODO");
            if (modo != null && modo.equals("simple")) {
                layoutModoDebugAnalyticsInfo.setVisibility(View.GONE);
                layoutModoDebugAmazonInfo.setVisibility(View.GONE);
                layoutModoDebugEnviarPorMail.setVisibility(View.GONE);
                layoutModoDebugUrlsAlternativas.setVisibility(View.GONE);
                layoutModoDebugUsuarioInfo.setVisibility(View.GONE);
            }
        }

        // Hacemos todo lo de mostrar la información del dispositivo, versiones y jsons
        renderizarModoDebugDatosDeDispositivo();
        renderizarModoDebugDatosVersionApp();
        renderizarModoDebugDatosAnalytics();
        renderizarModoDebugDatosUsuario();
        renderizarModoDebugDatosNotificaciones();
        renderizarModoDebugDatosVersionesEnJSON();
        renderizarModoDebugSandbox();
        // Agregmos los listeners en la pantalla
        listenerIrANota();
        listenerDatosPorEmail();
        listenerVerCreditos();
        ambientesProductivos();
        setAmbiemtesCompraLN();
        // Ocultar teclado
        ocultarTeclado();

        // Hands over a method reference so later geo-test history lists are redrawn by the same
        // render method used above.
        setListenerModoDebugParaHistorialDeTestClubGeoNotificaciones();
    }

    /**
     * Obtenemos el modelo de dispositivo, la densidad y la versión de Android y se lo cargamos en el array de DatosParaEmail para poder enviar en el email
     */
    private void renderizarModoDebugDatosDeDispositivo() {
        //Obtenemos en el layout, el lugar donde vamos a poner todos los datos del modo debug
        TextView layoutDebugDensidadDeDisposito = findViewById(R.id.debug_densidad_valor);
        TextView layoutDebugDispositivo = findViewById(R.id.debug_dispositivo_valor);
        TextView layoutDebugVersionAndroid = findViewById(R.id.debug_android_valor);

        // Llenamos el contenido de dichos view
        String nombreDeDispositivo = DeviceUtils.obtenerNombreDeDispositivo();
        String densidadDeDispositivo = DeviceUtils.obtenerDensidadDePantalla(getResources().getDisplayMetrics());
        String versionAndroid = DeviceUtils.obtenerVersionAndroid();

        layoutDebugDispositivo.setText(nombreDeDispositivo);
        // Each value is shown and stored at a fixed index so the email template can consume it in
        // order.
        DatosParaEmail[0] = nombreDeDispositivo;
        layoutDebugDensidadDeDisposito.setText(densidadDeDispositivo);
        DatosParaEmail[1] = densidadDeDispositivo;
        layoutDebugVersionAndroid.setText(versionAndroid);
        DatosParaEmail[2]= versionAndroid;
    }

    private void renderizarModoDebugDatosVersionApp() {
        // Lugar en dodne se va a mostrar el código de versión de la app
        TextView layoutDebugVersionCode = findViewById(R.id.modo_debug_version_code_text);
        TextView layoutDebugVersionName = findViewById(R.id.modo_debug_version_name_text);

        // Formateamos para que se muestre claramente
        String nombreDeVersionDeApp = getDalleVikApplication().obtenerVersionDeAppInstalada();
        String codigoDeVersionDeApp = getDalleVikApplication().obtenerCodigoVersionDeAppInstalada();

        // The screen shows labeled strings, while the array keeps the raw values because the email
        // template adds its own labels.
        layoutDebugVersionName.setText(String.format("Nombre de la versión: %s",nombreDeVersionDeApp));
        DatosParaEmail[3] = nombreDeVersionDeApp ;
        layoutDebugVersionCode.setText(String.format("Código de la versión: %s",codigoDeVersionDeApp));
        DatosParaEmail[4] =codigoDeVersionDeApp  ;

    }

    /**
     * Clears the container and adds one plain TextView per history entry; an empty list leaves the
     * section blank, and repeated calls replace the content instead of appending.
     */
    public void renderizarViewModoDebugHistorialGeoLocalizacionTest(ArrayList<String> listModoDebugHistorialGeoLocalizacionTest) {

        //renderiza la vista de historial de test
       lineatTestGeo.removeAllViews();

        // Agregamos los TextViews al layout
        for (String informe : listModoDebugHistorialGeoLocalizacionTest) {
            TextView textView = new TextView(this);
            textView.setText(informe);
            lineatTestGeo.addView(textView);

        }
    }


    /**
     * Obtenemos el código de cliente de Analytics y renderizamos lo obtenido en el view adecuado
     */
    private void renderizarModoDebugDatosAnalytics() {
        TextView layoutDebugIdAnalytics = findViewById(R.id.modo_debug_analtycis_id_text);
        // Shows the numeric resource id of the global_tracker XML as a decimal string, not the
        // contents of that resource.
        String idAnalytics = String.valueOf(R.xml.global_tracker);
        layoutDebugIdAnalytics.setText(idAnalytics);
        DatosParaEmail[5] = idAnalytics;
    }

    /**
     * Obtenemos el id del usuario (y exisite en el dispositivo), y lo renderizamos en el view adecuado
     */
    private void renderizarModoDebugDatosUsuario() {
        // A null or empty id becomes "Sin información"; this value is only displayed and is not
        // put into DatosParaEmail.
        String idUsuario = PreferenciasLogin.obtenerId(ModoDebugActivity.this);

        // Si no hay id (lo obtenemos de las preferencia, lo formateamos para que muestre como sin información
        if (idUsuario == null || idUsuario.equals("")) {
            idUsuario = "Sin información";
        }

        TextView layoutDebugIdUsuario = findViewById(R.id.modo_debug_usuario_id);
        layoutDebugIdUsuario.setText(idUsuario);

    }

    // Obtenemos toda la información de notificaciones (token id, código de versión de amazon, lista de tópicos)
    private void renderizarModoDebugDatosNotificaciones() {

        LinearLayout layoutDebugTopicos = findViewById(R.id.modo_debug_topicos_app);
        // Runs first so pushTestLN is assigned before any OnSwitchResponse callback can reach
        // onError, which dereferences it.
        manejarSuscripcionTopicoDeTest();
        // Obtenemos la instance id de Firebase a través del getId
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(s -> {
                    // Runs asynchronously when the installation id task succeeds, so this text can
                    // appear after the rest of the screen; on failure no listener is attached here
                    // and the view keeps its layout text.
                    if ( s.isEmpty()){
                        TextView layoutDebugFirebaseTokenId = findViewById(R.id.modo_debug_firebase_instance_id);
                        layoutDebugFirebaseTokenId.setText("No se pudo obtener el InstanceID de Firebase ");
                    }else {
                        TextView layoutDebugFirebaseTokenId = findViewById(R.id.modo_debug_firebase_instance_id);
                        layoutDebugFirebaseTokenId.setText(s);
                    }
                });

        // Obtenemos las preferencias
        String tokenIdFireBase = PreferenciasNotificaciones.obtenerToken(getApplicationContext());
        String idEndPointArn = PreferenciasNotificaciones.obtenerARN(ModoDebugActivity.this);

        // Formatemos si no obtenemos nada de las preferencias
        if(tokenIdFireBase == null || tokenIdFireBase.equals("")){
            tokenIdFireBase = "Aún no se generó el Token Id";
        }

        if(idEndPointArn == null || idEndPointArn.equals("")){
            idEndPointArn = "Sin información";
        }


        //recibe el token de de la persona
        String tokenUsuario = PreferenciasLogin.obtenerToken(ModoDebugActivity.this);
        // Only the empty string is treated as "not logged in"; any other value is displayed
        // verbatim.
        if(tokenUsuario.equals("")){
            TextView layoutDebugUserToken = findViewById(R.id.modo_debug_user_token);
            layoutDebugUserToken.setText("El usuario no ha iniciado sesión ");
        }else{
            TextView layoutDebugUserToken = findViewById(R.id.modo_debug_user_token);
            layoutDebugUserToken.setText(tokenUsuario);
        }
        TextView layoutDebugFirebaseTokenId = findViewById(R.id.modo_debug_firebase_token);
        TextView layoutDebugIdEndPointArn = findViewById(R.id.modo_debug_endpoint_arn);


        layoutDebugFirebaseTokenId.setText(tokenIdFireBase);
        layoutDebugIdEndPointArn.setText(idEndPointArn);
        // Only the Firebase token from preferences goes into the email; the ARN and user token are
        // shown on screen only.
        DatosParaEmail[6] = tokenIdFireBase;

        // Nos fijamos si está suscripto o no a alguno de los tópicos
        StringBuilder topicosParaAgregarAlEmail = new StringBuilder();
        // Iterates the stored topic list but shows and records only the topics whose saved
        // subscription state is true.
        for (TopicoNotificaciones topico: PreferenciasNotificaciones.obtenerTopicos(ModoDebugActivity.this)) {


            if(PreferenciasNotificaciones.obtenerEstadoSuscripcion(ModoDebugActivity.this, topico.getTitulo())){
                TextView textoTopico = new TextView(this);
                textoTopico.setTextColor(ContextCompat.getColor(this, android.R.color.black));

                textoTopico.setText(topico.getTitulo());
                textoTopico.setTextIsSelectable(true);
                layoutDebugTopicos.addView(textoTopico);


                // For a subscribed topic titled "Deportes" with the notification preference on,
                // this appends "*-Deportes.<br/>*-Suscripto a \"Lo Que Sigo\". <br/>"; with the
                // preference off it appends "*-Deportes.<br/>" only, so the marker repeats once
                // per subscribed topic.
                topicosParaAgregarAlEmail.append(String.format("*-%s.<br/>%s",topico.getTitulo(),
                        PreferenciasConfiguracion.obtenerNotificacionPreferencias(ModoDebugActivity.this)
                        ? "*-Suscripto a \"Lo Que Sigo\". <br/>" : ""));
            }

        }

        // The extra "Lo Que Sigo" line appears on screen only when the notification preference is
        // on and the login state is true, and it is not added to the email text.
        if(PreferenciasConfiguracion.obtenerNotificacionPreferencias( ModoDebugActivity.this) && PreferenciasLogin.obtenerEstado(ModoDebugActivity.this)){
            TextView textoLoQueSigo = new TextView(this);
            textoLoQueSigo.setTextColor(ContextCompat.getColor(this, android.R.color.black));
            textoLoQueSigo.setText(R.string.suscripto_lo_que_sigo);
            textoLoQueSigo.setTextIsSelectable(true);
            layoutDebugTopicos.addView(textoLoQueSigo);
        }

        // Stays an empty string when no topic is subscribed, so the email shows an empty "Tópicos"
        // block.
        DatosParaEmail[7] = topicosParaAgregarAlEmail.toString();

    }

    private void manejarSuscripcionTopicoDeTest() {

        RelativeLayout relLayoutCompuesto   = findViewById(R.id.modo_debug_topico_test);
        // The switch is searched inside the composite RelativeLayout rather than the whole window.
        pushTestLN = relLayoutCompuesto.findViewById(R.id.modo_debug_switch_topico_push_test_ln);
        pushTestLN.setText("PushTestLN");
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not trigger a subscribe or unsubscribe call.
        pushTestLN.setChecked(PreferenciasNotificaciones.obtenerEstadoSuscripcion(getApplicationContext(),"PushTestLN"));
        pushTestLN.setOnCheckedChangeListener((buttonView, isChecked) -> {
        // Skips the network call when the change comes from onError reverting the switch.
        if (revirtiendoSwitchTopicoTest) return;
        if(isChecked){

            // Passes this activity as the OnSwitchResponse, so the result comes back to onSuccess
            // or onError below.
            NotificacionesCalls.Companion.suscribeTopic(PreferenciasLogin.obtenerToken(getApplicationContext()),
            "PushTestLN", PreferenciasNotificaciones.obtenerToken(this), getApplicationContext(), this);
        }else{

            NotificacionesCalls.Companion.desSuscribeTopic(PreferenciasLogin.obtenerToken(getApplicationContext()),
                    "PushTestLN", PreferenciasNotificaciones.obtenerToken(this), getApplicationContext(), this);
        }
    });

    }

    private void renderizarModoDebugDatosVersionesEnJSON(){
        // Obtenemos los lugares para mostrar las diferentes versiones
        TextView layoutDebugTopicos = findViewById(R.id.debug_json_topicos_valor);
        TextView layoutDebugConfiguracion = findViewById(R.id.debug_json_configuracion_valor);
        TextView layoutDebugEquiposDePrimera = findViewById(R.id.debug_json_equipos_de_primera_valor);
        TextView layoutDebugFatures = findViewById(R.id.debug_json_features_valor);


        // Obtenemos las versiones guardadas en las preferencias, para luego mostrarlas
        String versionJSONTopicos = PreferenciasVersion.obtenerVersionDeTopicosActual(ModoDebugActivity.this);
        String versionJSONConfiguracion = PreferenciasVersion.obtenerVersionDeConfiguracionActual(ModoDebugActivity.this);
        String versionJSONEquiposDePrimera = PreferenciasVersion.obtenerVersionDeEquiposDePrimeraActual(ModoDebugActivity.this);
        String versionJSONFeatures = PreferenciasVersion.obtenerVersionDeSwitchesActual(ModoDebugActivity.this);

        // Seteamos dichas obtenciones en el view
        layoutDebugTopicos.setText(versionJSONTopicos);
        DatosParaEmail[8] = versionJSONTopicos;
        layoutDebugConfiguracion.setText(versionJSONConfiguracion);
        DatosParaEmail[9] = versionJSONConfiguracion;
        layoutDebugFatures.setText(versionJSONFeatures);
        // Slot 10 receives the Equipos de Primera version; the features version is shown on screen
        // but has no slot in DatosParaEmail.
        DatosParaEmail[10]= versionJSONEquiposDePrimera;
        layoutDebugEquiposDePrimera.setText(versionJSONEquiposDePrimera);



    }

    /**
     * Método de click del botón de IR A NOTA
     */
    private void listenerIrANota() {

        // Any exception while finding views or attaching listeners is logged and the nota shortcut
        // is left without handlers rather than crashing onCreate.
        try{
            Button botonIrANota = findViewById(R.id.btn_ir_a_nota);
            EditText editTextIrANota = findViewById(R.id.et_id_nota);

            // Click en el botón IR A NOTA
            botonIrANota.setOnClickListener(view -> {
                // Reads the text at click time, so whatever is typed when the button is pressed is
                // used.
                irANota(editTextIrANota.getText().toString());
            });

            // Click en el botón BORRAR del campo de texto
            ImageView imageView = findViewById(R.id.btn_borrar);
            imageView.setOnClickListener(view -> {
                editTextIrANota.getText().clear();
            });

        }catch (Exception exception){
            CustomLog.e(LOG_TAG, "Exception en listenerIrANota: " + exception.getMessage());
        }


    }

    /**
     *
     * @param id
     * Si el id de la nota es solo numérico, es nota de API-CONTENIDOS
     * En otro caso es nota de ARC
     */
    private void irANota(String id){

        // Expresión regular para el match en el RE
        Pattern re = Pattern.compile("[0-9]+" );

        // Obtenemos el objeto
        Matcher m = re.matcher(id);
        try {

            // matches() requires the whole id to be digits: "12345" takes this branch, while
            // "12a", "abc-1" or an empty string go to the else branch.
            if (m.matches()) {
                // The numeric nota is also sent as a one-element NOTA_LIST alongside NOTA_ID.
                ArrayList<String> lista = new ArrayList<>();
                lista.add(id);
                Intent intent = new Intent(ModoDebugActivity.this, NotaActivity.class);
                intent.putExtra("NOTA_ID", id);
                intent.putExtra("NOTA_LIST", lista);
                intent.putExtra("origin", "Debug");
                Toast.makeText(ModoDebugActivity.this, "Redirect a nota API-CONTENIDOS: " + id, Toast.LENGTH_LONG).show();
                startActivity(intent);
            } else {

                // Non-numeric ids open an activity loaded by class name through reflection; if
                // that class is absent the ClassNotFoundException is only printed and nothing
                // opens.
                Class<?> myClass = null;
                try {
                    myClass = Class.forName("app.dallevik.nota.contenidos.view.NotaActivity");
                    Intent intent = new Intent(ModoDebugActivity.this, myClass);
                    intent.putExtra("NOTA_ID", id);
                    intent.putExtra("origin", "Debug");
                    // Starts the reflected activity in a new task, unlike the numeric branch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(ModoDebugActivity.this, "Redirect a nota ARC: " + id, Toast.LENGTH_LONG).show();
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception exception){
            CustomLog.e(LOG_TAG, "Exception en irANota: " + exception.getMessage());
        }

    }

    private void renderizarModoDebugSandbox(){
        // Toggles DalleVikAPI debug mode directly; the environment spinner and onDestroy also call
        // setDebug, so the last caller wins.
        switch_nota_sandbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                DalleVikAPI.setDebug(true);
            } else {
                DalleVikAPI.setDebug(false);
            }
        });
    }

    /**
     * Agrega el listener del botón de enviar por email
     *
     */
    public void listenerDatosPorEmail(){
        /**
         * listener para el botón enviar por email
         */
        Button botonEnviarPorEmail = findViewById(R.id.modo_debug_enviar_por_mail);
        // The email text is built at click time from the current DatosParaEmail contents, so
        // values set asynchronously later would still be included if they were stored in the
        // array.
        botonEnviarPorEmail.setOnClickListener(view -> {
            // Creamos un string listo para poner en el cuerpo del email
            // Organizamos y unimos todos los datos recolectados de Preferencias y Dispositivo
            String res = String.format("<b>*- DISPOSITIVO</b><br/>Modelo: %s.<br/>" +
                    "Densidad de pantalla: %s.<br/>" +
                    "Versión de Android: %s.<br/><br/>" +
                    "<b>*- VERSIONADOS DE APP</b><br/>" +
                    "Version Name: %s.<br/>" +
                    "Version Code: %s.<br/><br/>" +
                    "<b>*- ANALYTICS</b><br/>"+
                    "id de Analytics: %s.<br/><br/>"+
                    "<b>*- FIREBASE</b><br/>Token ID: <br/>%s.<br/>" +
                    "Tópicos: <br/>%s<br/><br/>"+
                    "<b>*- VERSIONADOS EN JSON</b><br/>"+
                    "Versión de Amazon: %s.<br/>"+
                    "Version de Configuración: %s.<br/>"+
                    "Version de Equipos de Primera: %s.<br/><br/>"+
                    "<b>*- EXTRAS</b><br/>Ingrese un comentario: <br/><br/>"

                    , (Object[]) DatosParaEmail);

            // Instanciamos el intent que va a permitir que cualquier app con funcionalidad de email pueda usarse par el envío de esta información
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser mostly to email-capable apps; the HTML
            // body is converted to styled text, with FROM_HTML_MODE_LEGACY on Android N and above
            // and the older overload below it.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@app.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Datos de instalación: " + getApplicationContext().getPackageName());

            // Nota: cargar toda la información en Html al body del email
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //noinspection deprecation
                i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY));
            } else {
                //noinspection deprecation
                i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml(res));
            }

            try {
                // When no app can handle the intent, ActivityNotFoundException is caught, logged
                // and reported with a short toast.
                startActivity(Intent.createChooser(i, "Enviar email por..."));
            } catch (ActivityNotFoundException ex) {
                CustomLog.e(LOG_TAG, "ActivityNotFoundException en enviarDatosPorMail: " + ex.getMessage());
                Toast.makeText(ModoDebugActivity.this, "No hay apps instaladas para envío de emails.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void listenerVerCreditos() {
        TextView info_text_view = findViewById(R.id.titulo_informacion_adicional);
        // Returning false leaves the long click unconsumed, so other handling of the same gesture
        // can still run after the credits screen is started.
        info_text_view.setOnLongClickListener(v_this -> {
            startActivity(new Intent(getApplicationContext(), CreditosActivity.class));
            return false;
        });
    }

    private void ambientesProductivos() {
        // Items come from R.array.ambientes_array; positions 0 to 3 are mapped to environments in
        // guardarAmbienteSeleccionadoParaModuloHome.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ambientes_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    private void setAmbiemtesCompraLN() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ambientes_array_modulo_compraLN, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMuduloCompraLN.setAdapter(adapter);
        // Shares the activity as listener with the first spinner; onItemSelected separates them by
        // view id.
        spinnerMuduloCompraLN.setOnItemSelectedListener(this);
    }

    @Override
    public void onResume() {
        // The selection is posted so it runs after the current message, once the spinner has its
        // adapter; only the main environment spinner is restored, not the compra spinner.
        super.onResume();
        // Selecciona la posición ya guardada en el spinner
        spinner.post(() -> spinner.setSelection(PreferenciasConfiguracion.obtenerPosicionSpinnerAmbiente(this.getApplication())));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int posicion, long id) {
        // Turns the spinner's id into its entry name, e.g. "ambientes_spinner", and each save
        // method below acts only when the name matches its own spinner.
        String identificadorSpinner = getResources().getResourceEntryName(adapterView.getId());
        guardarAmbienteSeleccionadoParaModuloHome(posicion, identificadorSpinner);
        guardarAmbienteSeleccionadoParaModuloCompraLN(posicion, identificadorSpinner);
    }

    private void guardarAmbienteSeleccionadoParaModuloHome(int posicion, String identificadorSpinner) {
        if (identificadorSpinner.equalsIgnoreCase("ambientes_spinner")) {
            // Defaults used for position 0 and any position without a case.
            String api_contenidosURL = "http://api-contenidos.example";
            String baseURL = "http://contenidos.example";
            // Debug mode is switched immediately even when the user has not interacted, since only
            // the persistence below is guarded.
            switch (posicion) {
                case (0):
                    DalleVikAPI.setDebug(false);
                    break;
                case (1):
                    DalleVikAPI.setDebug(true);
                    api_contenidosURL = "http://pre-api-contenidos.example";
                    baseURL = "http://pre-contenidos.example";
                    break;
                case (2):
                    DalleVikAPI.setDebug(true);
                    api_contenidosURL = "http://qa-api-contenidos.example";
                    baseURL = "http://qa-contenidos.example";
                    break;
                case (3):
                    DalleVikAPI.setDebug(true);
                    api_contenidosURL = "http://dp-api-contenidos.example";
                    baseURL = "http://dp-contenidos.example";
                    break;
            }
            // Saves the position and both URLs only after a user touch, e.g. choosing position 2
            // stores the qa URLs, shows a toast with the base URL, rebuilds the home and flags a
            // full app restart.
            if (userIsInteracting) {
                PreferenciasConfiguracion.guardarPosicionSpinnerAmbiente(getApplicationContext(), posicion);
                Preferencias.guardar("PREFERENCIAS_REPOSITORIOS_LN8", ModoDebugActivity.this, "REPOSITORIO_DATOS_LN8", baseURL);
                Preferencias.guardar("PREFERENCIAS_REPOSITORIOS_LN8", ModoDebugActivity.this, "REPOSITORIO_API_CONTENIDOS", api_contenidosURL);
                Toast.makeText(this, "SE APUNTA A: " + baseURL, Toast.LENGTH_SHORT).show();
                DalleVikAPI.cambiarHome(this);
                app.reiniciarAppCompleto = true;
                // Called after the URLs are saved to preferences, so the rebuilt URL reads the new
                // repository values.
                DalleVikAPI.armarUrlDesdeConfiguracion(getApplicationContext());
            }
        }
    }

    private void guardarAmbienteSeleccionadoParaModuloCompraLN(int posicion, String identificadorSpinner) {
        if (identificadorSpinner.equalsIgnoreCase("ambientes_spinner_modulo_compraln")) {
            // Position 0 stores "PRO" and 1 stores "QA"; other positions store nothing, and unlike
            // the home spinner this saves even without a user touch.
            switch (posicion) {
                case (0):
                    PreferenciasConfiguracion.guardarAmbienteCompraLN(this, "PRO");
                    break;
                case (1):
                    PreferenciasConfiguracion.guardarAmbienteCompraLN(this, "QA");
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch, key or trackball event on this activity enables persistence of spinner
        // choices from then on.
        userIsInteracting = true;
    }


    /**
     * Activar el listener del activity en ln application
     */
    private void setListenerModoDebugParaHistorialDeTestClubGeoNotificaciones() {
        // The listener is registered on a newly constructed DalleVikApplication instance passed
        // the same render method used in onCreate.
        DalleVikApplication dalleVikApplication = new DalleVikApplication();
        dalleVikApplication.setListenerModoDebugParaHistorialDeTestClubGeoNotificaciones((ModoDebugActivity.this::renderizarViewModoDebugHistorialGeoLocalizacionTest));
    }

    /**
     * Callback de la aplicación con el historial de test de geolocalización
     *
     */
    @Override
    public void callbackModoDebugHistorialGeoLocalizacionTest(ArrayList array_history) {
        // Redraws the history section with the list supplied by the application callback.
        renderizarViewModoDebugHistorialGeoLocalizacionTest(array_history);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Debug mode is turned off whenever this screen is destroyed, regardless of the sandbox
        // switch or spinner choice.
        DalleVikAPI.setDebug(false);
    }

    @Override
    public void onSuccess(@NotNull String success) {

    }

    @Override
    public void onError(@NotNull String error, @NotNull String type) {
        // Sets the flag before flipping the switch so the listener returns early, then clears it,
        // leaving the switch at its state before the failed request.
        revirtiendoSwitchTopicoTest = true;
        pushTestLN.setChecked(!pushTestLN.isChecked());
        revirtiendoSwitchTopicoTest = false;
    }
}
